package net.minecraft;

// Stand-in for the host (the game): a status effect on an entity.
public record class_1293(String effect, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
}
