/* Stand-in for Minecraft's PackSource. */
package net.minecraft.server.packs.repository;

public record PackSource(String name) {
    public static final PackSource BUILT_IN = new PackSource("built-in");
}
