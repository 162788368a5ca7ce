package net.minecraft;

// Stand-in for the host (the game): a sound event.
public record class_3414(class_2960 id) {
}
