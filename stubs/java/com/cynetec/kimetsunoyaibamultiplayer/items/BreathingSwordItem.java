// Replacement for the base mod: a sword item carrying a breathing technique, level, style range, particles, category and animation replacements.
package com.cynetec.kimetsunoyaibamultiplayer.items;

import com.cynetec.kimetsunoyaibamultiplayer.api.SwordRegistry;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingTechnique;

import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.item.Item;

public class BreathingSwordItem extends Item {
    public record Settings(String styleId, BreathingTechnique technique, int swordLevel, int styleRange, ParticleOptions defaultParticle,
                           ParticleOptions swordParticle, SwordRegistry.SwordCategory category, Map<String, String> replaceAnimations,
                           boolean inCreativeTab) {}

    private final Settings settings;

    public BreathingSwordItem(Item.Properties properties, Settings settings) {
        super(properties);
        this.settings = settings;
    }

    /** For subclasses that answer through overrides (technique, level). */
    protected BreathingSwordItem(Item.Properties properties) {
        this(properties, new Settings(null, null, 0, 0, null, null, SwordRegistry.SwordCategory.NICHIRIN, Map.of(), true));
    }

    public BreathingTechnique getBreathingTechnique() { return settings.technique(); }
    public int getSwordLevel() { return settings.swordLevel(); }
    public Map<String, String> getReplaceAnimations() { return settings.replaceAnimations(); }
}
