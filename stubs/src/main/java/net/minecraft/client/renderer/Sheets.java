/* Stand-in for Minecraft's Sheets: the shield pattern atlas. */
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public final class Sheets {
    public static final ResourceLocation SHIELD_SHEET = ResourceLocation.withDefaultNamespace("textures/atlas/shield_patterns.png");

    private Sheets() {}
}
