/*
 * Stand-in for Minecraft's LootTable: pools of weighted item entries, each pool rolled a constant
 * or uniform number of times, with minecraft:set_count on an entry. Other entry types and functions
 * are read past.
 */
package net.minecraft.world.level.storage.loot;

import java.util.*;
import java.util.function.Consumer;

import com.google.gson.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;

public final class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());
    private final List<Pool> pools;

    private LootTable(List<Pool> pools) {
        this.pools = pools;
    }

    public static LootTable fromJson(JsonObject json) {
        var pools = new ArrayList<Pool>();
        if (json.has("pools"))
            for (var poolJson : json.getAsJsonArray("pools")) {
                var pool = poolJson.getAsJsonObject();
                var entries = new ArrayList<Entry>();
                for (var entryJson : pool.getAsJsonArray("entries")) {
                    var entry = entryJson.getAsJsonObject();
                    var weight = entry.has("weight") ? entry.get("weight").getAsInt() : 1;
                    Item item = null;
                    JsonElement count = null;
                    if ("minecraft:item".equals(entry.get("type").getAsString()))
                        item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(entry.get("name").getAsString())).orElse(null);
                    if (entry.has("functions"))
                        for (var function : entry.getAsJsonArray("functions"))
                            if ("minecraft:set_count".equals(function.getAsJsonObject().get("function").getAsString()))
                                count = function.getAsJsonObject().get("count");
                    // Entry conditions and quality are ignored; the game leaves out entries whose
                    // conditions fail and adds quality times luck to the weight.
                    entries.add(new Entry(item, weight, count));
                }
                // bonus_rolls and pool conditions are ignored; the game adds bonus rolls times
                // luck.
                pools.add(new Pool(pool.get("rolls"), entries));
            }
        return new LootTable(pools);
    }

    public void getRandomItemsRaw(LootContext context, Consumer<ItemStack> output) {
        var random = context.random();
        for (var pool : pools) {
            var total = pool.entries().stream().mapToInt(Entry::weight).sum();
            for (var roll = number(pool.rolls(), random); roll > 0 && total > 0; roll--) {
                var pick = random.nextInt(total);
                for (var entry : pool.entries()) {
                    if ((pick -= entry.weight()) >= 0) continue;
                    if (entry.item() != null)
                        output.accept(new ItemStack(entry.item(), entry.count() == null ? 1 : number(entry.count(), random)));
                    break;
                }
            }
        }
    }

    /** A constant, or {"type": "minecraft:uniform", "min", "max"} rounded down as the game does for counts. */
    private static int number(JsonElement json, Random random) {
        if (json.isJsonPrimitive()) return json.getAsInt();
        var range = json.getAsJsonObject();
        var min = range.get("min").getAsFloat();
        return (int) Math.floor(min + random.nextFloat() * (range.get("max").getAsFloat() - min + 1));
    }

    private record Pool(JsonElement rolls, List<Entry> entries) {}

    private record Entry(Item item, int weight, JsonElement count) {}
}
