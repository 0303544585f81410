/*
 * Stand-in for NeoForge's BuildCreativeModeTabContentsEvent: a tab's parent and search entries, in
 * order, compared by item and components. Like the game's, inserting after an entry that is not
 * there fails.
 */
package net.neoforged.neoforge.event;

import java.util.*;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final Entries parentEntries = new Entries();
    private final Entries searchEntries = new Entries();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }

    public List<ItemStack> getParentEntries() { return parentEntries; }

    public List<ItemStack> getSearchEntries() { return searchEntries; }

    /**
     * Appends the stack to both the parent and search lists with no checks, whereas the game
     * rejects a stack already in the tab and one whose count is not 1.
     */
    public void accept(ItemStack stack) {
        parentEntries.add(stack);
        searchEntries.add(stack);
    }

    public void insertAfter(ItemStack existing, ItemStack entry, CreativeModeTab.TabVisibility visibility) {
        if (visibility != CreativeModeTab.TabVisibility.SEARCH_TAB_ONLY) parentEntries.insertAfter(existing, entry);
        if (visibility != CreativeModeTab.TabVisibility.PARENT_TAB_ONLY) searchEntries.insertAfter(existing, entry);
    }

    private static final class Entries extends AbstractList<ItemStack> {
        private final List<ItemStack> stacks = new ArrayList<>();

        @Override public ItemStack get(int index) { return stacks.get(index); }

        @Override public int size() { return stacks.size(); }

        @Override public void add(int index, ItemStack stack) { stacks.add(index, stack); }

        @Override public int indexOf(Object other) {
            for (var index = 0; index < stacks.size(); index++)
                if (other instanceof ItemStack stack && ItemStack.isSameItemSameComponents(stacks.get(index), stack)) return index;
            return -1;
        }

        @Override public boolean contains(Object other) { return indexOf(other) >= 0; }

        void insertAfter(ItemStack existing, ItemStack entry) {
            var index = indexOf(existing);
            if (index < 0) throw new IllegalArgumentException("Could not insert " + entry + " after " + existing + ": it is not in the tab");
            add(index + 1, entry);
        }
    }
}
