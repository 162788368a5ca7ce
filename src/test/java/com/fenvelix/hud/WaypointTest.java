/*
 * Exercises marking waypoints through WaypointScreen and saving them to one JSON file per world or
 * server in config/powerarmor_waypoints. Joining and ticking once loads that world's list into the
 * static PowerArmorHUDClient.WAYPOINTS, and closing the waypoint screen writes the list back. join
 * wraps that load, mark and close cycle. The folder is emptied before and after each test, so
 * files from one test do not reach the next.
 */
package com.fenvelix.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvelix.hud.client.Waypoint;
import com.fenvelix.hud.client.WaypointScreen;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_2338;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WaypointTest {
    private static final Path FOLDER = Path.of("target/test-run/config/powerarmor_waypoints");

    @BeforeEach
    @AfterEach
    void reset() {
        Host.reset();
        Host.wear("T-60b");
        Host.tick(1);
        File[] files = FOLDER.toFile().listFiles();
        // listFiles gives null when the folder does not exist yet, as before the first save.
        if (files != null) for (File file : files) file.delete();
    }

    private static List<String> names() {
        return PowerArmorHUDClient.WAYPOINTS.stream().map(waypoint -> waypoint.name).collect(Collectors.toList());
    }

    /** Joins a world or server and marks waypoints with these names through the waypoint screen, which saves them as it closes. */
    private static void join(String world, String server, String... marks) {
        Host.CLIENT.join(world, server);
        Host.tick(1);
        // Waypoints are added straight to the shared list while the screen is open, so the save on
        // close includes them.
        Host.CLIENT.method_1507(new WaypointScreen());
        for (String name : marks) PowerArmorHUDClient.WAYPOINTS.add(new Waypoint(name, new class_2338(1, 64, 2), 0xFFFFFFFF));
        Host.CLIENT.method_1507(null);
    }

    @Test
    void kOpensTheScreenWhereMarkAddsTheTypedNameAndXRemovesIt() {
        // The player stands at 10.5, 20.5, and the mark keeps the block position 10, 64, 20.
        Host.player().setPosition(10.5, 64, 20.5);
        Host.hold(KeyEvent.VK_K);
        assertInstanceOf(WaypointScreen.class, Host.CLIENT.field_1755);
        // A click at 400, 30 focuses the name field, and seven Backspaces clear its
        // seven-character default, NEW LOC, before A and B are typed. The click at 500, 30 then
        // marks.
        Host.click(400, 30);
        int backspace = KeyEvent.VK_BACK_SPACE;
        Host.type(backspace, backspace, backspace, backspace, backspace, backspace, backspace, KeyEvent.VK_A, KeyEvent.VK_B);
        Host.click(500, 30);
        Waypoint waypoint = PowerArmorHUDClient.WAYPOINTS.get(0);
        assertEquals("AB", waypoint.name);
        assertEquals(new class_2338(10, 64, 20), waypoint.pos);
        // Each of the red, green and blue bytes must be at least 100, and the alpha byte must be
        // fully opaque.
        for (int shift = 0; shift < 24; shift += 8) assertTrue((waypoint.color >> shift & 0xFF) >= 100, "bright");
        assertEquals(0xFF, waypoint.color >>> 24);
        String rows = Host.texts(Host.CLIENT.frame());
        // A row shows the name at x 327 and the coordinates at x 407, with the first row at y 60.
        assertTrue(rows.contains("\"AB\" 327 60") && rows.contains("\"X: 10 Z: 20\" 407 60"), rows);

        // Without clearing, 11 letters after NEW LOC would make 18 characters, but the field stops
        // at 16 and keeps A to I.
        Host.click(400, 30);
        Host.type(KeyEvent.VK_A, KeyEvent.VK_B, KeyEvent.VK_C, KeyEvent.VK_D, KeyEvent.VK_E, KeyEvent.VK_F, KeyEvent.VK_G, KeyEvent.VK_H,
                KeyEvent.VK_I, KeyEvent.VK_J, KeyEvent.VK_K);
        Host.click(500, 30);
        assertEquals(List.of("AB", "NEW LOCABCDEFGHI"), names(), "names stop at 16 characters");
        // A click at 520, 60, on the first row, removes AB.
        Host.click(520, 60);
        assertEquals(List.of("NEW LOCABCDEFGHI"), names());
    }

    @Test
    void eachWorldAndServerKeepsItsOwnList() throws Exception {
        // A gets ONE and TWO, B starts empty and gets THREE, and on rejoining A its two marks come
        // back.
        join("A", null, "ONE", "TWO");
        join("B", null);
        assertEquals(List.of(), names());
        join("B", null, "THREE");
        join("A", null);
        assertEquals(List.of("ONE", "TWO"), names());
        // Removing ONE while the screen is open and then closing it rewrites sp_A.json with only
        // TWO.
        Host.CLIENT.method_1507(new WaypointScreen());
        PowerArmorHUDClient.WAYPOINTS.remove(0);
        Host.CLIENT.method_1507(null);
        assertTrue(Files.readString(FOLDER.resolve("sp_A.json")).contains("TWO") && !Files.readString(FOLDER.resolve("sp_A.json")).contains("ONE"));
        assertTrue(Files.readString(FOLDER.resolve("sp_B.json")).contains("THREE"));

        // For a server, the file name joins host and port with an underscore in place of the
        // colon; single-player worlds get the sp_ prefix instead.
        join(null, "play.example.org:25565", "FOUR");
        assertTrue(Files.readString(FOLDER.resolve("play.example.org_25565.json")).contains("FOUR"));
    }

    @Test
    void fileNamesAreSanitisedAnEmptyFileGivesAnEmptyListAndAMalformedOneIsKept() throws Exception {
        // The space in My World becomes an underscore in the file name.
        join("My World", null, "ONE");
        assertTrue(Files.exists(FOLDER.resolve("sp_My_World.json")));
        // An empty file loads as an empty list.
        Files.writeString(FOLDER.resolve("sp_Empty.json"), "");
        Host.CLIENT.join("Empty", null);
        Host.tick(1);
        assertEquals(List.of(), names());
        // A malformed file is kept as it was, even after NEW is marked and the screen closes.
        Files.writeString(FOLDER.resolve("sp_Broken.json"), "[{\"name\":");
        join("Broken", null, "NEW");
        assertEquals("[{\"name\":", Files.readString(FOLDER.resolve("sp_Broken.json")));
    }
}
