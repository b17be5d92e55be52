// Stand-in for GeckoLib (host): a queue of animation names to play, each with a loop type.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {}

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation thenPlay(String name) { return then(name, Animation.LoopType.DEFAULT); }
    public RawAnimation thenLoop(String name) { return then(name, Animation.LoopType.LOOP); }
    public RawAnimation then(String name, Animation.LoopType loopType) { stages.add(new Stage(name, loopType)); return this; }

    public List<Stage> getAnimationStages() { return Collections.unmodifiableList(stages); }

    @Override public boolean equals(Object o) { return o instanceof RawAnimation r && r.stages.equals(stages); }
    @Override public int hashCode() { return stages.hashCode(); }
    @Override public String toString() { return "RawAnimation" + stages; }

    /**
     * Unlike GeckoLib's Stage, this has no extra wait ticks, and the builder has no wait or repeat
     * steps.
     */
    public record Stage(String animationName, Animation.LoopType loopType) {}
}
