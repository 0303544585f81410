/*
 * Holds back a Nether portal lookup until the destination chunks around the player's projected
 * position are loaded. One instance carries the current chunk rectangle, its start time, the next
 * refresh tick and whether its outcome was logged across repeated ready calls. While chunks are
 * missing, it renews expiring tickets on each chunk every few ticks. It reports ready once all
 * chunks are loaded, or after a two-minute wall-clock limit.
 */
package cyririo.fixes;

import java.util.Comparator;
import java.util.Locale;

import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.dimension.DimensionType;

public final class PortalChunkPreparation {
    private static final System.Logger LOGGER = System.getLogger("Cyririo Portal Preparation");
    private static final int SEARCH_AND_FRAME_RADIUS = 18;
    private static final long MAX_WAIT_NANOS = 120_000_000_000L;
    private static final int REFRESH_TICKS = 12;
    /**
     * Tickets expire after 40 ticks and are ordered by packed chunk position. The 12-tick refresh
     * renews them well before they lapse.
     */
    private static final TicketType<ChunkPos> PREPARE_PORTAL = TicketType.create(
            "cyririo_portal_prepare",
            Comparator.comparingLong(ChunkPos::toLong),
            40);

    private Bounds bounds;
    private long started;
    private long nextRefresh;
    private boolean reported;

    public boolean ready(ServerLevel origin, ServerLevel destination, ServerPlayer player) {
        var scale = DimensionType.getTeleportationScale(origin.dimensionType(), destination.dimensionType());
        var projected = destination.getWorldBorder()
                .clampToBounds(player.getX() * scale, player.getY(), player.getZ() * scale);
        // Subtraction binds before the shift, so each edge is (block ± 18) >> 4, which floors to a
        // chunk index. For example, x 800 with a scale of 1/8 projects to 100, giving chunks 82 >>
        // 4 = 5 through 118 >> 4 = 7.
        var requested = new Bounds(
                projected.getX() - SEARCH_AND_FRAME_RADIUS >> 4,
                projected.getX() + SEARCH_AND_FRAME_RADIUS >> 4,
                projected.getZ() - SEARCH_AND_FRAME_RADIUS >> 4,
                projected.getZ() + SEARCH_AND_FRAME_RADIUS >> 4);
        var chunks = destination.getChunkSource();
        if (requested.loaded(chunks)) {
            // Elapsed time is logged only for the rectangle that was being waited on, and only
            // once.
            if (started != 0L && !reported && requested.equals(bounds)) {
                logElapsed("Portal destination chunks ready in ", System.nanoTime() - started);
                reported = true;
            }
            return true;
        }

        var gameTime = origin.getGameTime();
        var now = System.nanoTime();
        // A new rectangle, or a call more than 40 ticks past the planned refresh (long enough for
        // the tickets to lapse), restarts the wait. It also sets nextRefresh to now, so tickets
        // are placed on this call.
        if (!requested.equals(bounds) || gameTime > nextRefresh + 40L) {
            bounds = requested;
            started = now;
            nextRefresh = gameTime;
            reported = false;
            // Bounds are inclusive, so the 5..7 by 5..7 example counts 9 chunks.
            var count = (bounds.maxX - bounds.minX + 1) * (bounds.maxZ - bounds.minZ + 1);
            LOGGER.log(System.Logger.Level.INFO, "Preparing {0} destination chunks for the Nether portal.", count);
        }
        // After 120 seconds the caller proceeds anyway, and the warning is logged once per
        // rectangle.
        if (now - started >= MAX_WAIT_NANOS) {
            if (!reported) {
                LOGGER.log(
                        System.Logger.Level.WARNING,
                        "Portal chunk preparation timed out. Using the standard portal lookup.");
                reported = true;
            }
            return true;
        }
        if (gameTime >= nextRefresh) {
            bounds.refresh(chunks);
            nextRefresh = gameTime + REFRESH_TICKS;
        }
        return false;
    }

    private static void logElapsed(String prefix, long nanos) {
        LOGGER.log(System.Logger.Level.INFO, prefix + String.format(Locale.ROOT, "%.3f seconds.", nanos / 1_000_000_000D));
    }

    private record Bounds(int minX, int maxX, int minZ, int maxZ) {
        boolean loaded(ServerChunkCache chunks) {
            for (var x = minX; x <= maxX; x++)
                for (var z = minZ; z <= maxZ; z++)
                    if (chunks.getChunkNow(x, z) == null)
                        return false;
            return true;
        }

        void refresh(ServerChunkCache chunks) {
            for (var x = minX; x <= maxX; x++)
                for (var z = minZ; z <= maxZ; z++) {
                    var chunk = new ChunkPos(x, z);
                    chunks.addRegionTicket(PREPARE_PORTAL, chunk, 0, chunk);
                }
        }
    }
}
