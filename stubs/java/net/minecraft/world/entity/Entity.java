// Stand-in for Minecraft (host): an entity with position, movement, rotation, block collision and save data.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public abstract class Entity {
    private static int nextId = 1;

    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    public boolean f_19794_;
    public float f_19859_;
    public float f_19860_;
    public int tickCount;

    private final EntityType<?> type;
    private final Level level;
    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private float yRot;
    private float xRot;
    private float yHeadRot;
    private boolean onGround;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean silent;
    private boolean removed;
    private int airSupply = 300;
    private int remainingFireTicks;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_6034_(0, 0, 0);
        m_8097_();
    }

    protected void m_8097_() {}

    // ── position and rotation ──
    public Vec3 m_20182_() { return position; }
    public BlockPos m_20183_() { return BlockPos.m_274446_(position); }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        float w = type.getWidth() / 2.0F;
        bb = new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }
    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    public void moveTo(double x, double y, double z, float yaw, float pitch) {
        m_6034_(x, y, z);
        m_146922_(yaw);
        m_146926_(pitch);
        f_19859_ = yaw;
        f_19860_ = pitch;
    }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yaw) { if (Float.isFinite(yaw)) yRot = yaw; }
    /**
     * Clamps to ±90 here; Minecraft's setter keeps any finite pitch and clamps only where rotation
     * is turned or loaded.
     */
    public void m_146926_(float pitch) { if (Float.isFinite(pitch)) xRot = Math.max(-90.0F, Math.min(90.0F, pitch)); }
    public void setYHeadRot(float yaw) { yHeadRot = yaw; }

    public AABB m_20191_() { return bb; }
    /**
     * Every entity's eyes sit at 0.85 of its height here; in Minecraft types override this,
     * players at 1.62.
     */
    public float m_20192_() { return type.getHeight() * 0.85F; }
    public Vec3 m_146892_() { return position.m_82520_(0, m_20192_(), 0); }

    /** The unit vector that pitch and yaw (degrees) point along; yaw 0 faces +z, yaw 90 faces -x. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    // ── movement ──
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    /** Moves by the given amount; unless noPhysics, block collision boxes stop it. */
    public void m_6478_(MoverType type, Vec3 move) {
        Vec3 allowed = f_19794_ ? move : level.collide(bb, move);
        m_146884_(position.m_82549_(allowed));
        if (f_19794_) return;
        onGround = move.f_82480_ < 0 && allowed.f_82480_ != move.f_82480_;
        deltaMovement = new Vec3(allowed.f_82479_ != move.f_82479_ ? 0 : deltaMovement.f_82479_,
                allowed.f_82480_ != move.f_82480_ ? 0 : deltaMovement.f_82480_, allowed.f_82481_ != move.f_82481_ ? 0 : deltaMovement.f_82481_);
    }

    /** Movement here does not step up onto blocks, so the height is not kept. */
    public void setMaxUpStep(float step) {}

    // ── flags ──
    public void m_20242_(boolean v) { noGravity = v; }
    public boolean m_20068_() { return noGravity; }
    public void m_6853_(boolean v) { onGround = v; }
    public boolean m_20096_() { return onGround; }
    public void m_20331_(boolean v) { invulnerable = v; }
    public boolean isInvulnerable() { return invulnerable; }
    public void m_20225_(boolean v) { silent = v; }
    public void m_20301_(int air) { airSupply = air; }
    public int m_6062_() { return 300; }
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }

    // ── life ──
    public void m_8119_() { m_6075_(); }

    /**
     * Only burning is handled; Minecraft's base tick also covers water, lava, portals and fire
     * immunity.
     */
    public void m_6075_() {
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0) m_6469_(level.m_269111_().onFire(), 1.0F);
            remainingFireTicks--;
        }
    }

    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public void m_146870_() { removed = true; }
    public boolean isRemoved() { return removed; }
    public boolean m_6084_() { return !removed; }

    public boolean m_6094_() { return false; }
    public boolean m_5829_() { return false; }
    public boolean m_7337_(Entity other) { return other.m_5829_(); }
    public boolean m_6087_() { return false; }

    // ── identity ──
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    public int m_19879_() { return id; }
    /**
     * Gives the type's id as plain text; Minecraft gives the custom name or the type's translated
     * name.
     */
    public Component m_7755_() { return Component.literal(type.toString()); }

    // ── save data ──
    protected void m_7380_(CompoundTag tag) {}
    protected void m_7378_(CompoundTag tag) {}

    /**
     * Writes X, Y, Z, Yaw and Pitch keys; Minecraft writes Pos and Rotation lists plus motion,
     * UUID and more, so tags don't carry across.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putDouble("X", m_20185_());
        tag.putDouble("Y", m_20186_());
        tag.putDouble("Z", m_20189_());
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        m_6034_(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        m_146922_(tag.m_128457_("Yaw"));
        m_146926_(tag.m_128457_("Pitch"));
        m_7378_(tag);
    }

    // ── Forge capabilities ──
    public <T> void attachCapability(Capability<T> cap, T instance) { capabilities.put(cap, instance); }

    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        Object v = capabilities.get(cap);
        return v == null ? LazyOptional.empty() : LazyOptional.of(() -> (T) v);
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "#" + id + "[" + type + " at " + position + "]";
    }
}
