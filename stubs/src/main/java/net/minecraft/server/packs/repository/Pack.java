/* Stand-in for Minecraft's Pack: an id, its folder, its type, title, source and place in the stack. */
package net.minecraft.server.packs.repository;

import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;

public record Pack(String id, Path root, PackType type, Component title, PackSource source, Position position) {
    public enum Position { TOP, BOTTOM }
}
