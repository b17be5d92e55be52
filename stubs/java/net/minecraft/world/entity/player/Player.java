// Stand-in for Minecraft (host): a player with a name, abilities (flying, may fly) and a game mode.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    private final String name;
    private final Abilities abilities = new Abilities();
    private GameType gameMode = GameType.SURVIVAL;
    public int abilityUpdates;

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    /**
     * Minecraft's version also adds attack speed and luck, which this stub leaves out.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    public Abilities m_150110_() { return abilities; }
    /** Sends the abilities to the client; here it only counts. */
    public void m_6885_() { abilityUpdates++; }
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    public void setGameMode(GameType mode) {
        gameMode = mode;
        abilities.f_35936_ = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        abilities.f_35937_ = mode == GameType.CREATIVE;
        abilities.f_35934_ = abilities.f_35936_;
        if (!abilities.f_35936_) abilities.f_35935_ = false;
        m_6885_();
    }

    @Override public Component m_7755_() { return Component.literal(name); }
    @Override public float m_20192_() { return 1.62F; }

    /** A flying player keeps no gravity and loses 40% of its vertical speed each tick. */
    @Override
    public void m_7023_(Vec3 travelVector) {
        // travelVector is ignored while flying here; Minecraft's flying player still accelerates
        // along it.
        if (!abilities.f_35935_) {
            super.m_7023_(travelVector);
            return;
        }
        m_6478_(net.minecraft.world.entity.MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ * 0.91, v.f_82480_ * 0.6, v.f_82481_ * 0.91);
    }
}
