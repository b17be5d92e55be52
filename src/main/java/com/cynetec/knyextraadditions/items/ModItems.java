/*
 * Declares the mod's items as entries in one DeferredRegister. Most breathing-style swords go
 * through the KnYAPI.createSword builder chain, which is handed ITEMS in build. Two GeckoLib
 * swords, the spawn eggs, the cosmetic armor and the sheaths are added directly with
 * ITEMS.register and a supplier. Static fields are set when the class first loads, but those
 * suppliers run only when Forge fires item registration, which requires register to have attached
 * ITEMS to the mod event bus first.
 */
package com.cynetec.knyextraadditions.items;

import com.cynetec.kimetsunoyaibamultiplayer.api.KnYAPI;
import com.cynetec.kimetsunoyaibamultiplayer.api.SwordRegistry;
import com.cynetec.knyextraadditions.breathingtechniques.AlcoholBreathingTechnique;
import com.cynetec.knyextraadditions.breathingtechniques.ForestBreathingTechnique;
import com.cynetec.knyextraadditions.breathingtechniques.FrostBreathingForms;
import com.cynetec.knyextraadditions.breathingtechniques.IceBreathingForms;
import com.cynetec.knyextraadditions.breathingtechniques.StarBreathingForms;
import com.cynetec.knyextraadditions.entities.ModEntities;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    /**
     * Entries get names in the knyextraadditions namespace; for example nichirinsword_ice becomes
     * knyextraadditions:nichirinsword_ice.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "knyextraadditions");

    // Helper to create a replaceAnimations map for halberd/naginata weapons
    private static Map<String, String> createNaginataAnimationMap() {
        // Builds a new HashMap on each call, so the two forest swords that use it do not share one
        // mutable map. Keys name the animations to swap out, and values name the knyextraadditions
        // animations used instead; for example, sword_overhead maps to
        // knyextraadditions:naginata_overhead.
        Map<String, String> map = new HashMap<>();
        map.put("sword_to_right", "knyextraadditions:naginata_to_right");
        map.put("sword_to_left", "knyextraadditions:naginata_to_left");
        map.put("sword_overhead", "knyextraadditions:naginata_overhead");
        map.put("sword_rotate", "knyextraadditions:naginata_rotate");
        map.put("speed_attack_sword", "knyextraadditions:speed_attack_naginata");
        return map;
    }

    // === API-Registered Swords ===

    public static final RegistryObject<Item> NICHIRINSWORD_ALCOHOL = KnYAPI.createSword("nichirinsword_alcohol")
            .breathingStyle("alcohol_breathing", AlcoholBreathingTechnique.createAlcoholBreathing())
            .swordLevel(0)
            .styleRange(4000)
            .defaultParticle(ParticleTypes.f_123799_)
            .category(SwordRegistry.SwordCategory.NICHIRIN)
            .durability(2000)
            .build(ITEMS);

    /**
     * Same style id, styleRange and default particle as NICHIRINSWORD_ALCOHOL, but with level 2,
     * the SPECIAL category, an added swordParticle and durability 3000.
     */
    public static final RegistryObject<Item> NICHIRINSWORD_SAKEBITO = KnYAPI.createSword("nichirinsword_sakebito")
            .breathingStyle("alcohol_breathing", AlcoholBreathingTechnique.createAlcoholBreathing())
            .swordLevel(2)
            .styleRange(4000)
            .defaultParticle(ParticleTypes.f_123799_)
            .swordParticle(ParticleTypes.f_123808_)
            .category(SwordRegistry.SwordCategory.SPECIAL)
            .durability(3000)
            .build(ITEMS);

    /**
     * Only this sword and SHINRINSHA call replaceAnimations, each with its own map from
     * createNaginataAnimationMap.
     */
    public static final RegistryObject<Item> NICHIRINSWORD_FOREST = KnYAPI.createSword("nichirinsword_forest")
            .breathingStyle("forest_breathing", ForestBreathingTechnique.createForestBreathing())
            .swordLevel(0)
            .styleRange(4100)
            .defaultParticle(ParticleTypes.f_175833_)
            .category(SwordRegistry.SwordCategory.NICHIRIN)
            .durability(2000)
            .replaceAnimations(createNaginataAnimationMap())
            .build(ITEMS);

    /**
     * Level 2 SPECIAL counterpart of NICHIRINSWORD_FOREST that adds a swordParticle and keeps
     * styleRange 4100 and the naginata animation swaps.
     */
    public static final RegistryObject<Item> NICHIRINSWORD_SHINRINSHA = KnYAPI.createSword("nichirinsword_shinrinsha")
            .breathingStyle("forest_breathing", ForestBreathingTechnique.createForestBreathing())
            .swordLevel(2)
            .styleRange(4100)
            .defaultParticle(ParticleTypes.f_175833_)
            .swordParticle(ParticleTypes.f_123749_)
            .category(SwordRegistry.SwordCategory.SPECIAL)
            .durability(3000)
            .replaceAnimations(createNaginataAnimationMap())
            .build(ITEMS);

    /**
     * All three frost swords share the frost_breathing id and styleRange 4200, but each is built
     * from a different FrostBreathingForms factory.
     */
    public static final RegistryObject<Item> NICHIRINSWORD_FROST = KnYAPI.createSword("nichirinsword_frost")
            .breathingStyle("frost_breathing", FrostBreathingForms.createFrostBreathing())
            .swordLevel(0)
            .styleRange(4200)
            .defaultParticle(ParticleTypes.f_175821_)
            .category(SwordRegistry.SwordCategory.NICHIRIN)
            .durability(2000)
            .build(ITEMS);

    /**
     * Uses the seventh-form frost technique at level 2 and sets no swordParticle, as with GOLDEN
     * and SHIMIZU.
     */
    public static final RegistryObject<Item> NICHIRINSWORD_KOMOREBI = KnYAPI.createSword("nichirinsword_komorebi")
            .breathingStyle("frost_breathing", FrostBreathingForms.createFrostBreathingWithSeventh())
            .swordLevel(2)
            .styleRange(4200)
            .defaultParticle(ParticleTypes.f_175821_)
            .category(SwordRegistry.SwordCategory.SPECIAL)
            .durability(2500)
            .build(ITEMS);

    /**
     * The only sword here with swordLevel -1 and registerToCreativeTab(false); it still goes into
     * ITEMS through build.
     */
    public static final RegistryObject<Item> NICHIRINSWORD_GOLDEN = KnYAPI.createSword("nichirinsword_golden")
            .breathingStyle("frost_breathing", FrostBreathingForms.createGoldenFrostBreathing())
            .swordLevel(-1)
            .styleRange(4200)
            .defaultParticle(ParticleTypes.f_123810_)
            .category(SwordRegistry.SwordCategory.SPECIAL)
            .durability(3000)
            .registerToCreativeTab(false)
            .build(ITEMS);

    public static final RegistryObject<Item> NICHIRINSWORD_ICE = KnYAPI.createSword("nichirinsword_ice")
            .breathingStyle("ice_breathing", IceBreathingForms.createIceBreathing())
            .swordLevel(0)
            .styleRange(4300)
            .defaultParticle(ParticleTypes.f_175821_)
            .category(SwordRegistry.SwordCategory.NICHIRIN)
            .durability(2000)
            .build(ITEMS);

    /**
     * Builder-made twin of NICHIRINSWORD_ICE_SHIRASAYA: both use createIceBreathingWithSeventh at
     * level 2, but the shirasaya takes its values from IceShirasayaSwordItem overrides instead of
     * a builder chain.
     */
    public static final RegistryObject<Item> NICHIRINSWORD_SHIMIZU = KnYAPI.createSword("nichirinsword_shimizu")
            .breathingStyle("ice_breathing", IceBreathingForms.createIceBreathingWithSeventh())
            .swordLevel(2)
            .styleRange(4300)
            .defaultParticle(ParticleTypes.f_175821_)
            .category(SwordRegistry.SwordCategory.SPECIAL)
            .durability(2500)
            .build(ITEMS);

    // === Non-API GeckoLib Swords ===

    public static final RegistryObject<Item> NICHIRINSWORD_ICE_SHIRASAYA = ITEMS.register("nichirinsword_ice_shirasaya",
            () -> new IceShirasayaSwordItem(new Item.Properties().m_41487_(1).m_41503_(2000)));

    /**
     * Star breathing uses styleRange 6000 and shares its default particle with
     * NICHIRINSWORD_GOLDEN; its level 2 form is SubaruSwordItem below, not a builder entry.
     */
    public static final RegistryObject<Item> NICHIRINSWORD_STAR = KnYAPI.createSword("nichirinsword_star")
            .breathingStyle("star_breathing", StarBreathingForms.createStarBreathing())
            .swordLevel(0)
            .styleRange(6000)
            .defaultParticle(ParticleTypes.f_123810_)
            .category(SwordRegistry.SwordCategory.NICHIRIN)
            .durability(2000)
            .build(ITEMS);

    /**
     * Registered directly like the shirasaya, with 2500 passed to m_41503_; SubaruSwordItem itself
     * supplies the eighth-form star technique, damage 5.0 and level 2.
     */
    public static final RegistryObject<Item> NICHIRINSWORD_SUBARU = ITEMS.register("nichirinsword_subaru",
            () -> new SubaruSwordItem(new Item.Properties().m_41487_(1).m_41503_(2500)));

    // === Spawn Eggs ===

    public static final RegistryObject<Item> ICE_SLAYER_SPAWN_EGG = ITEMS.register("ice_slayer_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ICE_SLAYER, 0x5DBCD2, 0xFFFFFF,
                    new Item.Properties().m_41487_(64)));
    /**
     * As with each egg here, ForgeSpawnEggItem receives the ModEntities field as a supplier, so
     * the entity type is looked up through it rather than here, plus two RGB ints for the egg's
     * base and spot colors.
     */
    public static final RegistryObject<Item> FROST_SLAYER_SPAWN_EGG = ITEMS.register("frost_slayer_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.FROST_SLAYER, 0xB0E0E6, 0xF0F8FF,
                    new Item.Properties().m_41487_(64)));
    public static final RegistryObject<Item> KOMOREBI_SPAWN_EGG = ITEMS.register("komorebi_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.KOMOREBI, 0x8B4513, 0xFFD700,
                    new Item.Properties().m_41487_(64)));
    public static final RegistryObject<Item> SHIMIZU_SPAWN_EGG = ITEMS.register("shimizu_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SHIMIZU, 0xE6E6FA, 0x9370DB,
                    new Item.Properties().m_41487_(64)));
    /**
     * Spawn eggs pass 64 to m_41487_, where the swords, sheaths and armor pass 1.
     */
    public static final RegistryObject<Item> SHIRAYAMA_SPAWN_EGG = ITEMS.register("shirayama_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SHIRAYAMA, 0xC0E8FF, 0x4B9FD5,
                    new Item.Properties().m_41487_(64)));

    // === Cosmetic Armor ===

    public static final RegistryObject<Item> KOMOREBI_HAIR = ITEMS.register("komorebi_hair", KomorebiHairItem::new);
    /**
     * Constructor references work because each cosmetic class builds its own Item.Properties in a
     * no-argument constructor.
     */
    public static final RegistryObject<Item> KOMOREBI_HAORI = ITEMS.register("komorebi_haori", KomorebiHaoriItem::new);
    public static final RegistryObject<Item> KOMOREBI_HAKAMA = ITEMS.register("komorebi_hakama", KomorebiHakamaItem::new);
    public static final RegistryObject<Item> SHIMIZU_HAIR = ITEMS.register("shimizu_hair", ShimizuHairItem::new);
    public static final RegistryObject<Item> SHIMIZU_HAORI = ITEMS.register("shimizu_haori", ShimizuHaoriItem::new);

    // === Sword Sheaths ===

    public static final RegistryObject<Item> SWORD_SHEATH_FOREST = ITEMS.register("sword_sheath_forest",
            () -> new Item(new Item.Properties().m_41487_(1)));
    /**
     * Unlike the plain Item used for the forest sheath, the shirasaya and Subaru sheaths are
     * GeckolibItem subclasses that supply their own renderers.
     */
    public static final RegistryObject<Item> SWORD_SHEATH_ICE_SHIRASAYA = ITEMS.register("sword_sheath_ice_shirasaya",
            () -> new IceShirasayaSheathItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> SWORD_SHEATH_SUBARU = ITEMS.register("sword_sheath_subaru",
            () -> new SubaruSheathItem(new Item.Properties().m_41487_(1)));

    /**
     * Call with the mod event bus while the mod is being constructed; otherwise ITEMS never
     * receives the registration event and nothing added to it is registered.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
