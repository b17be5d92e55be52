package com.cynetec.knyextraadditions.client.renderer;

import com.cynetec.knyextraadditions.client.models.IceShirasayaSheathModel;
import com.cynetec.knyextraadditions.items.IceShirasayaSheathItem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * Sheath item renderer for Ice Shirasaya Sword sheath
 */
public class IceShirasayaSheathRenderer extends GeoItemRenderer<IceShirasayaSheathItem> {

    // Store the current display context
    private ItemDisplayContext currentDisplayContext = null;

    /**
     * Baked model drawn in GUI, FIXED and GROUND contexts in place of the GeckoLib model given to
     * the constructor.
     */
    private static final ResourceLocation STATIC_MODEL_LOCATION = ResourceLocation.fromNamespaceAndPath(
        "knyextraadditions", "item/sword_sheath_ice_shirasaya_static"
    );

    public IceShirasayaSheathRenderer() {
        super(new IceShirasayaSheathModel());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
                                MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Recorded before any early return, so it holds the latest context on both the static and
        // GeckoLib paths.
        this.currentDisplayContext = displayContext;

        Minecraft mc = Minecraft.m_91087_();

        // Always use static model for GUI, FIXED, and GROUND contexts
        if (displayContext == ItemDisplayContext.GUI ||
            displayContext == ItemDisplayContext.FIXED ||
            displayContext == ItemDisplayContext.GROUND) {

            BakedModel staticModel = mc.m_91304_().getModel(STATIC_MODEL_LOCATION);
            // A null lookup, or the same model m_119409_ returns, falls through to GeckoLib
            // rendering below, so the item still draws when the static model is absent.
            if (staticModel != null && staticModel != mc.m_91304_().m_119409_()) {
                // leftHand stays false because none of these three contexts is a hand context.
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
