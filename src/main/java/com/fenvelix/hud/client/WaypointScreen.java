/*
 * Lets the player add and delete entries in the shared PowerArmorHUDClient.WAYPOINTS list, and
 * writes the list back when the screen closes. The constructor reloads the list. method_25426
 * builds a name field, a MARK button and one X button per entry. method_25394 draws each entry on
 * a row lined up with its button. Each add or remove refreshes the screen, so the buttons match
 * the list again.
 */
package com.fenvelix.hud.client;

import com.fenvelix.hud.PowerArmorHUDClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class WaypointScreen extends class_437 {
    private static final int AMBER = 0xEEFFB642;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path SAVE_PATH = Paths.get(class_310.method_1551().field_1697.getPath(), "config", "waypoints_db.json");

    private class_342 nameField;
    /**
     * One generator per screen instance, used only for marker colours.
     */
    private final Random random = new Random();

    public WaypointScreen() {
        super(class_2561.method_30163("Waypoint Database"));
        // This replaces the shared list with the current world's or server's file each time the
        // screen opens. A missing file gives an empty list.
        PowerArmorHUDClient.loadWaypoints(class_310.method_1551());
    }

    private void loadWaypoints() {
        try {
            if (Files.exists(SAVE_PATH)) {
                String json = Files.readString(SAVE_PATH);
                List<Waypoint> loaded = GSON.fromJson(json, new TypeToken<List<Waypoint>>(){}.getType());
                if (loaded != null) PowerArmorHUDClient.WAYPOINTS = loaded;
            }
        } catch (IOException | JsonParseException e) { e.printStackTrace(); }
    }

    private void saveWaypoints() {
        try {
            if (!Files.exists(SAVE_PATH.getParent())) Files.createDirectories(SAVE_PATH.getParent());
            Files.writeString(SAVE_PATH, GSON.toJson(PowerArmorHUDClient.WAYPOINTS));
        } catch (IOException e) { e.printStackTrace(); }
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        this.nameField = new class_342(this.field_22793, centerX - 100, 20, 150, 20, class_2561.method_30163("Location Name"));
        this.nameField.method_1880(16);
        this.nameField.method_1852("NEW LOC");
        this.method_25429(this.nameField);

        this.method_37063(class_4185.method_46430(class_2561.method_30163("MARK"), button -> {
            if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                // RANDOM BRIGHT COLOR
                int r = 100 + random.nextInt(155);
                // Each channel is 100 + nextInt(155), which ranges from 100 to 254, so markers
                // stay bright. For example, 54 gives a channel of 154.
                int g = 100 + random.nextInt(155);
                int b = 100 + random.nextInt(155);
                int randomColor = 0xFF000000 | (r << 16) | (g << 8) | b;

                // The name is upper-cased, and the position comes from method_24515 on field_1724
                // at the moment of the click.
                PowerArmorHUDClient.WAYPOINTS.add(new Waypoint(
                        this.nameField.method_1882().toUpperCase(),
                        this.field_22787.field_1724.method_24515(),
                        randomColor
                ));
                this.method_41843(); // Refresh to show new waypoint
            }
        }).method_46434(centerX + 55, 20, 45, 20).method_46431());

        int y = 55;
        for (int i = 0; i < PowerArmorHUDClient.WAYPOINTS.size(); i++) {
            // The index is fixed when the buttons are built. The screen is refreshed after each
            // removal so that no button keeps a stale index.
            int index = i;
            this.method_37063(class_4185.method_46430(class_2561.method_30163("X"), button -> {
                PowerArmorHUDClient.WAYPOINTS.remove(index);
                this.method_41843();
            }).method_46434(centerX + 85, y, 20, 20).method_46431());
            y += 22;
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_52752(context);
        context.method_25300(this.field_22793, "--- SIGNAL MANAGER ---", this.field_22789 / 2, 5, AMBER);
        this.nameField.method_25394(context, mouseX, mouseY, delta);

        // Text rows start at 60 against buttons at 55 with the same 22 px pitch, putting each
        // label 5 px into its 20 px button row.
        int y = 60;
        for (Waypoint wp : PowerArmorHUDClient.WAYPOINTS) {
            context.method_51433(this.field_22793, wp.name, this.field_22789 / 2 - 100, y, wp.color, true);
            String coords = "X: " + wp.pos.method_10263() + " Z: " + wp.pos.method_10260();
            context.method_51433(this.field_22793, coords, this.field_22789 / 2 - 20, y, 0xAAAAAA, false);
            y += 22;
        }
        // The super call comes last, so whatever it draws lands on top of the rows and the name
        // field.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25432() {
        // Changes persist only through this call; adding or removing does not save on its own.
        PowerArmorHUDClient.saveWaypoints(this.field_22787);
        super.method_25432();
    }
}
