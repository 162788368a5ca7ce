package net.minecraft;

// Stand-in for the host (the game): the render tick counter.
public class class_9779 {
	public float tickDelta;

	public float method_60637(boolean ignoreFreeze) { return tickDelta; }
}
