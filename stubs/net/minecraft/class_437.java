package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

// Stand-in for the host (the game): a screen, its widgets and its key, character and click handling.
public class class_437 {
	public final class_2561 title;
	public int field_22789, field_22790;
	public class_327 field_22793;
	public class_310 field_22787;
	private final List<class_339> children = new ArrayList<>();
	private final List<class_339> drawables = new ArrayList<>();
	private class_339 focused;

	protected class_437(class_2561 title) {
		this.title = title;
	}

	/** What the client does when it opens the screen. */
	void init(class_310 client, int width, int height) {
		this.field_22787 = client;
		this.field_22789 = width;
		this.field_22790 = height;
		this.field_22793 = client.field_1772;
		method_41843();
	}

	protected void method_25426() {}

	protected void method_41843() {
		children.clear();
		drawables.clear();
		focused = null;
		method_25426();
	}

	protected <T extends class_339> T method_25429(T child) {
		children.add(child);
		return child;
	}

	protected <T extends class_339> T method_37063(T widget) {
		drawables.add(widget);
		return method_25429(widget);
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		for (class_339 widget : drawables) widget.method_25394(context, mouseX, mouseY, delta);
	}

	public void method_52752(class_332 context) {
		context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
	}

	public void method_25432() {}

	public void method_25419() {
		field_22787.method_1507(null);
	}

	public boolean method_25404(class_11908 input) {
		if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
			method_25419();
			return true;
		}
		return focused != null && focused.keyPressed(input);
	}

	public boolean method_25400(class_11905 input) {
		return focused != null && focused.charTyped(input);
	}

	/** A click at a point: the child under it takes the focus and acts. */
	public void click(double x, double y) {
		focused = null;
		for (class_339 child : new ArrayList<>(children)) {
			if (child.isMouseOver(x, y)) {
				focused = child;
				child.onClick();
				return;
			}
		}
	}
}
