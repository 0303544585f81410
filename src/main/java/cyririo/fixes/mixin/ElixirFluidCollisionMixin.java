/*
 * Skips the collision procedures of two elixir fluids for any living entity whose chunk is not
 * already loaded on the server. The check runs at the head of each procedure's entity-tick handler
 * and cancels it, so the rest of the handler does not run that tick. Client-side and non-living
 * entities pass through untouched.
 */
package cyririo.fixes.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = {
    "net.mcreator.ironsalchemy.procedures.GreaterSatietyFluidMobplayerCollidesBlockProcedure",
    "net.mcreator.ironsalchemy.procedures.GreaterRegenerationFluidMobplayerCollidesBlockProcedure",
}, remap = false)
abstract class ElixirFluidCollisionMixin {

    @Inject(method = "onEntityTick", at = @At("HEAD"), cancellable = true)
    private static void cyririo$waitForFluidChunk(EntityTickEvent.Post event, CallbackInfo ci) {
        if (event.getEntity() instanceof LivingEntity living
                && living.level() instanceof ServerLevel level) {
            ChunkPos pos = living.chunkPosition();
            // getChunkNow returns null unless the chunk is already loaded, so this check never
            // forces a load.
            if (level.getChunkSource().getChunkNow(pos.x, pos.z) == null) ci.cancel();
        }
    }
}
