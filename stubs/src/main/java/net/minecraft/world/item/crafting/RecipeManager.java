/*
 * Stand-in for Minecraft's RecipeManager: recipes read from data. Shaped crafting recipes are built
 * for real; a recipe of any other type is kept by its id and matches nothing here.
 */
package net.minecraft.world.item.crafting;

import java.util.*;

import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class RecipeManager {
    private final Map<ResourceLocation, RecipeHolder<?>> byKey = new LinkedHashMap<>();

    public void apply(Map<ResourceLocation, JsonObject> recipes) {
        byKey.clear();
        recipes.forEach((id, json) -> byKey.put(id, new RecipeHolder<>(id,
                "minecraft:crafting_shaped".equals(json.get("type").getAsString())
                        ? ShapedRecipe.fromJson(json) : new OtherRecipe(json.get("type").getAsString()))));
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) { return Optional.ofNullable(byKey.get(id)); }

    public Collection<RecipeHolder<?>> getRecipes() { return byKey.values(); }

    private record OtherRecipe(String type) implements Recipe<Object> {
        @Override public boolean matches(Object input, Level level) { return false; }

        @Override public ItemStack assemble(Object input, HolderLookup.Provider registries) { return ItemStack.EMPTY; }
    }
}
