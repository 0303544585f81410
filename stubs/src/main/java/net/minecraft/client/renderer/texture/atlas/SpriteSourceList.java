/*
 * Stand-in for Minecraft's SpriteSourceList: reads an atlas's definition from every pack that has
 * one and lists its sprites. A "directory" source takes every namespace's textures under
 * textures/<source>/ as <prefix><name>; a "single" source names one sprite. Only sprites whose
 * texture exists are kept, as stitching would.
 */
package net.minecraft.client.renderer.texture.atlas;

import java.io.*;
import java.util.*;

import com.google.gson.JsonParser;

import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.ResourceManager;

public record SpriteSourceList(List<ResourceLocation> sprites) {
    public static SpriteSourceList load(ResourceManager manager, ResourceLocation atlas) {
        var textures = new FileToIdConverter("textures", ".png");
        var sprites = new ArrayList<ResourceLocation>();
        for (var resource : manager.getResourceStack(atlas.withPath("atlases/" + atlas.getPath() + ".json"))) {
            try (var reader = resource.openAsReader()) {
                for (var element : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("sources")) {
                    var source = element.getAsJsonObject();
                    var type = source.get("type").getAsString();
                    if (type.endsWith("directory")) {
                        var folder = source.get("source").getAsString();
                        var prefix = source.get("prefix").getAsString();
                        manager.listResources("textures/" + folder, id -> id.getPath().endsWith(".png")).keySet().forEach(file -> {
                            var name = textures.fileToId(file).getPath().substring(folder.length() + 1);
                            sprites.add(file.withPath(prefix + name));
                        });
                    } else if (type.endsWith("single")) {
                        var id = ResourceLocation.parse(source.get("resource").getAsString());
                        if (!manager.getResourceStack(textures.idToFile(id)).isEmpty()) sprites.add(id);
                    }
                }
            } catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        }
        return new SpriteSourceList(sprites.stream().distinct().toList());
    }
}
