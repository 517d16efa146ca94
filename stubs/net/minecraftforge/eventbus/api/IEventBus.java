// Stand-in for Forge 47: an event bus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A class registers its static @SubscribeEvent methods, an object its instance ones. */
    void register(Object target);
    /** Calls every listener whose event type the event is; true when the event ends canceled. */
    boolean post(Event event);
}
