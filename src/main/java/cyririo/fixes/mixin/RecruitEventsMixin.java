/*
 * Cancels Recruits' per-level arrow cleaner on every call, leaving spent-arrow removal to the
 * per-arrow check in AbstractArrowMixin's tick hook.
 */
package cyririo.fixes.mixin;

import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.talhanation.recruits.RecruitEvents", remap = false)
abstract class RecruitEventsMixin {

    @Inject(method = "onWorldTickArrowCleaner", at = @At("HEAD"), cancellable = true)
    private void cyririo$replaceGlobalScan(LevelTickEvent.Post event, CallbackInfo ci) {
        ci.cancel();
    }
}
