package net.minecraft;

// Stand-in for the host (the game): the options the mod reads.
public class class_315 {
	private final class_7172<Integer> fov = new class_7172<>(70);

	public class_7172<Integer> method_41808() { return fov; }
}
