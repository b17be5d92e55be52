package com.cynetec.knyextraadditions.client.models;

import com.cynetec.knyextraadditions.entities.CherryPitEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for the Cherry Pit projectile.
 * 
 * This model handles the rendering geometry for Cherry Pit projectiles 
 * using GeckoLib's model system.
 */
public class CherryPitModel extends GeoModel<CherryPitEntity> {
    
    /**
     * Every path sits under the knyextraadditions namespace. The entity argument is never read, so
     * all cherry pits share one model, texture and animation. Renaming an asset file needs the
     * same change here.
     */
    @Override
    public ResourceLocation getModelResource(CherryPitEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "geo/cherry_pit.geo.json");
    }
    
    @Override
    public ResourceLocation getTextureResource(CherryPitEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "textures/entity/cherry_pit.png");
    }
    
    @Override
    public ResourceLocation getAnimationResource(CherryPitEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "animations/cherry_pit.animation.json");
    }
}
