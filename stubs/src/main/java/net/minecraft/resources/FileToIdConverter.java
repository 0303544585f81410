/* Stand-in for Minecraft's FileToIdConverter: maps prefix/name.ext file ids to name ids. */
package net.minecraft.resources;

public record FileToIdConverter(String prefix, String extension) {
    public ResourceLocation fileToId(ResourceLocation file) {
        var path = file.getPath();
        return file.withPath(path.substring(prefix.length() + 1, path.length() - extension.length()));
    }

    public ResourceLocation idToFile(ResourceLocation id) {
        return id.withPath(prefix + "/" + id.getPath() + extension);
    }
}
