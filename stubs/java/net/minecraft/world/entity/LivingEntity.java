// Stand-in for Minecraft (host): a living entity with attributes, health, hurt cooldown, death, effects and equipment.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
    public int invulnerableTime;
    public int deathTime;
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float lastHurt;
    private LivingEntity lastHurtByMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.f_22276_).add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.f_22279_).add(Attributes.f_22284_).add(Attributes.ARMOR_TOUGHNESS);
    }

    // ── attributes and health ──
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Attribute attribute) { return attributes.getValue(attribute); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.f_22276_); }
    public float getHealth() { return health; }
    public void m_21153_(float value) { health = Math.max(0, Math.min(value, getMaxHealth())); }
    public boolean m_21224_() { return health <= 0; }
    @Override public boolean m_6084_() { return !isRemoved() && health > 0; }
    @Override public boolean m_6087_() { return !isRemoved(); }
    @Override public boolean m_6094_() { return m_6084_(); }
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    /** Within 10 ticks of the last hit only the part above that hit lands; armour absorbs as Minecraft's rule does. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (isInvulnerable() || m_9236_().f_46443_ || m_21224_() || amount <= 0) return false;
        float dealt;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            dealt = amount - lastHurt;
        } else {
            invulnerableTime = 20;
            dealt = amount;
        }
        lastHurt = amount;
        if (source.getEntity() instanceof LivingEntity attacker && attacker != this) lastHurtByMob = attacker;
        double armor = getAttributeValue(Attributes.f_22284_);
        double toughness = getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        // Armour applies to every source here; Minecraft lets fire and wither damage bypass it,
        // applies Resistance, protection enchantments and absorption, and Forge posts attack and
        // hurt events.
        double absorbed = Math.max(armor * 0.2, Math.min(20.0, armor - dealt / (2.0 + toughness / 4.0)));
        m_21153_(health - (float) (dealt * (1.0 - absorbed / 25.0)));
        return true;
    }

    // ── effects ──
    public boolean m_7292_(MobEffectInstance instance) {
        // A weaker effect is simply dropped here, while Minecraft keeps it hidden to resume when
        // the stronger one ends; Minecraft also returns false when nothing changed, this stub
        // always returns true.
        MobEffectInstance old = activeEffects.get(instance.getEffect());
        if (old == null) {
            activeEffects.put(instance.getEffect(), instance);
        } else if (instance.getAmplifier() > old.getAmplifier()
                || instance.getAmplifier() == old.getAmplifier() && instance.getDuration() > old.getDuration()) {
            activeEffects.put(instance.getEffect(), instance);
        }
        return true;
    }
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance getEffect(MobEffect effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public boolean removeEffect(MobEffect effect) {
        MobEffectInstance inst = activeEffects.remove(effect);
        if (inst != null) effect.m_6386_(this, attributes, inst.getAmplifier());
        return inst != null;
    }

    private void tickEffects() {
        for (MobEffectInstance inst : new ArrayList<>(activeEffects.values())) {
            if (!inst.tick(this) && !m_9236_().f_46443_ && activeEffects.get(inst.getEffect()) == inst) removeEffect(inst.getEffect());
        }
    }

    // ── equipment ──
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21205_() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    // ── ticking ──
    @Override
    public void m_8119_() {
        // Cancelling this event changes nothing here; Forge skips the whole tick when it is
        // cancelled. Only removal by a handler stops the tick.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        if (isRemoved()) return;
        super.m_8119_();
        aiStep();
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (invulnerableTime > 0) invulnerableTime--;
        if (m_21224_() && ++deathTime >= 20 && !m_9236_().f_46443_) m_146870_();
        tickEffects();
    }

    protected void aiStep() {
        m_7023_(Vec3.f_82478_);
    }

    /** Moves by the delta movement, then gravity (0.08 unless no-gravity) and drag (0.98 vertical; 0.91, or 0.546 on ground). */
    public void m_7023_(Vec3 travelVector) {
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        // Every ground block counts as friction 0.6 (0.6 × 0.91 = 0.546); Minecraft reads the
        // block below, so ice slides further, and adds the travel vector, which is ignored here.
        double drag = m_20096_() ? 0.546 : 0.91;
        double vy = m_20068_() ? v.f_82480_ : v.f_82480_ - 0.08;
        m_20334_(v.f_82479_ * drag, vy * 0.98, v.f_82481_ * drag);
    }

    // ── save data ──
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
    }
}
