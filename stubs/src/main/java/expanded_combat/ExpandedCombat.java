/* Stand-in for Expanded Combat: its tipped iron arrows, one per potion, put right after vanilla's in the combat tab. */
package expanded_combat;

import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

@Mod("expanded_combat")
public final class ExpandedCombat {
    private static final ResourceLocation TIPPED_IRON_ARROW = ResourceLocation.fromNamespaceAndPath("expanded_combat", "tipped_iron_arrow");

    public ExpandedCombat(IEventBus modBus) {
        // This stub registers the tipped iron arrow as a plain Item with default properties rather
        // than an arrow item, so a bow or crossbow in the game would not shoot it.
        modBus.addListener(RegisterEvent.class, event -> event.register(Registries.ITEM, TIPPED_IRON_ARROW,
                () -> new Item(new Item.Properties())));
        modBus.addListener(BuildCreativeModeTabContentsEvent.class, ExpandedCombat::addArrows);
    }

    private static void addArrows(BuildCreativeModeTabContentsEvent event) {
        if (!event.getTabKey().location().getPath().equals("combat")) return;
        var arrow = BuiltInRegistries.ITEM.get(TIPPED_IRON_ARROW);
        for (var potion : CreativeModeTab.POTIONS)
            event.insertAfter(CreativeModeTab.tippedArrow(Items.TIPPED_ARROW, potion), CreativeModeTab.tippedArrow(arrow, potion),
                    CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
    }
}
