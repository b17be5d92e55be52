// Replacement for the base mod: first-person sword keyframes by animation name.
package com.cynetec.kimetsunoyaibamultiplayer.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public final class FirstPersonSwordKeyframes {
    /** time in 0..1, hand offset, hand rotation. */
    public record FPKeyframe(float time, Vec3 position, Quaternionf rotation) {}

    public static final Map<String, List<FPKeyframe>> ANIMATION_KEYFRAMES = new HashMap<>();

    private FirstPersonSwordKeyframes() {}
}
