package net.minecraft;

// Stand-in for the host (the game): the camera, at the player's eyes.
public class class_4184 {
	public float method_19330() { return class_310.method_1551().field_1724.yaw; }
	public float method_19329() { return class_310.method_1551().field_1724.pitch; }
}
