// Stand-in for GeckoLib (host): anything animated by GeckoLib controllers.
package software.bernie.geckolib.core.animatable;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

public interface GeoAnimatable {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    /** Animation clock in ticks: how often the controllers have been ticked. */
    default double getTick(Object object) { return getAnimatableInstanceCache().getManagerForId(0).getTicks(); }
}
