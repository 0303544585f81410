/*
 * Mixin into the title logo renderer. Its method draws a branded title image with a subtitle
 * beneath it, fading both by the given alpha. Both textures use the "cyririo" namespace, not
 * the compat mod's MOD_ID.
 */
package cyririo.compat.mixin;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LogoRenderer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LogoRenderer.class)
public class LogoRendererMixin {
    private static final ResourceLocation CYRIRIO_TITLE = ResourceLocation.fromNamespaceAndPath(
            "cyririo", "textures/gui/title/cyririo_brand.png");
    private static final ResourceLocation UPDATE_SUBTITLE = ResourceLocation.fromNamespaceAndPath(
            "cyririo", "textures/gui/title/under_open_skies.png");

    /**
     * Draws the title texture and the subtitle below it, both centred horizontally
     * and scaled down from their full-size source images.
     */
    @Inject(method = "renderLogo(Lnet/minecraft/client/gui/GuiGraphics;IFI)V", at = @At("HEAD"), cancellable = true)
    private void cyririo$renderHighResolutionBranding(GuiGraphics graphics, int screenWidth,
                                                          float alpha, int y, CallbackInfo info) {
        // The 300×41 size is the 1200×164 source image at exactly one quarter scale.
        int logoWidth = 300;
        int logoHeight = 41;
        // Integer centring; for a 427-wide screen this is (427 − 300) / 2 = 63.
        int logoX = (screenWidth - logoWidth) / 2;
        int subtitleWidth = 230;
        int subtitleHeight = 36;
        int subtitleX = (screenWidth - subtitleWidth) / 2;

        // The alpha goes into the shader colour so both blits fade together; the reset afterwards
        // keeps later drawing untinted.
        graphics.setColor(1.0F, 1.0F, 1.0F, alpha);
        // The region size equals the full texture size and UV starts at 0,0, so the whole image is
        // squeezed into the destination rectangle.
        graphics.blit(CYRIRIO_TITLE, logoX, y, logoWidth, logoHeight,
                0.0F, 0.0F, 1200, 164, 1200, 164);
        // An offset of 38 is less than the title's 41-pixel height, so the subtitle overlaps the
        // title's bottom 3 pixels.
        graphics.blit(UPDATE_SUBTITLE, subtitleX, y + 38, subtitleWidth, subtitleHeight,
                0.0F, 0.0F, 1080, 168, 1080, 168);
        graphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Cancelling keeps the vanilla logo from being drawn over the branding.
        info.cancel();
    }
}
