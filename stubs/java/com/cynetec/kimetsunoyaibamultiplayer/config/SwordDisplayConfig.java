// Replacement for the base mod: where a sword is shown when holstered, and per-slot model offsets, by item id.
package com.cynetec.kimetsunoyaibamultiplayer.config;

import java.util.HashMap;
import java.util.Map;

public final class SwordDisplayConfig {
    public enum SwordDisplayPosition { HIP, BACK }

    public enum SwordDisplaySlot { BACK_LEFT, BACK_RIGHT }

    /** Translation in blocks and rotations in degrees. */
    public record SwordOffsets(double x, double y, double z, double rotX, double rotY, double rotZ) {}

    private static final Map<String, SwordDisplayPosition> POSITIONS = new HashMap<>();
    private static final Map<String, Map<SwordDisplaySlot, SwordOffsets>> OFFSETS = new HashMap<>();

    private SwordDisplayConfig() {}

    public static void addSwordPositionOverride(String itemId, SwordDisplayPosition position) { POSITIONS.put(itemId, position); }

    /** HIP unless overridden. */
    public static SwordDisplayPosition getSwordPosition(String itemId) { return POSITIONS.getOrDefault(itemId, SwordDisplayPosition.HIP); }

    public static void registerSwordOffsets(String itemId, SwordDisplaySlot slot, SwordOffsets offsets) {
        OFFSETS.computeIfAbsent(itemId, k -> new HashMap<>()).put(slot, offsets);
    }

}
