package net.minecraft;

// Stand-in for the host (the game): the items the mod checks, netherite armour with netherite's equipment asset.
public final class class_1802 {
	public static final class_1792 field_22027 = netherite("Netherite Helmet", 407, class_1304.field_6169);
	public static final class_1792 field_22028 = netherite("Netherite Chestplate", 592, class_1304.field_6174);
	public static final class_1792 field_22029 = netherite("Netherite Leggings", 555, class_1304.field_6172);
	public static final class_1792 field_22030 = netherite("Netherite Boots", 481, class_1304.field_6166);

	private static class_1792 netherite(String name, int maxDamage, class_1304 slot) {
		class_5321<class_10394> asset = class_5321.method_29179(class_10191.field_55214, class_2960.method_60655("minecraft", "netherite"));
		return new class_1792(name, maxDamage, class_10192.method_64202(slot).method_64204(asset).method_64203());
	}
}
