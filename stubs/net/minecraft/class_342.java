package net.minecraft;

import org.lwjgl.glfw.GLFW;

// Stand-in for the host (the game): a one-line text field; typing and Backspace edit it while it has focus.
public class class_342 extends class_339 {
	private final class_327 textRenderer;
	private String text = "";
	private int maxLength = 32;

	public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 title) {
		super(x, y, width, height, title);
		this.textRenderer = textRenderer;
	}

	public void method_1880(int maxLength) {
		this.maxLength = maxLength;
		method_1852(text);
	}

	public void method_1852(String text) {
		this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
	}

	public String method_1882() { return text; }

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_25294(x, y, x + width, y + height, 0xFF000000);
		context.method_51433(textRenderer, text, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
	}

	@Override
	boolean keyPressed(class_11908 input) {
		if (input.comp_4795() != GLFW.GLFW_KEY_BACKSPACE || text.isEmpty()) return false;
		text = text.substring(0, text.length() - 1);
		return true;
	}

	@Override
	boolean charTyped(class_11905 input) {
		// Appends at the end with no cursor, focus or character check; the game's field inserts at
		// its cursor and drops characters it counts invalid.
		if (text.length() >= maxLength) return false;
		text += Character.toString(input.comp_4793());
		return true;
	}
}
