package com.cynetec.knyextraadditions.client.renderer;

import com.cynetec.kimetsunoyaibamultiplayer.client.EntityRenderContext;
import com.cynetec.knyextraadditions.client.models.SubaruSwordModel;
import com.cynetec.knyextraadditions.items.SubaruSwordItem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * Sword renderer that uses a baked static model for GUI, FIXED and GROUND contexts and GeckoLib
 * otherwise, with an offset only for the third-person right hand.
 */
public class SubaruSwordRenderer extends GeoItemRenderer<SubaruSwordItem> {

    // Store the current display context
    private ItemDisplayContext currentDisplayContext = null;

    private static final ResourceLocation STATIC_MODEL_LOCATION = ResourceLocation.fromNamespaceAndPath(
        "knyextraadditions", "item/nichirinsword_subaru_static"
    );

    public SubaruSwordRenderer() {
        super(new SubaruSwordModel());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
                                MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Stored ahead of every return path, so it matches the context of the most recent call.
        this.currentDisplayContext = displayContext;

        Minecraft mc = Minecraft.m_91087_();

        LivingEntity renderingEntity = null;

        // Try to get the entity from the current render context first, falling back to the local player in first person
        Object currentEntity = EntityRenderContext.getCurrentEntity();
        // The local player is a fallback only in first-person contexts. Elsewhere a missing
        // context entity stays null.
        if (currentEntity == null && (displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND ||
                      displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) && mc.f_91074_ != null) {
            currentEntity = mc.f_91074_;
        }

        // If we have an entity, check if they're holding this specific sword
        if (currentEntity != null) {
            // Either held stack being a Subaru sword counts.
            boolean isHoldingSubaruSword = (((LivingEntity) currentEntity).m_21205_().m_41720_() instanceof SubaruSwordItem ||
                                              ((LivingEntity) currentEntity).m_21206_().m_41720_() instanceof SubaruSwordItem);
            if (!isHoldingSubaruSword) {
                renderingEntity = null; // This entity isn't holding a Subaru sword
            }
        }

        // Always use static model for GUI, FIXED, and GROUND contexts
        if (displayContext == ItemDisplayContext.GUI ||
            displayContext == ItemDisplayContext.FIXED ||
            displayContext == ItemDisplayContext.GROUND) {

            BakedModel staticModel = mc.m_91304_().getModel(STATIC_MODEL_LOCATION);
            // A null or m_119409_ result falls through to the GeckoLib path, so the sword is never
            // left undrawn here.
            if (staticModel != null && staticModel != mc.m_91304_().m_119409_()) {
                mc.m_91291_().m_115143_(
                    stack,
                    displayContext,
                    false, // leftHand
                    poseStack,
                    bufferSource,
                    packedLight,
                    packedOverlay,
                    staticModel
                );
                return; // Skip GeckoLib rendering for static models
            }
        }

        // Apply transformations for held items
        if (displayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND) {
            // Applied to poseStack before super, so the GeckoLib draw is offset: x and z by 5/64
            // (0.078125), y by 0.04375.
            poseStack.m_85837_(0.078125, (1.4 / 32), 0.078125);
        }

        // For all other display contexts (first person, third person, etc.), use the normal GeckoLib model
        super.m_108829_(stack, displayContext, poseStack, bufferSource, packedLight, packedOverlay);
    }
}
