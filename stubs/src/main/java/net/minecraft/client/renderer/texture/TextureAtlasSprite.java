/* Stand-in for Minecraft's TextureAtlasSprite and its contents' name. */
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(Contents contents) {
    public record Contents(ResourceLocation name) {}
}
