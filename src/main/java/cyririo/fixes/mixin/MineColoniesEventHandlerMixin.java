/*
 * Holds MineColonies' dimension-change and chunk-entry handlers for server players until
 * MineColoniesDimensionEntry reports the player's current chunk ready. A dimension change that
 * arrives too early is passed to defer along with a callback that reruns the handler, and the
 * original call is cancelled.
 */
package cyririo.fixes.mixin;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import cyririo.fixes.MineColoniesDimensionEntry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.minecolonies.core.event.EventHandler", remap = false)
abstract class MineColoniesEventHandlerMixin {

    /**
     * Mixin binds this shadow to the target's own handler, so the throwing body never runs;
     * calling it goes through the target, including the injected check below.
     */
    @Shadow public static void playerChangeDim(PlayerEvent.PlayerChangedDimensionEvent event) {
        throw new AssertionError();
    }

    @Inject(method = "playerChangeDim", at = @At("HEAD"), cancellable = true)
    private static void cyririo$waitForDestination(
            PlayerEvent.PlayerChangedDimensionEvent event, CallbackInfo ci) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        MineColoniesDimensionEntry.clear(player);
        if (MineColoniesDimensionEntry.isCurrentChunkReady(player)) return;

        // The deferred rerun enters this hook again, so it clears state and rechecks readiness
        // before the real handler runs.
        MineColoniesDimensionEntry.defer(player, () -> playerChangeDim(event));
        ci.cancel();
    }

    @Inject(method = "onEnteringChunk", at = @At("HEAD"), cancellable = true)
    private static void cyririo$waitForPlayerChunk(PlayerTickEvent.Pre event, CallbackInfo ci) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only ticks whose game time is a multiple of 100 are checked, for example 200 but not
        // 201; other ticks run the handler unchanged.
        if (player.serverLevel().getGameTime() % 100L != 0L) {
            return;
        }
        if (!MineColoniesDimensionEntry.isCurrentChunkReady(player)) ci.cancel();
    }
}
