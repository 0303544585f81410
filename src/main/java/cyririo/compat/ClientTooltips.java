/*
 * Adds extra translated lines to item tooltips on the client only, choosing them by the stack's
 * description id rather than its registry name. The four resonarium armour pieces get three lines:
 * one in dark aqua, then two in gray. Any item whose id starts with this mod's heated prefix gets
 * one gold line. The two checks are independent, so an item matching both would get all four
 * lines.
 */
package cyririo.compat;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = CyririoCompat.MOD_ID, value = Dist.CLIENT)
public final class ClientTooltips {
    private ClientTooltips() {
    }

    @SubscribeEvent
    public static void addCompatibilityNotes(ItemTooltipEvent event) {
        // Description ids carry an "item." prefix before the namespace, so every comparison below
        // must include it.
        String id = event.getItemStack().getDescriptionId();
        if (isResonariumArmor(id)) {
            event.getToolTip().add(Component.translatable(
                    "tooltip.cyririo.resonarium_armor.absorption").withStyle(ChatFormatting.DARK_AQUA));
            event.getToolTip().add(Component.translatable(
                    "tooltip.cyririo.resonarium_armor.cost").withStyle(ChatFormatting.GRAY));
            event.getToolTip().add(Component.translatable(
                    "tooltip.cyririo.resonarium_armor.enchantments").withStyle(ChatFormatting.GRAY));
        }
        // The prefix is built from CyririoCompat.MOD_ID, so it covers all seven heated ingots
        // registered there and breaks if MOD_ID changes.
        if (id.startsWith("item.overgeared_food_aquaculture_compat.heated_")) {
            event.getToolTip().add(Component.translatable("tooltip.cyririo.heated_realm_ingot").withStyle(ChatFormatting.GOLD));
        }
    }

    /**
     * Exact matches only, so other resonarium items or other namespaces never qualify.
     */
    private static boolean isResonariumArmor(String id) {
        return id.equals("item.deeperdarker.resonarium_helmet")
                || id.equals("item.deeperdarker.resonarium_chestplate")
                || id.equals("item.deeperdarker.resonarium_leggings")
                || id.equals("item.deeperdarker.resonarium_boots");
    }
}
