/* Stand-in for Minecraft's TextureAtlas: the stitched sprites; any other id gives the missing sprite. */
package net.minecraft.client.renderer.texture;

import java.util.List;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlas(List<ResourceLocation> sprites) implements Function<ResourceLocation, TextureAtlasSprite> {
    public static final ResourceLocation MISSING = ResourceLocation.withDefaultNamespace("missingno");

    @Override
    public TextureAtlasSprite apply(ResourceLocation sprite) {
        return new TextureAtlasSprite(new TextureAtlasSprite.Contents(sprites.contains(sprite) ? sprite : MISSING));
    }
}
