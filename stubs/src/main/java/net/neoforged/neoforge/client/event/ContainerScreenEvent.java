/* Stand-in for NeoForge's ContainerScreenEvent; Render is posted when a container screen renders. */
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.neoforged.bus.api.Event;

public abstract class ContainerScreenEvent extends Event {
    /**
     * Concrete here and without the mouse position; NeoForge's Render is abstract, split into
     * Foreground and Background.
     */
    public static class Render extends ContainerScreenEvent {
        private final AbstractContainerScreen screen;
        private final GuiGraphics graphics;

        public Render(AbstractContainerScreen screen, GuiGraphics graphics) {
            this.screen = screen;
            this.graphics = graphics;
        }

        public AbstractContainerScreen getContainerScreen() { return screen; }

        public GuiGraphics getGuiGraphics() { return graphics; }
    }
}
