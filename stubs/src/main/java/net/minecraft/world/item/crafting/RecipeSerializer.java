/* Stand-in for Minecraft's RecipeSerializer: the registered recipe types, read from JSON by id. */
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public record RecipeSerializer<T extends Recipe<?>>(String name) {
    public static final RecipeSerializer<ShapedRecipe> SHAPED_RECIPE =
            Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, "minecraft:crafting_shaped", new RecipeSerializer<>("crafting_shaped"));
}
