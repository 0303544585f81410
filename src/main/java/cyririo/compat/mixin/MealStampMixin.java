/*
 * Mixin into Meal Mastery's MealStamp that reads the stamp's cook id and name through shadowed
 * accessors to decide whether a boolean result is forced true.
 */
package cyririo.compat.mixin;

import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.xirc.mealmastery.culinary.MealStamp", remap = false)
public abstract class MealStampMixin {
    @Shadow
    public abstract UUID cookId();

    @Shadow
    public abstract String cookName();

    /**
     * Forces a true result whenever the stamp carries a cook id or a non-empty cook name.
     */
    @Inject(method = "keepsCook", at = @At("HEAD"), cancellable = true)
    private void cyririo$preserveCookOnEveryMeal(CallbackInfoReturnable<Boolean> returnable) {
        String name = cookName();
        // && binds tighter than ||, so a non-null id alone is enough; otherwise the name must be
        // non-null and non-empty. When neither holds, the original return value stands.
        if (cookId() != null || name != null && !name.isEmpty()) {
            returnable.setReturnValue(true);
        }
    }
}
