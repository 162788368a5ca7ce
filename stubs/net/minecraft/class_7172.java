package net.minecraft;

// Stand-in for the host (the game): one option's value.
public record class_7172<T>(T value) {
	public T method_41753() { return value; }
}
