/* Stand-in for Minecraft's HolderLookup: only the Provider type that recipes and saving take. */
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
