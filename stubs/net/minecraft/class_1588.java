package net.minecraft;

// Stand-in for the host (the game): a hostile mob.
public class class_1588 extends class_1297 {
	public class_1588(String name) {
		super(name);
	}
}
