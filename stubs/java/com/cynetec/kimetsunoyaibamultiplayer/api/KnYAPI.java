// Replacement for the base mod: its public API - sword builder, technique and form factories, animations, scheduling, damage.
package com.cynetec.kimetsunoyaibamultiplayer.api;

import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.AbilityScheduler;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.AnimationHelper;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingForm;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingTechnique;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.DamageCalculator;
import com.cynetec.kimetsunoyaibamultiplayer.items.BreathingSwordItem;

import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class KnYAPI {
    private KnYAPI() {}

    public static SwordBuilder createSword(String id) { return new SwordBuilder(id); }

    public static BreathingTechnique createTechnique(String name, List<BreathingForm> forms) {
        return new BreathingTechnique(name, forms, "\u00A7f", "\u00A7f");
    }

    public static BreathingTechnique createTechnique(String name, List<BreathingForm> forms, String primaryColor, String secondaryColor) {
        return new BreathingTechnique(name, forms, primaryColor, secondaryColor);
    }

    public static BreathingForm createForm(int id, String name, String description, int cooldownSeconds, BreathingForm.Action action) {
        return new BreathingForm(id, name, description, cooldownSeconds, action);
    }

    public static void playAnimation(LivingEntity entity, String animation, int maxTicks) { AnimationHelper.playAnimation(entity, animation, maxTicks); }

    public static void playAnimationOnLayer(LivingEntity entity, String animation, int maxTicks, float speed, int layer) {
        AnimationHelper.playAnimationOnLayer(entity, animation, maxTicks, speed, layer);
    }

    public static void scheduleOnce(LivingEntity entity, Runnable action, int delayTicks) { AbilityScheduler.scheduleOnce(entity, action, delayTicks); }

    public static void scheduleRepeating(LivingEntity entity, Runnable action, int intervalTicks, int durationTicks) {
        AbilityScheduler.scheduleRepeating(entity, action, intervalTicks, durationTicks);
    }

    public static float calculateScaledDamage(LivingEntity entity, float baseDamage) { return DamageCalculator.calculateScaledDamage(entity, baseDamage); }

    /** Collects a breathing sword's settings; build registers the item and, when it is created, its SwordRegistry entry. */
    public static final class SwordBuilder {
        private final String id;
        private String styleId;
        private BreathingTechnique technique;
        private int swordLevel;
        private int styleRange;
        private ParticleOptions defaultParticle;
        private ParticleOptions swordParticle;
        private SwordRegistry.SwordCategory category = SwordRegistry.SwordCategory.NICHIRIN;
        private int durability;
        private Map<String, String> replaceAnimations = Map.of();
        private boolean inCreativeTab = true;

        private SwordBuilder(String id) { this.id = id; }

        public SwordBuilder breathingStyle(String styleId, BreathingTechnique technique) {
            this.styleId = styleId;
            this.technique = technique;
            return this;
        }

        public SwordBuilder swordLevel(int level) { swordLevel = level; return this; }
        public SwordBuilder styleRange(int range) { styleRange = range; return this; }
        public SwordBuilder defaultParticle(ParticleOptions particle) { defaultParticle = particle; return this; }
        public SwordBuilder swordParticle(ParticleOptions particle) { swordParticle = particle; return this; }
        public SwordBuilder category(SwordRegistry.SwordCategory c) { category = c; return this; }
        public SwordBuilder durability(int d) { durability = d; return this; }
        public SwordBuilder replaceAnimations(Map<String, String> map) { replaceAnimations = Map.copyOf(map); return this; }
        public SwordBuilder registerToCreativeTab(boolean value) { inCreativeTab = value; return this; }

        public RegistryObject<Item> build(DeferredRegister<Item> register) {
            if (technique == null) throw new IllegalStateException("Sword " + id + " has no breathing style");
            BreathingSwordItem.Settings settings = new BreathingSwordItem.Settings(styleId, technique, swordLevel, styleRange,
                    defaultParticle, swordParticle, category, replaceAnimations, inCreativeTab);
            return register.register(id, () -> {
                BreathingSwordItem item = new BreathingSwordItem(new Item.Properties().m_41487_(1).m_41503_(durability), settings);
                SwordRegistry.register(id, item, styleId, category, defaultParticle, swordParticle, replaceAnimations, inCreativeTab);
                return item;
            });
        }
    }
}
