/* Stand-in for Minecraft's NBT Tag: only its string form. */
package net.minecraft.nbt;

public interface Tag {
    String getAsString();
}
