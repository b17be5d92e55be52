// Stand-in for Minecraft (host): access to the server level during spawning.
package net.minecraft.world.level;

public interface ServerLevelAccessor extends BlockGetter {}
