/* Stand-in for Minecraft's Screen: its GUI-scaled size and what it draws. */
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;

public class Screen {
    public int width = 427;
    public int height = 240;

    public void render(GuiGraphics graphics) {}
}
