package net.minecraft;

// Stand-in for the host (the game): the registry key of equipment assets.
public final class class_10191 {
	public static final class_5321<?> field_55214 = new class_5321<>(class_2960.method_60655("minecraft", "root"), class_2960.method_60655("minecraft", "equipment_asset"));
}
