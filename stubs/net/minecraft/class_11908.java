package net.minecraft;

// Stand-in for the host (the game): a key press.
public record class_11908(int comp_4795, int scancode, int modifiers) {
}
