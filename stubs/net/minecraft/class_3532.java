package net.minecraft;

// Stand-in for the host (the game): the maths helpers the mod calls.
public final class class_3532 {
	public static float method_15363(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }
	public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }
	public static float method_15362(float radians) { return (float) Math.cos(radians); }
	public static float method_15374(float radians) { return (float) Math.sin(radians); }

	/** Wraps an angle into [-180, 180). */
	public static float method_15393(float degrees) {
		float wrapped = degrees % 360.0f;
		if (wrapped >= 180.0f) wrapped -= 360.0f;
		if (wrapped < -180.0f) wrapped += 360.0f;
		return wrapped;
	}
}
