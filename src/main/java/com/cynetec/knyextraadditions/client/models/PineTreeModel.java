package com.cynetec.knyextraadditions.client.models;

import com.cynetec.knyextraadditions.entities.PineTreeEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for the Pine Tree entity.
 * 
 * This model handles the rendering geometry for Pine Tree entities 
 * using GeckoLib's model system.
 */
public class PineTreeModel extends GeoModel<PineTreeEntity> {
    
    /**
     * All paths use the knyextraadditions namespace. The entity argument is ignored, so every pine
     * tree renders with one model, texture and animation. Renamed asset files must be changed here
     * too.
     */
    @Override
    public ResourceLocation getModelResource(PineTreeEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "geo/pine_tree.geo.json");
    }
    
    @Override
    public ResourceLocation getTextureResource(PineTreeEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "textures/entity/pine_tree.png");
    }
    
    @Override
    public ResourceLocation getAnimationResource(PineTreeEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "animations/pine_tree.animation.json");
    }
}
