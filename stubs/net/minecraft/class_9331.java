package net.minecraft;

// Stand-in for the host (the game): a kind of item component, compared by identity.
public final class class_9331<T> {
}
