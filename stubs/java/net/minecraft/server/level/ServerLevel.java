// Stand-in for Minecraft (host): the server level; particles it sends to clients are recorded and reach the client's particle engine.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public record SentParticles(ParticleOptions options, double x, double y, double z, int count) {}

    public final List<SentParticles> sentParticles = new ArrayList<>();
    private final Random random = new Random();

    public ServerLevel() { super(false, null); }

    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        sentParticles.add(new SentParticles(options, x, y, z, count));
        // As the particle packet does on the client: each one spread around the point, moving at the speed.
        ParticleEngine engine = Minecraft.m_91087_().particleEngine;
        for (int i = 0; i < count; i++)
            engine.createParticle(options, x + random.nextGaussian() * dx, y + random.nextGaussian() * dy, z + random.nextGaussian() * dz,
                    random.nextGaussian() * speed, random.nextGaussian() * speed, random.nextGaussian() * speed);
        return count;
    }
}
