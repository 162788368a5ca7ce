package net.minecraft;

import org.lwjgl.glfw.GLFW;

// Stand-in for the host (the game): the client's real GLFW window; its key, character and click events go to the open screen.
public class class_1041 {
	private final long handle;
	private final int width, height;

	public class_1041(class_310 client, int width, int height) {
		this.width = width;
		this.height = height;
		if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start: no display?");
		GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
		handle = GLFW.glfwCreateWindow(width, height, "Minecraft", 0, 0);
		if (handle == 0) throw new IllegalStateException("GLFW could not open a window");
		GLFW.glfwSetKeyCallback(handle, (window, key, scancode, action, mods) -> {
			if (action != GLFW.GLFW_RELEASE && client.field_1755 != null) client.field_1755.method_25404(new class_11908(key, scancode, mods));
		});
		GLFW.glfwSetCharModsCallback(handle, (window, codepoint, mods) -> {
			if (client.field_1755 != null) client.field_1755.method_25400(new class_11905(codepoint, mods));
		});
		GLFW.glfwSetMouseButtonCallback(handle, (window, button, action, mods) -> {
			if (action != GLFW.GLFW_PRESS || client.field_1755 == null) return;
			double[] x = new double[1], y = new double[1];
			GLFW.glfwGetCursorPos(window, x, y);
			// The cursor position goes to the screen in raw window pixels; the game scales it to
			// GUI coordinates first.
			client.field_1755.click(x[0], y[0]);
		});
	}

	public long method_4490() { return handle; }
	public int method_4486() { return width; }
	public int method_4502() { return height; }

	void pollEvents() {
		GLFW.glfwPollEvents();
	}
}
