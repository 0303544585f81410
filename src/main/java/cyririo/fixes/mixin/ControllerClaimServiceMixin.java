/*
 * Swaps the long literal 1000 in ControllerClaimService.ensureClaim for 2000; with no ordinal
 * given, every matching 1000L in that method is changed.
 */
package cyririo.fixes.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(targets = "dev.steampad.service.ControllerClaimService", remap = false)
abstract class ControllerClaimServiceMixin {

    @ModifyConstant(method = "ensureClaim", constant = @Constant(longValue = 1000L))
    private static long cyririo$extendSteadyHeartbeat(long original) {
        return 2000L;
    }
}
