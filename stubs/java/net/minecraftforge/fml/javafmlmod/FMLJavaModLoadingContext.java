// Stand-in for Forge (host): what a mod's constructor is given: its own mod bus and a place to register configs.
package net.minecraftforge.fml.javafmlmod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private static final ThreadLocal<FMLJavaModLoadingContext> CURRENT = new ThreadLocal<>();

    private final String modId;
    private final IEventBus modEventBus;
    private final List<ModConfig> configs = new ArrayList<>();

    public FMLJavaModLoadingContext(String modId) {
        this.modId = modId;
        this.modEventBus = new EventBus(modId);
    }

    /** The context of the mod being constructed on this thread. */
    public static FMLJavaModLoadingContext get() {
        FMLJavaModLoadingContext ctx = CURRENT.get();
        if (ctx == null) throw new IllegalStateException("No mod is being constructed on this thread");
        return ctx;
    }

    /** Set by the loader around a mod's construction (null clears). */
    public static void setCurrent(FMLJavaModLoadingContext ctx) {
        if (ctx == null) CURRENT.remove(); else CURRENT.set(ctx);
    }

    public IEventBus getModEventBus() { return modEventBus; }

    public String getModId() { return modId; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId));
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, modId, fileName));
    }

    public List<ModConfig> getConfigs() { return Collections.unmodifiableList(configs); }
}
