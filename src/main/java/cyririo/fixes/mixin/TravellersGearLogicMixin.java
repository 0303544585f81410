/*
 * Skips Twilight Forest's travellers gear wing-state update for a server-side living entity whose
 * chunk is not already loaded, by cancelling the method at its head. Client-side calls always run.
 */
package cyririo.fixes.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "twilightforest.item.travellers_gear.TravellersGearLogic", remap = false)
abstract class TravellersGearLogicMixin {

    @Inject(method = "determineWingState", at = @At("HEAD"), cancellable = true)
    private static void cyririo$waitForEntityChunk(LivingEntity living, CallbackInfo ci) {
        if (living.level() instanceof ServerLevel level) {
            ChunkPos pos = living.chunkPosition();
            // A null from getChunkNow means the chunk is not loaded, and asking this way does not
            // force it to load.
            if (level.getChunkSource().getChunkNow(pos.x, pos.z) == null) ci.cancel();
        }
    }
}
