/*
 * Stand-in for Minecraft's integrated server: an Overworld and a Nether, the players, and the data
 * loaded from the server packs (item and block tags, recipes, loot tables), each file honouring
 * NeoForge's neoforge:conditions. A tick posts ServerTickEvent Pre and Post around the levels' ticks.
 */
package net.minecraft.server;

import java.io.*;
import java.util.*;

import com.google.gson.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final RecipeManager recipeManager = new RecipeManager();
    private final HolderLookup.Provider registryAccess = new HolderLookup.Provider() {};
    private ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder(Map.of());

    public MinecraftServer() {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
    }

    public boolean isSingleplayer() { return true; }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public PlayerList getPlayerList() { return playerList; }

    public RecipeManager getRecipeManager() { return recipeManager; }

    public HolderLookup.Provider registryAccess() { return registryAccess; }

    public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadableRegistries; }

    /** The player joins on top of the Overworld terrain, near the origin. */
    public ServerPlayer placeNewPlayer(String name) {
        var player = new ServerPlayer(this, overworld(), name);
        player.setPos(8.5, 64, 8.5);
        overworld().addFreshEntity(player);
        playerList.getPlayers().add(player);
        return player;
    }

    public void tickServer() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        levels.values().forEach(ServerLevel::tick);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    /** The players are logged out first, as the game disconnects them. */
    public void stopServer() {
        playerList.getPlayers().forEach(player -> NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player)));
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }

    public void reloadResources(ResourceManager data) {
        BuiltInRegistries.ITEM.bindTags(loadTags(data, "tags/item", BuiltInRegistries.ITEM));
        BuiltInRegistries.BLOCK.bindTags(loadTags(data, "tags/block", BuiltInRegistries.BLOCK));
        var recipes = new LinkedHashMap<ResourceLocation, JsonObject>();
        readAll(data, "recipe").forEach(recipes::put);
        recipeManager.apply(recipes);
        var tables = new LinkedHashMap<ResourceLocation, LootTable>();
        readAll(data, "loot_table").forEach((id, json) -> tables.put(id, LootTable.fromJson(json)));
        reloadableRegistries = new ReloadableServerRegistries.Holder(tables);
    }

    /** The top copy of each JSON file under the folder, by its id without folder or extension, where its conditions hold. */
    private static Map<ResourceLocation, JsonObject> readAll(ResourceManager data, String folder) {
        var found = new LinkedHashMap<ResourceLocation, JsonObject>();
        data.listResources(folder, id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            var json = read(resource);
            if (conditionsHold(json)) found.put(strip(file, folder), json);
        });
        return found;
    }

    private static ResourceLocation strip(ResourceLocation file, String folder) {
        return file.withPath(file.getPath().substring(folder.length() + 1, file.getPath().length() - ".json".length()));
    }

    private static JsonObject read(Resource resource) {
        try (var reader = resource.openAsReader()) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }

    /** neoforge:mod_loaded holds when that mod is loaded; a condition of any other type fails. */
    private static boolean conditionsHold(JsonObject json) {
        if (!json.has("neoforge:conditions")) return true;
        for (var condition : json.getAsJsonArray("neoforge:conditions")) {
            var object = condition.getAsJsonObject();
            if (!"neoforge:mod_loaded".equals(object.get("type").getAsString())
                    || !ModList.get().isLoaded(object.get("modid").getAsString())) return false;
        }
        return true;
    }

    /** Each pack's copy adds its values to the tag: ids, or {"id": id, "required": false}; ids not registered are left out. */
    private static Map<ResourceLocation, Set<ResourceLocation>> loadTags(ResourceManager data, String folder, Registry<?> registry) {
        var tags = new HashMap<ResourceLocation, Set<ResourceLocation>>();
        data.listResourceStacks(folder, id -> id.getPath().endsWith(".json")).forEach((file, stack) -> {
            var members = tags.computeIfAbsent(strip(file, folder), key -> new HashSet<>());
            for (var resource : stack)
                for (var value : read(resource).getAsJsonArray("values")) {
                    var id = ResourceLocation.parse(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
                    if (registry.containsKey(id)) members.add(id);
                }
        });
        return tags;
    }
}
