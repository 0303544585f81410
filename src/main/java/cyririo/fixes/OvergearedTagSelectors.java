/*
 * Resolves selector strings against items and caches the tag keys built from '#' selectors, so
 * each distinct string is parsed only once while it stays in the cache. Plain selectors are
 * compared directly with the item's registry id. Tag selectors build one item tag key and one
 * block tag key from the same location and accept a match on either.
 */
package cyririo.fixes;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Matches items against Overgeared selectors: a plain item id, or a '#'-prefixed item or block tag. */
public final class OvergearedTagSelectors {
    /*
     * Bounded cache of parsed tag selectors; selectors that fail to parse are cached as empty.
     */
    private static final Cache<String, Optional<ParsedTag>> TAG_KEYS =
            CacheBuilder.newBuilder().maximumSize(2_048).build();

    private OvergearedTagSelectors() {}

    /** True if the item has the given id, or is in the item tag, or places a block in the block tag. */
    public static boolean matches(Item item, String selector) {
        if (!selector.startsWith("#")) {
            // Compares the full namespaced id, so "minecraft:stick" matches a stick but "stick"
            // never matches anything.
            return BuiltInRegistries.ITEM.getKey(item).toString().equals(selector);
        }
        var tag = TAG_KEYS.getIfPresent(selector);
        if (tag == null) {
            tag = ParsedTag.parse(selector);
            TAG_KEYS.put(selector, tag);
        }
        if (tag.isEmpty()) return false;
        ParsedTag parsed = tag.get();
        // && binds tighter than ||, so the block tag is checked only for block items. For example,
        // "#minecraft:logs" accepts an item in the item logs tag, or a block item whose block's
        // default state is in the block logs tag.
        return item.getDefaultInstance().is(parsed.item())
                || item instanceof BlockItem blockItem
                && blockItem.getBlock().defaultBlockState().is(parsed.block());
    }

    private record ParsedTag(TagKey<Item> item, TagKey<Block> block) {
        static Optional<ParsedTag> parse(String selector) {
            var location = ResourceLocation.tryParse(selector.substring(1));
            if (location == null) return Optional.empty();
            return Optional.of(new ParsedTag(TagKey.create(Registries.ITEM, location),
                    TagKey.create(Registries.BLOCK, location)));
        }
    }
}
