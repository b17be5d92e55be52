// Stand-in for Minecraft (host): the vanilla effects the mod applies.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class MobEffects {
    public static final Map<ResourceLocation, MobEffect> VANILLA = new LinkedHashMap<>();
    /**
     * Carries no movement-speed modifier here; Minecraft's slowness lowers speed by 15% per level.
     */
    public static final MobEffect f_19597_ = reg("slowness", new MobEffect(MobEffectCategory.HARMFUL, 0x5A6C81));
    /** Wither: 1 damage every 40 >> amplifier ticks. */
    public static final MobEffect f_19615_ = reg("wither", new MobEffect(MobEffectCategory.HARMFUL, 0x352A27) {
        @Override public boolean m_6584_(int duration, int amplifier) {
            int interval = 40 >> amplifier;
            return interval <= 0 || duration % interval == 0;
        }
        @Override public void m_6742_(LivingEntity entity, int amplifier) {
            entity.m_6469_(entity.m_9236_().m_269111_().wither(), 1.0F);
        }
    });

    private MobEffects() {}

    private static MobEffect reg(String name, MobEffect effect) {
        VANILLA.put(ResourceLocation.fromNamespaceAndPath("minecraft", name), effect);
        return effect;
    }
}
