/* Stand-in for Meal Mastery's client bridge: draws the side panel beside each container screen. */
package com.xirc.mealmastery.neoforge;

import com.xirc.mealmastery.client.journal.StatsSidePanel;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ContainerScreenEvent;

@EventBusSubscriber(modid = "mealmastery", value = Dist.CLIENT)
public final class NeoForgeClientBridge {
    private NeoForgeClientBridge() {}

    /** The tabs start 4 below the panel's top and run its height. */
    @SubscribeEvent
    public static void onScreenRender(ContainerScreenEvent.Render event) {
        var screen = event.getContainerScreen();
        StatsSidePanel.render(event.getGuiGraphics(), screen.getGuiLeft(), screen.getGuiTop(), screen.getXSize(),
                screen.getGuiTop() + 4, screen.getYSize(), screen.getMenu());
    }
}
