// Stand-in for Minecraft (host): the damage sources a level hands out.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Each call builds a new source; Minecraft caches fixed ones.
 */
public class DamageSources {
    public DamageSource m_269075_(Player player) { return new DamageSource("player", player, player); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob, mob); }
    public DamageSource onFire() { return new DamageSource("onFire", null, null); }
    public DamageSource wither() { return new DamageSource("wither", null, null); }
}
