/*
 * Replaces the whole body of Overgeared's ConfigHelper.matchesItemOrTag, so every item-or-tag
 * config match is decided by OvergearedTagSelectors.matches.
 */
package cyririo.fixes.mixin;

import net.minecraft.world.item.Item;

import cyririo.fixes.OvergearedTagSelectors;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(targets = "net.stirdrem.overgeared.util.ConfigHelper", remap = false)
abstract class OvergearedConfigHelperMixin {

    @Overwrite
    private static boolean matchesItemOrTag(Item item, String idOrTag) {
        return OvergearedTagSelectors.matches(item, idOrTag);
    }
}
