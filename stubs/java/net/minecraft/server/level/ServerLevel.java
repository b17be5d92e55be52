// Stand-in for Minecraft (host): the server level; particles it sends to clients are recorded.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public record SentParticles(ParticleOptions options, double x, double y, double z, int count) {}

    public final List<SentParticles> sentParticles = new ArrayList<>();

    public ServerLevel() { super(false, null); }

    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        sentParticles.add(new SentParticles(options, x, y, z, count));
        return count;
    }

    @Override public ServerLevel m_6018_() { return this; }
}
