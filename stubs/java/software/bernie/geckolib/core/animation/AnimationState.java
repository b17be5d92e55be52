// Stand-in for GeckoLib (host): what a controller's handler sees - movement and its controller.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationState<T extends GeoAnimatable> {
    private final boolean isMoving;
    private AnimationController<T> controller;

    /**
     * Only isMoving is kept; GeckoLib's AnimationState also stores the animatable, limb swing, its
     * amount and the partial tick for handlers to read.
     */
    public AnimationState(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving) {
        this.isMoving = isMoving;
    }

    public AnimationState<T> withController(AnimationController<T> controller) { this.controller = controller; return this; }

    public boolean isMoving() { return isMoving; }
    public AnimationController<T> getController() { return controller; }

    public void setAnimation(RawAnimation animation) { controller.setAnimation(animation); }
    public PlayState setAndContinue(RawAnimation animation) { controller.setAnimation(animation); return PlayState.CONTINUE; }
}
