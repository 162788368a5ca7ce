package net.minecraft;

// Stand-in for the host (the game): a player's hunger, 0-20.
public class class_1702 {
	public int foodLevel = 20;

	public int method_7586() { return foodLevel; }
}
