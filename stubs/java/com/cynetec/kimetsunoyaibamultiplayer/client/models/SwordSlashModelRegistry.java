// Replacement for the base mod: slash model per sword id, and each model's resource namespace and animated-texture frame count.
package com.cynetec.kimetsunoyaibamultiplayer.client.models;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class SwordSlashModelRegistry {
    public static final String DEFAULT_MODEL = "default";

    private static final Map<String, String> MODEL_BY_SWORD = new HashMap<>();
    private static final Map<String, String> NAMESPACE_BY_MODEL = new HashMap<>();
    private static final Map<String, Integer> FRAMES_BY_MODEL = new HashMap<>();

    private SwordSlashModelRegistry() {}

    public static void registerModel(String swordId, String model) { MODEL_BY_SWORD.put(swordId, model); }

    public static void registerModelNamespace(String model, String namespace) { NAMESPACE_BY_MODEL.put(model, namespace); }

    public static void registerAnimatedTexture(String model, int frames) { FRAMES_BY_MODEL.put(model, frames); }

    /** The model for a sword id (registry path); DEFAULT_MODEL when none is registered. */
    public static String getModel(String swordId) { return MODEL_BY_SWORD.getOrDefault(swordId, DEFAULT_MODEL); }

    public static String getModelKeyForSword(ItemStack stack) {
        ResourceLocation id = stack.isEmpty() ? null : ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id == null ? DEFAULT_MODEL : getModel(id.getPath());
    }

    /** The namespace the model's resources live in; the base mod's own when none is registered. */
    public static String getNamespace(String model) { return NAMESPACE_BY_MODEL.getOrDefault(model, "kimetsunoyaiba"); }

    /** Animated-texture frames; 1 (a still texture) when none is registered. */
    public static int getFrameCount(String model) { return FRAMES_BY_MODEL.getOrDefault(model, 1); }
}
