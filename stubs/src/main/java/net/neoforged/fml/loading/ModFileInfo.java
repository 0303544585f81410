/*
 * Stand-in for FML's ModFileInfo: one jar or folder, its mods and mixin configs. The stand-in jar
 * holds many mods; a mod with a folder modres/<modid> in it has its resources there, apart from
 * the others, and the first mod of a file otherwise has the file's own.
 */
package net.neoforged.fml.loading;

import java.nio.file.*;
import java.util.List;

public record ModFileInfo(Path root, List<ModInfo> getMods, List<String> mixinConfigs) {
    /** The folder that holds the mod's assets and data, or null for a mod that has none of its own. */
    public Path resourcesOf(String modId) {
        var own = root.resolve("modres").resolve(modId);
        if (Files.isDirectory(own)) return own;
        return getMods.getFirst().getModId().equals(modId) ? root : null;
    }
}
