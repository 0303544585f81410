/*
 * Rolls a fixed set of loot tables for a player and returns a JSON object that maps each table id
 * to the distinct stacks it produced. Tables for a list of nefdecomod blocks get block context
 * with the block's default state and a diamond pickaxe. One advancement-reward table and three
 * chest tables get player-only context. Every roll is seeded from its index, so repeated runs give
 * the same output while the tables are unchanged.
 */
package cyririo.fixes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

final class LootFixtures {
    /**
     * Multiplied by the one-based roll index to seed each roll. Because the constant is odd,
     * distinct indices give distinct seeds even when the product wraps.
     */
    private static final long SEED_STEP = 0x9e3779b97f4a7c15L;

    private LootFixtures() {}

    static JsonObject run(ServerPlayer player) {
        JsonObject output = new JsonObject();

        for (String blockName : List.of(
                "pottery_table", "joyas", "book_1", "book_2", "book_3", "book_4", "book_5",
                "wild_nopal", "wild_onions", "wild_turnip")) {
            var blockId = ResourceLocation.fromNamespaceAndPath("nefdecomod", blockName);
            // Unregistered blocks are skipped, so their table ids are absent from the output
            // rather than mapped to empty arrays.
            BuiltInRegistries.BLOCK.getOptional(blockId).ifPresent(block -> {
                var table = block.getLootTable();
                LootParams params = base(player)
                        .withParameter(LootContextParams.BLOCK_STATE, block.defaultBlockState())
                        .withParameter(LootContextParams.TOOL, new ItemStack(Items.DIAMOND_PICKAXE))
                        .create(LootContextParamSets.BLOCK);
                // The key is the block's loot table id, not the block id. Names starting with
                // wild_ get 32 rolls so that random drops show up, and the others get one.
                output.add(table.location().toString(), rolls(player, table.location(), params,
                        blockName.startsWith("wild_") ? 32 : 1));
            });
        }

        output.add("nefdecomod:grimoire_loot", rolls(player,
                ResourceLocation.parse("nefdecomod:grimoire_loot"),
                base(player).create(LootContextParamSets.ADVANCEMENT_REWARD),
                1));

        LootParams chestParams = base(player).create(LootContextParamSets.CHEST);
        for (String scroll : List.of("druids:spell_scrolls/begginer_nature",
                "druids:spell_scrolls/expert_nature",
                "irons_jewelry:generate_jewelry_test_materials")) {
            output.add(scroll, rolls(player, ResourceLocation.parse(scroll), chestParams, 32));
        }
        return output;
    }

    private static LootParams.Builder base(ServerPlayer player) {
        return new LootParams.Builder(player.serverLevel())
                .withParameter(LootContextParams.THIS_ENTITY, player)
                .withParameter(LootContextParams.ORIGIN, player.position());
    }

    private static JsonArray rolls(ServerPlayer player, ResourceLocation id, LootParams params, int count) {
        LootTable table = player.serverLevel().getServer().reloadableRegistries()
                .getLootTable(ResourceKey.create(Registries.LOOT_TABLE, id));
        // Keeps first-seen order and drops repeats. Entries are whole saved stacks, so the same
        // item with different counts or components appears more than once; for example, one onion
        // and two onions give two entries.
        var unique = new LinkedHashSet<String>();
        for (int index = 1; index <= count; index++) {
            var context = new LootContext.Builder(params)
                    .withOptionalRandomSeed(SEED_STEP * index)
                    .create(Optional.empty());
            table.getRandomItemsRaw(context, stack -> {
                if (!stack.isEmpty()) unique.add(stack.save(player.registryAccess()).getAsString());
            });
        }
        var array = new JsonArray();
        unique.forEach(array::add);
        return array;
    }
}
