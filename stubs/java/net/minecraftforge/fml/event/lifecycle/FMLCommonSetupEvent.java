// Stand-in for Forge (host): fired on each mod bus for setup common to both sides.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
