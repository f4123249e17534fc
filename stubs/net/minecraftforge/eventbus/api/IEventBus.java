// Stand-in for Forge's IEventBus: only what the mod calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers the {@link SubscribeEvent} methods: static ones of a class, or an object's own. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Sends the event to each listener that takes its type; true if it ended cancelled. */
    boolean post(Event event);
}
