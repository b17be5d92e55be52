// Stand-in for GeckoLib (host): makes instance caches and runs an animatable's controllers.
package software.bernie.geckolib.util;

import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

public final class GeckoLibUtil {
    private GeckoLibUtil() {}

    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) { return new AnimatableInstanceCache(animatable); }

    /** Called once per tick for a ticked animatable (the level does this for entities). */
    public static void runControllers(GeoAnimatable animatable, boolean moving) {
        AnimatableManager<GeoAnimatable> manager = animatable.getAnimatableInstanceCache().getManagerForId(0);
        manager.tick(animatable, moving);
    }

    /** Controller name -> animation playing now (null when none). */
    public static Map<String, String> getCurrentAnimations(GeoAnimatable animatable) {
        Map<String, String> out = new LinkedHashMap<>();
        animatable.getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers()
                .forEach((name, c) -> out.put(name, c.getCurrentAnimationName()));
        return out;
    }
}
