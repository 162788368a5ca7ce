package net.minecraft;

// Stand-in for the host (the game): the chat, which ChatHudMixin moves.
public class class_338 {
	public void method_75804(class_332 context, class_327 textRenderer, int currentTick, int mouseX, int mouseY, boolean focused, boolean scissored) {}
}
