/*
 * Stand-in for Minecraft's ResourceManager: the packs of one type, bottom first, so that a later
 * pack's file overrides the same id in an earlier one.
 */
package net.minecraft.server.packs.resources;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;

/**
 * Unlike the game's ResourceManager interface, this record reads pack folders straight from disk
 * and ignores pack.mcmeta filter sections. A higher pack hides a lower one's file only when
 * listResources keeps the top copy of the same id.
 */
public record ResourceManager(PackType type, List<Pack> packs) {
    /** Every file under <type>/<namespace>/<path>/ that passes the filter, with each pack's copy, bottom first. */
    public Map<ResourceLocation, List<Resource>> listResourceStacks(String path, Predicate<ResourceLocation> filter) {
        var found = new TreeMap<ResourceLocation, List<Resource>>();
        for (var pack : packs) {
            var base = pack.root().resolve(type.getDirectory());
            if (!Files.isDirectory(base)) continue;
            try (var namespaces = Files.list(base)) {
                for (var namespace : namespaces.toList()) {
                    var folder = namespace.resolve(path);
                    if (!Files.isDirectory(folder)) continue;
                    try (var files = Files.walk(folder)) {
                        for (var file : files.filter(Files::isRegularFile).toList()) {
                            var relative = namespace.relativize(file).toString().replace('\\', '/');
                            var name = namespace.getFileName().toString().replace("/", "");
                            var id = ResourceLocation.tryParse(name + ":" + relative);
                            if (id != null && filter.test(id))
                                found.computeIfAbsent(id, key -> new ArrayList<>()).add(new Resource(pack.id(), file));
                        }
                    }
                }
            } catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        }
        return found;
    }

    /** The top copy of each file. */
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        var top = new LinkedHashMap<ResourceLocation, Resource>();
        listResourceStacks(path, filter).forEach((id, stack) -> top.put(id, stack.getLast()));
        return top;
    }

    public List<Resource> getResourceStack(ResourceLocation id) {
        var stack = new ArrayList<Resource>();
        for (var pack : packs) {
            var file = pack.root().resolve(type.getDirectory()).resolve(id.getNamespace()).resolve(id.getPath());
            if (Files.isRegularFile(file)) stack.add(new Resource(pack.id(), file));
        }
        return stack;
    }
}
