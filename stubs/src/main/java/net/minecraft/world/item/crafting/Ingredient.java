/* Stand-in for Minecraft's Ingredient: the stacks a recipe slot accepts, by item or item tag. */
package net.minecraft.world.item.crafting;

import java.util.function.Predicate;

import com.google.gson.JsonElement;

import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;

public record Ingredient(Predicate<ItemStack> accepts) implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(ItemStack::isEmpty);

    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(stack -> !stack.isEmpty() && stack.is(tag)); }

    public static Ingredient of(Item item) { return new Ingredient(stack -> stack.is(item)); }

    /** {"item": id}, {"tag": id} or an array of those, as recipe JSON writes them. */
    public static Ingredient fromJson(JsonElement json) {
        if (json.isJsonArray()) {
            Predicate<ItemStack> any = stack -> false;
            for (var element : json.getAsJsonArray()) any = any.or(fromJson(element));
            return new Ingredient(any);
        }
        var object = json.getAsJsonObject();
        if (object.has("tag"))
            return of(TagKey.create(Registries.ITEM, ResourceLocation.parse(object.get("tag").getAsString())));
        var id = ResourceLocation.parse(object.get("item").getAsString());
        var item = BuiltInRegistries.ITEM.getOptional(id).orElseThrow(() -> new IllegalArgumentException("Unknown item " + id));
        return of(item);
    }

    @Override public boolean test(ItemStack stack) { return accepts.test(stack); }
}
