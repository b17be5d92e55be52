// Stand-in for GeckoLib (host): one animation from an animation file - name, length in ticks, loop type.
package software.bernie.geckolib.core.animation;

public record Animation(String name, double length, LoopType loopType) {
    public enum LoopType {
        DEFAULT, PLAY_ONCE, HOLD_ON_LAST_FRAME, LOOP;

        /** "loop" value of an animation file: true, false or "hold_on_last_frame". */
        public static LoopType fromJson(Object loop) {
            if (Boolean.TRUE.equals(loop) || "true".equals(loop)) return LOOP;
            return "hold_on_last_frame".equals(loop) ? HOLD_ON_LAST_FRAME : PLAY_ONCE;
        }
    }
}
