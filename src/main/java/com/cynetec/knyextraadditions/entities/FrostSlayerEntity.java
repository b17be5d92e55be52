/*
 * Gives a slayer mob the frost style by overriding two BreathingSlayerEntity getters, each
 * building a new object per call.
 */
package com.cynetec.knyextraadditions.entities;

import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingTechnique;
import com.cynetec.kimetsunoyaibamultiplayer.entities.BreathingSlayerEntity;
import com.cynetec.knyextraadditions.breathingtechniques.FrostBreathingForms;
import com.cynetec.knyextraadditions.items.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Frost Slayer: Frost Breathing (six forms) with the frost Nichirin sword.
 * Stats are BreathingSlayerEntity's.
 */
public class FrostSlayerEntity extends BreathingSlayerEntity {

    public FrostSlayerEntity(EntityType<? extends BreathingSlayerEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public BreathingTechnique getBreathingTechnique() {
        // createFrostBreathing leaves out the seventh form, so this holds forms 4201 to 4206,
        // drawn in FROST_PARTICLE.
        return FrostBreathingForms.createFrostBreathing();
    }

    @Override
    public ItemStack getEquippedSword() {
        // The sword registry object must already hold its item when this runs.
        return new ItemStack(ModItems.NICHIRINSWORD_FROST.get());
    }
}
