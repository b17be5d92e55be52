/*
 * Renders the pine tree entity through PineTreeModel with a fixed overlay. The texture path is
 * fixed in the renderer rather than varying per entity.
 */
package com.cynetec.knyextraadditions.entities.client;

import com.cynetec.knyextraadditions.client.models.PineTreeModel;
import com.cynetec.knyextraadditions.entities.PineTreeEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PineTreeRenderer extends GeoEntityRenderer<PineTreeEntity> {
    public PineTreeRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new PineTreeModel());
    }
    @Override
    public int getPackedOverlay(PineTreeEntity animatable, float u, float partialTick) {
        return OverlayTexture.f_118083_;
    }
    /**
     * Always resolves to the same pine_tree.png in the knyextraadditions namespace. The entity
     * argument is not read.
     */
    @Override
    public ResourceLocation m_5478_(PineTreeEntity e) {
        return ResourceLocation.fromNamespaceAndPath("knyextraadditions", "textures/entity/pine_tree.png");
    }
    /**
     * Forwards to m_5478_, so the argument must be a PineTreeEntity or the cast throws
     * ClassCastException.
     */
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return m_5478_((PineTreeEntity) animatable);
    }
}
