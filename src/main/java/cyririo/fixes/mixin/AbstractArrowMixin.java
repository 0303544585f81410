/*
 * Removes spent arrows on the server. After each arrow tick, an arrow that has been stuck in the
 * ground for more than 300 ticks and cannot be picked up is discarded, as long as the Recruits
 * server option for arrow cleaning is on.
 */
package cyririo.fixes.mixin;

import com.talhanation.recruits.config.RecruitsServerConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.AbstractArrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbstractArrow.class, remap = false)
abstract class AbstractArrowMixin {

    @Shadow protected int inGroundTime;
    @Shadow public AbstractArrow.Pickup pickup;

    @Inject(method = "tick", at = @At("RETURN"))
    private void cyririo$cleanSpentArrow(CallbackInfo ci) {
        // An inGroundTime of 300 keeps the arrow, while 301 with DISALLOWED pickup goes on to the
        // world and config checks; the cheap field tests run before the cast and the config
        // lookup.
        if (this.inGroundTime <= 300 || this.pickup != AbstractArrow.Pickup.DISALLOWED) return;
        AbstractArrow arrow = (AbstractArrow) (Object) this;
        if (arrow.level() instanceof ServerLevel && !arrow.isRemoved()
                && RecruitsServerConfig.AllowArrowCleaning.get()) {
            arrow.discard();
        }
    }
}
