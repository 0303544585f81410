/*
 * Holds single-player Overworld-to-Nether portal trips until PortalChunkPreparation reports the
 * destination ready. The redirect wraps the transition-time lookup in processPortalTeleportation.
 * Once a player has stood in a nether portal for at least 20 ticks, it returns the real wait only
 * when preparation is ready, and Integer.MAX_VALUE otherwise, which the portal time cannot reach.
 */
package cyririo.fixes.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PortalProcessor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.Portal;

import cyririo.fixes.PortalChunkPreparation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(PortalProcessor.class)
abstract class PortalProcessorMixin {

    /**
     * There is one preparation per portal processor. It is created when first needed and dropped
     * whenever portal time falls back below 20, so each new portal entry starts a fresh one.
     */
    @Unique private PortalChunkPreparation cyririo$preparation;

    @Redirect(
            method = "processPortalTeleportation",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/Portal;getPortalTransitionTime(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/Entity;)I"))
    private int cyririo$prepareNetherEntrance(Portal portal, ServerLevel overworld, Entity entity) {
        int wait = portal.getPortalTransitionTime(overworld, entity);
        // Any other portal, entity, dimension or server type, or a wait under 20 ticks, gets the
        // unmodified time.
        if (!(portal instanceof NetherPortalBlock)
                || !(entity instanceof ServerPlayer player)
                || overworld.dimension() != Level.OVERWORLD
                || !overworld.getServer().isSingleplayer()
                || wait < 20) return wait;
        if (((PortalProcessor) (Object) this).getPortalTime() < 20) {
            this.cyririo$preparation = null;
            return wait;
        }

        ServerLevel nether = overworld.getServer().getLevel(Level.NETHER);
        if (nether == null) return wait;
        if (this.cyririo$preparation == null) {
            this.cyririo$preparation = new PortalChunkPreparation();
        }
        return this.cyririo$preparation.ready(overworld, nether, player)
                ? wait : Integer.MAX_VALUE;
    }
}
