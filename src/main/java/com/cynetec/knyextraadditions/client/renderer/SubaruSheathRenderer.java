package com.cynetec.knyextraadditions.client.renderer;

import com.cynetec.knyextraadditions.client.models.SubaruSheathModel;
import com.cynetec.knyextraadditions.items.SubaruSheathItem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * Sheath item renderer for Subaru Sword sheath
 *
 * Like the Ice Shirasaya Sheath, this renderer uses a static model
 * for inventory/dropped display and GeckoLib models for held state.
 */
public class SubaruSheathRenderer extends GeoItemRenderer<SubaruSheathItem> {

    // Store the current display context
    private ItemDisplayContext currentDisplayContext = null;

    /**
     * Baked model used for GUI, FIXED and GROUND contexts. The GeckoLib model from the constructor
     * covers every other context.
     */
    private static final ResourceLocation STATIC_MODEL_LOCATION = ResourceLocation.fromNamespaceAndPath(
        "knyextraadditions", "item/sword_sheath_subaru_static"
    );

    public SubaruSheathRenderer() {
        super(new SubaruSheathModel());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
                                MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Set before the static-model early return, so it always reflects the latest call.
        this.currentDisplayContext = displayContext;

        Minecraft mc = Minecraft.m_91087_();

        // Always use static model for GUI, FIXED, and GROUND contexts
        if (displayContext == ItemDisplayContext.GUI ||
            displayContext == ItemDisplayContext.FIXED ||
            displayContext == ItemDisplayContext.GROUND) {

            BakedModel staticModel = mc.m_91304_().getModel(STATIC_MODEL_LOCATION);
            // A null model, or the one m_119409_ returns, skips the early return and renders
            // through GeckoLib instead.
            if (staticModel != null && staticModel != mc.m_91304_().m_119409_()) {
                // leftHand is fixed at false since only non-hand contexts reach here.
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

        // For all other display contexts (first person, third person, etc.), use the normal GeckoLib model
        super.m_108829_(stack, displayContext, poseStack, bufferSource, packedLight, packedOverlay);
    }
}
