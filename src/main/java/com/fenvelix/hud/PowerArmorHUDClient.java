/*
 * Client entry point that registers PowerArmorHudRenderer and a per-tick handler, and holds public
 * static state for other classes, such as the headlamp flag, the radiation level read by
 * PipBoyScreen and the waypoint list. Each tick, once a player and world are present, it reloads
 * waypoints whenever the world or server key changes. Only while the stack read into helmet is the
 * checked item with t-60b in its name does it turn fresh presses of B, V and K into opening
 * PipBoyScreen, toggling the headlamp and opening WaypointScreen. The same branch raises rads from
 * world checks, decays them in steps and plays clicks that speed up as rads grow. Waypoints are
 * stored as pretty-printed JSON, one file per key, and a file that failed to load is not
 * overwritten.
 */
package com.fenvelix.hud;

import com.fenvelix.hud.client.PipBoyScreen;
import com.fenvelix.hud.client.PowerArmorHudRenderer;
import com.fenvelix.hud.client.Waypoint;
import com.fenvelix.hud.client.WaypointScreen;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1109;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;

import org.lwjgl.glfw.GLFW;

@Environment(value = EnvType.CLIENT)
public class PowerArmorHUDClient implements ClientModInitializer {

	/**
	 * While true, the tick handler reapplies the class_1294.field_5925 effect every tick; it is
	 * cleared when V turns the lamp off or when the item check fails.
	 */
	public static boolean headlampActive = false;
	/**
	 * Set to System.currentTimeMillis() on each V toggle.
	 */
	public static long headlampToggleTime = 0;
	/**
	 * Increases pass through class_3532.method_15363 with bounds 0 and MAX_RADS, and decay uses
	 * Math.max with 0, so the value stays between 0 and 100.
	 */
	public static float currentRads = 0.0f;
	public static final float MAX_RADS = 100.0f;

	/**
	 * loadWaypoints assigns a new list instead of clearing this one, so other code should read the
	 * field each time rather than keep a reference.
	 */
	public static List<Waypoint> WAYPOINTS = new ArrayList<>();
	/** Set while the current world's or server's file could not be read, so a save leaves it as it is. */
	private static boolean waypointFileUnreadable = false;

	/**
	 * Shared by saveWaypoints and loadWaypoints, so the file format is the same in both
	 * directions.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Key of the world or server whose waypoints are loaded; when a tick computes a different key,
	 * the list is reloaded.
	 */
	private String lastWaypointKey = "";

	/**
	 * Key states from the previous tick, so B, V and K each act once per press and not on every
	 * tick the key is held.
	 */
	private boolean bKeyWasPressed = false;
	private boolean vKeyWasPressed = false;
	private boolean kKeyWasPressed = false;
	/**
	 * Counts consecutive wearing ticks without any radiation gain; at 40 it takes 5 rads off and
	 * restarts.
	 */
	private int decayTimer = 0;

	/**
	 * Ticks since the last click; a threshold of 0 means none has been rolled since rads were last
	 * 0.
	 */
	private int radClickTimer = 0;
	private int radClickThreshold = 0;
	private final Random radClickRandom = new Random();

	/**
	 * The click interval runs from 9 ticks at 0 rads down to 2 at MAX_RADS, and each roll shifts
	 * it by a random amount from -3 to +3.
	 */
	private static final int RAD_CLICK_MAX_INTERVAL = 9;
	private static final int RAD_CLICK_MIN_INTERVAL = 2;
	private static final int RAD_CLICK_JITTER = 3;

	@Override
	public void onInitializeClient() {
		HudRenderCallback.EVENT.register(new PowerArmorHudRenderer());

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Nothing runs without a player and world, so waypoint keys are never computed outside
			// a world.
			if (client.field_1724 == null || client.field_1687 == null) return;

			String waypointKey = getWaypointKey(client);
			if (!waypointKey.equals(lastWaypointKey)) {
				loadWaypoints(client);
				// The key is stored even when the load fails, so a bad file is read once per
				// change of world or server and not on every tick.
				lastWaypointKey = waypointKey;
			}

			// The window handle lets the handler poll keys directly with GLFW on each tick.
			long window = client.method_22683().method_4490();
			class_1799 helmet = client.field_1724.method_6118(class_1304.field_6169);
			// Both conditions must hold: the stack matches class_1802.field_22027, and the
			// lowercased text of its method_7964 contains t-60b.
			boolean wearingT60b = helmet.method_31574(class_1802.field_22027) &&
					helmet.method_7964().getString().toLowerCase().contains("t-60b");

			if (wearingT60b) {
				boolean bIsDown = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_B) == GLFW.GLFW_PRESS;
				// The screen is set inside client.execute instead of inline, and only while
				// client.field_1755 is null.
				if (bIsDown && !bKeyWasPressed && client.field_1755 == null) {
					client.execute(() -> client.method_1507(new PipBoyScreen()));
					playLocalSound(client, class_3417.field_15131, 0.5f, 1.2f);
				}
				bKeyWasPressed = bIsDown;

				boolean vIsDown = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_V) == GLFW.GLFW_PRESS;
				if (vIsDown && !vKeyWasPressed && client.field_1755 == null) {
					headlampActive = !headlampActive;
					headlampToggleTime = System.currentTimeMillis();
					playLocalSound(client, class_3417.field_15082, 0.5f, 2.0f);
					// Turning the lamp off removes the effect at once instead of letting its
					// 25-tick duration run out.
					if (!headlampActive) client.field_1724.method_6016(class_1294.field_5925);
				}
				vKeyWasPressed = vIsDown;

