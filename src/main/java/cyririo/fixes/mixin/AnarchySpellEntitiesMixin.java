/*
 * Registers Anarchy RPG's dark_matter spell entity in MobCategory.MISC instead of the hostile
 * category it is built with, so it no longer counts against the monster spawn cap. Only the
 * category argument of its builder changes; its attributes are registered as before.
 */
package cyririo.fixes.mixin;

import net.minecraft.world.entity.MobCategory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(targets = "net.anarchy.rpg.init.AnarchySpellEntities", remap = false)
abstract class AnarchySpellEntitiesMixin {

    @ModifyArg(method = "darkMatter", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/EntityType$Builder;of(Lnet/minecraft/world/entity/EntityType$EntityFactory;Lnet/minecraft/world/entity/MobCategory;)Lnet/minecraft/world/entity/EntityType$Builder;"),
            index = 1)
    private static MobCategory cyririo$spellCategory(MobCategory original) {
        return MobCategory.MISC;
    }
}
