// Replacement for the base mod: the bamboo entity that Forest Breathing's sixth form summons; it stands where it is placed.
package com.cynetec.kimetsunoyaibamultiplayer.entities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class BambooEntity extends Entity {
    public BambooEntity(EntityType<? extends BambooEntity> type, Level level) {
        super(type, level);
    }
}
