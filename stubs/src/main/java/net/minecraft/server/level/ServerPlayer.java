/* Stand-in for Minecraft's ServerPlayer: the server's player, its game mode and its teleports. */
package net.minecraft.server.level;

import net.minecraft.core.HolderLookup;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * teleportTo drops yaw and pitch, which the game applies to the player, and setGameMode only swaps
 * the stored game type.
 */
public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public HolderLookup.Provider registryAccess() { return server.registryAccess(); }

    public boolean setGameMode(GameType type) { return gameMode.changeGameModeForPlayer(type); }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        changeLevel(level, x, y, z);
    }

    @Override
    protected void onChangedLevel(Level origin) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
    }
}
