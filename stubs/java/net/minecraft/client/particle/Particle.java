// Stand-in for Minecraft (host, client): a particle with position, motion, age, colour and block collision.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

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
        if (f_107219_ && (dx != 0 || dy != 0 || dz != 0) && dx * dx + dy * dy + dz * dz < 10000.0) {
            List<AABB> boxes = blockBoxes(new AABB(Math.min(bb.f_82288_, bb.f_82288_ + dx), Math.min(bb.f_82289_, bb.f_82289_ + dy),
                    Math.min(bb.f_82290_, bb.f_82290_ + dz), Math.max(bb.f_82291_, bb.f_82291_ + dx),
                    Math.max(bb.f_82292_, bb.f_82292_ + dy), Math.max(bb.f_82293_, bb.f_82293_ + dz)));
            AABB box = bb;
            dy = clip(boxes, box, 1, dy); box = box.m_82386_(0, dy, 0);
            if (Math.abs(dx) >= Math.abs(dz)) {
                dx = clip(boxes, box, 0, dx); box = box.m_82386_(dx, 0, 0);
                dz = clip(boxes, box, 2, dz);
            } else {
                dz = clip(boxes, box, 2, dz); box = box.m_82386_(0, 0, dz);
                dx = clip(boxes, box, 0, dx);
            }
        }
        if (dx != 0 || dy != 0 || dz != 0) { m_107259_(bb.m_82386_(dx, dy, dz)); m_107275_(); }
        f_107218_ = oy != dy && oy < 0.0;
        if (ox != dx) f_107215_ = 0.0;
        if (oz != dz) f_107217_ = 0.0;
    }

    private List<AABB> blockBoxes(AABB area) {
        List<AABB> out = new ArrayList<>();
        if (f_107208_ == null) return out;
        for (BlockPos pos : BlockPos.m_121976_((int) Math.floor(area.f_82288_ - 1e-7), (int) Math.floor(area.f_82289_ - 1e-7),
                (int) Math.floor(area.f_82290_ - 1e-7), (int) Math.floor(area.f_82291_ + 1e-7),
                (int) Math.floor(area.f_82292_ + 1e-7), (int) Math.floor(area.f_82293_ + 1e-7))) {
            BlockState state = f_107208_.m_8055_(pos);
            for (AABB b : state.m_60812_(f_107208_, pos).m_83299_()) out.add(b.m_82338_(pos));
        }
        return out;
    }

    /** How far box may move along axis (0 x, 1 y, 2 z) before touching one of boxes. */
    private static double clip(List<AABB> boxes, AABB box, int axis, double d) {
        for (AABB b : boxes) {
            if (!overlaps(box, b, (axis + 1) % 3) || !overlaps(box, b, (axis + 2) % 3)) continue;
            if (d > 0 && max(box, axis) <= min(b, axis) + 1e-7) d = Math.min(d, min(b, axis) - max(box, axis));
            else if (d < 0 && min(box, axis) >= max(b, axis) - 1e-7) d = Math.max(d, max(b, axis) - min(box, axis));
        }
        return Math.abs(d) < 1e-7 ? 0.0 : d;
    }

    private static boolean overlaps(AABB a, AABB b, int axis) { return min(a, axis) < max(b, axis) - 1e-7 && max(a, axis) > min(b, axis) + 1e-7; }
    private static double min(AABB b, int axis) { return axis == 0 ? b.f_82288_ : axis == 1 ? b.f_82289_ : b.f_82290_; }
    private static double max(AABB b, int axis) { return axis == 0 ? b.f_82291_ : axis == 1 ? b.f_82292_ : b.f_82293_; }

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
    protected int m_6355_(float partialTick) { return 0; }  // packed light
    public abstract ParticleRenderType m_7556_();

    // Readable views for runs and tests.
    public double getX() { return f_107212_; }
    public double getY() { return f_107213_; }
    public double getZ() { return f_107214_; }
    public int getAge() { return f_107224_; }
    public int getLifetime() { return f_107225_; }
    public float getAlpha() { return f_107230_; }
    public float getRoll() { return f_107231_; }
    public boolean isOnGround() { return f_107218_; }

    @Override public String toString() {
        return String.format("%s at (%.2f, %.2f, %.2f) age %d/%d alpha %.2f roll %.2f%s", getClass().getSimpleName(),
                f_107212_, f_107213_, f_107214_, f_107224_, f_107225_, f_107230_, f_107231_, f_107220_ ? " removed" : "");
    }
}
