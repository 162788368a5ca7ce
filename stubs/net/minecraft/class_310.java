package net.minecraft;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

// Stand-in for the host (the game): the client, its window, world and screen; tick() and frame() run what the game's loop runs.
public class class_310 {
	private static class_310 instance;

	public class_746 field_1724;
	public class_638 field_1687;
	public class_437 field_1755;
	public final File field_1697;
	public final class_327 field_1772 = new class_327();
	public final class_757 field_1773 = new class_757();
	public final class_315 field_1690 = new class_315();
	/** Where the stand-in reports the sounds that play and the screens that open or close. */
	public Consumer<String> log = message -> {};
	private class_1132 integratedServer;
	private class_642 currentServer;
	private final class_1144 soundManager = new class_1144();
	private final class_1041 window;
	private final Thread thread = Thread.currentThread();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	public class_310(File runDirectory) {
		instance = this;
		this.field_1697 = runDirectory;
		this.window = new class_1041(this, 854, 480);
	}

	public static class_310 method_1551() { return instance; }
	public class_1041 method_22683() { return window; }
	public class_1144 method_1483() { return soundManager; }
	public boolean method_1542() { return integratedServer != null; }
	public class_1132 method_1576() { return integratedServer; }
	public class_642 method_1558() { return currentServer; }

	/** Joins a singleplayer world, or a server when an address is given, with the same player. */
	public void join(String worldName, String serverAddress) {
		if (field_1724 == null) field_1724 = new class_746("Player");
		field_1687 = new class_638();
		field_1687.entities.add(field_1724);
		integratedServer = serverAddress == null ? new class_1132(worldName) : null;
		currentServer = serverAddress == null ? null : new class_642(serverAddress);
	}

	/** Runs the task now on the client thread, as the game does; from another thread it waits for the next tick. */
	public void execute(Runnable task) {
		if (Thread.currentThread() == thread) task.run();
		else tasks.add(task);
	}

	public void method_1507(class_437 screen) {
		if (field_1755 != null) {
			field_1755.method_25432();
			log.accept("screen closed: " + field_1755.title.getString());
		}
		field_1755 = screen;
		if (screen != null) {
			screen.init(this, window.method_4486(), window.method_4502());
			log.accept("screen opened: " + screen.title.getString());
		}
	}

	/** One client tick: the window's events, the queued tasks, then END_CLIENT_TICK. */
	public void tick() {
		window.pollEvents();
		for (Runnable task; (task = tasks.poll()) != null; ) task.run();
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	/** One frame: the HUD, then the open screen, into a draw context that records each call. */
	public class_332 frame() {
		class_332 context = new class_332();
		HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
		if (field_1755 != null) field_1755.method_25394(context, 0, 0, 0.0f);
		return context;
	}
}
