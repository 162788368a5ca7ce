package com.fenvelix.hud;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.loader.HostLauncher;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

/** One client for the whole run, the mod loaded once through fabric.mod.json as the launcher loads it. */
final class Host {
    static final class_310 CLIENT = new class_310(new File("target/test-run"));
    static final String LOAD_LOG;
    private static final Robot ROBOT;
    private static long bootedAt = -1;

    static {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            HostLauncher.loadMods();
            ROBOT = new Robot();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        } finally {
            System.setErr(err);
        }
        LOAD_LOG = log.toString();
        ROBOT.setAutoDelay(15); // the window drops a second key press within the same millisecond
        ROBOT.mouseMove(400, 200);
    }

    private Host() {}

    static class_746 player() {
        return CLIENT.field_1724;
    }

    /** A fresh world, the player at 0 64 0 facing south with nothing but the helmet. */
    static void reset() {
        CLIENT.method_1507(null);
        CLIENT.join("Test World", null);
        class_746 player = player();
        player.setPosition(0, 64, 0);
        player.yaw = player.field_7510 = player.field_7520 = 0;
        player.sneaking = player.inWater = false;
        player.health = 20;
        player.method_31548().selectedSlot = 0;
        for (int slot = 0; slot <= 40; slot++) if (slot != 39) player.method_31548().setStack(slot, class_1799.EMPTY);
        PowerArmorHUDClient.currentRads = 0;
    }

    static class_1799 stack(class_1792 item, String name) {
        class_1799 stack = new class_1799(item, 1);
        stack.customName = name;
        return stack;
    }

    /** A netherite helmet with that name on the head, or none. */
    static void wear(String name) {
        player().method_31548().setStack(39, name == null ? class_1799.EMPTY : stack(class_1802.field_22027, name));
        if (name == null || !name.contains("T-60b")) bootedAt = -1;
    }

    static class_332 frame() {
        if (bootedAt < 0 && player().method_6118(class_1304.field_6169).method_7964().getString().contains("T-60b")) bootedAt = System.currentTimeMillis();
        return CLIENT.frame();
    }

    /** A frame of the HUD once the helmet has booted. */
    static class_332 hud() throws InterruptedException {
        wear("T-60b");
        frame();
        Thread.sleep(Math.max(0, bootedAt + 3600 - System.currentTimeMillis()));
        return frame();
    }

    static String texts(class_332 context) {
        return context.calls.stream().filter(call -> call.startsWith("text")).collect(Collectors.joining("\n"));
    }

    static List<String> sounds() {
        return CLIENT.method_1483().playing.stream().map(sound -> sound.sound().id().method_12832()).collect(Collectors.toList());
    }

    static void tick(int count) {
        for (int i = 0; i < count; i++) CLIENT.tick();
    }

    /** Holds a key down in the window across two ticks. */
    static void hold(int awtKey) {
        ROBOT.keyPress(awtKey);
        ROBOT.delay(150);
        tick(2);
        ROBOT.keyRelease(awtKey);
        ROBOT.delay(150);
        tick(1);
    }

    /** Presses each key in turn; a tick then hands the window's events to the open screen. */
    static void type(int... awtKeys) {
        for (int key : awtKeys) {
            ROBOT.keyPress(key);
            ROBOT.keyRelease(key);
        }
        ROBOT.delay(200);
        tick(1);
    }

    static void click(int x, int y) {
        ROBOT.mouseMove(x, y);
        ROBOT.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        ROBOT.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        ROBOT.delay(200);
        tick(1);
        ROBOT.mouseMove(400, 200);
    }
}
