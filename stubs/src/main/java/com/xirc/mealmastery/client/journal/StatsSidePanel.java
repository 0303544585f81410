/* Stand-in for Meal Mastery's statistics side panel: draws itself as one record of where and how large. */
package com.xirc.mealmastery.client.journal;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class StatsSidePanel {
    private StatsSidePanel() {}

    public static void render(GuiGraphics graphics, int guiLeft, int guiTop, int imageWidth, int tabStartY, int tabHeight,
            AbstractContainerMenu menu) {
        graphics.drawn().add(new Drawn(guiLeft, guiTop, imageWidth, tabStartY, tabHeight, menu));
    }

    public record Drawn(int guiLeft, int guiTop, int imageWidth, int tabStartY, int tabHeight, AbstractContainerMenu menu) {}
}
