// Stand-in for Forge (host): posted on the Forge bus when the server sets up its commands (no dispatcher here).
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCommandsEvent extends Event {
}
