package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the host (the game): the sound manager; it keeps what plays and reports it to the client's log.
public class class_1144 {
	public final List<class_1109> playing = new ArrayList<>();

	public void method_4873(class_1109 sound) {
		playing.add(sound);
		class_310.method_1551().log.accept("sound: " + sound.sound().id());
	}

	public void method_4881() {
		playing.clear();
		class_310.method_1551().log.accept("sound: all stopped");
	}
}
