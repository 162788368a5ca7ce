/*
 * Runs the client as a console program: the mod's entrypoints come from the first fabric.mod.json
 * on the classpath, then each line of standard input becomes a tick, a frame or a change to the
 * world.
 */
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1297;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

// Stand-in for the host (Fabric Loader and the game's start): opens the client, loads the mod through
// fabric.mod.json, joins a world, then reads a player's actions from standard input, one a line.
public final class HostLauncher {
	/** Put after the last line read, a string that no line is. */
	private static final String END = new String("end of input");

	/** Runs the "main" entrypoints, then the "client" ones, that fabric.mod.json names. */
	public static void loadMods() throws Exception {
		JsonObject entrypoints;
		try (Reader reader = new InputStreamReader(HostLauncher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
		}
		// Each entry must be a plain class name with a no-argument constructor, and a missing main
		// or client list throws here; Fabric Loader also accepts entry objects with a value and
		// adapter, and field or method references, and treats a missing list as empty.
		for (JsonElement name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name)).onInitialize();
		for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name)).onInitializeClient();
	}

	private static Object create(JsonElement className) throws Exception {
		return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
	}

	public static void main(String[] args) throws Exception {
		class_310 client = new class_310(new File(args.length > 0 ? args[0] : "run"));
		client.log = System.out::println;
		loadMods();
		client.join("New World", null);
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			try {
				for (String line; (line = in.readLine()) != null; ) lines.add(line);
			} catch (IOException ignored) {
			}
			lines.add(END);
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			// The game draws frames all the time; only the frame command prints one.
			String line = lines.poll(50, TimeUnit.MILLISECONDS);
			if (line == END) break;
			if (line == null) {
				client.frame();
				continue;
			}
			String[] words = line.trim().split("\\s+", 2);
			try {
				run(client, words[0], words.length > 1 ? words[1] : "");
			} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
				// Only a mistyped command is skipped; what the mod throws stops the game as it would.
				System.out.println("unknown command: " + line);
			}
		}
	}

	private static void run(class_310 client, String command, String rest) {
		class_746 player = client.field_1724;
		String[] args = rest.split("\\s+");
		switch (command) {
			case "wear" -> {
				class_1799 helmet = class_1799.EMPTY;
				if (!rest.isEmpty()) {
					helmet = new class_1799(class_1802.field_22027, 1);
					helmet.customName = rest;
				}
				player.method_31548().setStack(39, helmet);
			}
			case "world" -> client.join(rest, null);
			case "server" -> client.join(null, rest);
			case "dimension" -> client.field_1687.dimension = class_638.dimension(rest.substring(rest.indexOf(':') + 1));
			case "rain" -> client.field_1687.raining = onOff(rest);
			case "water" -> player.inWater = onOff(rest);
			case "sneak" -> player.sneaking = onOff(rest);
			case "move" -> {
				player.setPosition(Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]));
				player.yaw = Float.parseFloat(args[3]);
			}
			case "spawn" -> {
				class_1297 entity = switch (args[0]) {
					case "zombie" -> new class_1588("Zombie");
					case "player" -> new class_1657("Steve");
					default -> throw new IllegalArgumentException(args[0]);
				};
				entity.setPosition(Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]));
				client.field_1687.entities.add(entity);
			}
			case "tick" -> {
				for (int i = rest.isEmpty() ? 1 : Integer.parseInt(rest); i > 0; i--) client.tick();
			}
			case "frame" -> client.frame().calls.forEach(System.out::println);
			default -> throw new IllegalArgumentException(command);
		}
	}

	private static boolean onOff(String word) {
		if (!word.equals("on") && !word.equals("off")) throw new IllegalArgumentException(word);
		return word.equals("on");
	}
}
