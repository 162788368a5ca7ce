package net.minecraft;

// Stand-in for the host (the game): a widget with its bounds.
public abstract class class_339 {
	protected final int x, y, width, height;
	protected final class_2561 message;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public abstract void method_25394(class_332 context, int mouseX, int mouseY, float delta);

	/**
	 * Unlike the game's widget, this ignores whether it is active or visible.
	 */
	boolean isMouseOver(double mouseX, double mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	void onClick() {}

	boolean keyPressed(class_11908 input) { return false; }

	boolean charTyped(class_11905 input) { return false; }
}
