// Replacement for the base mod: a GeckoLib slayer NPC that equips itself on spawn and fights with its breathing technique's forms.
package com.cynetec.kimetsunoyaibamultiplayer.entities;

import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.AbilityScheduler;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingForm;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingTechnique;
import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.MovementHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public abstract class BreathingSlayerEntity extends PathfinderMob implements GeoEntity {
    /** Ticks from first seeing a target to the first form. */
    public static final int FIRST_ATTACK_DELAY = 20;
    /** Closer than this (blocks) it stops walking toward its target. */
    public static final double REACH = 3.0;

    public String animationprocedure = "empty";
    public String prevAnim = "empty";
    private int animationTicks;
    private int formCooldown;
    private int nextForm;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    protected BreathingSlayerEntity(EntityType<? extends BreathingSlayerEntity> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 60.0)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22284_, 10.0)
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    public abstract BreathingTechnique getBreathingTechnique();

    public abstract ItemStack getEquippedSword();

    /** The outfit put on at spawn; each ArmorItem stack goes to the slot its type names. */
    public ItemStack[] getArmorEquipment() { return new ItemStack[0]; }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData spawnData, CompoundTag dataTag) {
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        setItemSlot(EquipmentSlot.MAINHAND, getEquippedSword());
        for (ItemStack stack : getArmorEquipment()) {
            if (stack != null && !stack.isEmpty() && stack.m_41720_() instanceof ArmorItem armor) setItemSlot(armor.getType().getSlot(), stack);
        }
        return result;
    }

    public void playGeckoAnimation(String animation, int ticks) {
        prevAnim = animationprocedure;
        animationprocedure = animation;
        animationTicks = ticks;
    }

    public String getCurrentAnimation() { return animationprocedure; }

    public int getAnimationTicks() { return animationTicks; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (animationTicks > 0) animationTicks--;
    }

    /** Targets its last attacker, else the nearest enemy in follow range; faces it, walks up to it and uses the next form when the cooldown ends. */
    @Override
    protected void customServerAiStep() {
        LivingEntity target = MovementHelper.findTarget(this, getAttributeValue(Attributes.f_22277_));
        if (target != getTarget()) {
            setTarget(target);
            formCooldown = FIRST_ATTACK_DELAY;
        }
        if (target == null) return;
        MovementHelper.lookAt(this, target.m_146892_());
        boolean busy = AbilityScheduler.pendingCount(this) > 0;
        Vec3 to = target.m_20182_().m_82546_(m_20182_());
        double horizontal = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
        if (!busy && horizontal > REACH) {
            double speed = getAttributeValue(Attributes.f_22279_);
            m_20334_(to.f_82479_ / horizontal * speed, m_20184_().f_82480_, to.f_82481_ / horizontal * speed);
        }
        if (--formCooldown > 0 || busy) return;
        BreathingTechnique technique = getBreathingTechnique();
        if (technique == null || technique.getFormCount() == 0) return;
        BreathingForm form = technique.getForms().get(nextForm++ % technique.getFormCount());
        form.execute(this);
        formCooldown = Math.max(1, form.getCooldown() * 20);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, state -> {
            if (m_21224_()) return state.setAndContinue(RawAnimation.begin().thenPlay("death"));
            String anim = animationprocedure;
            if (animationTicks > 0 && !anim.equals("empty") && !anim.equals("idle") && !anim.equals("walk") && !anim.equals("sprint"))
                return state.setAndContinue(RawAnimation.begin().thenPlay(anim));
            return state.setAndContinue(RawAnimation.begin().thenLoop(state.isMoving() ? "walk" : "idle"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
