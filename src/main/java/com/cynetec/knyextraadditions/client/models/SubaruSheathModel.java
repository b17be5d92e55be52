package com.cynetec.knyextraadditions.client.models;

import com.cynetec.knyextraadditions.items.SubaruSheathItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for the Subaru Sword Sheath item.
 * 
 * This model handles the 3D rendering geometry for the Subaru Sword Sheath
 * using GeckoLib's model system.
 */
public class SubaruSheathModel extends GeoModel<SubaruSheathItem> {
    
    @Override
    public ResourceLocation getModelResource(SubaruSheathItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "geo/sword_sheath_subaru.geo.json");
    }
    
    /**
     * This texture lives under textures/block, not textures/item, and SubaruSwordModel uses the
     * same file. Moving or editing it affects both the sword and the sheath, and both UV layouts
     * depend on it.
     */
    @Override
    public ResourceLocation getTextureResource(SubaruSheathItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "textures/block/nitirintou_subaru.png");
    }
    
    @Override
    public ResourceLocation getAnimationResource(SubaruSheathItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "animations/sword_sheath_subaru.animation.json");
    }
}
