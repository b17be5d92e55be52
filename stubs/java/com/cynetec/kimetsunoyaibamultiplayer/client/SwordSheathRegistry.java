// Replacement for the base mod: which sheath item goes with which sword item (persistent sheaths).
package com.cynetec.kimetsunoyaibamultiplayer.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;

public final class SwordSheathRegistry {
    private static final Map<Item, Item> SHEATHS = new HashMap<>();

    private SwordSheathRegistry() {}

    public static void registerPersistentSheath(Item sword, Item sheath) { SHEATHS.put(sword, sheath); }

    /** The sword's sheath, or null. */
    public static Item getSheath(Item sword) { return SHEATHS.get(sword); }
}
