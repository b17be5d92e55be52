// Stand-in for Minecraft (host): access to the server level during spawning.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends BlockGetter {
    ServerLevel m_6018_();
}
