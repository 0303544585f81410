/* Stand-in for Minecraft's LogoRenderer: draws the title logo and edition banner centred at the top. */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class LogoRenderer {
    public static final ResourceLocation MINECRAFT_LOGO = ResourceLocation.withDefaultNamespace("textures/gui/title/minecraft.png");
    public static final ResourceLocation MINECRAFT_EDITION = ResourceLocation.withDefaultNamespace("textures/gui/title/edition.png");

    public void renderLogo(GuiGraphics graphics, int screenWidth, float transparency) {
        renderLogo(graphics, screenWidth, transparency, 30);
    }

    public void renderLogo(GuiGraphics graphics, int screenWidth, float transparency, int height) {
        var x = screenWidth / 2 - 128;
        graphics.setColor(1.0F, 1.0F, 1.0F, transparency);
        // Always the normal logo at the given transparency here; the game rarely swaps in a
        // variant logo.
        graphics.blit(MINECRAFT_LOGO, x, height, 256, 44, 0.0F, 0.0F, 256, 64, 256, 64);
        graphics.blit(MINECRAFT_EDITION, x + 128 - 64, height + 37, 128, 14, 0.0F, 0.0F, 128, 16, 128, 16);
        graphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
