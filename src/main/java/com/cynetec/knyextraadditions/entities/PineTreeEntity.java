/*
 * Spawns a short-lived pine tree that stays fixed in the world and plays a one-time fall
 * animation. The tree gets no gravity, AI or physics, and its movement and push hooks do nothing,
 * so nothing moves it. The facing given to create is kept in synced entity data, and every tick
 * writes it back so the rotation stays the same. On the server, each tick adds to a counter, and
 * the tree is removed after its lifetime; that counter and the yaw are saved to and read from the
 * save data.
 */
package com.cynetec.knyextraadditions.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PineTreeEntity extends Mob implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * A synced float holding the spawn facing, so the client reads the same value the server set
     * in create.
     */
    private static final EntityDataAccessor<Float> DATA_SPAWN_YAW = SynchedEntityData.m_135353_(
            PineTreeEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Goes up only on the server, so only server code sees the real age.
     */
    private int ticksAlive = 0;
    private static final int FALL_DURATION = 10;
    /**
     * At 20 ticks per second the tree lasts 1.5 seconds, and it counts as fallen from tick 10 on.
     */
    private static final int TOTAL_LIFETIME = 30;

    public PineTreeEntity(EntityType<? extends PineTreeEntity> entityType, Level level) {
        super(entityType, level);
        // These flags stop gravity, collision physics, AI, damage and sounds, so the tree stays
        // where it was placed.
        this.m_20242_(true);
        this.f_19794_ = true;
        this.m_21557_(true);
        this.m_20331_(true);
        this.m_20225_(true);
    }

    public static PineTreeEntity create(Level level, BlockPos pos, float yaw) {
        PineTreeEntity tree = new PineTreeEntity(ModEntities.PINE_TREE.get(), level);
        // Adds 0.5 to x and z to centre the tree in its block; for example, block (3, 64, -2)
        // gives position (3.5, 64, -1.5).
        tree.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        tree.m_146922_(yaw);
        tree.f_19859_ = yaw;
        // The facing must be written to the synced data, because the tick sets the rotation from
        // this value and not from the field set above.
        tree.f_19804_.m_135381_(DATA_SPAWN_YAW, yaw);
        return tree;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.0);
    }

    // ────────────────────────────────────────────────────────────────────────
    // Dados sincronizados
    // ────────────────────────────────────────────────────────────────────────

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Gives the yaw a default of 0, which stays in place if the save data has no SpawnYaw.
        this.f_19804_.m_135372_(DATA_SPAWN_YAW, 0.0f);
    }

    // ────────────────────────────────────────────────────────────────────────
    // Tick
    // ────────────────────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        // Não chamar super.tick() para evitar gravidade/IA na fase floating
        this.m_6075_();

        // Set again each tick instead of calling the parent tick, so no motion builds up and the
        // tree is always on the ground.
        this.m_20242_(true);
        this.m_20256_(Vec3.f_82478_);
        this.m_6853_(true);

        // Only the server counts the lifetime and removes the tree; the client gets the removal
        // from the server.
        if (!this.m_9236_().f_46443_) {
            ticksAlive++;
            if (ticksAlive >= TOTAL_LIFETIME) {
                this.m_146870_();
            }
        }

        // Garante que yaw nunca muda
        float yaw = this.f_19804_.m_135370_(DATA_SPAWN_YAW);
        // Setting both the current and previous yaw stops the client from blending between two
        // angles while rendering.
        this.m_146922_(yaw);
        this.f_19859_ = yaw;
    }

    // ────────────────────────────────────────────────────────────────────────
    // Getters
    // ────────────────────────────────────────────────────────────────────────

    public int getTicksAlive() { return ticksAlive; }
    /**
     * True once 10 ticks have passed, which is a third of the lifetime.
     */
    public boolean hasFallen() { return ticksAlive >= FALL_DURATION; }

    // ────────────────────────────────────────────────────────────────────────
    // NBT
    // ────────────────────────────────────────────────────────────────────────

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("TicksAlive", ticksAlive);
        compound.m_128350_("SpawnYaw", this.f_19804_.m_135370_(DATA_SPAWN_YAW));
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // A missing key reads as 0, so the lifetime starts over.
        this.ticksAlive = compound.m_128451_("TicksAlive");
        if (compound.m_128441_("SpawnYaw")) {
            this.f_19804_.m_135381_(DATA_SPAWN_YAW, compound.m_128457_("SpawnYaw"));
        }
    }

    // ────────────────────────────────────────────────────────────────────────
    // Animação
    // ────────────────────────────────────────────────────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition of 0 starts the fall animation right away, and the same single-play
        // animation is set on every frame.
        controllers.add(new AnimationController<>(this, "tree_controller", 0, state -> {
            state.getController().setAnimation(
                    RawAnimation.begin().then("animation.model.fall", Animation.LoopType.PLAY_ONCE));
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    // ────────────────────────────────────────────────────────────────────────
    // Movimento zerado
    // ────────────────────────────────────────────────────────────────────────

    @Override protected void m_8099_() {}
    /**
     * Returning false from these checks means the tree can't be pushed or collided with.
     */
    @Override public boolean m_6094_() { return false; }
    @Override public boolean m_5829_() { return false; }
    @Override public void m_7023_(Vec3 travelVector) {}
    @Override public void m_6478_(MoverType type, Vec3 pos) {}
}
