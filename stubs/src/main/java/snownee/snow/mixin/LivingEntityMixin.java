/* Stand-in for Snow! Real Magic's step mixin: an entity standing on snow climbs a full block, so snow layers do not stop it. */
package snownee.snow.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = LivingEntity.class, priority = 500)
abstract class LivingEntityMixin {
    @Inject(method = "maxUpStep", at = @At("RETURN"), cancellable = true)
    private void srm_snowStepHeight(CallbackInfoReturnable<Float> info) {
        if (((LivingEntity) (Object) this).getBlockStateOn().is(Blocks.SNOW)) info.setReturnValue(Math.max(info.getReturnValue(), 1.0F));
    }
}
