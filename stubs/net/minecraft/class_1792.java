package net.minecraft;

// Stand-in for the host (the game): an item, its name, durability and equippable component.
public record class_1792(String name, int maxDamage, class_10192 equippable) {
}
