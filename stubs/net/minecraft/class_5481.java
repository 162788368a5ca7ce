package net.minecraft;

// Stand-in for the host (the game): one wrapped line of text.
public record class_5481(String text) {
}
