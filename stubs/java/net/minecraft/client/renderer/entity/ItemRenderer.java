// Stand-in for Minecraft (host, client): draws item stacks with their model or custom renderer (records, no pixels).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRenderer {
    private final ModelManager models;

    public ItemRenderer(ModelManager models) { this.models = models; }

    /** Draws the stack with the given baked model. */
    public void m_115143_(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack,
                          MultiBufferSource buffers, int light, int overlay, BakedModel model) {
        if (stack.isEmpty()) return;
        Minecraft.m_91087_().renderLog.add("ItemRenderer: item " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " " + context
                + (leftHand ? " left hand" : "") + " model " + model.location() + " at " + poseStack.describeTranslation());
    }

    /** Draws the stack through its item's custom renderer if it has one, else with the model item/<path>. */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
                          MultiBufferSource buffers, Level level, int seed) {
        if (stack.isEmpty()) return;
        BlockEntityWithoutLevelRenderer custom = IClientItemExtensions.of(stack).getCustomRenderer();
        // Takes the custom renderer directly, unlike Minecraft, which uses it only when the baked
        // model is marked as a custom renderer.
        if (custom != null && custom.getClass() != BlockEntityWithoutLevelRenderer.class) {
            custom.m_108829_(stack, context, poseStack, buffers, light, overlay);
            return;
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        BakedModel model = id == null ? models.m_119409_() : models.getModel(new ResourceLocation(id.getNamespace(), "item/" + id.getPath()));
        // Minecraft's renderStatic without an entity always passes false for the left hand.
        boolean left = context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND || context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
        m_115143_(stack, context, left, poseStack, buffers, light, overlay, model);
    }
}
