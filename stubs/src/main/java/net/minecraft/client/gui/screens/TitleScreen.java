/* Stand-in for Minecraft's TitleScreen: draws the logo. */
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LogoRenderer;

public class TitleScreen extends Screen {
    private final LogoRenderer logoRenderer = new LogoRenderer();

    /**
     * Only the logo, fully opaque; the game also draws panorama, splash and buttons.
     */
    @Override
    public void render(GuiGraphics graphics) { logoRenderer.renderLogo(graphics, width, 1.0F); }
}
