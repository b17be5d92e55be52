// Stand-in for Minecraft (host): a projectile with an owner; it cannot hit its owner until it has left the owner's box.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class Projectile extends Entity {
    private Entity owner;
    protected boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) { this.owner = owner; }
    public Entity m_19749_() { return owner; }

    protected boolean checkLeftOwner() {
        return owner == null || !owner.m_20191_().m_82381_(m_20191_().m_82400_(1.0));
    }

    protected boolean canHitEntity(Entity target) {
        return target != this && target.m_6084_() && target.m_6087_() && (target != owner || leftOwner);
    }

    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) result);
        else if (result.m_6662_() == HitResult.Type.BLOCK) onHitBlock((BlockHitResult) result);
    }

    protected void m_5790_(EntityHitResult result) {}
    /**
     * Empty here; Minecraft's version passes the hit to the struck block's state so the block can
     * react.
     */
    protected void onHitBlock(BlockHitResult result) {}
}
