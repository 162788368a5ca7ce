/*
 * Draws a helmet HUD each frame, but only while the head slot holds the item checked for at the
 * top of onHudRender and its display name contains "T-60b". Every frame starts with the scanline
 * overlay. For the first 3500 ms after the check passes, a black boot screen covers everything.
 * After that the gauges, armor list, compass, vertical hotbar, a short headlamp notice and, when
 * method_5715 is true, the target brackets are drawn. The same method_5715 flag switches the theme
 * from amber to green. bootStartTime is the only state kept between frames.
 */
package com.fenvelix.hud.client;

import com.fenvelix.hud.PowerArmorHUDClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.joml.Matrix4f;
import org.joml.Vector4f;

@Environment(EnvType.CLIENT)
public class PowerArmorHudRenderer implements HudRenderCallback {

    /**
     * Colours are ARGB. The gauges make their dim "unlit" colour by masking the theme's alpha, so
     * 0x22FFFFFF & FO_AMBER gives 0x22FFB642.
     */
    private static final int FO_AMBER = 0xEEFFB642;
    private static final int FO_VATS = 0xEE44FF44;
    private static final int FO_RADS = 0xFFFF0000;
    private static final int VATS_PLAYER = 0xFFFF00FF; // Bright Neon Purple/Pink
    private static final int VATS_MOB = 0xFFFF0000;    // Bright Red

    /**
     * Epoch milliseconds when the helmet check first passed, or -1 when not started. It resets
     * whenever the check fails, so the boot sequence replays each time the helmet is put back on.
     */
    private long bootStartTime = -1;

    @Override
    public void onHudRender(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // Every later step reads field_1724 or field_1687, so the whole frame is skipped until
        // both are non-null.
        if (client.field_1724 == null || client.field_1687 == null) return;

        class_1799 helmet = client.field_1724.method_6118(class_1304.field_6169);
        // The item test and the name test must both pass. A helmet of the right item whose name
        // lacks "T-60b" counts as not worn.
        boolean wearingT60b = helmet.method_31574(class_1802.field_22027) && helmet.method_7964().getString().contains("T-60b");

        if (!wearingT60b) {
            bootStartTime = -1;
            return;
        }

        // The start time is set only on the first passing frame; later frames measure elapsed time
        // against it.
        if (bootStartTime == -1) bootStartTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - bootStartTime;

        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        // This runs before the boot branch, so during boot the opaque black fill drawn over it
        // hides it.
        drawCRTOverlay(context, w, h);

        // The last boot line appears after 2800 ms, so it stays on screen for about 700 ms before
        // the HUD takes over.
        if (elapsed < 3500) {
            renderBootSequence(context, elapsed, w, h);
            return;
        }

        boolean isVatsActive = client.field_1724.method_5715();
        int currentTheme = isVatsActive ? FO_VATS : FO_AMBER;

        // Order matters: the brackets overlay comes last, so it sits on top of the gauges, hotbar
        // and notice.
        drawMainHud(context, client, w, h, currentTheme, tickCounter);
        drawVerticalHotbar(context, client, w, h, currentTheme);

        // The notice shows for 3000 ms after PowerArmorHUDClient.headlampToggleTime. It is centred
        // by subtracting half its text width from w/2.
        long headlampElapsed = System.currentTimeMillis() - PowerArmorHUDClient.headlampToggleTime;
        if (headlampElapsed < 3000) {
            String text = "HEADLAMP: [" + (PowerArmorHUDClient.headlampActive ? "ON" : "OFF") + "]";
            context.method_51433(client.field_1772, text, w / 2 - client.field_1772.method_1727(text) / 2, 40, currentTheme, true);
        }

        if (isVatsActive) {
            drawVATSOverlay(context, client, w, h, tickCounter);
        }
    }

