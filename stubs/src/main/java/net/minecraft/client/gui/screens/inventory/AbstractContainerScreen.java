/* Stand-in for Minecraft's AbstractContainerScreen: a centred panel for a menu; rendering posts NeoForge's event. */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.client.event.ContainerScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class AbstractContainerScreen extends Screen {
    private final AbstractContainerMenu menu;
    private final int imageWidth = 176;
    private final int imageHeight = 166;

    public AbstractContainerScreen(AbstractContainerMenu menu) {
        this.menu = menu;
    }

    public AbstractContainerMenu getMenu() { return menu; }

    public int getGuiLeft() { return (width - imageWidth) / 2; }

    public int getGuiTop() { return (height - imageHeight) / 2; }

    public int getXSize() { return imageWidth; }

    public int getYSize() { return imageHeight; }

    /**
     * Posts one Render event and draws nothing; NeoForge posts Render.Background and
     * Render.Foreground instead.
     */
    @Override
    public void render(GuiGraphics graphics) { NeoForge.EVENT_BUS.post(new ContainerScreenEvent.Render(this, graphics)); }
}
