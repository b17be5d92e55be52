// Stand-in for GeckoLib (host): draws a GeckoLib item - texture, controllers, layers (recorded).
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoItemRenderer<T extends Item & GeoAnimatable> extends BlockEntityWithoutLevelRenderer implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();

    public GeoItemRenderer(GeoModel<T> model) { this.model = model; }

    @Override public GeoModel<T> getGeoModel() { return model; }

    public GeoItemRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) { renderLayers.add(layer); return this; }

    public ResourceLocation getTextureLocation(T animatable) { return model.getTextureResource(animatable); }

    @Override
    @SuppressWarnings("unchecked")
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
        // A non-GeckoLib item throws IllegalStateException here, while GeckoLib just casts the
        // stack's item.
        if (!(stack.m_41720_() instanceof GeoAnimatable)) throw new IllegalStateException("Not a GeckoLib item: " + stack.m_41720_());
        T animatable = (T) stack.m_41720_();
        poseStack.m_85836_();
        // The partial tick is always 0 here, while GeckoLib passes the client's frame time.
        String drawn = loadAndAnimate(animatable, getTextureLocation(animatable), 0);
        Minecraft.m_91087_().renderLog.add(getClass().getSimpleName() + ": item " + ForgeRegistries.ITEMS.getKey(animatable) + " " + context
                + " " + drawn + " pose " + poseStack.describeTranslation());
        for (GeoRenderLayer<T> layer : renderLayers) layer.render(poseStack, animatable, buffers, 0, light, overlay);
        poseStack.m_85849_();
    }
}