    private void drawMainHud(class_332 context, class_310 client, int w, int h, int theme, class_9779 tickCounter) {
        int lx = 70, ly = h - 80;
        // Both ratios feed one arc: HP lights segments from the left, and rads repaint segments
        // from the right end over them.
        drawRadIntegratedHP(context, lx, ly, client.field_1724.method_6032() / client.field_1724.method_6063(), PowerArmorHUDClient.currentRads / PowerArmorHUDClient.MAX_RADS, "HP", 50, theme);

        int rx = w - 70, ry = h - 80;
        // AP is method_7586 divided by 20, so a value of 14 gives 0.7, which lights segments 0 to
        // 13 of the 20.
        drawSemiCircleGauge(context, rx, ry, client.field_1724.method_7344().method_7586() / 20.0f, "AP", 50, theme);

        // The core dial sits 55 px left of and 25 px below the AP gauge centre.
        int fcX = rx - 55, fcY = ry + 25;
        drawFusionCoreDial(context, fcX, fcY, client.field_1724.field_7510, String.valueOf(client.field_1724.field_7520), theme);

        drawArmorDoll(context, 140, h - 90, theme);
        drawCompassWithPips(context, client, w / 2, h - 35, theme);
    }

    private void drawVerticalHotbar(class_332 context, class_310 client, int w, int h, int theme) {
        // The push/pop pair keeps the 0.85 scale to this method; without the pop, every later draw
        // would be shrunk too.
        context.method_51448().pushMatrix();
        float scale = 0.85f;
        context.method_51448().scale(scale, scale);

        // Coordinates inside are in scaled space, so the height is divided by the scale before
        // centring. For example, h=480 gives invH 564 and startY 282-99-65=118.
        int invW = (int) (w / scale);
        int invH = (int) (h / scale);
        // 198 is the column height: nine slots at a 22 px pitch.
        int startY = (invH / 2) - (198 / 2) - 65;
        int x = 30;

        // Notched Border
        context.method_25294(x - 5, startY - 5, x + 21, startY + 198 + 4, 0x66000000);
        context.method_25294(x - 6, startY - 6, x + 22, startY - 4, theme);
        context.method_25294(x - 6, startY + 198 + 4, x + 22, startY + 198 + 5, theme);
        context.method_25294(x - 6, startY - 4, x - 4, startY + 198 + 4, theme);
        context.method_25294(x + 20, startY - 4, x + 22, startY + 198 + 4, theme);

        for (int i = 0; i < 9; i++) {
            int slotY = startY + (i * 22);
            boolean sel = client.field_1724.method_31548().method_67532() == i;
            // The selected tint keeps the theme's RGB with alpha cut to 0x22 (0xEE & 0x33). A bar
            // 2 px wide then marks the slot's left edge.
            context.method_25294(x - 2, slotY - 2, x + 18, slotY + 18, sel ? (theme & 0x33FFFFFF) : 0x11000000);
            if (sel) context.method_25294(x - 4, slotY, x - 2, slotY + 16, theme);
            class_1799 stack = client.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                context.method_51427(stack, x, slotY);
                context.method_51431(client.field_1772, stack, x, slotY);
            }
        }

        // The offhand box sits 20 px below the bottom of the nine-slot column.
        int offY = startY + 198 + 20;
        context.method_25294(x - 2, offY - 2, x + 18, offY + 18, 0x44000000);
        context.method_51427(client.field_1724.method_6079(), x, offY);
        context.method_51431(client.field_1772, client.field_1724.method_6079(), x, offY);
        context.method_51433(client.field_1772, "OFFHAND", x - 2, offY - 10, theme, false);

