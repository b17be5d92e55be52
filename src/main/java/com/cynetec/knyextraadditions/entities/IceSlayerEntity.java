/*
 * Gives a slayer mob the ice style by overriding the BreathingSlayerEntity getters for its
 * technique and its sword.
 */
package com.cynetec.knyextraadditions.entities;

import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingTechnique;
import com.cynetec.kimetsunoyaibamultiplayer.entities.BreathingSlayerEntity;
import com.cynetec.knyextraadditions.breathingtechniques.IceBreathingForms;
import com.cynetec.knyextraadditions.items.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Ice Slayer: Ice Breathing (six forms) with the ice Nichirin sword.
 * Stats are BreathingSlayerEntity's.
 */
public class IceSlayerEntity extends BreathingSlayerEntity {

    public IceSlayerEntity(EntityType<? extends BreathingSlayerEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public BreathingTechnique getBreathingTechnique() {
        // Nothing is cached here, so each call returns whatever
        // IceBreathingForms.createIceBreathing gives back.
        return IceBreathingForms.createIceBreathing();
    }

    @Override
    public ItemStack getEquippedSword() {
        // A new stack is made per call; the registry object must already hold its item when this
        // runs.
        return new ItemStack(ModItems.NICHIRINSWORD_ICE.get());
    }
}
