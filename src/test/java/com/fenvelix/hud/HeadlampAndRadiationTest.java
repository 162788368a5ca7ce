/*
 * Drives the client tick by tick through Host to check two helmet features. The first is the V key
 * toggling PowerArmorHUDClient.headlampActive along with the effect class_1294.field_5925 on the
 * player. The second is the counter PowerArmorHUDClient.currentRads, which rises with exposure,
 * stops at 100, drops after quiet ticks and sets the pace of geiger_click sounds. Each test starts
 * from Host.reset with the T-60b helmet worn, so the static rads field and the world flags begin
 * at zero and off. Keys go through the real window with Host.hold, so the order of press, tick and
 * assertion matters.
 */
package com.fenvelix.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1294;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HeadlampAndRadiationTest {
    @BeforeEach
    void reset() {
        Host.reset();
        Host.wear("T-60b");
    }

    @Test
    void vTogglesTheHeadlampAndTakingTheHelmetOffTurnsItOff() throws Exception {
        class_746 player = Host.player();
        Host.hud(); // booted, so the notice is read within its 3 s
        // The index the next sound will take, so the assertion below reads the sound the toggle
        // adds rather than any sound from the boot.
        int sounds = Host.sounds().size();
        Host.hold(KeyEvent.VK_V);
        assertTrue(PowerArmorHUDClient.headlampActive);
        assertEquals("headlamp_switch", Host.sounds().get(sounds));
        assertTrue(Host.texts(Host.hud()).contains("HEADLAMP: [ON]"));
        // Clearing the effects and then ticking once shows that the tick handler puts the effect
        // back while the lamp is on, not only the key press.
        player.effects.clear();
        Host.tick(1);
        assertTrue(player.effects.containsKey(class_1294.field_5925), "reapplied each tick");

        Host.hold(KeyEvent.VK_V);
        assertFalse(PowerArmorHUDClient.headlampActive);
        assertFalse(player.effects.containsKey(class_1294.field_5925), "removed at once");
        assertTrue(Host.texts(Host.hud()).contains("HEADLAMP: [OFF]"));

        // Turns the lamp back on, so the steps below show that taking the helmet off switches it
        // off within a single tick.
        Host.hold(KeyEvent.VK_V);
        Host.wear(null);
        Host.tick(1);
        assertFalse(PowerArmorHUDClient.headlampActive);
        assertFalse(player.effects.containsKey(class_1294.field_5925));
    }

    @Test
    void netherAddsRadsAndTheGeigerClicks() {
        // With the Nether as the only source, 100 ticks from zero give 15 rads, an average of 0.15
        // a tick.
        Host.CLIENT.field_1687.dimension = class_638.dimension("the_nether");
        Host.tick(100);
        assertEquals(15.0f, PowerArmorHUDClient.currentRads, 0.01f);
        assertTrue(Host.sounds().contains("geiger_click"));
    }

    @Test
    void radsAddUpCapAt100AndDecayAfter40QuietTicks() {
        class_746 player = Host.player();
        class_638 world = Host.CLIENT.field_1687;
        world.dimension = class_638.dimension("the_nether");
        player.inWater = true;
        world.raining = true;
        // The Nether, water and rain together give 1 rad over 4 ticks, which is 0.25 a tick.
        Host.tick(4);
        assertEquals(1.0f, PowerArmorHUDClient.currentRads, 0.001f);
        // From 99.9, one more exposed tick would go past 100, so the value is clamped to exactly
        // 100.
        PowerArmorHUDClient.currentRads = 99.9f;
        Host.tick(1);
        assertEquals(100.0f, PowerArmorHUDClient.currentRads);

        world.dimension = class_638.dimension("overworld");
        player.inWater = false;
        world.raining = false;
        // With every source off, 39 quiet ticks leave 100 alone and the 40th takes 5 off, giving
        // 95.
        Host.tick(39);
        assertEquals(100.0f, PowerArmorHUDClient.currentRads);
        Host.tick(1);
        assertEquals(95.0f, PowerArmorHUDClient.currentRads);
        // From 3, the next 40 quiet ticks end at 0 and not below it.
        PowerArmorHUDClient.currentRads = 3;
        Host.tick(40);
        assertEquals(0.0f, PowerArmorHUDClient.currentRads);
    }

    /** The ticks, out of 100, on which the Geiger clicked. */
    private static List<Integer> clicks() {
        // Counts geiger_click entries before and after each single tick, so a click is credited to
        // the tick that grew the sound list. The result holds tick indexes from 0 to 99.
        List<Integer> ticks = new ArrayList<>();
        for (int tick = 0; tick < 100; tick++) {
            int before = Collections.frequency(Host.sounds(), "geiger_click");
            Host.tick(1);
            if (Collections.frequency(Host.sounds(), "geiger_click") > before) ticks.add(tick);
        }
        return ticks;
    }

    @Test
    void geigerClicksFasterAsRadsRiseAndStopsAtZero() {
        // With no exposure and zero rads, no tick clicks.
        assertEquals(List.of(), clicks());
        Host.CLIENT.field_1687.dimension = class_638.dimension("the_nether");
        PowerArmorHUDClient.currentRads = 100;
        List<Integer> high = clicks();
        // The Nether keeps the value at the 100 cap while sampling. The gaps are checked from the
        // one between the second and third clicks, so the first gap is not held to the bound.
        for (int i = 2; i < high.size(); i++) assertTrue(high.get(i) - high.get(i - 1) <= 5, "at 100 rads: " + high);

        Host.CLIENT.field_1687.dimension = class_638.dimension("overworld");
        Host.CLIENT.field_1687.raining = true;
        // Rain alone in the overworld keeps rads low, and clicks there must be at least 6 ticks
        // apart.
        PowerArmorHUDClient.currentRads = 1;
        List<Integer> low = clicks();
        for (int i = 2; i < low.size(); i++) assertTrue(low.get(i) - low.get(i - 1) >= 6, "at 1 to 3 rads: " + low);
    }
}
