// Stand-in for Minecraft (host): the sound events the mod plays, named by their field ids.
package net.minecraft.sounds;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Every event's id here is minecraft: plus its field id without the trailing underscore, not the
 * sound's real id as in Minecraft.
 */
public final class SoundEvents {
    public static final Map<ResourceLocation, SoundEvent> VANILLA = new LinkedHashMap<>();
    public static final SoundEvent f_11685_ = reg("f_11685");
    public static final SoundEvent f_11913_ = reg("f_11913");
    public static final SoundEvent f_11914_ = reg("f_11914");
    public static final SoundEvent f_11930_ = reg("f_11930");
    public static final SoundEvent f_11931_ = reg("f_11931");
    public static final SoundEvent f_11934_ = reg("f_11934");
    public static final SoundEvent f_12313_ = reg("f_12313");
    public static final SoundEvent f_12316_ = reg("f_12316");
    public static final SoundEvent f_12317_ = reg("f_12317");
    public static final SoundEvent f_12417_ = reg("f_12417");
    public static final SoundEvent f_12556_ = reg("f_12556");
    public static final SoundEvent f_12599_ = reg("f_12599");
    public static final SoundEvent f_12601_ = reg("f_12601");
    public static final SoundEvent f_144073_ = reg("f_144073");

    private SoundEvents() {}

    private static SoundEvent reg(String name) {
        SoundEvent e = new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", name));
        VANILLA.put(e.location(), e);
        return e;
    }
}
