package com.cynetec.knyextraadditions.client.models;

import com.cynetec.knyextraadditions.entities.PineNeedleEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for the Pine Needle projectile.
 * 
 * This model handles the rendering geometry for Pine Needle projectiles 
 * using GeckoLib's model system.
 */
public class PineNeedleModel extends GeoModel<PineNeedleEntity> {
    
    /**
     * Every path sits under the knyextraadditions namespace. The entity argument is never read, so
     * all pine needles share one model, texture and animation. Renaming an asset file needs the
     * same change here.
     */
    @Override
    public ResourceLocation getModelResource(PineNeedleEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "geo/pine_needle.geo.json");
    }
    
    @Override
    public ResourceLocation getTextureResource(PineNeedleEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "textures/entity/pine_needle.png");
    }
    
    @Override
    public ResourceLocation getAnimationResource(PineNeedleEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "animations/pine_needle.animation.json");
    }
}
