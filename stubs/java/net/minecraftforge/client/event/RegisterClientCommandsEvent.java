// Stand-in for Forge (host): posted on the Forge bus when the client sets up its commands (no dispatcher here).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RegisterClientCommandsEvent extends Event {
}
