/*
 * Stand-in for Minecraft's client: the window, the open screen, the music, the resources and the
 * texture atlases stitched from them, the player once a world is open, and the integrated server.
 * Each frame draws the screen, ticks the music and posts RenderFrameEvent.Post.
 */
package net.minecraft.client;

import java.util.*;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.atlas.SpriteSourceList;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    private final Window window = new Window();
    private final MusicManager musicManager = new MusicManager();
    private final ResourceManager resourceManager;
    private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();
    private Screen overlay = new Screen();
    private MinecraftServer singleplayerServer;
    private volatile boolean running = true;
    public Player player;
    public Screen screen;

    /** Loads the atlases behind the loading overlay. */
    public Minecraft(ResourceManager resourceManager) {
        instance = this;
        this.resourceManager = resourceManager;
        // Only the blocks and shield pattern atlases are stitched here; the game stitches many
        // more, such as chests, signs, banners and particles.
        for (var atlas : List.of("blocks", "shield_patterns"))
            atlases.put(ResourceLocation.withDefaultNamespace("textures/atlas/" + atlas + ".png"),
                    new TextureAtlas(SpriteSourceList.load(resourceManager, ResourceLocation.withDefaultNamespace(atlas)).sprites()));
        overlay = null;
    }

    public static Minecraft getInstance() { return instance; }

    public Screen getOverlay() { return overlay; }

    public Window getWindow() { return window; }

    public ResourceManager getResourceManager() { return resourceManager; }

    public TextureAtlas getTextureAtlas(ResourceLocation location) {
        return atlases.getOrDefault(location, new TextureAtlas(List.of()));
    }

    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }

    public void setSingleplayerServer(MinecraftServer server) { singleplayerServer = server; }

    public void setScreen(Screen screen) { this.screen = screen; }

    public boolean isRunning() { return running; }

    public void stop() { running = false; }

    public void runFrame() {
        if (screen != null) screen.render(new GuiGraphics());
        musicManager.tick();
        // Only Post is fired in this stub; NeoForge also fires RenderFrameEvent.Pre before the
        // frame.
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Post());
    }
}