				boolean kIsDown = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_K) == GLFW.GLFW_PRESS;
				if (kIsDown && !kKeyWasPressed && client.field_1755 == null) {
					client.execute(() -> client.method_1507(new WaypointScreen()));
				}
				kKeyWasPressed = kIsDown;

				if (headlampActive) {
					// Reapplied each tick with a duration of 25, so it never runs out while the
					// flag stays true.
					client.field_1724.method_6092(new class_1293(class_1294.field_5925, 25, 0, false, false, false));
				}

				// Gains add up per tick: 0.15 when the method_12832 string contains nether, 0.08
				// when method_5869 is true and 0.02 when method_8546 is true; all three give 0.25,
				// so rads go from 0 to 100 in 400 ticks.
				float radIncrease = 0;
				if (client.field_1687.method_27983().method_29177().method_12832().contains("nether")) radIncrease += 0.15f;
				if (client.field_1724.method_5869()) radIncrease += 0.08f;
				if (client.field_1687.method_8546()) radIncrease += 0.02f;

				if (radIncrease > 0) {
					currentRads = class_3532.method_15363(currentRads + radIncrease, 0, MAX_RADS);
					decayTimer = 0;
				} else {
					decayTimer++;
					// Any gain resets the timer, so decay only happens during unbroken clean
					// stretches; going from 100 to 0 takes 20 steps, or 800 ticks.
					if (decayTimer >= 40) {
						currentRads = Math.max(0, currentRads - 5.0f);
						decayTimer = 0;
					}
				}

				if (currentRads > 0) {
					radClickTimer++;
					// The first tick with rads above zero rolls a threshold, and each click rolls
					// a new one, so the rate follows the current rads.
					if (radClickThreshold <= 0) {
						radClickThreshold = rollRadClickThreshold();
					}
					if (radClickTimer >= radClickThreshold) {
						radClickTimer = 0;
						radClickThreshold = rollRadClickThreshold();
						playLocalSound(client, class_3417.field_14962, 0.4f, 1.5f);
					}
				} else {
					// Resetting both values means the next exposure starts with a freshly rolled
					// interval.
					radClickTimer = 0;
					radClickThreshold = 0;
				}

			} else if (headlampActive) {
				headlampActive = false;
				client.field_1724.method_6016(class_1294.field_5925);
			}
		});
	}

	/**
	 * Returns sp_ plus a name from method_1576 when method_1542 is true, otherwise field_3761 of
	 * method_1558, with fixed fallbacks when those are null. The same key drives both the change
	 * check and the file name.
	 */
	private static String getWaypointKey(class_310 client) {
		if (client.method_1542()) {
			return "sp_" + (client.method_1576() != null ? client.method_1576().method_27728().method_150() : "unknown_world");
		} else {
			return client.method_1558() != null ? client.method_1558().field_3761 : "unknown_server";
		}
	}

	private static File getWaypointFile(class_310 client) {
		// Every character other than an ASCII letter, digit, dot or hyphen becomes an underscore,
		// so "sp_My World" gives "sp_My_World.json".
		String name = getWaypointKey(client).replaceAll("[^a-zA-Z0-9.-]", "_") + ".json";
		return new File(client.field_1697, "config/powerarmor_waypoints/" + name);
	}

	public static void saveWaypoints(class_310 client) {
		// The flag stays set until the next loadWaypoints call, so no save from that world
		// replaces the bad file.
		if (waypointFileUnreadable) return;
		File file = getWaypointFile(client);
		file.getParentFile().mkdirs();
		try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			// The whole list is written over the file each time; write errors are printed and the
			// in-memory list is kept.
			GSON.toJson(WAYPOINTS, w);
		} catch (IOException e) { e.printStackTrace(); }
	}

	public static void loadWaypoints(class_310 client) {
		File file = getWaypointFile(client);
		// The flag is cleared first, so a new world starts out savable, including a world that has
		// no file yet.
		waypointFileUnreadable = false;
		if (!file.exists()) {
			WAYPOINTS = new ArrayList<>();
			return;
		}
		try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			WAYPOINTS = GSON.fromJson(r, new TypeToken<List<Waypoint>>(){}.getType());
			// Gson returns null for an empty file, which is turned into an empty list here.
			if (WAYPOINTS == null) WAYPOINTS = new ArrayList<>();
		} catch (IOException | JsonParseException e) {
			// A file that can't be read or parsed gives an empty list and is not overwritten.
			e.printStackTrace();
			waypointFileUnreadable = true;
			WAYPOINTS = new ArrayList<>();
		}
	}

	private static void playLocalSound(class_310 client, class_3414 sound, float volume, float pitch) {
		if (client.field_1724 == null || client.field_1687 == null) return;
		// Pitch is passed before volume in the call to class_1109.method_4757.
		client.method_1483().method_4873(class_1109.method_4757(sound, pitch, volume));
	}

	private int rollRadClickThreshold() {
		// At 50 rads the average is 9 - round(3.5) = 5, and with jitter the result falls between 2
		// and 8; at 100 rads it is 2, and jitter from -3 to +3 plus the floor at 1 gives 1 to 5.
		int avgInterval = RAD_CLICK_MAX_INTERVAL - Math.round((currentRads / MAX_RADS) * (RAD_CLICK_MAX_INTERVAL - RAD_CLICK_MIN_INTERVAL));
		int jitter = radClickRandom.nextInt((RAD_CLICK_JITTER * 2) + 1) - RAD_CLICK_JITTER;
		return Math.max(1, avgInterval + jitter);
	}
}
