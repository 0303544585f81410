/*
 * Guards Expanded Combat's potion-arrow insertions into creative tabs. When insertAfter is asked
 * to place an expanded_combat item with potion contents after a tipped arrow, in both parent and
 * search tabs, the call goes ahead only if that tipped-arrow anchor is present in both entry
 * lists. Otherwise the insertion is cancelled and a single info message is logged.
 */
package cyririo.fixes.mixin;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BuildCreativeModeTabContentsEvent.class, remap = false)
abstract class ExpandedCombatCreativeTabsMixin {

    /**
     * Static and shared by every event for the life of the JVM, so the message is logged at most
     * once however many insertions are skipped.
     */
    @Unique
    private static final AtomicBoolean
            CYRIRIO_REPORTED_MISSING_ARROW = new AtomicBoolean();

    @Inject(method = "insertAfter", at = @At("HEAD"), cancellable = true)
    private void cyririo$guardExpandedCombatArrow(ItemStack after, ItemStack entry,
            @Coerce Object visibility, CallbackInfo ci) {
        if (!after.is(Items.TIPPED_ARROW) || !entry.has(DataComponents.POTION_CONTENTS)
                || !BuiltInRegistries.ITEM.getKey(entry.getItem())
                        .getNamespace().equals("expanded_combat")
                || !(visibility instanceof Enum<?> vis) || !vis.name().equals("PARENT_AND_SEARCH_TABS")) {
            return;
        }
        BuildCreativeModeTabContentsEvent event = (BuildCreativeModeTabContentsEvent) (Object) this;
        if (event.getParentEntries().contains(after) && event.getSearchEntries().contains(after)) {
            return;
        }
        // compareAndSet lets only the first caller, even across threads, see false and log.
        if (CYRIRIO_REPORTED_MISSING_ARROW.compareAndSet(false, true)) {
            System.getLogger("Cyririo Fixes").log(System.Logger.Level.INFO,
                    "Skipped an Expanded Combat arrow variant whose vanilla anchor is absent from the tab.");
        }
        ci.cancel();
    }
}
