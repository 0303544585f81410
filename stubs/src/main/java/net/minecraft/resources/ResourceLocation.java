/* Stand-in for Minecraft's ResourceLocation: a namespace:path id, with "minecraft" as the default namespace. */
package net.minecraft.resources;

import java.util.regex.Pattern;

/**
 * Malformed ids throw IllegalArgumentException here, where the game throws
 * ResourceLocationException. This class also rejects an empty path and a bare leading colon, which
 * the game accepts, reading the latter as the minecraft namespace.
 */
public final class ResourceLocation implements Comparable<ResourceLocation> {
    private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9_.-]+");
    private static final Pattern PATH = Pattern.compile("[a-z0-9_./-]+");
    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        if (!NAMESPACE.matcher(namespace).matches() || !PATH.matcher(path).matches())
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in location: " + namespace + ":" + path);
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return fromNamespaceAndPath("minecraft", path);
    }

    public static ResourceLocation parse(String id) {
        var location = tryParse(id);
        if (location == null) throw new IllegalArgumentException("Invalid location: " + id);
        return location;
    }

    /** Null for a malformed id, such as one with upper case or spaces. */
    public static ResourceLocation tryParse(String id) {
        var colon = id.indexOf(':');
        var namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        var path = id.substring(colon + 1);
        return NAMESPACE.matcher(namespace).matches() && PATH.matcher(path).matches()
                ? new ResourceLocation(namespace, path) : null;
    }

    public String getNamespace() { return namespace; }

    public String getPath() { return path; }

    public ResourceLocation withPath(String newPath) { return fromNamespaceAndPath(namespace, newPath); }

    @Override public String toString() { return namespace + ":" + path; }

    @Override public boolean equals(Object other) {
        return other instanceof ResourceLocation id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override public int compareTo(ResourceLocation other) {
        var byPath = path.compareTo(other.path);
        return byPath != 0 ? byPath : namespace.compareTo(other.namespace);
    }
}
