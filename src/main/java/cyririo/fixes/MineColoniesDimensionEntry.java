/*
 * Holds back an action for a player until the chunk the player stands in is loaded, checking once
 * per server player tick. defer stores the action together with the player's current level, and a
 * later defer for the same player replaces it. The action is dropped without running if the player
 * changes level or logs out, or if the server stops.
 */
package cyririo.fixes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class MineColoniesDimensionEntry {
    private static final MineColoniesDimensionEntry INSTANCE = new MineColoniesDimensionEntry();

    private final Map<UUID, Pending> pending = new HashMap<>();

    static void register() {
        NeoForge.EVENT_BUS.register(INSTANCE);
    }

    public static boolean isCurrentChunkReady(ServerPlayer player) {
        ChunkPos position = player.chunkPosition();
        // getChunkNow returns only chunks that are already fully loaded and never loads one, so
        // this check does not wait on chunk generation.
        return player.serverLevel().getChunkSource().getChunkNow(position.x, position.z) != null;
    }

    public static void clear(ServerPlayer player) {
        INSTANCE.pending.remove(player.getUUID());
    }

    public static void defer(ServerPlayer player, Runnable resume) {
        INSTANCE.pending.put(player.getUUID(), new Pending(player.serverLevel(), resume));
    }

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        var scheduled = pending.get(player.getUUID());
        if (scheduled == null) return;
        if (scheduled.level() != player.serverLevel()) {
            clear(player);
        } else if (isCurrentChunkReady(player)) {
            // The entry is removed before the action runs, so the action can call defer again to
            // wait a second time without that new entry being erased.
            clear(player);
            scheduled.resume().run();
        }
    }

    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) clear(player);
    }

    @SubscribeEvent
    public void onServerStop(ServerStoppedEvent event) {
        pending.clear();
    }

    private record Pending(ServerLevel level, Runnable resume) {}
}
