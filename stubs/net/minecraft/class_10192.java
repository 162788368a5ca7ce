package net.minecraft;

import java.util.Optional;

// Stand-in for the host (the game): the equippable item component and its builder.
public record class_10192(class_1304 comp_3174, class_6880<class_3414> comp_3175, Optional<class_5321<class_10394>> comp_3176,
		Optional<class_2960> comp_3177, Optional<String> comp_3306, boolean comp_3178, boolean comp_3213, boolean comp_3214,
		boolean comp_3523, boolean comp_4362, class_6880<class_3414> comp_4363) {
	public static class_10217 method_64202(class_1304 slot) {
		return new class_10217(slot);
	}

	public static class class_10217 {
		private final class_1304 slot;
		private class_6880<class_3414> equipSound = new class_6880<>(new class_3414(class_2960.method_60655("minecraft", "item.armor.equip_generic")));
		private class_6880<class_3414> shearingSound = new class_6880<>(new class_3414(class_2960.method_60655("minecraft", "item.shears.snip")));
		private Optional<class_5321<class_10394>> asset = Optional.empty();
		private Optional<class_2960> cameraOverlay = Optional.empty();
		private Optional<String> allowedEntities = Optional.empty();
		private boolean dispensable = true, swappable = true, damageOnHurt = true, equipOnInteract, canBeSheared;

		private class_10217(class_1304 slot) { this.slot = slot; }

		public class_10217 method_64205(class_6880<class_3414> sound) { equipSound = sound; return this; }
		public class_10217 method_64204(class_5321<class_10394> key) { asset = Optional.of(key); return this; }
		public class_10217 method_64206(class_2960 overlay) { cameraOverlay = Optional.of(overlay); return this; }
		/**
		 * The allowed entities are kept as a plain string here, while the game's builder takes a
		 * list of entity types.
		 */
		public class_10217 method_65009(String entities) { allowedEntities = Optional.of(entities); return this; }
		public class_10217 method_64207(boolean value) { dispensable = value; return this; }
		public class_10217 method_64209(boolean value) { swappable = value; return this; }
		public class_10217 method_64210(boolean value) { damageOnHurt = value; return this; }
		public class_10217 method_66701(boolean value) { equipOnInteract = value; return this; }
		public class_10217 method_71772(boolean value) { canBeSheared = value; return this; }
		public class_10217 method_71771(class_6880<class_3414> sound) { shearingSound = sound; return this; }

		public class_10192 method_64203() {
			return new class_10192(slot, equipSound, asset, cameraOverlay, allowedEntities, dispensable, swappable, damageOnHurt,
					equipOnInteract, canBeSheared, shearingSound);
		}
	}
}
