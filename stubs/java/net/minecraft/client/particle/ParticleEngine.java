// Stand-in for Minecraft (host, client): particle providers with their sprite sets, and the live particles with their types.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.ClasspathResources;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new LinkedHashMap<>();
    private final Map<ParticleType<?>, SpriteList> spriteSets = new LinkedHashMap<>();
    private final Map<Particle, ParticleType<?>> particles = new LinkedHashMap<>();

    /** Reads assets/<ns>/particles/<path>.json; each texture it names must exist as assets/<ns>/textures/particle/<name>.png. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        if (id == null) throw new IllegalStateException("Particle type is not registered: " + type);
        String file = "assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json";
        // Reads and checks the sprite file when the type is registered, unlike Minecraft, which
        // fills the sprite set later when resources load.
        Object json = ClasspathResources.parseJson(ClasspathResources.read(file), file);
        if (!(json instanceof Map<?, ?> map) || !(map.get("textures") instanceof List<?> textures))
            throw new IllegalStateException("No \"textures\" list in " + file);
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        for (Object t : textures) {
            ResourceLocation tex = ResourceLocation.parse(String.valueOf(t));
            String png = "assets/" + tex.getNamespace() + "/textures/particle/" + tex.getPath() + ".png";
            if (!ClasspathResources.exists(png)) throw new IllegalStateException("Missing particle texture " + png + " named in " + file);
            sprites.add(new TextureAtlasSprite(tex));
        }
        if (sprites.isEmpty()) throw new IllegalStateException("No textures in " + file);
        SpriteList set = new SpriteList(sprites);
        spriteSets.put(type, set);
        providers.put(type, registration.create(set));
    }

    /** Makes a particle through the type's provider in the client level and keeps it; null without a provider. */
    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        if (provider == null) return null;
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) throw new IllegalStateException("No client level to spawn particles in");
        Particle p = provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        // Kept at once, unlike Minecraft, which queues a new particle and adds it to the live set
        // only at the end of its next tick, with a cap per render type.
        if (p != null) particles.put(p, options.getType());
        return p;
    }

    public void tick() {
        for (Particle p : new ArrayList<>(particles.keySet())) p.m_5989_();
        particles.keySet().removeIf(p -> !p.m_107276_());
    }

    public void clearParticles() { particles.clear(); }
    public List<Particle> getParticles() { return List.copyOf(particles.keySet()); }
    public ParticleType<?> getType(Particle particle) { return particles.get(particle); }
    public Map<ParticleType<?>, ParticleProvider<?>> getProviders() { return Collections.unmodifiableMap(providers); }

    /** The sprites of one particle type, in file order. */
    public record SpriteList(List<TextureAtlasSprite> sprites) implements SpriteSet {
        @Override public TextureAtlasSprite m_5819_(int age, int lifetime) { return sprites.get(age * (sprites.size() - 1) / lifetime); }
        @Override public TextureAtlasSprite get(Random random) { return sprites.get(random.nextInt(sprites.size())); }
    }
}
