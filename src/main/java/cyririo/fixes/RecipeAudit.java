/*
 * Writes a one-off JSON report for a test run named by a system property. The report lists
 * registered ids for items, blocks, recipe serializers, recipes and loot tables, the loot tables
 * that resolve to the empty table, and the loot fixture results.
 */
package cyririo.fixes;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.fml.loading.FMLLoader;

final class RecipeAudit {
    private RecipeAudit() {
    }

    static void write(ServerPlayer player) {
        var runId = System.getProperty("cyririo.test.auditRun");
        // Without the property, or with any character other than letters, digits and hyphens,
        // nothing is written. The id is used as a single directory name.
        if (runId == null || !runId.matches("[A-Za-z0-9-]+")) {
            return;
        }
        var report = new JsonObject();
        report.add("items", sortedIds(BuiltInRegistries.ITEM.keySet().stream()));
        report.add("blocks", sortedIds(BuiltInRegistries.BLOCK.keySet().stream()));
        report.add("serializers", sortedIds(BuiltInRegistries.RECIPE_SERIALIZER.keySet().stream()));
        var recipes = player.serverLevel().getRecipeManager().getRecipes();
        report.add("recipes", sortedIds(recipes.stream().map(RecipeHolder::id)));
        var registries = player.serverLevel().getServer().reloadableRegistries();
        report.add("lootTables", sortedIds(registries.getKeys(Registries.LOOT_TABLE).stream()));
        // A table counts as empty when the lookup returns the shared LootTable.EMPTY instance,
        // compared by identity.
        report.add("emptyLootTables", sortedIds(
                registries.getKeys(Registries.LOOT_TABLE).stream()
                        .filter(id -> registries.getLootTable(ResourceKey.create(Registries.LOOT_TABLE, id))
                                == LootTable.EMPTY)));
        try {
            // A runtime failure in the fixtures is recorded in the report instead of aborting it.
            report.add("lootFixtures", LootFixtures.run(player));
        } catch (RuntimeException failure) {
            report.addProperty("lootFixtureError", failure.toString());
            RegressionProbe.log("Loot fixtures failed: " + failure);
        }
        var file = FMLLoader.getGamePath()
                .resolve("cyririo-test-results")
                .resolve(runId)
                .resolve("registry-audit.json");
        // CREATE_NEW fails if the report already exists, and the run directory must already exist.
        // Either failure is logged and the success line is skipped.
        try (var output = Files.newBufferedWriter(file, StandardOpenOption.CREATE_NEW)) {
            new GsonBuilder().setPrettyPrinting().create().toJson(report, output);
            output.newLine();
        } catch (IOException failure) {
            RegressionProbe.log("Recipe registry audit could not be written: " + failure.getMessage());
            return;
        }
        // The count is of recipe holders, not of distinct ids.
        RegressionProbe.log("recipeRegistryAuditWritten=true recipes=" + recipes.size());
    }

    private static JsonArray sortedIds(Stream<ResourceLocation> ids) {
        var values = new JsonArray();
        // Ids are deduplicated and compared as strings, so each array comes out in the same order
        // every run.
        ids.map(ResourceLocation::toString).distinct().sorted().forEach(values::add);
        return values;
    }
}
