/*
 * Checks that the mod is loaded the way the launcher loads it. The log captured while Host loaded
 * the mods must hold the init line, and the id in fabric.mod.json must equal PowerArmorHUD.MOD_ID.
 * The tick and HUD handlers must work, and the mixin config's client list must name exactly five
 * classes, each of which loads.
 */
package com.fenvelix.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_638;

import org.junit.jupiter.api.Test;

class LoadingTest {
    /**
     * Reads a resource from the classpath root and parses it as one JSON object.
     * Try-with-resources closes the reader.
     */
    private static JsonObject resource(String name) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(LoadingTest.class.getResourceAsStream("/" + name))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    @Test
    void hostLoadsTheModThroughItsMetadata() throws Exception {
        assertTrue(Host.LOAD_LOG.contains("Hello Fabric world!"), Host.LOAD_LOG);
        assertEquals(PowerArmorHUD.MOD_ID, resource("fabric.mod.json").get("id").getAsString());

        // The tick handler is registered: the Nether adds rads.
        Host.reset();
        Host.wear("T-60b");
        Host.CLIENT.field_1687.dimension = class_638.dimension("the_nether");
        Host.tick(1);
        assertTrue(PowerArmorHUDClient.currentRads > 0);
        // The HUD renderer is registered: the helmet draws.
        assertFalse(Host.frame().calls.isEmpty());

        List<String> mixins = new ArrayList<>();
        // The first entry of the mixins array names the mixin config, whose client array holds
        // class names relative to the mixin package.
        resource(resource("fabric.mod.json").getAsJsonArray("mixins").get(0).getAsString()).getAsJsonArray("client")
                .forEach(name -> mixins.add(name.getAsString()));
        assertEquals(List.of("client.ArmorFeatureRendererMixin", "client.ChatHudMixin", "client.DeathScreenMixin",
                "client.ExperienceBarMixin", "client.InGameHudMixin"), mixins);
        // Class.forName throws when a listed class cannot be found, failing the test.
        for (String mixin : mixins) Class.forName("com.fenvelix.hud.mixin." + mixin);
    }
}
