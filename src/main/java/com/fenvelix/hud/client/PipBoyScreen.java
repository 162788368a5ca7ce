/*
 * Draws a five-tab panel each frame, with the content of the selected tab and a moving scan line,
 * and handles keys for switching tabs, editing notes and playing the radio. The note text is a
 * static field that each new screen reloads from a config file and that method_25432 writes back,
 * unless the read failed. Left and right arrows cycle through the tabs. On the DATA tab, typed
 * characters, Enter and Backspace edit the note; on the RADIO tab, number keys stop sounds, may
 * start one and then call method_25419.
 */
package com.fenvelix.hud.client;

import com.fenvelix.hud.PowerArmorHUD;
import com.fenvelix.hud.PowerArmorHUDClient;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1109;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_5481;

import org.lwjgl.glfw.GLFW;

@Environment(value = EnvType.CLIENT)
public class PipBoyScreen extends class_437 {
    /**
     * The texture id is built from PowerArmorHUD.MOD_ID, and renderMap draws it at 300 by 180.
     */
    private static final class_2960 MAP_TEXTURE = class_2960.method_60655(PowerArmorHUD.MOD_ID, "textures/gui/map.png");
    /**
     * Colors are ARGB with full alpha: green for labels and unselected tabs, white for the
     * selected tab.
     */
    private static final int PB_GREEN = 0xFF44FF44;
    private static final int PB_SEL = 0xFFFFFFFF;

    /**
     * Ranges from 0 to 4; the arrow handlers wrap it, and the index matches both the tabs array
     * and the switch in method_25394.
     */
    private int activeTab = 0;
    /**
     * Static, so it is computed once from class_310.method_1551().field_1697 when the class is
     * first initialized.
     */
    private static final Path SAVE_PATH = Paths.get(class_310.method_1551().field_1697.getPath(), "config", "pipboy_notes.txt");
    /**
     * Although the field is static, each constructor call overwrites it from the file, so notes
     * carry over between openings through the file.
     */
    private static String noteData = "";
    /** Set when the notes file could not be read, so closing leaves it as it is. */
    private boolean notesUnreadable = false;

    public PipBoyScreen() {
        super(class_2561.method_30163("Pip-Boy 3000"));
        loadNotes();
    }

    private void loadNotes() {
        try {
            if (Files.exists(SAVE_PATH)) {
                // Files.readString decodes as UTF-8, and bytes that are not valid UTF-8 also end
                // up in the catch block.
                noteData = Files.readString(SAVE_PATH);
            } else {
                // This default text is saved when the screen is removed, which creates the file on
                // first use.
                noteData = "ENTRY #1: Found an old T-60b frame...";
            }
        } catch (IOException e) {
            // This message becomes the note, but saveNotes does not write it over the file.
            noteData = "ERROR: Could not load data.";
            notesUnreadable = true;
            e.printStackTrace();
        }
    }

