package net.minecraft;

// Stand-in for the host (the game): the item component kinds the mod reads.
public final class class_9334 {
	public static final class_9331<class_10192> field_54196 = new class_9331<>();
}
