// Replacement for the base mod: guard state (amount and form id) and attack state kept per entity.
package com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

public final class GuardStateHelper {
    public record Guard(double amount, int formId) {}

    private static final Map<UUID, Guard> GUARDS = new HashMap<>();
    private static final Map<UUID, Double> ATTACKS = new HashMap<>();

    private GuardStateHelper() {}

    public static void setGuardState(LivingEntity entity, double amount, int formId) { GUARDS.put(entity.m_20148_(), new Guard(amount, formId)); }

    public static void clearGuardState(LivingEntity entity) { GUARDS.remove(entity.m_20148_()); }

    public static void setAttackState(LivingEntity entity, double amount) { ATTACKS.put(entity.m_20148_(), amount); }

    public static void clearAttackFlag(LivingEntity entity) { ATTACKS.remove(entity.m_20148_()); }

    /** Null when the entity is not guarding. */
    public static Guard getGuard(LivingEntity entity) { return GUARDS.get(entity.m_20148_()); }

}
