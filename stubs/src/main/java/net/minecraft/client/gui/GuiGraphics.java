/* Stand-in for Minecraft's GuiGraphics: keeps what was drawn, in order, with the colour's alpha at the time. */
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.resources.ResourceLocation;

public final class GuiGraphics {
    private final List<Object> drawn = new ArrayList<>();
    private float alpha = 1.0F;

    public List<Object> drawn() { return drawn; }

    public void setColor(float red, float green, float blue, float alpha) { this.alpha = alpha; }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        drawn.add(new Blit(texture, x, y, width, height, alpha));
    }

    public record Blit(ResourceLocation texture, int x, int y, int width, int height, float alpha) {}
}
