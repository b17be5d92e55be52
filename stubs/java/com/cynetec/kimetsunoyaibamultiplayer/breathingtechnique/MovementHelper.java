// Replacement for the base mod: velocity, rotation, facing and step-height helpers for forms.
package com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique;

import java.util.Comparator;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.Vec3;

public final class MovementHelper {
    /** How far lookAtTarget searches, in blocks. */
    public static final double TARGET_RANGE = 16.0;

    private MovementHelper() {}

    public static void setVelocity(Entity entity, double x, double y, double z) { entity.m_20334_(x, y, z); }

    public static void setVelocity(Entity entity, Vec3 velocity) { entity.m_20256_(velocity); }

    public static void addVelocity(Entity entity, double x, double y, double z) { entity.m_20256_(entity.m_20184_().m_82520_(x, y, z)); }

    public static void setRotation(Entity entity, float yaw, float pitch) {
        entity.m_146922_(yaw);
        entity.m_146926_(pitch);
        entity.f_19859_ = yaw;
        entity.f_19860_ = pitch;
        entity.setYHeadRot(yaw);
    }

    /** Turns the entity's eyes toward a point (Minecraft angles: yaw 0 faces +z, positive pitch looks down). */
    public static void lookAt(Entity entity, Vec3 target) {
        Vec3 d = target.m_82546_(entity.m_146892_());
        double horizontal = Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_);
        float yaw = (float) Math.toDegrees(Math.atan2(d.f_82481_, d.f_82479_)) - 90.0F;
        float pitch = (float) -Math.toDegrees(Math.atan2(d.f_82480_, horizontal));
        setRotation(entity, yaw, pitch);
    }

    /** Faces the mob's target or last attacker if alive and in range, else the nearest living enemy in range; returns it (null: none). */
    public static LivingEntity lookAtTarget(LivingEntity entity) {
        LivingEntity target = findTarget(entity, TARGET_RANGE);
        if (target != null) lookAt(entity, target.m_146892_());
        return target;
    }

    public static LivingEntity findTarget(LivingEntity entity, double range) {
        LivingEntity preferred = entity instanceof Mob mob && inRange(entity, mob.getTarget(), range) ? mob.getTarget() : entity.getLastHurtByMob();
        if (inRange(entity, preferred, range)) return preferred;
        return entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(range),
                        e -> e != entity && e instanceof Enemy && inRange(entity, e, range))
                .stream().min(Comparator.comparingDouble(e -> e.m_20182_().m_82557_(entity.m_20182_()))).orElse(null);
    }

    private static boolean inRange(LivingEntity from, LivingEntity other, double range) {
        return other != null && other != from && other.m_6084_() && other.m_20182_().m_82557_(from.m_20182_()) <= range * range;
    }

    public static void setStepHeight(Entity entity, float height) { entity.setMaxUpStep(height); }
}
