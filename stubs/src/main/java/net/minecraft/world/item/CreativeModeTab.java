/* Stand-in for Minecraft's CreativeModeTab: the stacks it displays, built by BuildCreativeModeTabContentsEvent. */
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTab {
    public static final CreativeModeTab COMBAT = Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, "minecraft:combat", new CreativeModeTab());
    /** The potions that tipped arrows come in. */
    public static final List<ResourceLocation> POTIONS = List.of(
            ResourceLocation.withDefaultNamespace("swiftness"), ResourceLocation.withDefaultNamespace("strength"));
    private final List<ItemStack> displayItems = new ArrayList<>();

    /** The vanilla entries of a tab, before mods add theirs: the combat tab's bow, arrow and tipped arrows. */
    public static void fillVanilla(ResourceLocation tab, Consumer<ItemStack> output) {
        if (!tab.getPath().equals("combat")) return;
        output.accept(new ItemStack(Items.BOW));
        output.accept(new ItemStack(Items.ARROW));
        for (var potion : POTIONS) output.accept(tippedArrow(Items.TIPPED_ARROW, potion));
    }

    public static ItemStack tippedArrow(Item arrow, ResourceLocation potion) {
        var stack = new ItemStack(arrow);
        stack.set(DataComponents.POTION_CONTENTS, potion);
        return stack;
    }

    public List<ItemStack> getDisplayItems() { return displayItems; }

    public enum TabVisibility { PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY }
}
