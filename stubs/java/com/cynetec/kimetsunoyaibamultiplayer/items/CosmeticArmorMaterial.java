// Replacement for the base mod: the armour material of cosmetic outfit pieces (no protection).
package com.cynetec.kimetsunoyaibamultiplayer.items;

import net.minecraft.world.item.ArmorMaterial;

public enum CosmeticArmorMaterial implements ArmorMaterial {
    COSMETIC
}
