package net.minecraft;

import java.util.Arrays;

// Stand-in for the host (the game): a player's inventory; 0-8 the hotbar, 36-39 feet to head, 40 the offhand.
public class class_1661 {
	private final class_1799[] stacks = new class_1799[41];
	public int selectedSlot;

	public class_1661() {
		Arrays.fill(stacks, class_1799.EMPTY);
	}

	public class_1799 method_5438(int slot) { return stacks[slot]; }
	public void setStack(int slot, class_1799 stack) { stacks[slot] = stack; }
	public int method_67532() { return selectedSlot; }
}
