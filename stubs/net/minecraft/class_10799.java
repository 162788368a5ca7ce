package net.minecraft;

// Stand-in for the host (the game): the render pipelines, by name.
public final class class_10799 {
	public static final String field_56883 = "gui_textured";
}
