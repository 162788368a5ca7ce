package net.minecraft;

// Stand-in for the host (the game): the client's own player.
public class class_746 extends class_1657 {
	public class_746(String name) {
		super(name);
	}
}
