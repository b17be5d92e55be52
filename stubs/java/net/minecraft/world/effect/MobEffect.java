// Stand-in for Minecraft (host): a status effect with its tick and removal hooks.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    /**
     * Category and colour are dropped; Minecraft keeps both with getters.
     */
    protected MobEffect(MobEffectCategory category, int color) {}

    public boolean m_6584_(int duration, int amplifier) { return false; }
    public void m_6742_(LivingEntity entity, int amplifier) {}
    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {}

    @Override public String toString() {
        Object key = ForgeRegistries.MOB_EFFECTS.getKey(this);
        return key != null ? key.toString() : super.toString();
    }
}
