/*
 * Stand-in for Minecraft's ServerChunkCache. Chunks are wanted within 2 chunks of each player in
 * the level and wherever a ticket has not expired; each tick drops the chunks no longer wanted and
 * loads up to 4 wanted ones, nearest the players first. getChunkNow never loads; getChunk loads at
 * once, as a blocking read in the game does.
 */
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public final class ServerChunkCache {
    private static final int PLAYER_RADIUS = 2;
    private static final int LOADS_PER_TICK = 4;
    private final ServerLevel level;
    private final Map<Long, LevelChunk> loaded = new HashMap<>();
    /** Chunk to the game time its last ticket lapses. */
    private final Map<Long, Long> tickets = new HashMap<>();

    ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public LevelChunk getChunkNow(int x, int z) { return loaded.get(ChunkPos.asLong(x, z)); }

    public LevelChunk getChunk(int x, int z) {
        return loaded.computeIfAbsent(ChunkPos.asLong(x, z), key -> new LevelChunk(new ChunkPos(x, z)));
    }

    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int radius, T value) {
        var expiry = type.timeout() == 0 ? Long.MAX_VALUE : level.getGameTime() + type.timeout();
        for (var x = pos.x - radius; x <= pos.x + radius; x++)
            for (var z = pos.z - radius; z <= pos.z + radius; z++)
                tickets.merge(ChunkPos.asLong(x, z), expiry, Math::max);
    }

    void tick() {
        var now = level.getGameTime();
        tickets.values().removeIf(expiry -> expiry < now);
        var wanted = new LinkedHashSet<Long>();
        for (var ring = 0; ring <= PLAYER_RADIUS; ring++)
            for (var entity : level.getEntities())
                if (entity instanceof Player player) {
                    var centre = player.chunkPosition();
                    for (var x = -ring; x <= ring; x++)
                        for (var z = -ring; z <= ring; z++)
                            if (Math.max(Math.abs(x), Math.abs(z)) == ring) wanted.add(ChunkPos.asLong(centre.x + x, centre.z + z));
                }
        wanted.addAll(tickets.keySet());
        loaded.keySet().retainAll(wanted);
        wanted.stream().filter(key -> !loaded.containsKey(key)).limit(LOADS_PER_TICK).toList()
                .forEach(key -> getChunk((int) (long) key, (int) (key >> 32)));
    }
}
