/*
 * Skips Village Bounties' board placement at a position whose chunk is not already loaded on the
 * server, by cancelling the method at its head, so placing never loads the chunk.
 */
package cyririo.fixes.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.village_bounties.world.VillageBoardPlacement", remap = false)
abstract class VillageBoardPlacementMixin {

    @Inject(method = "place", at = @At("HEAD"), cancellable = true)
    private static void cyririo$waitForBoardChunk(ServerLevel level, BlockPos pos, CallbackInfo ci) {
        // A null from getChunkNow means the chunk is not loaded, and asking this way does not
        // force it to load.
        if (level.getChunkSource().getChunkNow(pos.getX() >> 4, pos.getZ() >> 4) == null) ci.cancel();
    }
}
