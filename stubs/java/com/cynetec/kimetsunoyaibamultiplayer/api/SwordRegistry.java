// Replacement for the base mod: breathing swords by id with their style, category, particles and animation replacements.
package com.cynetec.kimetsunoyaibamultiplayer.api;

import com.cynetec.kimetsunoyaibamultiplayer.items.BreathingSwordItem;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;

public final class SwordRegistry {
    public enum SwordCategory { NICHIRIN, SPECIAL }

    public record Entry(String id, BreathingSwordItem item, String styleId, SwordCategory category, ParticleOptions defaultParticle,
                        ParticleOptions swordParticle, Map<String, String> replaceAnimations, boolean inCreativeTab) {}

    private static final Map<String, Entry> SWORDS = new LinkedHashMap<>();

    private SwordRegistry() {}

    /** swordParticle and replaceAnimations may be null (none). */
    public static void register(String id, BreathingSwordItem item, String styleId, SwordCategory category, ParticleOptions defaultParticle,
                                ParticleOptions swordParticle, Map<String, String> replaceAnimations, boolean inCreativeTab) {
        SWORDS.put(id, new Entry(id, item, styleId, category, defaultParticle, swordParticle,
                replaceAnimations == null ? Map.of() : Map.copyOf(replaceAnimations), inCreativeTab));
    }

    public static Entry get(String id) { return SWORDS.get(id); }
}
