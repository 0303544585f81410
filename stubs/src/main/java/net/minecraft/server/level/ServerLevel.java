/*
 * Stand-in for Minecraft's ServerLevel. A block read loads its chunk at once; a tick advances the
 * game time, the chunk cache and every entity, posting NeoForge's tick events as the game does.
 */
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.*;

/**
 * Posts only the Post halves of LevelTickEvent and EntityTickEvent. In the game, NeoForge also
 * posts their Pre events.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public ServerChunkCache getChunkSource() { return chunkSource; }

    public RecipeManager getRecipeManager() { return server.getRecipeManager(); }

    @Override
    protected void touchChunk(BlockPos pos) { chunkSource.getChunk(pos.getX() >> 4, pos.getZ() >> 4); }

    @Override
    public boolean hasChunkAt(BlockPos pos) { return chunkSource.getChunkNow(pos.getX() >> 4, pos.getZ() >> 4) != null; }

    public void tick() {
        gameTime++;
        chunkSource.tick();
        for (var entity : List.copyOf(entities)) {
            if (entity.isRemoved() || entity.level() != this) continue;
            if (entity instanceof Player player) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
            entity.tick();
            if (entity instanceof Player player) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
        entities.removeIf(Entity::isRemoved);
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }
}
