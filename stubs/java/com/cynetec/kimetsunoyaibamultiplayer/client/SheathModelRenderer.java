// Replacement for the base mod: per-sheath model transforms (translate, rotate in degrees, scale) by sheath item.
package com.cynetec.kimetsunoyaibamultiplayer.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;

public final class SheathModelRenderer {
    public record SheathOffsets(double translateX, double translateY, double translateZ,
                                double rotateX, double rotateY, double rotateZ, double scale) {
        public static final SheathOffsets NONE = new SheathOffsets(0, 0, 0, 0, 0, 0, 1);
    }

    private static final Map<Item, SheathOffsets> OFFSETS = new HashMap<>();

    private SheathModelRenderer() {}

    public static void registerSheathOffsets(Item sheath, SheathOffsets offsets) { OFFSETS.put(sheath, offsets); }

    public static SheathOffsets getSheathOffsets(Item sheath) { return OFFSETS.getOrDefault(sheath, SheathOffsets.NONE); }
}
