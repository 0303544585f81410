/* Stand-in for Minecraft's shaped crafting recipe: a pattern of keyed ingredients, matched as drawn or mirrored. */
package net.minecraft.world.item.crafting;

import java.util.*;

import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record ShapedRecipe(int width, int height, List<Ingredient> pattern, ItemStack result) implements CraftingRecipe {
    /** Reads "pattern", "key" and "result" {"id", "count"}; a space is an empty cell. */
    public static ShapedRecipe fromJson(JsonObject json) {
        var rows = json.getAsJsonArray("pattern").asList().stream().map(row -> row.getAsString()).toList();
        var key = json.getAsJsonObject("key");
        var cells = new ArrayList<Ingredient>();
        // Rows are not checked here: the game rejects rows of unequal width, more than three rows
        // and keys the pattern never uses; here the width comes from the first row alone.
        for (var row : rows)
            for (var symbol : row.toCharArray())
                cells.add(symbol == ' ' ? Ingredient.EMPTY : Ingredient.fromJson(key.get(String.valueOf(symbol))));
        var result = json.getAsJsonObject("result");
        var item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(result.get("id").getAsString())).orElseThrow();
        return new ShapedRecipe(rows.getFirst().length(), rows.size(), cells,
                new ItemStack(item, result.has("count") ? result.get("count").getAsInt() : 1));
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return input.width() == width && input.height() == height && (matches(input, false) || matches(input, true));
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (var y = 0; y < height; y++)
            for (var x = 0; x < width; x++)
                if (!pattern.get(y * width + (mirrored ? width - 1 - x : x)).test(input.getItem(x, y))) return false;
        return true;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return result.copy(); }
}
