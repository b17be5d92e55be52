// Stand-in for Minecraft (host, client): draws one kind of entity (records what is drawn, no pixels).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRendererProvider.Context context;

    protected EntityRenderer(EntityRendererProvider.Context context) { this.context = context; }

    /** Records the entity as drawn with its texture. */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {  // render
        Minecraft.m_91087_().renderLog.add(getClass().getSimpleName() + ": entity " + entity.m_6095_() + " #" + entity.m_19879_()
                + " texture " + m_5478_(entity));
    }

    public abstract ResourceLocation m_5478_(T entity);  // getTextureLocation
}
