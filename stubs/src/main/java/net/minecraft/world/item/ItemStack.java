/* Stand-in for Minecraft's ItemStack: an item, a count and components; tooltips post NeoForge's ItemTooltipEvent. */
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    /**
     * Fixed here; the game's stacks change their count through setCount, grow and shrink.
     */
    private final int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }

    public boolean is(Item other) { return getItem() == other; }

    public boolean is(TagKey<Item> tag) { return BuiltInRegistries.ITEM.isInTag(tag, getItem()); }

    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }

    public ItemStack copy() {
        var copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.getItem() == second.getItem() && first.components.equals(second.components);
    }

    public String getDescriptionId() { return getItem().getDescriptionId(); }

    /** The item's name line, then whatever ItemTooltipEvent's listeners add. */
    public List<Component> getTooltipLines() {
        List<Component> lines = new ArrayList<>(List.of(Component.translatable(getDescriptionId())));
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, lines));
        return lines;
    }

    /** The saved form, in the game's SNBT: {components:{...},count:N,id:"ns:path"}. */
    public Tag save(HolderLookup.Provider registries) {
        // Empty stacks are written too, as air; the game's save throws for an empty stack.
        var saved = (components.isEmpty() ? "{" : "{components:" + components + ",") + "count:" + count + ",id:\"" + getItem() + "\"}";
        return () -> saved;
    }

    @Override public String toString() { return count + " " + getItem() + (components.isEmpty() ? "" : " " + components); }

    /**
     * The game's ItemStack does not override hashCode; this stub hashes item and count.
     */
    @Override public int hashCode() { return Objects.hash(getItem(), count); }
}
