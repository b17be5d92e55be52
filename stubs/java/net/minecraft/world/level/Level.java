// Stand-in for Minecraft (host): a level that holds block states and entities, ticks them and records sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.util.GeckoLibUtil;

public abstract class Level implements BlockGetter {
    public record PlayedSound(SoundEvent sound, SoundSource source, double x, double y, double z) {}

    public final boolean f_46443_;
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks;
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;

    protected Level(boolean clientSide, Level shareBlocksWith) {
        this.f_46443_ = clientSide;
        this.blocks = shareBlocksWith != null ? shareBlocksWith.blocks : new HashMap<>();
    }

    @Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    /** The lowest block row, as in the overworld; below it lies the void. */
    public int m_141937_() { return -64; }

    public void setBlock(BlockPos pos, BlockState state) {
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
    }

    public boolean m_7967_(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) return false;
        // The entity is added before the join event is posted, and true is returned whatever
        // handlers do; under Forge a cancelled join keeps the entity out and yields false.
        entities.add(entity);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }

    public List<Entity> getEntities() { return List.copyOf(entities); }

    public Entity getEntity(int id) {
        return entities.stream().filter(e -> e.m_19879_() == id).findFirst().orElse(null);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.isRemoved() && type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    /** One game tick: every entity ticks (and its GeckoLib controllers run); removed ones leave the level. */
    public void tick() {
        for (Entity e : List.copyOf(entities)) {
            if (e.isRemoved()) continue;
            e.tickCount++;
            e.m_8119_();
            if (e instanceof GeoAnimatable geo) GeckoLibUtil.runControllers(geo, e.m_20184_().horizontalDistance() > 1.0E-4);
        }
        entities.removeIf(Entity::isRemoved);
        gameTime++;
    }

    /**
     * Volume, pitch and except are not recorded; Minecraft's server sends the sound, at that
     * volume and pitch, to nearby players other than except.
     */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(sound, source, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5));
    }

    public DamageSources m_269111_() { return damageSources; }

    /** How far a box can move before block collision boxes stop it: y first, then the larger of x and z, as Minecraft resolves. */
    public Vec3 collide(AABB box, Vec3 move) {
        List<AABB> solids = new ArrayList<>();
        AABB reach = box.expandTowards(move).m_82400_(1.0E-7);
        for (BlockPos p : BlockPos.m_121976_((int) Math.floor(reach.f_82288_), (int) Math.floor(reach.f_82289_), (int) Math.floor(reach.f_82290_),
                (int) Math.floor(reach.f_82291_), (int) Math.floor(reach.f_82292_), (int) Math.floor(reach.f_82293_))) {
            for (AABB b : m_8055_(p).m_60812_(this, p).m_83299_()) solids.add(b.m_82338_(p));
        }
        double dy = clipAxis(solids, box, move.f_82480_, 1);
        box = box.m_82386_(0, dy, 0);
        double dx, dz;
        if (Math.abs(move.f_82479_) >= Math.abs(move.f_82481_)) {
            dx = clipAxis(solids, box, move.f_82479_, 0);
            dz = clipAxis(solids, box.m_82386_(dx, 0, 0), move.f_82481_, 2);
        } else {
            dz = clipAxis(solids, box, move.f_82481_, 2);
            dx = clipAxis(solids, box.m_82386_(0, 0, dz), move.f_82479_, 0);
        }
        return new Vec3(dx, dy, dz);
    }

    private static double clipAxis(List<AABB> solids, AABB box, double d, int axis) {
        double[] bMin = {box.f_82288_, box.f_82289_, box.f_82290_}, bMax = {box.f_82291_, box.f_82292_, box.f_82293_};
        for (AABB s : solids) {
            double[] sMin = {s.f_82288_, s.f_82289_, s.f_82290_}, sMax = {s.f_82291_, s.f_82292_, s.f_82293_};
            boolean overlaps = true;
            for (int i = 0; i < 3; i++) if (i != axis && (bMax[i] <= sMin[i] + 1.0E-7 || bMin[i] >= sMax[i] - 1.0E-7)) overlaps = false;
            if (!overlaps) continue;
            if (d > 0 && sMin[axis] >= bMax[axis] - 1.0E-7) d = Math.min(d, sMin[axis] - bMax[axis]);
            else if (d < 0 && sMax[axis] <= bMin[axis] + 1.0E-7) d = Math.max(d, sMax[axis] - bMin[axis]);
        }
        return Math.abs(d) < 1.0E-7 ? 0.0 : d;
    }

    /** The first block collision box that the ray enters, or a miss at its end. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        // The context's block and fluid modes are ignored; Minecraft uses them to pick collision,
        // outline or visual shapes and to decide whether fluids stop the ray.
        Vec3 from = ctx.from(), to = ctx.to();
        BlockHitResult best = BlockHitResult.miss(to);
        double bestDist = Double.MAX_VALUE;
        AABB span = new AABB(from, to);
        for (BlockPos pos : BlockPos.m_121976_((int) Math.floor(span.f_82288_), (int) Math.floor(span.f_82289_), (int) Math.floor(span.f_82290_),
                (int) Math.floor(span.f_82291_), (int) Math.floor(span.f_82292_), (int) Math.floor(span.f_82293_))) {
            for (AABB box : m_8055_(pos).m_60812_(this, pos).m_83299_()) {
                Optional<Vec3> hit = box.m_82338_(pos).clip(from, to);
                if (hit.isPresent() && hit.get().m_82557_(from) < bestDist) {
                    bestDist = hit.get().m_82557_(from);
                    best = new BlockHitResult(hit.get(), pos, false);
                }
            }
        }
        return best;
    }
}
