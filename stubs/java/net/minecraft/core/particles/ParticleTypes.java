// Stand-in for Minecraft (host): the particle types the mod names, named by their field ids.
package net.minecraft.core.particles;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Each type is put in VANILLA as minecraft: plus its field id without the trailing underscore,
 * except block and dust, while Minecraft registers every type under its real name in its own
 * registry.
 */
public final class ParticleTypes {
    public static final Map<ResourceLocation, ParticleType<?>> VANILLA = new LinkedHashMap<>();
    public static final SimpleParticleType f_123744_ = reg("f_123744", new SimpleParticleType(false));
    public static final SimpleParticleType f_123747_ = reg("f_123747", new SimpleParticleType(false));
    public static final SimpleParticleType f_123749_ = reg("f_123749", new SimpleParticleType(false));
    public static final SimpleParticleType f_123766_ = reg("f_123766", new SimpleParticleType(false));
    public static final SimpleParticleType f_123785_ = reg("f_123785", new SimpleParticleType(false));
    public static final SimpleParticleType f_123797_ = reg("f_123797", new SimpleParticleType(false));
    public static final SimpleParticleType f_123799_ = reg("f_123799", new SimpleParticleType(false));
    public static final SimpleParticleType f_123808_ = reg("f_123808", new SimpleParticleType(false));
    public static final SimpleParticleType f_123810_ = reg("f_123810", new SimpleParticleType(false));
    public static final SimpleParticleType f_123813_ = reg("f_123813", new SimpleParticleType(false));
    public static final SimpleParticleType f_175821_ = reg("f_175821", new SimpleParticleType(false));
    public static final SimpleParticleType f_175833_ = reg("f_175833", new SimpleParticleType(false));
    public static final ParticleType<BlockParticleOption> f_123794_ = reg("block", new ParticleType<>(false));
    public static final ParticleType<DustParticleOptions> DUST = reg("dust", new ParticleType<>(false));

    private ParticleTypes() {}

    private static <T extends ParticleType<?>> T reg(String name, T type) {
        VANILLA.put(ResourceLocation.fromNamespaceAndPath("minecraft", name), type);
        return type;
    }
}
