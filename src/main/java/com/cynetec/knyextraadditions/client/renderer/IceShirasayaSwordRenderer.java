package com.cynetec.knyextraadditions.client.renderer;

import com.cynetec.kimetsunoyaibamultiplayer.client.EntityRenderContext;
import com.cynetec.knyextraadditions.client.models.IceShirasayaSwordModel;
import com.cynetec.knyextraadditions.items.IceShirasayaSwordItem;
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
 * Renders the Ice Shirasaya sword with a baked static model in GUI, FIXED and GROUND contexts and
 * with the GeckoLib model everywhere else. Only the third-person right hand gets an extra offset.
 */
public class IceShirasayaSwordRenderer extends GeoItemRenderer<IceShirasayaSwordItem> {

    // Store the current display context
    private ItemDisplayContext currentDisplayContext = null;

    private static final ResourceLocation STATIC_MODEL_LOCATION = ResourceLocation.fromNamespaceAndPath(
        "knyextraadditions", "item/nichirinsword_ice_shirasaya_static"
    );

    public IceShirasayaSwordRenderer() {
        super(new IceShirasayaSwordModel());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
                                MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Recorded before any early return, so it holds the latest context on both paths.
        this.currentDisplayContext = displayContext;

        Minecraft mc = Minecraft.m_91087_();

        LivingEntity renderingEntity = null;

        // Try to get the entity from the current render context first, falling back to the local player in first person
        Object currentEntity = EntityRenderContext.getCurrentEntity();
        // The local player stands in only for the two first-person contexts. Other contexts with
        // no entity in the render context keep a null entity.
        if (currentEntity == null && (displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND ||
                      displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) && mc.f_91074_ != null) {
            currentEntity = mc.f_91074_;
        }

        // If we have an entity, check if they're holding this specific sword
        if (currentEntity != null) {
            // Both held stacks are checked, and either one holding this sword counts.
            boolean isHoldingIceShirasayaSword = (((LivingEntity) currentEntity).m_21205_().m_41720_() instanceof IceShirasayaSwordItem ||
                                                    ((LivingEntity) currentEntity).m_21206_().m_41720_() instanceof IceShirasayaSwordItem);
            if (!isHoldingIceShirasayaSword) {
                renderingEntity = null; // This entity isn't holding an Ice Shirasaya sword
            }
        }

        // Always use static model for GUI, FIXED, and GROUND contexts
        if (displayContext == ItemDisplayContext.GUI ||
            displayContext == ItemDisplayContext.FIXED ||
            displayContext == ItemDisplayContext.GROUND) {

            BakedModel staticModel = mc.m_91304_().getModel(STATIC_MODEL_LOCATION);
            // If the lookup yields null or the m_119409_ model, the code falls through to GeckoLib
            // rendering instead of returning.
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
            // Shifted before the GeckoLib call so that call draws with it. 0.078125 is 5/64 and
            // 1.4/32 is 0.04375. The left hand is not shifted.
            poseStack.m_85837_(0.078125, (1.4 / 32), 0.078125);
        }

        // For all other display contexts (first person, third person, etc.), use the normal GeckoLib model
        super.m_108829_(stack, displayContext, poseStack, bufferSource, packedLight, packedOverlay);
    }
}
