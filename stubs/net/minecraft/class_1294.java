package net.minecraft;

// Stand-in for the host (the game): the status effects the mod uses.
public final class class_1294 {
	public static final String field_5925 = "night_vision";
}