    private void saveNotes() {
        if (notesUnreadable) return;
        try {
            if (!Files.exists(SAVE_PATH.getParent())) {
                Files.createDirectories(SAVE_PATH.getParent());
            }
            // The note replaces the file contents; on failure the error is printed and the text
            // stays in noteData.
            Files.writeString(SAVE_PATH, noteData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void method_25432() {
        saveNotes(); // Sauvegarde auto à la fermeture
        super.method_25432();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_52752(context);

        // Centers a 320 by 200 panel; with a width of 854 and a height of 480 it starts at (267,
        // 140).
        int x = (this.field_22789 - 320) / 2;
        int y = (this.field_22790 - 200) / 2;
        context.method_25294(x, y, x + 320, y + 200, 0xDD051505);

        String[] tabs = {"STAT", "INV", "DATA", "MAP", "RADIO"};
        for (int i = 0; i < tabs.length; i++) {
            int color = (activeTab == i) ? PB_SEL : PB_GREEN;
            // Labels are spaced 60 pixels apart starting at x + 15 and sit 12 pixels above the
            // panel's top edge.
            context.method_51433(this.field_22793, tabs[i], x + 15 + (i * 60), y - 12, color, false);
        }

        switch (activeTab) {
            case 0: renderStats(context, x, y); break;
            case 1: renderInv(context, x, y); break;
            case 2: renderData(context, x, y); break;
            case 3: renderMap(context, x, y); break;
            case 4: renderRadio(context, x, y); break;
        }

        // The line moves one pixel every 15 ms and sweeps the 200-pixel panel every 3000 ms; alpha
        // 0x1A keeps it faint.
        int scan = (int)((System.currentTimeMillis() / 15) % 200);
        context.method_25294(x, y + scan, x + 320, y + scan + 1, 0x1A44FF44);
    }

    private void renderStats(class_332 context, int x, int y) {
        context.method_51433(this.field_22793, "--- USER BIOMETRICS ---", x + 20, y + 20, PB_GREEN, false);
        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
            context.method_51433(this.field_22793, "NAME: " + this.field_22787.field_1724.method_5477().getString(), x + 20, y + 40, PB_GREEN, false);
            // The casts truncate, so 19.5 health is shown as 19.
            context.method_51433(this.field_22793, "HP: " + (int)this.field_22787.field_1724.method_6032() + "/" + (int)this.field_22787.field_1724.method_6063(), x + 20, y + 55, PB_GREEN, false);
        }
        context.method_51433(this.field_22793, "RADS: " + (int)PowerArmorHUDClient.currentRads + "/100", x + 20, y + 70, PB_GREEN, false);
    }

    private void renderInv(class_332 context, int x, int y) {
        context.method_51433(this.field_22793, "--- INVENTORY LOG ---", x + 20, y + 20, PB_GREEN, false);
        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
            for (int i = 0; i < 9; i++) {
                // Only the first 9 inventory slots are listed, one row every 15 pixels, and empty
                // stacks are shown as ---.
                class_1799 s = this.field_22787.field_1724.method_31548().method_5438(i);
                String txt = s.method_7960() ? "---" : s.method_7947() + "x " + s.method_7964().getString();
                context.method_51433(this.field_22793, txt, x + 20, y + 40 + (i * 15), PB_GREEN, false);
            }
        }
    }

    private void renderData(class_332 context, int x, int y) {
        context.method_51433(this.field_22793, "--- PERSONAL NOTES ---", x + 20, y + 20, PB_GREEN, false);
        // A trailing "_" serves as a cursor; the text wraps at 280 pixels, and only the first 12
        // lines are drawn, while the rest stays in noteData and is still saved.
        List<class_5481> lines = this.field_22793.method_1728(class_2561.method_30163(noteData + "_"), 280);
        for(int i = 0; i < Math.min(lines.size(), 12); i++) {
            context.method_51430(this.field_22793, lines.get(i), x + 20, y + 40 + (i * 12), PB_GREEN, false);
        }
    }

    private void renderMap(class_332 context, int x, int y) {
        // A 300 by 180 region drawn at offset 10 leaves a 10-pixel margin on each side of the 320
        // by 200 panel.
        context.method_25290(class_10799.field_56883, MAP_TEXTURE, x + 10, y + 10, 0, 0, 300, 180, 300, 180);
    }

    private void renderRadio(class_332 context, int x, int y) {
        context.method_51433(this.field_22793, "--- SIGNAL FOUND ---", x + 20, y + 20, PB_GREEN, false);
        // These labels are for display only; the matching number keys are handled in method_25404.
        String[] stations = {"1. Tears", "2. Otherside", "3. Pigstep", "4. Creator", "0. STOP ALL"};
        for(int i = 0; i < stations.length; i++) {
            context.method_51433(this.field_22793, stations[i], x + 30, y + 45 + (i * 15), PB_GREEN, false);
        }
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int key = input.comp_4795();
        // Right goes from 4 back to 0, and left goes from 0 to 4; returning true consumes the key.
        if (key == GLFW.GLFW_KEY_RIGHT) { activeTab = (activeTab + 1) % 5; return true; }
        if (key == GLFW.GLFW_KEY_LEFT) { activeTab = (activeTab == 0) ? 4 : activeTab - 1; return true; }

        // RADIO SHORTCUTS
        if (activeTab == 4) {
            // These branches do not return, so after a radio key the checks below and
            // super.method_25404 still run.
            if (key == GLFW.GLFW_KEY_1) playRadio(class_3417.field_60662.comp_349());
            if (key == GLFW.GLFW_KEY_2) playRadio(class_3417.field_35343.comp_349());
            if (key == GLFW.GLFW_KEY_3) playRadio(class_3417.field_23968.comp_349());
            if (key == GLFW.GLFW_KEY_4) playRadio(class_3417.field_51524.comp_349());
            // Key 0 makes the same method_4881 call that playRadio makes before playing, then
            // calls method_25419 without starting a sound.
            if (key == GLFW.GLFW_KEY_0) { if (this.field_22787 != null) this.field_22787.method_1483().method_4881(); method_25419(); }
        }

        // Enter and Backspace only edit on the DATA tab; the 2000-character cap is checked only in
        // method_25400, and Backspace does nothing on an empty note.
        if (activeTab == 2 && key == GLFW.GLFW_KEY_ENTER) { noteData += "\n"; return true; }
        if (activeTab == 2 && key == GLFW.GLFW_KEY_BACKSPACE && noteData.length() > 0) {
            noteData = noteData.substring(0, noteData.length() - 1);
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // Typed characters are taken only on the DATA tab and only while the note is shorter than
        // 2000, which limits typing to 2000 characters.
        if (activeTab == 2 && noteData.length() < 2000) {
            noteData += (char)input.comp_4793();
            return true;
        }
        return super.method_25400(input);
    }

    private void playRadio(class_3414 sound) {
        // Without a player, nothing plays and the screen stays open.
        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
            // Calling method_4881 before starting the new sound, at pitch and volume 1.0, means a
            // new station does not play over the previous one.
            this.field_22787.method_1483().method_4881();
            this.field_22787.method_1483().method_4873(class_1109.method_4757(sound, 1.0f, 1.0f));
            method_25419();
        }
    }
}
