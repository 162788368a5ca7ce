package net.minecraft;

import org.joml.Matrix4f;

// Stand-in for the host (the game): the game renderer's camera and projection.
public class class_757 {
	private final class_4184 camera = new class_4184();

	public class_4184 method_19418() { return camera; }

	public Matrix4f method_22973(float fov) {
		class_1041 window = class_310.method_1551().method_22683();
		return new Matrix4f().perspective((float) Math.toRadians(fov), (float) window.method_4486() / window.method_4502(), 0.05f, 1024.0f);
	}
}
