package com.cynetec.knyextraadditions.entities;

import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.BreathingTechnique;
import com.cynetec.kimetsunoyaibamultiplayer.entities.BreathingSlayerEntity;
import com.cynetec.knyextraadditions.breathingtechniques.FrostBreathingForms;
import com.cynetec.knyextraadditions.items.ModItems;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

/**
 * Shirayama — espadachim da Respiração do Gelo.
 *
 * Atributos:
 *   - Vida Máxima: 135
 *   - Dano de Ataque: 7.5
 *   - Velocidade: 0.3
 *   - Armadura: 18
 *   - equipamento físico: Nenhum (vazio)
 *   - arma equipada: Nichirin Sword - Shirasaya Respiração do Gelo
 *
 * Respiração: Respiração do Gelo (com a sétima forma)
 */
public class ShirayamaEntity extends BreathingSlayerEntity {

    // ── Constantes de Atributo ────────────────────────────────────────────────
    private static final double MAX_HEALTH = 135.0;
    private static final double ARMOR      =  18.0;
    // ─────────────────────────────────────────────────────────────────────────

    public ShirayamaEntity(EntityType<? extends BreathingSlayerEntity> entityType, Level level) {
        super(entityType, level);
        // Ajusta a vida máxima ao instanciar; a vida atual só é preenchida
        // em finalizeSpawn().
        if (!level.f_46443_) {
            applyShirayamaStats(false);
        }
    }

    // ── Sobrescrita: Respiração e Arma ───────────────────────────────────────

    @Override
    public BreathingTechnique getBreathingTechnique() {
        return FrostBreathingForms.createFrostBreathingWithSeventh();
    }
    /**
     * Returns a new stack on every call, so changes to a returned stack don't carry over.
     */
    @Override
    public ItemStack getEquippedSword() {
        // Espada Nichirin Shirasaya (Respiração do Gelo)
        return new ItemStack(ModItems.NICHIRINSWORD_ICE_SHIRASAYA.get());
    }


    // ── Atributos ────────────────────────────────────────────────────────────

    public static AttributeSupplier.Builder createAttributes() {
        // The max health base comes from MAX_HEALTH, the same constant applyShirayamaStats
        // enforces, so the two stay in step. The armour base comes from ARMOR.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_,        MAX_HEALTH)
                .m_22268_(Attributes.f_22281_,  7.5)
                .m_22268_(Attributes.f_22279_,        0.3)
                .m_22268_(Attributes.f_22284_,               ARMOR)
                .m_22268_(Attributes.f_22277_,         32.0);
    }

    // ── Spawn inicial ─────────────────────────────────────────────────────────

    /**
     * Reaplica os atributos de Shirayama logo após o finalizeSpawn do pai.
     */
    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                   MobSpawnType reason, @Nullable SpawnGroupData spawnData,
                                   @Nullable CompoundTag dataTag) {
        // The parent runs first, so any max health it sets is then replaced by MAX_HEALTH.
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        // Aplica os atributos próprios, com vida completa no spawn inicial
        applyShirayamaStats(true);
        return result;
    }

    /**
     * Garante que os atributos sejam restaurados corretamente ao carregar a entidade do disco.
     * Reaplica apenas o máximo de vida, SEM preencher a vida atual já carregada do NBT.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        // Runs after the super call so MAX_HEALTH is the last value applied, whatever the tag
        // held.
        super.m_7378_(tag);
        applyShirayamaStats(false); // mantém o HP já carregado do disco
    }

    /**
     * Retorna vazio (sem equipamentos visíveis).
     */
    public ItemStack[] getArmorEquipment() {
        // Four empty stacks, one per array slot.
        return new ItemStack[]{ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
    }

    /**
     * Aplica a vida máxima de Shirayama, sobrescrevendo o valor do pai.
     *
     * @param restoreHealth Se true, preenche a vida até o máximo.
     */
    private void applyShirayamaStats(boolean restoreHealth) {
        AttributeInstance maxHp = this.m_21051_(Attributes.f_22276_);
        // Exact comparison is fine because the base is checked against the same constant it is set
        // to. A null instance is skipped without error.
        if (maxHp != null && maxHp.m_22115_() != MAX_HEALTH) {
            maxHp.m_22100_(MAX_HEALTH);
        }

        // Restaura vida máxima se solicitado (apenas no spawn)
        if (restoreHealth) {
            // Comes after the maximum is set, so the full 135 fits under the new maximum.
            this.m_21153_((float) MAX_HEALTH);
        }


    }

    // ── Animações Próprias ────────────────────────────────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, state -> {
            // Checked first so death wins over any timed animation still counting down.
            if (this.m_21224_()) {
                return state.setAndContinue(RawAnimation.begin().thenPlay("death"));
            }

            String anim = getCurrentAnimation();
            int animTicks = getAnimationTicks();

            // idle, walk and sprint are excluded because movement picks the loop below. A timed
            // "sprint" therefore shows as walk or idle.
            if (animTicks > 0 && !anim.equals("idle") && !anim.equals("walk") && !anim.equals("sprint")) {
                return state.setAndContinue(RawAnimation.begin().thenPlay(anim));
            }

            // Any movement loops walk. No branch here plays a sprint loop.
            if (state.isMoving()) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("walk"));
            }
            return state.setAndContinue(RawAnimation.begin().thenLoop("idle"));
        }));
    }
}
