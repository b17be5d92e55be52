// Stand-in for GeckoLib (host): asks its handler which animation to play and steps through the animation queue.
package software.bernie.geckolib.core.animation;

import java.util.List;
import java.util.Map;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    protected final T animatable;
    protected final String name;
    protected final int transitionLength;
    protected final AnimationStateHandler<T> handler;
    private RawAnimation currentRaw;
    private int stage;
    private double stageStart, time;
    private boolean stopped = true, finished;
    private Map<String, Animation> known;  // animations of the animation file, once a renderer has read it

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.handler = handler;
    }

    public String getName() { return name; }

    /** Starts raw unless it is already the current queue (a stopped controller restarts it). */
    public void setAnimation(RawAnimation raw) {
        if (raw == null || raw.getAnimationStages().isEmpty()) { stopped = true; currentRaw = null; return; }
        if (stopped || !raw.equals(currentRaw)) {
            currentRaw = raw; stage = 0; stageStart = time; finished = false; stopped = false;
        }
    }

    /** Runs the handler at the given animation time (ticks), then advances the queue. */
    public void process(AnimationState<T> state, double time, Map<String, Animation> known) {
        this.time = time;
        this.known = known;
        if (handler.handle(state.withController(this)) == PlayState.STOP) { stopped = true; return; }
        advance();
    }

    private void advance() {
        while (currentRaw != null && !finished && !stopped) {
            List<RawAnimation.Stage> stages = currentRaw.getAnimationStages();
            Animation anim = known == null ? null : known.get(stages.get(stage).animationName());
            if (anim == null || time - stageStart < anim.length()) return;  // length unknown until the file is read
            if (loopType(stages.get(stage)) == Animation.LoopType.LOOP) {
                if (anim.length() > 0) stageStart += Math.floor((time - stageStart) / anim.length()) * anim.length();
                return;
            }
            if (stage + 1 < stages.size()) { stageStart += anim.length(); stage++; }
            else finished = true;
        }
    }

    private Animation.LoopType loopType(RawAnimation.Stage s) {
        if (s.loopType() != Animation.LoopType.DEFAULT) return s.loopType();
        Animation anim = known == null ? null : known.get(s.animationName());
        return anim == null ? Animation.LoopType.PLAY_ONCE : anim.loopType();
    }

    /** Name of the animation playing now; null when stopped, unset, or a play-once queue has ended. */
    public String getCurrentAnimationName() {
        if (stopped || currentRaw == null) return null;
        RawAnimation.Stage s = currentRaw.getAnimationStages().get(stage);
        return finished && loopType(s) != Animation.LoopType.HOLD_ON_LAST_FRAME ? null : s.animationName();
    }
}
