/*
 * Mixin into MusicManager that shadows its nextSongDelay countdown so the method can zero it.
 */
package cyririo.compat.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.sounds.MusicManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Clears the pending music delay while the title screen is open.
 */
@Mixin(MusicManager.class)
public class MenuMusicDelayMixin {
    @Shadow
    private int nextSongDelay;

    @Inject(method = "tick", at = @At("HEAD"))
    private void cyririo$startMenuMusicImmediately(CallbackInfo info) {
        // A null screen fails the instanceof test, and only a positive delay is touched, so other
        // screens keep their normal wait.
        if (Minecraft.getInstance().screen instanceof TitleScreen
                && nextSongDelay > 0) {
            nextSongDelay = 0;
        }
    }
}
