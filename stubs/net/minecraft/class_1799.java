package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the host (the game): an item stack with its custom name, damage and components.
public class class_1799 {
	public static final class_1799 EMPTY = new class_1799(null, 0);

	private final class_1792 item;
	private final int count;
	private final Map<class_9331<?>, Object> components = new HashMap<>();
	public String customName;
	public int damage;

	public class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = count;
		// Only the item's equippable part becomes a component; the game's stacks carry all of the
		// item's default components.
		if (item != null && item.equippable() != null) components.put(class_9334.field_54196, item.equippable());
	}

	public boolean method_31574(class_1792 other) { return item == other; }
	public boolean method_7960() { return item == null || count <= 0; }
	public int method_7947() { return count; }
	public boolean method_7963() { return item != null && item.maxDamage() > 0; }
	public int method_7919() { return damage; }
	public int method_7936() { return item == null ? 0 : item.maxDamage(); }

	public class_2561 method_7964() {
		return class_2561.method_30163(customName != null ? customName : item == null ? "Air" : item.name());
	}

	@SuppressWarnings("unchecked")
	public <T> T method_58694(class_9331<? extends T> type) {
		return (T) components.get(type);
	}
}
