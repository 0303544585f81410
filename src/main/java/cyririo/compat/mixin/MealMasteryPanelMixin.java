/*
 * Mixin into Meal Mastery's NeoForge client bridge that replaces the StatsSidePanel.render call
 * made from onScreenRender with a call using different arguments.
 */
package cyririo.compat.mixin;

import com.xirc.mealmastery.client.journal.StatsSidePanel;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Moves Meal Mastery's statistics side panel to the bottom-left corner.
 */
@Mixin(targets = "com.xirc.mealmastery.neoforge.NeoForgeClientBridge", remap = false)
public abstract class MealMasteryPanelMixin {
    /**
     * remap is off throughout because the target method and class belong to Meal Mastery, not
     * Minecraft, so no name mapping applies.
     */
    @Redirect(
            method = "onScreenRender",
            at = @At(value = "INVOKE",
                    target = "Lcom/xirc/mealmastery/client/journal/StatsSidePanel;render(Lnet/minecraft/client/gui/GuiGraphics;IIIIILnet/minecraft/world/inventory/AbstractContainerMenu;)V",
                    remap = false),
            remap = false)
    private static void cyririo$placePanelBottomLeft(
            GuiGraphics graphics, int guiLeft, int guiTop, int imageWidth, int tabStartY,
            int tabHeight, AbstractContainerMenu menu) {
        // guiLeft, imageWidth and menu pass through unchanged, while guiTop and tabStartY are
        // dropped. tabHeight fills the second slot, 0 the fifth, and tabHeight − 24 the sixth; a
        // tabHeight of 300 gives 300, 0 and 276.
        StatsSidePanel.render(graphics, guiLeft, tabHeight,
                imageWidth, 0, tabHeight - 24, menu);
    }
}
