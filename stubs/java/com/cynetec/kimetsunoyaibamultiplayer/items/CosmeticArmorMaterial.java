// Replacement for the base mod: the armour material of cosmetic outfit pieces (no protection).
package com.cynetec.kimetsunoyaibamultiplayer.items;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

public enum CosmeticArmorMaterial implements ArmorMaterial {
    COSMETIC;

    @Override public String getName() { return "kimetsunoyaiba:cosmetic"; }

    @Override public int getDefenseForType(ArmorItem.Type type) { return 0; }
}
