package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the host (the game): a player, with only the members the mod calls.
public class class_1657 extends class_1297 {
	public float health = 20, maxHealth = 20;
	public float field_7510;
	public int field_7520;
	public final Map<String, class_1293> effects = new HashMap<>();
	private final class_1661 inventory = new class_1661();
	private final class_1702 hungerManager = new class_1702();

	public class_1657(String name) {
		super(name);
	}

	public class_1799 method_6118(class_1304 slot) { return inventory.method_5438(slot.inventorySlot); }
	public class_1799 method_6079() { return inventory.method_5438(40); }
	public class_1661 method_31548() { return inventory; }
	public class_1702 method_7344() { return hungerManager; }
	public float method_6032() { return health; }
	public float method_6063() { return maxHealth; }
	/**
	 * Replaces any effect of the same kind outright; the game upgrades the present effect only
	 * when the new one is stronger or lasts longer.
	 */
	public void method_6092(class_1293 effect) { effects.put(effect.effect(), effect); }
	public void method_6016(String effect) { effects.remove(effect); }
}
