// Stand-in for Forge (host): an event bus (listeners by event type; post dispatches to every matching one).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers instance @SubscribeEvent methods of an object, or static ones when given a Class. */
    void register(Object target);

    /** The event type is read from the lambda or method reference. */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer);

    /** Calls every listener whose event type the event is an instance of; returns whether it was canceled. */
    boolean post(Event event);
}
