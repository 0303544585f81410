/*
 * Stand-in for FML's LoadingModList: every META-INF/neoforge.mods.toml on the class path, read with
 * the same TOML library the loader uses, one mod file each.
 */
package net.neoforged.fml.loading;

import java.io.*;
import java.net.URISyntaxException;
import java.nio.file.*;
import java.util.*;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

public record LoadingModList(List<ModFileInfo> getModFiles) {
    private static final String TOML = "META-INF/neoforge.mods.toml";

    /**
     * Only the class path is searched; the game's loader also scans the mods folder.
     */
    static LoadingModList discover(ClassLoader loader) {
        var files = new ArrayList<ModFileInfo>();
        try {
            // The parent sees the same class path, so each file is listed once.
            for (var url : Collections.list(loader.getResources(TOML)).stream().distinct().toList()) {
                var text = url.toString();
                Path root = text.startsWith("jar:")
                        ? FileSystems.newFileSystem(Path.of(new java.net.URI(text.substring(4, text.indexOf("!/"))))).getPath("/")
                        : Path.of(url.toURI()).getParent().getParent();
                Config toml = new TomlParser().parse(url);
                // The version is kept as written; the game's loader replaces ${file.jarVersion}
                // with the jar manifest's version.
                var mods = toml.<List<Config>>get("mods").stream()
                        .map(mod -> new ModInfo(mod.get("modId"), mod.get("version"), mod.getOrElse("blocks", List.of()),
                                mod.getOrElse("items", List.of()), mod.getOrElse("attributes", List.of()))).toList();
                List<Config> mixins = toml.getOrElse("mixins", List.of());
                files.add(new ModFileInfo(root, mods, mixins.stream().map(mixin -> mixin.<String>get("config")).toList()));
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        } catch (URISyntaxException error) {
            throw new IllegalStateException(error);
        }
        return new LoadingModList(files);
    }

    public ModFileInfo getModFileById(String modId) {
        return getModFiles.stream().filter(file -> file.getMods().stream().anyMatch(mod -> mod.getModId().equals(modId)))
                .findFirst().orElse(null);
    }
}
