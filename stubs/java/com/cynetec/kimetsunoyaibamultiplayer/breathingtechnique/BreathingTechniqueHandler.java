// Replacement for the base mod: what its form key does - runs form n of the held sword's technique, or a registered variation.
package com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique;

import com.cynetec.kimetsunoyaibamultiplayer.entities.BreathingSlayerEntity;
import com.cynetec.kimetsunoyaibamultiplayer.items.BreathingSwordItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public final class BreathingTechniqueHandler {
    private BreathingTechniqueHandler() {}

    /** The held sword's technique; a slayer NPC without one falls back to its own. Null when none. */
    public static BreathingTechnique getTechnique(LivingEntity user) {
        if (user.m_21205_().m_41720_() instanceof BreathingSwordItem sword && sword.getBreathingTechnique() != null)
            return sword.getBreathingTechnique();
        return user instanceof BreathingSlayerEntity slayer ? slayer.getBreathingTechnique() : null;
    }

    public static void useForm(LivingEntity user, int formNumber) {
        BreathingTechnique technique = getTechnique(user);
        if (technique == null) throw new IllegalArgumentException("No breathing technique: the main hand holds no breathing sword");
        technique.getForm(formNumber).execute(user);
    }

    public static void useVariation(LivingEntity user, int formId) {
        BreathingFormVariation variation = VariationRegistry.get(formId);
        if (variation == null) throw new IllegalArgumentException("No variation registered for form " + formId);
        BreathingTechnique technique = getTechnique(user);
        if (technique == null || technique.getFormById(formId) == null)
            throw new IllegalArgumentException("The held sword's technique has no form " + formId);
        Item held = user.m_21205_().m_41720_();
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(held);
        if (!variation.getSwordIds().isEmpty() && (id == null
                || !variation.getSwordIds().contains(id.toString()) && !variation.getSwordIds().contains(id.getPath())))
            throw new IllegalArgumentException("Variation of form " + formId + " is not for sword " + id);
        variation.execute(user, formId);
    }
}
