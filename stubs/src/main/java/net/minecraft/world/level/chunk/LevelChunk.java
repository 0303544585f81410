/* Stand-in for Minecraft's LevelChunk: a loaded chunk; the blocks themselves live in the Level. */
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public record LevelChunk(ChunkPos pos) {}
