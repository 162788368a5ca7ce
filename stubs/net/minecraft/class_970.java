package net.minecraft;

// Stand-in for the host (the game): the armour renderer; it picks a piece's asset from its equippable component.
public class class_970 {
	public void method_4169(class_1799 stack) {
		stack.method_58694(class_9334.field_54196);
	}
}
