package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the host (the game): the text renderer, a fixed 6 px per character.
public class class_327 {
	public int method_1727(String text) {
		return text.length() * 6;
	}

	/** Wraps a text into lines no wider than width, breaking at newlines too. */
	public List<class_5481> method_1728(class_2561 text, int width) {
		int perLine = Math.max(1, width / 6);
		List<class_5481> lines = new ArrayList<>();
		for (String paragraph : text.getString().split("\n", -1)) {
			int start = 0;
			do {
				lines.add(new class_5481(paragraph.substring(start, Math.min(paragraph.length(), start + perLine))));
				start += perLine;
			} while (start < paragraph.length());
		}
		return lines;
	}
}
