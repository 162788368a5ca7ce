package net.minecraft;

// Stand-in for the host (the game): the in-game HUD, whose hotbar and status bars InGameHudMixin hides.
public class class_329 {
	public void method_1759(class_332 context, class_9779 tickCounter) {}

	public void method_1760(class_332 context) {}
}
