// Stand-in for GeckoLib (host): what GeckoLib renderers share - the model, and loading + animating before a draw.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.model.GeoModel;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    /** Loads geo, texture and animations (missing files throw), runs the controllers; describes the result. */
    default String loadAndAnimate(T animatable, ResourceLocation texture, float partialTick) {
        GeoModel<T> model = getGeoModel();
        ResourceLocation geo = model.getModelResource(animatable), anims = model.getAnimationResource(animatable);
        List<String> bones = GeckoLibCache.loadModel(geo);
        GeckoLibCache.checkTexture(texture);
        Map<String, Animation> known = GeckoLibCache.loadAnimations(anims);
        // Id 0 is used for every animatable, while GeckoLib's item renderer looks up a manager by
        // the stack's own id.
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(0);
        manager.setKnownAnimations(known);
        manager.run(animatable, partialTick);
        List<String> playing = new ArrayList<>();
        manager.getAnimationControllers().forEach((name, c) -> {
            String current = c.getCurrentAnimationName();
            playing.add(name + "=" + current);
            if (current != null && !known.containsKey(current))
                Minecraft.m_91087_().renderLog.add("GeckoLib: animation '" + current + "' (controller " + name + ") is missing from " + anims);
        });
        return "model " + geo + " (" + bones.size() + " bones) texture " + texture + " animations " + anims + " playing " + playing;
    }
}
