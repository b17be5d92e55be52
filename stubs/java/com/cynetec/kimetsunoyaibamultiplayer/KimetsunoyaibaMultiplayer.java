// Replacement for the base mod: its main class - sword-wielder capability, after-image and bamboo entity types, after-image attributes, config, Forge-bus wiring.
package com.cynetec.kimetsunoyaibamultiplayer;

import com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique.AbilityScheduler;
import com.cynetec.kimetsunoyaibamultiplayer.capability.ISwordWielderData;
import com.cynetec.kimetsunoyaibamultiplayer.entities.AfterImageEntity;
import com.cynetec.kimetsunoyaibamultiplayer.entities.BambooEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(KimetsunoyaibaMultiplayer.MODID)
public class KimetsunoyaibaMultiplayer {
    public static final String MODID = "kimetsunoyaiba";

    public static final Capability<ISwordWielderData> SWORD_WIELDER_DATA = new Capability<>("sword_wielder_data");

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    public static final RegistryObject<EntityType<AfterImageEntity>> AFTER_IMAGE = ENTITY_TYPES.register("after_image",
            () -> EntityType.Builder.<AfterImageEntity>m_20704_(AfterImageEntity::new, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("after_image"));
    public static final RegistryObject<EntityType<BambooEntity>> BAMBOO = ENTITY_TYPES.register("bamboo",
            () -> EntityType.Builder.<BambooEntity>m_20704_(BambooEntity::new, MobCategory.MISC).m_20712_("bamboo"));

    public KimetsunoyaibaMultiplayer(FMLJavaModLoadingContext context) {
        ENTITY_TYPES.register(context.getModEventBus());
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) AbilityScheduler.tick();
    }

    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof Player player && !player.getCapability(SWORD_WIELDER_DATA).isPresent()) {
            player.attachCapability(SWORD_WIELDER_DATA, new ISwordWielderData.Data());
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {
        @SubscribeEvent
        public static void onEntityAttributes(EntityAttributeCreationEvent event) {
            event.put(AFTER_IMAGE.get(), AfterImageEntity.createAttributes().m_22265_());
        }
    }
}
