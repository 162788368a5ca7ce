/*
 * Checks what the helmet draws by reading the calls recorded on the class_332 context that
 * Host.frame or Host.hud returns. These cover the boot lines on black, then the gauges, the armour
 * rows, the compass with waypoints and mob pips, and target brackets while sneaking. Each call is
 * kept as a string, such as a fill with its corners and ARGB colour or a quoted text with its
 * position, so tests match whole strings or count regular-expression hits. Each test starts from
 * Host.reset with an empty waypoint list and the player at the origin facing south, and entities
 * are placed around the player at height 64.
 */
package com.fenvelix.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvelix.hud.client.Waypoint;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HelmetHudTest {
    @BeforeEach
    void reset() {
        Host.reset();
        // WAYPOINTS is a static list the client reads, so it is replaced to keep marks from one
        // test out of the next.
        PowerArmorHUDClient.WAYPOINTS = new ArrayList<>();
    }

    /**
     * Puts the entity at height 64 and adds it to the world's entity list, where the HUD finds
     * targets and compass pips.
     */
    private static void spawn(class_1297 entity, double x, double z) {
        entity.setPosition(x, 64, z);
        Host.CLIENT.field_1687.entities.add(entity);
    }

    /**
     * Passes when each given call appears anywhere among the recorded calls, in any order. On
     * failure the message lists every call, one per line.
     */
    private static void assertDrawn(class_332 context, String... calls) {
        assertTrue(context.calls.containsAll(List.of(calls)), String.join("\n", context.calls));
    }

    /**
     * String.matches anchors at both ends, so the pattern has to cover the whole call.
     */
    private static long count(class_332 context, String pattern) {
        return context.calls.stream().filter(call -> call.matches(pattern)).count();
    }

    @Test
    void bootShowsItsLinesOnBlackThenRestartsWhenTheHelmetComesOff() throws Exception {
        // With no helmet, the frame records no calls at all.
        Host.wear(null);
        assertTrue(Host.frame().calls.isEmpty());
        Host.wear("T-60b");
        // The clock is read just before the first frame, which is when Host.frame starts its own
        // boot timer, so the sleeps below land 1.5 s and 3 s into the boot.
        long start = System.currentTimeMillis();
        class_332 first = Host.frame();
        // The first frame is a full 854 by 480 black fill plus a one-pixel row of low alpha at the
        // top, with no text yet.
        assertDrawn(first, "fill 0 0 854 480 #FF000000", "fill 0 0 854 1 #1A000000");
        assertEquals("", Host.texts(first));
        Thread.sleep(Math.max(0, start + 1500 - System.currentTimeMillis()));
        // At 1.5 s exactly two lines show, at x 30 and 15 pixels apart.
        assertEquals("text \">> WEST-TEK BIOS LOADED\" 30 30 #EEFFB642\ntext \">> TARGETING SENSORS: ONLINE\" 30 45 #EEFFB642", Host.texts(Host.frame()));
        Thread.sleep(Math.max(0, start + 3000 - System.currentTimeMillis()));
        // By 3 s the next two lines follow at y 60 and 75, the last one naming the helmet.
        assertDrawn(Host.frame(), "text \">> LAST UPDATE: [October 23, 2077]\" 30 60 #EEFFB642", "text \">> BOOTING INTO T-60b FIRMWARE.\" 30 75 #EEFFB642");
    }

    @Test
    void hudShowsGaugesDollCompassAndHotbar() throws Exception {
        // Sets up half health, 25 rads, 7 in field_7520 (drawn beside CORE), a chestplate selected
        // in hotbar slot 2, boots in slot 40 (drawn under OFFHAND), a waypoint 20 blocks south and
        // a zombie 10 blocks south.
        Host.player().health = 10;
        PowerArmorHUDClient.currentRads = 25;
        Host.player().field_7520 = 7;
        class_1661 inventory = Host.player().method_31548();
        inventory.setStack(2, Host.stack(class_1802.field_22028, null));
        inventory.setStack(40, Host.stack(class_1802.field_22030, null));
        inventory.selectedSlot = 2;
        PowerArmorHUDClient.WAYPOINTS.add(new Waypoint("HOME", new class_2338(0, 64, 20), 0xFF00FFFF));
        spawn(new class_1588("Zombie"), 0, 10);

        class_332 hud = Host.hud();
        // The helmet row reads O 100% in green and the unworn chest row reads EMPTY in grey. The
        // selected chestplate is drawn at 30 162 with a 2 by 16 marker just to its left.
        assertDrawn(hud, "text \"HP\" 64 395 #EEFFB642", "text \"AP\" 778 395 #EEFFB642", "text \"7\" 726 421 #EEFFB642",
                "text \"CORE\" 717 433 #EEFFB642", "text \" O 100%\" 140 390 #FF00FF00", "text \"[|||] EMPTY\" 140 400 #FF888888",
                "text \"S\" 424 453 #EEFFB642", "text \"SW\" 475 453 #EEFFB642", "text \"HOME\" 415 440 #FF00FFFF",
                "text \"20m\" 418 455 #FFFFFFFF", "fill 426 447 428 450 #FFFF0000", "item \"Netherite Chestplate\" 30 162",
                "fill 26 162 28 178 #EEFFB642", "item \"Netherite Boots\" 30 336", "text \"OFFHAND\" 28 326 #EEFFB642");
        // 25 rads turn the HP arc's last five segments red, beside the zombie's red pip.
        assertEquals(6, count(hud, "fill .* #FFFF0000"));
    }

    @Test
    void vatsBracketsPlayersAndHostilesInFrontWhileSneaking() throws Exception {
        spawn(new class_1588("Zombie"), 0, 10);
        spawn(new class_1657("Steve"), 3, 20);
        Host.player().sneaking = true;
        class_332 hud = Host.hud();
        // Sneaking turns the HP label from #EEFFB642 to #EE44FF44. The zombie 10 blocks ahead gets
        // a red distance label and the player about 20.2 blocks off gets a magenta one.
        assertDrawn(hud, "text \"HP\" 64 395 #EE44FF44", "text \"10m\" 417 260 #FFFF0000");
        assertEquals(1, count(hud, "text \"20m\" .* #FFFF00FF"));
        // The zombie's four corners of two arms each, and its compass pip.
        assertEquals(9, count(hud, "fill .* #FFFF0000"));
    }

    @Test
    void vatsSkipsTargetsBehindOrBeyond80AndCapsHostilesAt50() throws Exception {
        Host.player().sneaking = true;
        // No red distance label is drawn for a hostile 10 blocks behind or for one 80 blocks
        // ahead.
        spawn(new class_1588("Behind"), 0, -10);
        spawn(new class_1588("Far"), 0, 80);
        assertEquals(0, count(Host.hud(), "text \"\\d+m\" .* #FFFF0000"));
        // Clears every entity except the player before the crowd is spawned.
        Host.CLIENT.field_1687.entities.removeIf(entity -> entity != Host.player());
        // Spawns 60 zombies from 10 to 39.5 blocks ahead, all in range, yet only 50 labels are
        // drawn.
        for (int i = 0; i < 60; i++) spawn(new class_1588("Zombie"), 0, 10 + i * 0.5);
        assertEquals(50, count(Host.hud(), "text \"\\d+m\" .* #FFFF0000"));
    }

    @Test
    void armourDollColoursByDurabilityAndMarksFixAndEmpty() throws Exception {
        class_1661 inventory = Host.player().method_31548();
        // Damage of 296, 444 and 445 goes on slots 38, 37 and 36. The results fit a maximum of
        // 592: 296 left is 50% in green, 148 is 25% in yellow, and 147 is 24.8%, shown as 24% in
        // red.
        int[] damage = {296, 444, 445};
        for (int i = 0; i < 3; i++) {
            inventory.setStack(38 - i, Host.stack(class_1802.field_22028, null));
            inventory.method_5438(38 - i).damage = damage[i];
        }
        assertDrawn(Host.hud(), "text \"[|||] 50%\" 140 400 #FF00FF00", "text \"L L 25%\" 140 410 #FFFFFF00", "text \"m m 24%\" 140 420 #FFFF0000");
        // With one point of durability left, the percentage gives way to a dark grey marker, and
        // an emptied slot shows EMPTY.
        inventory.method_5438(36).damage = 591;
        inventory.setStack(37, class_1799.EMPTY);
        assertDrawn(Host.hud(), "text \"m m FIX\" 140 420 #FF444444", "text \"L L EMPTY\" 140 410 #FF888888");
    }

    @Test
    void compassPlacesAWaypointDueSouthByTheYaw() throws Exception {
        // At yaw 0 a waypoint due south sits at the middle of the 854-wide screen, a 4-pixel
        // square around x 427.
        PowerArmorHUDClient.WAYPOINTS.add(new Waypoint("HOME", new class_2338(0, 64, 20), 0xFF00FFFF));
        assertDrawn(Host.hud(), "fill 425 448 429 452 #FF00FFFF");
        // Turning 45 degrees moves the mark 54 pixels left, 1.2 pixels a degree, which matches SW
        // drawn about 54 pixels right of S.
        Host.player().yaw = 45;
        assertDrawn(Host.hud(), "fill 371 448 375 452 #FF00FFFF");
        // Facing north puts the waypoint behind the player, so its name is not drawn.
        Host.player().yaw = 180;
        assertFalse(Host.texts(Host.hud()).contains("HOME"));
    }
}
