/*
 * Measures client frame times for each regression-probe stage and logs a summary when the stage
 * moves on. Each post-render frame event runs rendered, which follows the shared
 * RegressionProbe.stage. While the stage holds, the gaps between frames go into frames. When it
 * changes, the previous stage's frame count, average and one-percent-low FPS, mean and worst frame
 * time and framebuffer size are logged, and the buffer is reset. Stage 4 is never timed, and
 * reaching it can start the shield atlas audit and a client shutdown.
 */
package cyririo.fixes;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.common.NeoForge;

final class ClientMeasurement {
    private final RegressionProbe.Durations frames = new RegressionProbe.Durations(12_000);

    private int stage = -1;

    private long previousFrame;

    static void register() {
        NeoForge.EVENT_BUS.addListener(new ClientMeasurement()::rendered);
    }

    /**
     * Asks the shield atlas for each sprite and keeps those whose returned sprite has a different
     * name, since that means the requested sprite was not stitched into the atlas. It covers the
     * sprites found by SpartanShieldSprites plus a fixed list from other mods.
     */
    private static void auditShieldAtlas(Minecraft minecraft) {
        List<ResourceLocation> spartaSprites = SpartanShieldSprites.find(minecraft.getResourceManager());
        var shields = minecraft.getTextureAtlas(Sheets.SHIELD_SHEET);
        var missing = spartaSprites.stream()
                .filter(sprite -> !shields.apply(sprite).contents().name().equals(sprite))
                .toList();
        var missingOtherShields = List.of(
                "minecraft:entity/shield_base",
                "minecraft:entity/shield/stripe_bottom",
                "magistuarmory:entity/wood_heatershield_nopattern",
                "eternal_starlight:entity/shields/glacite_shield",
                "twilightforest:entity/knightmetal_shield",
                "expanded_combat:model/shields/shield_base").stream()
                .map(ResourceLocation::parse)
                .filter(sprite -> !shields.apply(sprite).contents().name().equals(sprite))
                .toList();
        RegressionProbe.log("spartanShieldSprites=" + spartaSprites.size() + " missing=" + missing
                + " missingOtherShields=" + missingOtherShields);
    }

    private void rendered(RenderFrameEvent.Post event) {
        var minecraft = Minecraft.getInstance();
        // Frames during loading, before a player exists or while an overlay is up, are not timed
        // and do not mark the client ready, and previousFrame keeps its old value.
        if (minecraft.player == null || minecraft.getOverlay() != null) return;
        RegressionProbe.clientReady = true;

        long now = System.nanoTime();
        int current = RegressionProbe.stage;
        // The frame on which a stage change is seen is never added, so the gap that spans two
        // stages counts toward neither of them.
        if (current != stage) {
            if (stage >= 0) {
                RegressionProbe.log(String.format(Locale.ROOT,
                        "stage=%d frames=%d avgFps=%.2f onePercentLowFps=%.2f avgFrameMs=%.2f maxFrameMs=%.2f framebuffer=%dx%d",
                        stage, frames.count(), frames.fps(), frames.onePercentLowFps(),
                        frames.meanMs(), frames.maxMs(), minecraft.getWindow().getWidth(),
                        minecraft.getWindow().getHeight()));
            }
            frames.reset();
            stage = current;
            if (stage == 4) {
                if (System.getProperty("cyririo.test.auditRun") != null) auditShieldAtlas(minecraft);
                if (Boolean.getBoolean("cyririo.test.autoClose")) minecraft.stop();
            }
        } else if (stage >= 0 && stage != 4 && previousFrame != 0) {
            frames.add(now - previousFrame);
        }
        previousFrame = now;
    }
}
