package net.minecraft;

// Stand-in for the host (the game): an equipment asset, named by its registry key only.
public final class class_10394 {
}
