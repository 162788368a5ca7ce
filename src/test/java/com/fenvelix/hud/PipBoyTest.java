/*
 * Runs PipBoyScreen through real window keys and direct key calls, and reads each page from the
 * texts of a fresh frame. Left and Right move around five tabs in a ring: STAT, inventory, notes,
 * map and radio. The notes tab edits one note, which is written to pipboy_notes.txt when the
 * screen closes, and the radio tab plays or stops music with number keys. The notes file is
 * deleted before and after each test, so each one starts from the screen's default note.
 */
package com.fenvelix.hud;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvelix.hud.client.PipBoyScreen;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_1802;
import net.minecraft.class_437;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class PipBoyTest {
    /**
     * The notes file sits in the config folder under the client's run folder, target/test-run.
     */
    private static final Path NOTES = Path.of("target/test-run/config/pipboy_notes.txt");

    @BeforeEach
    @AfterEach
    void reset() throws Exception {
        Host.reset();
        Host.wear("T-60b");
        Files.deleteIfExists(NOTES);
    }

    private static PipBoyScreen open() {
        PipBoyScreen screen = new PipBoyScreen();
        Host.CLIENT.method_1507(screen);
        return screen;
    }

    /**
     * Sends the key straight to the screen's key handler, skipping the window, so no tick is
     * needed.
     */
    private static void key(class_437 screen, int key) {
        screen.method_25404(new class_11908(key, 0, 0));
    }

    /**
     * Renders one frame of the open screen and keeps only its text calls.
     */
    private static String page() {
        return Host.texts(Host.CLIENT.frame());
    }

    @Test
    void bOpensThePipBoyWhoseTabsShowStatsInventoryNotesMapAndRadio() throws Exception {
        // A chestplate in slot 0 gives the inventory tab one item to list.
        Host.player().method_31548().setStack(0, Host.stack(class_1802.field_22028, null));
        Host.hold(KeyEvent.VK_B);
        assertInstanceOf(PipBoyScreen.class, Host.CLIENT.field_1755);
        assertTrue(Host.sounds().contains("pipboy_open"));
        String stat = page();
        // The current tab's label is drawn white, with STAT at 282 128.
        assertTrue(stat.contains("\"STAT\" 282 128 #FFFFFFFF") && stat.contains("NAME: Player") && stat.contains("HP: 20/20")
                && stat.contains("RADS: 0/100"), stat);

        Host.type(KeyEvent.VK_RIGHT);
        String inv = page();
        // The list starts at y 180 and ends with --- at y 300, with nothing on the row 15 pixels
        // below that.
        assertTrue(inv.contains("\"1x Netherite Chestplate\" 287 180") && inv.contains("\"---\" 287 300") && !inv.contains(" 287 315 "), inv);

        Host.type(KeyEvent.VK_RIGHT, KeyEvent.VK_H, KeyEvent.VK_I, KeyEvent.VK_ENTER, KeyEvent.VK_O, KeyEvent.VK_K, KeyEvent.VK_BACK_SPACE);
        assertTrue(page().contains("\"o_\" 287 192"));
        Host.type(KeyEvent.VK_ESCAPE);
        assertNull(Host.CLIENT.field_1755);
        // Escape closes the screen, and the saved note holds both lines without the cursor.
        assertEquals("ENTRY #1: Found an old T-60b frame...hi\no", Files.readString(NOTES));
        open();
        Host.type(KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT, KeyEvent.VK_X);
        assertTrue(page().contains("\"ENTRY #1: Found an old T-60b frame...hi\" 287 180"));

        Host.type(KeyEvent.VK_RIGHT);
        // The map tab draws a 300 by 180 texture at 277 150.
        assertTrue(Host.CLIENT.frame().calls.contains("texture gui_textured powerarmorhud:textures/gui/map.png 277 150 300 180"));
        Host.type(KeyEvent.VK_RIGHT);
        assertTrue(page().contains("1. Tears"));
        // On the radio tab, 1 closes the screen and the latest sound playing is the tears disc.
        Host.type(KeyEvent.VK_1);
        assertNull(Host.CLIENT.field_1755);
        assertEquals("music_disc.tears", Host.sounds().get(Host.sounds().size() - 1));

        // Left from a newly opened STAT tab wraps to the radio, where 0 closes the screen and
        // stops every sound.
        key(open(), GLFW.GLFW_KEY_LEFT);
        Host.type(KeyEvent.VK_0);
        assertNull(Host.CLIENT.field_1755);
        assertEquals(0, Host.sounds().size(), "all sound stopped");
    }

    @Test
    void tabsWrapBothWaysAndTheNoteKeepsItsRules() throws Exception {
        PipBoyScreen screen = open();
        // Left from the first tab wraps to the last one.
        key(screen, GLFW.GLFW_KEY_LEFT);
        assertTrue(page().contains("\"RADIO\" 522 128 #FFFFFFFF"), "left from STAT");
        key(screen, GLFW.GLFW_KEY_RIGHT);
        assertTrue(page().contains("\"STAT\" 282 128 #FFFFFFFF"), "right from RADIO");

        key(screen, GLFW.GLFW_KEY_RIGHT);
        key(screen, GLFW.GLFW_KEY_RIGHT);
        // The default note has 37 characters, so 40 Backspaces empty it.
        for (int i = 0; i < 40; i++) key(screen, GLFW.GLFW_KEY_BACKSPACE);
        // Here method_25404 returns false, leaving the key unhandled by the screen.
        assertFalse(screen.method_25404(new class_11908(GLFW.GLFW_KEY_BACKSPACE, 0, 0)), "Backspace on an empty note falls through");
        // Typed characters stop at 2000, yet the Enter after them is still stored, giving 2001
        // characters in the file.
        for (int i = 0; i < 2005; i++) screen.method_25400(new class_11905('a', 0));
        key(screen, GLFW.GLFW_KEY_ENTER);
        // Closing the screen is what writes the note.
        Host.CLIENT.method_1507(null);
        assertEquals("a".repeat(2000) + "\n", Files.readString(NOTES), "2000 typed, then Enter past the cap");
        // A lone 0xE9 byte is not valid UTF-8, so opening and closing the screen leaves that
        // content exactly as it was.
        Files.write(NOTES, new byte[] {(byte) 0xE9});
        open();
        Host.CLIENT.method_1507(null);
        assertArrayEquals(new byte[] {(byte) 0xE9}, Files.readAllBytes(NOTES), "a file that can't be read is kept");
    }
}
