// Stand-in for GeckoLib (host): an animatable's controllers, its animation clock and the animations known for it.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();
    private int ticks;
    private boolean moving;
    private Map<String, Animation> animations;

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        ControllerRegistrar registrar = new ControllerRegistrar(new ArrayList<>());
        animatable.registerControllers(registrar);
        for (AnimationController<?> c : registrar.controllers()) controllers.put(c.getName(), (AnimationController<T>) c);
    }

    public Map<String, AnimationController<T>> getAnimationControllers() { return Collections.unmodifiableMap(controllers); }
    public int getTicks() { return ticks; }
    public boolean isMoving() { return moving; }
    public void setKnownAnimations(Map<String, Animation> animations) { this.animations = animations; }

    /** One tick: the clock advances and every controller runs. */
    public void tick(T animatable, boolean moving) {
        ticks++;
        this.moving = moving;
        run(animatable, 0);
    }

    /** Runs every controller at the current time plus partialTick (drawing does this). */
    public void run(T animatable, float partialTick) {
        // Limb swing is always 0 and its amount 1 or 0 from the moving flag here, while GeckoLib's
        // entity renderer takes both from the entity's walk animation.
        for (AnimationController<T> c : controllers.values())
            c.process(new AnimationState<>(animatable, 0, moving ? 1 : 0, partialTick, moving), ticks + partialTick, animations);
    }

    public record ControllerRegistrar(List<AnimationController<? extends GeoAnimatable>> controllers) {
        public ControllerRegistrar add(AnimationController<?>... added) {
            for (AnimationController<?> c : added) controllers.add(c);
            return this;
        }
    }
}
