package com.cynetec.knyextraadditions.entities;

import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingTechnique;
import com.cynetec.kimetsunoyaibamultiplayer.entities.BreathingSlayerEntity;
import com.cynetec.knyextraadditions.breathingtechniques.IceBreathingForms;
import com.cynetec.knyextraadditions.items.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Shimizu: Ice Breathing with the seventh form and the shimizu sword, dressed in the shimizu
 * hair and haori. Stats are BreathingSlayerEntity's.
 */
public class ShimizuEntity extends BreathingSlayerEntity {

    public ShimizuEntity(EntityType<? extends BreathingSlayerEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public BreathingTechnique getBreathingTechnique() {
        return IceBreathingForms.createIceBreathingWithSeventh();
    }

    /**
     * Returns a new stack on every call, so changes to a returned stack don't carry over.
     */
    @Override
    public ItemStack getEquippedSword() {
        return new ItemStack(ModItems.NICHIRINSWORD_SHIMIZU.get());
    }

    /**
     * Hair and haori; the base class puts each into the slot its armor type names.
     */
    public ItemStack[] getArmorEquipment() {
        return new ItemStack[]{
                new ItemStack(ModItems.SHIMIZU_HAIR.get()),
                new ItemStack(ModItems.SHIMIZU_HAORI.get()),
                ItemStack.f_41583_,
                ItemStack.f_41583_};
    }
}
