package net.minecraft;

// Stand-in for the host (the game): the sound events the mod plays.
public final class class_3417 {
	public static final class_3414 field_15131 = sound("pipboy_open");
	public static final class_3414 field_15082 = sound("headlamp_switch");
	public static final class_3414 field_14962 = sound("geiger_click");
	public static final class_6880<class_3414> field_60662 = new class_6880<>(sound("music_disc.tears"));
	public static final class_6880<class_3414> field_35343 = new class_6880<>(sound("music_disc.otherside"));
	public static final class_6880<class_3414> field_23968 = new class_6880<>(sound("music_disc.pigstep"));
	public static final class_6880<class_3414> field_51524 = new class_6880<>(sound("music_disc.creator"));

	private static class_3414 sound(String path) {
		return new class_3414(class_2960.method_60655("minecraft", path));
	}
}
