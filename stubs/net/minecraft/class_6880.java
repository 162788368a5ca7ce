package net.minecraft;

// Stand-in for the host (the game): a registry entry holding its value.
public record class_6880<T>(T comp_349) {
}
