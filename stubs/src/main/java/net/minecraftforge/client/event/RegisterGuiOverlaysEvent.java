// Stand-in for Forge's RegisterGuiOverlaysEvent: the HUD overlays in drawing order.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    public final List<IGuiOverlay> overlays = new ArrayList<>();

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        // The id is dropped; Forge keys each overlay by it.
        overlays.add(overlay);
    }

    public void registerBelowAll(String id, IGuiOverlay overlay) {
        overlays.add(0, overlay);
    }
}
