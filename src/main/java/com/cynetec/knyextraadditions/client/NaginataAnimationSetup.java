/*
 * Registers two first-person keyframe animations, "naginata_to_right" and "naginata_to_left", by
 * writing them into the shared FirstPersonSwordKeyframes.ANIMATION_KEYFRAMES map under those
 * names. Nothing else happens at runtime: whatever code reads that map by name plays the
 * animations. So setup() must run before any lookup of these names, and the names must match what
 * that code requests. Each animation is an immutable List.of sequence of eleven FPKeyframe entries
 * at times 0.0 to 1.0 in steps of 0.1. Each entry pairs a Vec3 translation with a Quaternionf
 * rotation written in (x, y, z, w) order.
 */
package com.cynetec.knyextraadditions.client;

import com.cynetec.kimetsunoyaibamultiplayer.client.FirstPersonSwordKeyframes;
import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.slf4j.Logger;

/**
 * Setup for naginata animations.
 * Registers first-person animations for mainhand switching.
 */
public class NaginataAnimationSetup {
    
    /**
     * Shared logger that reports the start and end of registration, so a log showing only the
     * first message points to a failure between the two map writes.
     */
    private static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * Call this during client initialization to register naginata animations.
     */
    public static void setup() {
        // Each put replaces any list already stored under the same key, so calling setup() more
        // than once overwrites the entries and does not duplicate them. Both animations begin at a
        // zero offset with the identity rotation (0, 0, 0, 1). "naginata_to_right" returns to that
        // same pose at 1.0 and holds still between 0.6 and 0.7, where two keyframes are identical.
        // "naginata_to_left" holds between 0.4 and 0.5 and ends at a non-zero offset and rotation,
        // so the two animations are not mirror images.
        LOGGER.info("Registering naginata first-person animations...");
        
        // Animation: naginata_to_right (switching from left to right hand)
        FirstPersonSwordKeyframes.ANIMATION_KEYFRAMES.put("naginata_to_right", List.of(
            new FirstPersonSwordKeyframes.FPKeyframe(0.0f, 
                new Vec3(0.0, 0.0, -0.0), 
                new Quaternionf(0.0f, 0.0f, -0.0f, 1.0f)),
            new FirstPersonSwordKeyframes.FPKeyframe(0.1f, 
                new Vec3(-0.87702, 0.10655, -0.0), 
                new Quaternionf(-0.202507f, -0.397992f, 0.722852f, 0.527330f)),
            new FirstPersonSwordKeyframes.FPKeyframe(0.2f, 
                new Vec3(-0.60531, 0.10655, -0.0), 
                new Quaternionf(-0.296145f, -0.471703f, 0.715745f, 0.421311f)),
            new FirstPersonSwordKeyframes.FPKeyframe(0.3f, 
                new Vec3(-0.26814, 0.10655, -0.0), 
                new Quaternionf(-0.376489f, -0.602348f, 0.579684f, 0.399248f)),
            new FirstPersonSwordKeyframes.FPKeyframe(0.4f, 
                new Vec3(0.01733, 0.10655, -0.0), 
                new Quaternionf(-0.452557f, -0.717523f, 0.396489f, 0.350925f)),
            new FirstPersonSwordKeyframes.FPKeyframe(0.5f, 
                new Vec3(0.13740, 0.10655, -0.0), 
                new Quaternionf(-0.498630f, -0.772941f, 0.262349f, 0.291724f)),
            new FirstPersonSwordKeyframes.FPKeyframe(0.6f, 
                new Vec3(0.13740, 0.10655, -0.0), 
                new Quaternionf(-0.508576f, -0.781684f, 0.235020f, 0.274018f)),
            new FirstPersonSwordKeyframes.FPKeyframe(0.7f, 
                new Vec3(0.13740, 0.10655, -0.0), 
                new Quaternionf(-0.508576f, -0.781684f, 0.235020f, 0.274018f)),
            new FirstPersonSwordKeyframes.FPKeyframe(0.8f, 
                new Vec3(0.10178, 0.07893, -0.0), 
                new Quaternionf(-0.443615f, -0.681840f, 0.205001f, 0.544312f)),
            new FirstPersonSwordKeyframes.FPKeyframe(0.9f, 
                new Vec3(0.03562, 0.02762, -0.0), 
                new Quaternionf(-0.155265f, -0.238644f, 0.071750f, 0.955926f)),
            new FirstPersonSwordKeyframes.FPKeyframe(1.0f, 
                new Vec3(0.0, 0.0, -0.0), 
                new Quaternionf(0.0f, 0.0f, -0.0f, 1.0f))
        ));
        
        // Animation: naginata_to_left (switching from right to left hand)
        FirstPersonSwordKeyframes.ANIMATION_KEYFRAMES.put("naginata_to_left", List.of(
            new FirstPersonSwordKeyframes.FPKeyframe(0.0f, 
                new Vec3(0.0, 0.0, -0.0), 
                new Quaternionf(0.0f, 0.0f, -0.0f, 1.0f)),
            new FirstPersonSwordKeyframes.FPKeyframe(0.1f, 
                new Vec3(-0.14633, -0.00514, -0.29043), 
                new Quaternionf(-0.239058f, 0.185838f, -0.301152f, 0.904225f)),
            new FirstPersonSwordKeyframes.FPKeyframe(0.2f, 
                new Vec3(-0.62890, -0.04880, -0.52785), 
                new Quaternionf(-0.647448f, 0.328639f, -0.238185f, 0.645039f)),
            new FirstPersonSwordKeyframes.FPKeyframe(0.3f, 
                new Vec3(-1.22379, -0.13994, -0.40494), 
                new Quaternionf(-0.797373f, 0.354556f, -0.128122f, 0.471244f)),
            new FirstPersonSwordKeyframes.FPKeyframe(0.4f, 
                new Vec3(-1.37010, -0.16579, -0.35983), 
                new Quaternionf(-0.815294f, 0.354788f, -0.099376f, 0.446706f)),
            new FirstPersonSwordKeyframes.FPKeyframe(0.5f, 
                new Vec3(-1.37010, -0.16579, -0.35983), 
                new Quaternionf(-0.815294f, 0.354788f, -0.099376f, 0.446706f)),
            new FirstPersonSwordKeyframes.FPKeyframe(0.6f, 
                new Vec3(-0.87898, -0.48292, -0.21569), 
                new Quaternionf(-0.777996f, 0.339577f, -0.069413f, 0.524015f)),
            new FirstPersonSwordKeyframes.FPKeyframe(0.7f, 
                new Vec3(-0.45415, -0.44469, -0.09099), 
                new Quaternionf(-0.600787f, 0.265866f, 0.036976f, 0.752996f)),
            new FirstPersonSwordKeyframes.FPKeyframe(0.8f, 
                new Vec3(-0.23599, -0.36059, -0.02696), 
                new Quaternionf(-0.240879f, 0.113324f, 0.182437f, 0.946494f)),
            new FirstPersonSwordKeyframes.FPKeyframe(0.9f, 
                new Vec3(-0.15561, -0.27650, -0.00337), 
                new Quaternionf(0.060596f, -0.015982f, 0.266140f, 0.961895f)),
            new FirstPersonSwordKeyframes.FPKeyframe(1.0f, 
                new Vec3(-0.14413, -0.23827, -0.0), 
                new Quaternionf(0.161418f, -0.059486f, 0.287660f, 0.942156f))
        ));
        
        // Reached only if both puts completed without throwing.
        LOGGER.info("Successfully registered naginata first-person animations");
    }
}
