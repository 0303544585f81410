/* Stand-in for Minecraft's MusicManager: counts nextSongDelay down and starts a track when it runs out. */
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;

public class MusicManager {
    private int nextSongDelay = 100;
    private String currentMusic;

    public void tick() {
        if (currentMusic == null && nextSongDelay-- <= 0)
            currentMusic = Minecraft.getInstance().screen instanceof TitleScreen ? "minecraft:music.menu" : "minecraft:music.game";
    }

    public String getCurrentMusic() { return currentMusic; }

    public int getNextSongDelay() { return nextSongDelay; }
}
