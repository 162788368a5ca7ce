package net.minecraft;

// Stand-in for the host (the game): a text, here always a literal string.
public record class_2561(String getString) {
	public static class_2561 method_30163(String string) {
		return new class_2561(string);
	}
}
