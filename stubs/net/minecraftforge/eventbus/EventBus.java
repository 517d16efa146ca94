// Stand-in for Forge 47: an event bus that calls @SubscribeEvent methods by their event type.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Object target, Method method) {}
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        for (Method m : (isClass ? (Class<?>) target : target.getClass()).getDeclaredMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == isClass) listeners.add(new Listener(m.getParameterTypes()[0], isClass ? null : target, m));
        }
    }

    @Override public boolean post(Event event) {
        // Calls listeners in registration order, even after the event is canceled, while Forge
        // orders them by priority and skips canceled events unless receiveCanceled is set.
        for (Listener l : listeners) {
            if (!l.type().isInstance(event)) continue;
            try { l.method().invoke(l.target(), event); }
            catch (InvocationTargetException e) { throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause()); }
            catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        }
        return event.isCanceled();
    }
}
