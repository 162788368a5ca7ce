package net.minecraft;

// Stand-in for the host (the game): a typed character.
public record class_11905(int comp_4793, int modifiers) {
}