        context.method_51448().popMatrix();
    }

    private void drawArmorDoll(class_332 context, int x, int y, int theme) {
        class_327 tr = class_310.method_1551().field_1772;
        class_746 p = class_310.method_1551().field_1724;
        class_1304[] slots = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
        String[] parts = {" O", "[|||]", "L L", "m m"};

        // The rows are 10 px apart, one per slot in the order of slots and parts.
        for (int i = 0; i < slots.length; i++) {
            class_1799 stack = p.method_6118(slots[i]);
            int color = 0xFF888888; // Gray
            String label = "--";

            if (!stack.method_7960()) {
                if (stack.method_7963()) {
                    // Remaining durability as a fraction. For example, damage 60 of max 100 gives
                    // 0.4, shown as "40%" in yellow.
                    float dur = 1.0f - (float) stack.method_7919() / stack.method_7936();
                    label = (int) (dur * 100) + "%";

                    // Nearly broken
                    if (stack.method_7919() >= stack.method_7936() - 1) {
                        color = 0xFF444444; // Dark Gray
                        label = "FIX";
                    } else if (dur >= 0.5f) {
                        color = 0xFF00FF00; // Green
                    } else if (dur >= 0.25f) {
                        color = 0xFFFFFF00; // Yellow
                    } else {
                        color = 0xFFFF0000; // Red
                    }
                } else {
                    // Item is not damageable
                    color = 0xFF00FF00; // Assume Green
                    label = "100%";
                }
            } else {
                label = "EMPTY";
            }
            context.method_51433(tr, parts[i] + " " + label, x, y + i * 10, color, false);
        }
    }

    private void drawVATSOverlay(class_332 context, class_310 client, int w, int h, class_9779 tickCounter) {
        // The partial tick blends each previous position (field_6038, field_5971, field_5989) with
        // the current one, so the markers track smoothly between ticks.
        float delta = tickCounter.method_60637(false);
        class_4184 camera = client.field_1773.method_19418();
        double camX = class_3532.method_16436(delta, client.field_1724.field_6038, client.field_1724.method_23317());
        // The view origin is lifted by method_5751 above the interpolated Y.
        double camY = class_3532.method_16436(delta, client.field_1724.field_5971, client.field_1724.method_23318()) + client.field_1724.method_5751();
        double camZ = class_3532.method_16436(delta, client.field_1724.field_5989, client.field_1724.method_23321());

        float fov = client.field_1690.method_41808().method_41753();
        Matrix4f projMat = client.field_1773.method_22973(fov);

        float yaw = camera.method_19330();
        float pitch = camera.method_19329();
        // Only rotation goes into this matrix; translation is done by subtracting the camera
        // position from each target below.
        Matrix4f viewMat = new Matrix4f()
                .rotate((float) Math.toRadians(pitch), 1.0f, 0.0f, 0.0f)
                .rotate((float) Math.toRadians(yaw + 180.0f), 0.0f, 1.0f, 0.0f);

        int hostiles = 0;
        // Only the isHostile type and class_1657 pass. Of those, field_1724 itself, entities
        // failing method_5805 and anything 80 or more away are skipped.
        for (class_1297 e : client.field_1687.method_18112()) {
            boolean isHostile = e instanceof class_1588;
            if (!isHostile && !(e instanceof class_1657)) continue;
            if (e == client.field_1724 || !e.method_5805() || e.method_5739(client.field_1724) >= 80.0f) continue;
            // At most 50 isHostile entities are bracketed per frame; class_1657 entities are never
            // counted against the cap.
            if (isHostile && hostiles >= 50) continue;
            if (isHostile) hostiles++;

            double tx = class_3532.method_16436(delta, e.field_6038, e.method_23317()) - camX;
            // The aim point is three quarters of method_17682 above the entity's base.
            double ty = class_3532.method_16436(delta, e.field_5971, e.method_23318()) + (e.method_17682() * 0.75) - camY;
            double tz = class_3532.method_16436(delta, e.field_5989, e.method_23321()) - camZ;

            Vector4f vec = new Vector4f((float) tx, (float) ty, (float) tz, 1.0f);
            // The view rotation is applied first, then the projection, giving clip coordinates.
            vec.mul(viewMat);
            vec.mul(projMat);

            // Points with w ≤ 0 are dropped before the divide, which would otherwise mirror them
            // onto the screen.
            if (vec.w > 0) {
                // This maps normalised -1..1 to pixels, with Y flipped. For example, x/w=0 lands
                // at w/2, and y/w=1 lands at row 0.
                float screenX = (vec.x / vec.w + 1.0f) * 0.5f * w;
                float screenY = (1.0f - vec.y / vec.w) * 0.5f * h;
                int bx = (int) screenX;
                int by = (int) screenY;

                if (bx > 0 && bx < w && by > 0 && by < h) {
                    // The bracket half-size shrinks with w and is clamped to 12..45. For example,
                    // w=3.5 gives 20, and w=10 gives 7, raised to 12.
                    int size = (int) class_3532.method_15363(70.0f / vec.w, 12.0f, 45.0f);
                    int targetColor = (e instanceof class_1657) ? VATS_PLAYER : VATS_MOB;
                    drawVatsBrackets(context, bx, by, size, targetColor);

                    String dist = (int)e.method_5739(client.field_1724) + "m";
                    context.method_51433(client.field_1772, dist, bx - client.field_1772.method_1727(dist)/2, by + size + 2, targetColor, true);
                }
            }
        }
    }

    private void drawFusionCoreDial(class_332 context, int x, int y, float progress, String level, int theme) {
        int segments = 10;
        float startAngle = (float) Math.PI;
        float endAngle = (float) (Math.PI * 2);
        // Ten dots at a step of π/9 span π..2π. Because sin is ≤ 0 there, the arc is drawn above
        // the centre and runs left to right.
        float step = (endAngle - startAngle) / (segments - 1);
        for (int i = 0; i < segments; i++) {
            float angle = startAngle + (i * step);
            int tx = x + (int) (class_3532.method_15362(angle) * 20);
            int ty = y + (int) (class_3532.method_15374(angle) * 20);
            // The test is strict, so a progress of 0 lights no dot, and 0.5 lights dots 0 to 4
            // (i/9 < 0.5).
            int color = (progress > (float) i / (segments - 1)) ? theme : (0x22FFFFFF & theme);
            context.method_25294(tx, ty, tx + 2, ty + 2, color);
        }
        context.method_25300(class_310.method_1551().field_1772, level, x, y - 4, theme);
        context.method_51433(class_310.method_1551().field_1772, "CORE", x - 12, y + 8, theme, false);
    }

    private void drawRadIntegratedHP(class_332 context, int x, int y, float hpPerc, float radPerc, String label, int radius, int theme) {
        int segments = 20;
        float startAngle = (float) Math.PI;
        float endAngle = (float) Math.PI * 2;
        float step = (endAngle - startAngle) / (segments - 1);
        for (int i = 0; i < segments; i++) {
            float angle = startAngle + (i * step);
            int tx = x + (int) (class_3532.method_15362(angle) * radius);
            int ty = y + (int) (class_3532.method_15374(angle) * radius);
            float segmentPerc = (float) i / (segments - 1);
            int color = 0x22FFFFFF & theme;
            // Rads take precedence. For example, radPerc 0.25 reddens the segments with i/19 ≥
            // 0.75, which are segments 15 to 19.
            if (radPerc > 0 && segmentPerc >= (1.0f - radPerc)) color = FO_RADS;
            else if (hpPerc >= segmentPerc) color = theme;
            context.method_25294(tx, ty, tx + 4, ty + 4, color);
        }
        context.method_25300(class_310.method_1551().field_1772, label, x, y - 5, theme);
    }

    private void drawSemiCircleGauge(class_332 context, int x, int y, float percent, String label, int radius, int theme) {
        int segments = 20;
        float startAngle = (float) Math.PI;
        float endAngle = (float) Math.PI * 2;
        float step = (endAngle - startAngle) / (segments - 1);
        for (int i = 0; i < segments; i++) {
            float angle = startAngle + (i * step);
            int tx = x + (int) (class_3532.method_15362(angle) * radius);
            int ty = y + (int) (class_3532.method_15374(angle) * radius);
            // This uses the same ≥ rule as the HP arc, lighting segment i once percent reaches
            // i/19.
            int color = (percent >= (float) i / (segments - 1)) ? theme : (0x22FFFFFF & theme);
            context.method_25294(tx, ty, tx + 4, ty + 4, color);
        }
        context.method_25300(class_310.method_1551().field_1772, label, x, y - 5, theme);
    }

    private void drawCompassWithPips(class_332 context, class_310 client, int cx, int y, int theme) {
        // A strip 220 px wide, with a short centre tick marking the facing direction.
        int width = 220; context.method_25294(cx - width / 2, y, cx + width / 2, y + 1, theme);
        context.method_25294(cx - 1, y - 6, cx + 1, y, theme);
        float yaw = client.field_1724.method_36454();

        for (Waypoint wp : PowerArmorHUDClient.WAYPOINTS) {
            double dx = wp.pos.method_10263() - client.field_1724.method_23317();
            double dz = wp.pos.method_10260() - client.field_1724.method_23321();
            // This converts the offset to the same heading scale as yaw. A point straight along +z
            // gives 0, the heading where the "S" label sits.
            float angle = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90;
            float diff = class_3532.method_15393(angle - yaw);
            if (Math.abs(diff) < 90) {
                // 1.2222 px per degree maps the ±90° window onto ±110 px, half the strip width.
                int xPos = cx + (int) (diff * 1.2222f);
                // Pips within 2 px of either strip end are not drawn.
                if (xPos > cx - (width/2 - 2) && xPos < cx + (width/2 - 2)) {
                    int screenY = y + 5;
                    context.method_25294(xPos - 2, screenY - 2, xPos + 2, screenY + 2, wp.color);
                    context.method_25300(client.field_1772, wp.name, xPos, screenY - 10, wp.color);
                    // The distance ignores height; it uses only the X/Z offset.
                    int dist = (int) Math.sqrt(dx * dx + dz * dz);
                    context.method_25300(client.field_1772, dist + "m", xPos, screenY + 5, 0xFFFFFFFF);
                }
            }
        }

        // These use the same entity filters as the brackets overlay, but with no cap on count.
        for (class_1297 e : client.field_1687.method_18112()) {
            if ((e instanceof class_1588 || e instanceof class_1657) && e != client.field_1724 && e.method_5805()) {
                double dist = e.method_5739(client.field_1724);
                if (dist < 80) {
                    double dx = e.method_23317() - client.field_1724.method_23317();
                    double dz = e.method_23321() - client.field_1724.method_23321();
                    float angle = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90;
                    float diff = class_3532.method_15393(angle - yaw);
                    if (Math.abs(diff) < 90) {
                        int xPos = cx + (int) (diff * 1.2222f);
                        if (xPos > cx - (width/2 - 2) && xPos < cx + (width/2 - 2)) {
                            int color = (e instanceof class_1657) ? VATS_PLAYER : VATS_MOB;
                            context.method_25294(xPos - 1, y + 2, xPos + 1, y + 5, color);
                        }
                    }
                }
            }
        }

        String[] labels = {"S", "SW", "W", "NW", "N", "NE", "E", "SE"};
        for (int i = 0; i < 8; i++) {
            // Label i sits at heading i*45 and is drawn whenever it is within 90° of yaw, with no
            // trimming at the strip ends.
            float diff = class_3532.method_15393((i * 45) - yaw);
            if (Math.abs(diff) < 90) {
                int xPos = cx + (int) (diff * 1.2222f);
                context.method_25300(client.field_1772, labels[i], xPos, y + 8, theme);
            }
        }
    }

    private void drawVatsBrackets(class_332 context, int bx, int by, int size, int color) {
        // Each corner is two 1 px lines of length size/3, so a size of 12 gives arms 4 px long.
        int t = 1; int a = size / 3;
        context.method_25294(bx - size, by - size, bx - size + a, by - size + t, color); context.method_25294(bx - size, by - size, bx - size + t, by - size + a, color);
        context.method_25294(bx + size - a, by - size, bx + size, by - size + t, color); context.method_25294(bx + size - t, by - size, bx + size, by - size + a, color);
        context.method_25294(bx - size, by + size - t, bx - size + a, by + size, color); context.method_25294(bx - size, by + size - a, bx - size + t, by + size, color);
        context.method_25294(bx + size - a, by + size - t, bx + size, by + size, color); context.method_25294(bx + size - t, by + size - a, bx + size, by + size, color);
    }

    private void drawCRTOverlay(class_332 context, int w, int h) {
        // The bright line moves down 1 px every 20 ms and wraps at h; at h=480 one pass takes 9.6
        // s.
        int scanPos = (int) ((System.currentTimeMillis() / 20) % h);
        context.method_25294(0, scanPos, w, scanPos + 2, 0x0CFFFFFF);
        // A dark line is drawn on every third row.
        for (int i = 0; i < h; i += 3) context.method_25294(0, i, w, i + 1, 0x1A000000);
    }

    private void renderBootSequence(class_332 context, long elapsed, int w, int h) {
        // The opaque fill hides the world and the scanline overlay while booting.
        context.method_25294(0, 0, w, h, 0xFF000000);
        var tr = class_310.method_1551().field_1772;
        // Lines appear at 400, 1200, 2000 and 2800 ms, each 15 px below the one before.
        if (elapsed > 400) context.method_51433(tr, ">> WEST-TEK BIOS LOADED", 30, 30, FO_AMBER, false);
        if (elapsed > 1200) context.method_51433(tr, ">> TARGETING SENSORS: ONLINE", 30, 45, FO_AMBER, false);
        if (elapsed > 2000) context.method_51433(tr, ">> LAST UPDATE: [October 23, 2077]", 30, 60, FO_AMBER, false);
        if (elapsed > 2800) context.method_51433(tr, ">> BOOTING INTO T-60b FIRMWARE.", 30, 75, FO_AMBER, false);
    }
}
