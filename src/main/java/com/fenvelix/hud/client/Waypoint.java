/*
 * Holds one named, coloured marker at a block position. The compass reads all three public fields,
 * and the waypoint screen creates these with a random colour.
 */
package com.fenvelix.hud.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;

@Environment(EnvType.CLIENT)
public class Waypoint {
    public String name;
    public class_2338 pos;
    public int color;

    public Waypoint(String name, class_2338 pos, int color) {
        this.name = name;
        this.pos = pos;
        this.color = color;
    }
}
