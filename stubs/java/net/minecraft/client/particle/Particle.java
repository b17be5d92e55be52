// Stand-in for Minecraft (host, client): a particle with position, motion, age, colour and block collision.
package net.minecraft.client.particle;

import java.util.Random;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected double f_107209_, f_107210_, f_107211_;   // previous x, y, z
    protected double f_107212_, f_107213_, f_107214_;   // x, y, z
    protected double f_107215_, f_107216_, f_107217_;   // motion x, y, z
    private AABB bb;
    protected boolean f_107218_;                         // onGround
    protected boolean f_107219_ = true;                  // hasPhysics
    protected boolean f_107220_;                         // removed
    protected float f_107221_ = 0.6F, f_107222_ = 1.8F;  // bounding box width, height
    protected final Random f_107223_ = new Random();
    protected int f_107224_;                             // age
    protected int f_107225_;                             // lifetime
    protected float f_107226_;                           // gravity
    protected float f_107227_ = 1.0F, f_107228_ = 1.0F, f_107229_ = 1.0F, f_107230_ = 1.0F; // r, g, b, alpha
    protected float f_107231_, f_107204_;                // roll, previous roll
    protected float f_172258_ = 0.98F;                   // friction
    protected boolean f_172259_;                         // speed up when y motion is blocked

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        m_107250_(0.2F, 0.2F);
        m_107264_(x, y, z);
        f_107209_ = x; f_107210_ = y; f_107211_ = z;
        f_107225_ = (int) (4.0F / (f_107223_.nextFloat() * 0.9F + 0.1F));
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        f_107215_ = xd + (Math.random() * 2.0 - 1.0) * 0.4;
        f_107216_ = yd + (Math.random() * 2.0 - 1.0) * 0.4;
        f_107217_ = zd + (Math.random() * 2.0 - 1.0) * 0.4;
        double speed = (Math.random() + Math.random() + 1.0) * 0.15;
        double len = Math.sqrt(f_107215_ * f_107215_ + f_107216_ * f_107216_ + f_107217_ * f_107217_);
        f_107215_ = f_107215_ / len * speed * 0.4;
        f_107216_ = f_107216_ / len * speed * 0.4 + 0.1;
        f_107217_ = f_107217_ / len * speed * 0.4;
    }

    public void m_5989_() {
        f_107209_ = f_107212_; f_107210_ = f_107213_; f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) { m_107274_(); return; }
        f_107216_ -= 0.04 * f_107226_;
        m_6257_(f_107215_, f_107216_, f_107217_);
        if (f_172259_ && f_107213_ == f_107210_) { f_107215_ *= 1.1; f_107217_ *= 1.1; }
        f_107215_ *= f_172258_; f_107216_ *= f_172258_; f_107217_ *= f_172258_;
        if (f_107218_) { f_107215_ *= 0.7; f_107217_ *= 0.7; }
    }

    /** Moves by (dx, dy, dz), stopped by block collision boxes when hasPhysics; sets onGround. */
    public void m_6257_(double dx, double dy, double dz) {
        double ox = dx, oy = dy, oz = dz;
        if (f_107219_ && f_107208_ != null && (dx != 0 || dy != 0 || dz != 0) && dx * dx + dy * dy + dz * dz < 10000.0) {
            Vec3 allowed = f_107208_.collide(bb, new Vec3(dx, dy, dz));
            dx = allowed.f_82479_;
            dy = allowed.f_82480_;
            dz = allowed.f_82481_;
        }
        if (dx != 0 || dy != 0 || dz != 0) { m_107259_(bb.m_82386_(dx, dy, dz)); m_107275_(); }
        f_107218_ = oy != dy && oy < 0.0;
        if (ox != dx) f_107215_ = 0.0;
        if (oz != dz) f_107217_ = 0.0;
    }

    public void m_107264_(double x, double y, double z) {   // setPos
        f_107212_ = x; f_107213_ = y; f_107214_ = z;
        float w = f_107221_ / 2.0F;
        m_107259_(new AABB(x - w, y, z - w, x + w, y + f_107222_, z + w));
    }

    protected void m_107250_(float width, float height) {  // setSize
        if (width != f_107221_ || height != f_107222_) {
            f_107221_ = width; f_107222_ = height;
            if (bb != null) {
                double cx = (bb.f_82288_ + bb.f_82291_) / 2.0, cz = (bb.f_82290_ + bb.f_82293_) / 2.0;
                m_107259_(new AABB(cx - width / 2.0, bb.f_82289_, cz - width / 2.0, cx + width / 2.0, bb.f_82289_ + height, cz + width / 2.0));
            }
        }
    }

    protected void m_107275_() {  // setLocationFromBoundingbox
        f_107212_ = (bb.f_82288_ + bb.f_82291_) / 2.0; f_107213_ = bb.f_82289_; f_107214_ = (bb.f_82290_ + bb.f_82293_) / 2.0;
    }

    public void m_107259_(AABB box) { bb = box; }
    public void m_107274_() { f_107220_ = true; }          // remove
    public boolean m_107276_() { return !f_107220_; }      // isAlive
    protected void m_107271_(float alpha) { f_107230_ = alpha; }
    /**
     * Always 0 in this stub, unlike Minecraft, which reads the packed block and sky light at the
     * particle's position from its level.
     */
    protected int m_6355_(float partialTick) { return 0; }  // packed light
    public abstract ParticleRenderType m_7556_();

    // Readable views for runs and tests.
    public double getX() { return f_107212_; }
    public double getY() { return f_107213_; }
    public double getZ() { return f_107214_; }
    public float getAlpha() { return f_107230_; }
    public float getRoll() { return f_107231_; }
    public boolean isOnGround() { return f_107218_; }

    @Override public String toString() {
        return String.format("%s at (%.2f, %.2f, %.2f) age %d/%d alpha %.2f roll %.2f%s", getClass().getSimpleName(),
                f_107212_, f_107213_, f_107214_, f_107224_, f_107225_, f_107230_, f_107231_, f_107220_ ? " removed" : "");
    }
}
