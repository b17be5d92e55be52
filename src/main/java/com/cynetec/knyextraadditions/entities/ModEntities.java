/*
 * Declares this mod's nine entity types in one deferred entity-type registry under the id
 * "knyextraadditions" and supplies attributes for seven of them. Each RegistryObject is only a
 * handle until register hooks ENTITY_TYPES onto the mod event bus and the registry pass runs.
 * After that pass, the nested EntityAttributeRegistry resolves those handles with get() when the
 * attribute-creation event fires on the same mod bus.
 */
package com.cynetec.knyextraadditions.entities;

import com.cynetec.kimetsunoyaibamultiplayer.entities.BreathingSlayerEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    // Entity type registry for this mod's modid
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "knyextraadditions");

    /**
     * The builder lambda is only a supplier and runs during the registry pass, not at class load.
     * ICE_SLAYER, FROST_SLAYER, KOMOREBI, SHIRAYAMA and SHIMIZU all use the same builder values
     * (0.6/1.8, 10, 3). All nine types are created in MobCategory.MISC.
     */
    public static final RegistryObject<EntityType<IceSlayerEntity>> ICE_SLAYER =
            ENTITY_TYPES.register("ice_slayer", () ->
                    EntityType.Builder.<IceSlayerEntity>m_20704_(IceSlayerEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 1.8F)
                            .m_20702_(10)
                            .m_20717_(3)
                            .m_20712_("ice_slayer"));

    public static final RegistryObject<EntityType<FrostSlayerEntity>> FROST_SLAYER =
            ENTITY_TYPES.register("frost_slayer", () ->
                    EntityType.Builder.<FrostSlayerEntity>m_20704_(FrostSlayerEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 1.8F)
                            .m_20702_(10)
                            .m_20717_(3)
                            .m_20712_("frost_slayer"));

    public static final RegistryObject<EntityType<KomorebiEntity>> KOMOREBI =
            ENTITY_TYPES.register("komorebi", () ->
                    EntityType.Builder.<KomorebiEntity>m_20704_(KomorebiEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 1.8F)
                            .m_20702_(10)
                            .m_20717_(3)
                            .m_20712_("komorebi"));

    public static final RegistryObject<EntityType<ShirayamaEntity>> SHIRAYAMA =
            ENTITY_TYPES.register("shirayama", () ->
                    EntityType.Builder.<ShirayamaEntity>m_20704_(ShirayamaEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 1.8F)
                            .m_20702_(10)
                            .m_20717_(3)
                            .m_20712_("shirayama"));

    public static final RegistryObject<EntityType<ShimizuEntity>> SHIMIZU =
            ENTITY_TYPES.register("shimizu", () ->
                    EntityType.Builder.<ShimizuEntity>m_20704_(ShimizuEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 1.8F)
                            .m_20702_(10)
                            .m_20717_(3)
                            .m_20712_("shimizu"));

    /**
     * Unlike the humanoid types, this one uses 0.5/0.5 with 4 and 20, so its builder values differ
     * from the slayer template.
     */
    public static final RegistryObject<EntityType<ThrownSwordEntity>> THROWN_SWORD =
            ENTITY_TYPES.register("thrown_sword", () ->
                    EntityType.Builder.<ThrownSwordEntity>m_20704_(ThrownSwordEntity::new, MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)
                            .m_20702_(4)
                            .m_20717_(20)
                            .m_20712_("thrown_sword"));

    /**
     * Larger than the slayers at 1.0/2.0, with the slayer values 10 and 3 kept.
     */
    public static final RegistryObject<EntityType<CherryPitEntity>> CHERRY_PIT =
            ENTITY_TYPES.register("cherry_pit", () ->
                    EntityType.Builder.<CherryPitEntity>m_20704_(CherryPitEntity::new, MobCategory.MISC)
                            .m_20699_(1.0F, 2.0F)
                            .m_20702_(10)
                            .m_20717_(3)
                            .m_20712_("cherry_pit"));

    /**
     * This is the smallest type, at 0.25/0.25 with 4 and 10. It is the type PineNeedleEntity's
     * shooter constructor passes to its super call.
     */
    public static final RegistryObject<EntityType<PineNeedleEntity>> PINE_NEEDLE =
            ENTITY_TYPES.register("pine_needle", () ->
                    EntityType.Builder.<PineNeedleEntity>m_20704_(PineNeedleEntity::new, MobCategory.MISC)
                            .m_20699_(0.25F, 0.25F)
                            .m_20702_(4)
                            .m_20717_(10)
                            .m_20712_("pine_needle"));

    public static final RegistryObject<EntityType<PineTreeEntity>> PINE_TREE =
            ENTITY_TYPES.register("pine_tree", () ->
                    EntityType.Builder.<PineTreeEntity>m_20704_(PineTreeEntity::new, MobCategory.MISC)
                            .m_20699_(2.0F, 5.0F) // Tree-sized hitbox (2 wide, 5 tall)
                            .m_20702_(10)
                            .m_20717_(3)
                            .m_20712_("pine_tree"));

    // Call this from your main mod class to register everything
    public static void register(IEventBus eventBus) {
        // Must run before the registry events fire. Otherwise every get() on the handles above,
        // including those in the attribute handler, has nothing to resolve.
        ENTITY_TYPES.register(eventBus);
    }

    /**
     * The annotation subscribes this class's static handlers to the MOD bus, so it needs no manual
     * registration alongside register.
     */
    @Mod.EventBusSubscriber(modid = "knyextraadditions", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class EntityAttributeRegistry {

        @SubscribeEvent
        public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
            // THROWN_SWORD and PINE_NEEDLE get no entry in this handler. Each put builds a fresh
            // attribute set from that class's createAttributes().
            event.put(ICE_SLAYER.get(), BreathingSlayerEntity.createAttributes().m_22265_());
            event.put(FROST_SLAYER.get(), BreathingSlayerEntity.createAttributes().m_22265_());
            event.put(KOMOREBI.get(), BreathingSlayerEntity.createAttributes().m_22265_());
            // SHIRAYAMA takes ShirayamaEntity's own attributes instead of the
            // BreathingSlayerEntity set shared by the other slayers.
            event.put(SHIRAYAMA.get(), ShirayamaEntity.createAttributes().m_22265_());
            event.put(SHIMIZU.get(), BreathingSlayerEntity.createAttributes().m_22265_());
            // CHERRY_PIT and PINE_TREE also supply their own attribute sets.
            event.put(CHERRY_PIT.get(), CherryPitEntity.createAttributes().m_22265_());
            event.put(PINE_TREE.get(), PineTreeEntity.createAttributes().m_22265_());
        }
    }
}
