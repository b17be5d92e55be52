// Replacement for the base mod: animation requests, recorded per entity after the held sword's animation replacements.
package com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique;

import com.cynetec.kimetsunoyaibamultiplayer.entities.BreathingSlayerEntity;
import com.cynetec.kimetsunoyaibamultiplayer.items.BreathingSwordItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

public final class AnimationHelper {
    public record Request(UUID entity, int entityId, String animation, int maxTicks, float speed, int layer) {}

    /** Every request in order (readers may clear it). */
    public static final List<Request> REQUESTS = new ArrayList<>();
    private static final Map<UUID, Request> LATEST = new HashMap<>();

    public static final int DEFAULT_TICKS = 20;

    private AnimationHelper() {}

    public static void playAnimation(LivingEntity entity, String animation) { playAnimationOnLayer(entity, animation, DEFAULT_TICKS, 1.0F, 0); }

    public static void playAnimation(LivingEntity entity, String animation, int maxTicks) { playAnimationOnLayer(entity, animation, maxTicks, 1.0F, 0); }

    public static void playAnimationOnLayer(LivingEntity entity, String animation, int maxTicks, float speed, int layer) {
        String resolved = resolve(entity, animation);
        Request request = new Request(entity.m_20148_(), entity.m_19879_(), resolved, maxTicks, speed, layer);
        REQUESTS.add(request);
        LATEST.put(entity.m_20148_(), request);
        if (entity instanceof BreathingSlayerEntity slayer) slayer.playGeckoAnimation(resolved, maxTicks);
    }

    /** The held breathing sword's replaceAnimations entry for the name, else the name itself. */
    public static String resolve(LivingEntity entity, String animation) {
        return entity.m_21205_().m_41720_() instanceof BreathingSwordItem sword
                ? sword.getReplaceAnimations().getOrDefault(animation, animation) : animation;
    }

    /** The entity's latest request, or null. */
    public static Request getLatest(LivingEntity entity) { return LATEST.get(entity.m_20148_()); }
}
