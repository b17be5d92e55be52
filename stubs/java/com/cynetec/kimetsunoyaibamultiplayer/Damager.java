// Replacement for the base mod: deals damage from an attacker to a target.
package com.cynetec.kimetsunoyaibamultiplayer;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class Damager {
    private Damager() {}

    public static boolean hurt(LivingEntity attacker, LivingEntity target, float amount) {
        return hurt(attacker, target, amount, false);
    }

    // ignoreCooldown = true clears the target's hurt cooldown first, so rapid repeated hits all land.
    public static boolean hurt(LivingEntity attacker, LivingEntity target, float amount, boolean ignoreCooldown) {
        if (target == null || target == attacker || !target.m_6084_()) return false;
        if (ignoreCooldown) target.invulnerableTime = 0;
        DamageSource source = attacker instanceof Player player
                ? attacker.m_9236_().m_269111_().m_269075_(player)
                : attacker.m_9236_().m_269111_().mobAttack(attacker);
        return target.m_6469_(source, amount);
    }
}
