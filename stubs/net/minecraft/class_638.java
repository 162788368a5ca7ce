package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the host (the game): the client's world, its entities, dimension and weather.
public class class_638 {
	public final List<class_1297> entities = new ArrayList<>();
	public class_5321<?> dimension = dimension("overworld");
	public boolean raining;

	public static class_5321<?> dimension(String path) {
		return new class_5321<>(class_2960.method_60655("minecraft", "dimension"), class_2960.method_60655("minecraft", path));
	}

	public Iterable<class_1297> method_18112() { return entities; }
	public class_5321<?> method_27983() { return dimension; }
	public boolean method_8546() { return raining; }
}
