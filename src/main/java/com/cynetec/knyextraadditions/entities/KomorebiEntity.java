package com.cynetec.knyextraadditions.entities;

import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingTechnique;
import com.cynetec.kimetsunoyaibamultiplayer.entities.BreathingSlayerEntity;
import com.cynetec.knyextraadditions.breathingtechniques.FrostBreathingForms;
import com.cynetec.knyextraadditions.items.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Komorebi: Frost Breathing with the seventh form and the komorebi sword, dressed in the
 * komorebi hair, haori and hakama. Stats are BreathingSlayerEntity's.
 */
public class KomorebiEntity extends BreathingSlayerEntity {

    public KomorebiEntity(EntityType<? extends BreathingSlayerEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public BreathingTechnique getBreathingTechnique() {
        return FrostBreathingForms.createFrostBreathingWithSeventh();
    }

    /**
     * Returns a new stack on every call, so changes to a returned stack don't carry over.
     */
    @Override
    public ItemStack getEquippedSword() {
        return new ItemStack(ModItems.NICHIRINSWORD_KOMOREBI.get());
    }

    /**
     * Hair, haori and hakama; the base class puts each into the slot its armor type names.
     */
    public ItemStack[] getArmorEquipment() {
        return new ItemStack[]{
                new ItemStack(ModItems.KOMOREBI_HAIR.get()),
                new ItemStack(ModItems.KOMOREBI_HAORI.get()),
                new ItemStack(ModItems.KOMOREBI_HAKAMA.get()),
                ItemStack.f_41583_};
    }
}
