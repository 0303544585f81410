/* Stand-in for MineColonies' game event handler: colony work on a change of dimension and on each player tick whose game time is a multiple of 100; both read the player's chunk. */
package com.minecolonies.core.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "minecolonies")
public final class EventHandler {
    /** How many times each handler did its colony work. */
    public static int dimensionChanges;
    public static int chunkEntries;

    private EventHandler() {}

    @SubscribeEvent
    public static void playerChangeDim(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            colonyAt(player);
            dimensionChanges++;
        }
    }

    @SubscribeEvent
    public static void onEnteringChunk(PlayerTickEvent.Pre event) {
        if (event.getEntity() instanceof ServerPlayer player && player.serverLevel().getGameTime() % 100L == 0L) {
            colonyAt(player);
            chunkEntries++;
        }
    }

    /** Looks up the colony claim of the player's chunk, which reads (and so loads) that chunk. */
    private static void colonyAt(Player player) { player.level().getBlockState(player.blockPosition()); }
}
