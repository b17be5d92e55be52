/*
 * Cosmetic leggings-slot armor on CosmeticArmorMaterial.COSMETIC; its no-argument constructor
 * builds its own properties, so ModItems registers it by constructor reference.
 */
package com.cynetec.knyextraadditions.items;

import com.cynetec.kimetsunoyaibamultiplayer.items.CosmeticArmorMaterial;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

public class KomorebiHakamaItem extends ArmorItem {

    public KomorebiHakamaItem() {
        super(CosmeticArmorMaterial.COSMETIC, Type.LEGGINGS, new Item.Properties().m_41487_(1).m_41503_(0));
    }
}
