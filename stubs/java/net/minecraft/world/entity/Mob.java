// Stand-in for Minecraft (host): a mob with AI switch, target, spawn finalisation and melee attack.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    private boolean noAi;
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0).add(Attributes.ATTACK_KNOCKBACK);
    }

    protected void m_8099_() {}

    public void m_21557_(boolean v) { noAi = v; }
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }

    /**
     * Returns spawnData unchanged; Minecraft's version also adds a random follow-range bonus.
     */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData spawnData, CompoundTag dataTag) {
        return spawnData;
    }

    /**
     * Deals only attack damage; Minecraft's version also adds enchantment bonuses, knockback and
     * fire aspect.
     */
    public boolean m_7327_(Entity target) {
        float damage = (float) getAttributeValue(Attributes.f_22281_);
        return target.m_6469_(m_9236_().m_269111_().mobAttack(this), damage);
    }

    /** Runs each server tick unless the mob has no AI. */
    protected void customServerAiStep() {}

    @Override
    protected void aiStep() {
        if (!m_9236_().f_46443_ && !noAi && m_6084_()) customServerAiStep();
        super.aiStep();
    }
}
