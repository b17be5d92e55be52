// Stand-in for Forge (host): the event bus behind MinecraftForge.EVENT_BUS and each mod's bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Listeners run in registration order with no priorities, and none is skipped for a canceled
 * event; Forge's bus sorts listeners by priority and skips canceled events for listeners that do
 * not ask to receive them.
 */
public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> call, Object owner) {}

    private final String name;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public EventBus(String name) { this.name = name; }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        boolean found = false;
        java.util.Set<String> seen = new java.util.HashSet<>(); // overridden methods count once
        for (Class<?> c = cls; c != null && c != Object.class; c = isClass ? null : c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isBridge() || !seen.add(m.getName() + java.util.Arrays.toString(m.getParameterTypes()))) continue;
                if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
                boolean isStatic = Modifier.isStatic(m.getModifiers());
                if (isStatic != isClass)
                    throw new IllegalArgumentException("@SubscribeEvent method " + m + (isClass
                            ? " must be static to register the class" : " must not be static to register an instance"));
                Class<?>[] params = m.getParameterTypes();
                if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
                    throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event");
                m.setAccessible(true);
                Object receiver = isClass ? null : target;
                listeners.add(new Listener(params[0], e -> invoke(m, receiver, e), target));
                found = true;
            }
        }
        if (!found) throw new IllegalArgumentException(cls.getName() + " has no @SubscribeEvent methods");
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type))
            throw new IllegalArgumentException("Cannot resolve the event type of listener " + consumer);
        add(type, consumer);
    }

    @Override
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer) {
        add(eventType, consumer);
    }

    @SuppressWarnings("unchecked")
    private void add(Class<?> type, Consumer<?> consumer) {
        Consumer<Event> c = (Consumer<Event>) consumer;
        listeners.add(new Listener(type, c, consumer));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (l.type.isInstance(event)) l.call.accept(event);
        }
        return event.isCanceled();
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public String toString() { return "EventBus[" + name + "]"; }
}
