package net.minecraft;

// Stand-in for the host (the game): the armour slots and the inventory slot each one reads.
public enum class_1304 {
	field_6169(39), field_6174(38), field_6172(37), field_6166(36);

	public final int inventorySlot;

	class_1304(int inventorySlot) {
		this.inventorySlot = inventorySlot;
	}
}
