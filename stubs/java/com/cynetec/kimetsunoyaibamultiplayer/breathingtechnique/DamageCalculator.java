// Replacement for the base mod: scales a form's base damage by the wielder's sword.
package com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique;

import com.cynetec.kimetsunoyaibamultiplayer.items.BreathingSwordItem;

import net.minecraft.world.entity.LivingEntity;

public final class DamageCalculator {
    private DamageCalculator() {}

    // Rule: base x (1 + 0.25 x sword level) for a breathing sword of level 1 or more in the main hand; base otherwise.
    public static float calculateScaledDamage(LivingEntity wielder, float baseDamage) {
        int level = wielder.m_21205_().m_41720_() instanceof BreathingSwordItem sword ? sword.getSwordLevel() : 0;
        return baseDamage * (1.0F + 0.25F * Math.max(0, level));
    }
}
