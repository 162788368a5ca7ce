package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;

// Stand-in for the host (the game): the draw context; it records each call as a readable line.
public class class_332 {
	public final List<String> calls = new ArrayList<>();
	private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

	public Matrix3x2fStack method_51448() { return matrices; }

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		calls.add(String.format("fill %d %d %d %d #%08X", x1, y1, x2, y2, color));
	}

	/**
	 * The shadow flag is not recorded, so text with and without a shadow prints the same line.
	 */
	public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
		calls.add(String.format("text \"%s\" %d %d #%08X", text, x, y, color));
	}

	public void method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) {
		method_51433(textRenderer, text.text(), x, y, color, shadow);
	}

	public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
		method_51433(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color, true);
	}

	public void method_51427(class_1799 stack, int x, int y) {
		if (!stack.method_7960()) calls.add(String.format("item \"%s\" %d %d", stack.method_7964().getString(), x, y));
	}

	public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
		if (!stack.method_7960()) calls.add(String.format("itemOverlay %d %d/%d %d %d", stack.method_7947(), stack.method_7919(), stack.method_7936(), x, y));
	}

	/**
	 * The u, v and texture size are left out of the record, so calls that differ only in these
	 * print the same line.
	 */
	public void method_25290(String pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		calls.add(String.format("texture %s %s %d %d %d %d", pipeline, texture, x, y, width, height));
	}
}
