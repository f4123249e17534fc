// Stand-in for Forge's RegisterGuiOverlaysEvent: only what the mod calls.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/** Collects HUD overlays, in drawing order, into the map it is given. */
public class RegisterGuiOverlaysEvent extends Event {
    private final Map<String, IGuiOverlay> overlays;

    public RegisterGuiOverlaysEvent(Map<String, IGuiOverlay> overlays) {
        this.overlays = overlays;
    }

    /** Adds an overlay drawn after all the others registered so far. */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        // Forge prefixes the id with the mod's namespace and throws IllegalArgumentException on a
        // duplicate instead.
        if (overlays.putIfAbsent(id, overlay) != null) {
            throw new IllegalStateException("Overlay already registered: " + id);
        }
    }
}
