// Stand-in for GeckoLib (host): draws a GeckoLib entity - rotations, overlay, texture, controllers, layers (recorded).
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    @Override public GeoModel<T> getGeoModel() { return model; }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) { renderLayers.add(layer); return this; }

    @Override public ResourceLocation m_5478_(T entity) { return model.getTextureResource(entity); }

    /** Red overlay while dying, none otherwise. */
    public int getPackedOverlay(T animatable, float u, float partialTick) {
        // Only a dead or dying entity gets the red overlay here, while GeckoLib also turns it red
        // whenever its hurt time is above zero.
        boolean dying = animatable instanceof LivingEntity living && living.m_21224_();
        return OverlayTexture.m_118093_((int) (u * 15.0F), dying ? 3 : 10);
    }

    protected void applyRotations(T animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // Only the yaw turn is applied, while GeckoLib also tips a dying entity over and turns
        // sleeping and upside-down-named ones.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - rotationYaw));
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        poseStack.m_85836_();
        float yaw = Mth.m_14189_(partialTick, entity.f_19859_, entity.m_146908_());
        applyRotations(entity, poseStack, (float) entity.getTick(entity) + partialTick, yaw, partialTick);
        int overlay = getPackedOverlay(entity, 0, partialTick);
        String drawn = loadAndAnimate(entity, m_5478_(entity), partialTick);
        // Adds a line to the client's render log in place of drawing any vertices.
        Minecraft.m_91087_().renderLog.add(String.format("%s: entity %s #%d at (%.2f, %.2f, %.2f) %s overlay %d pose %s",
                getClass().getSimpleName(), ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()), entity.m_19879_(),
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), drawn, overlay, poseStack.describeTranslation()));
        for (GeoRenderLayer<T> layer : renderLayers) layer.render(poseStack, entity, buffers, partialTick, light, overlay);
        poseStack.m_85849_();
    }
}
