/* Stand-in for Overgeared's ConfigHelper: config lists of item ids and #tags, matched one entry at a time. */
package net.stirdrem.overgeared.util;

import java.util.List;

import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ConfigHelper {
    private ConfigHelper() {}

    public static boolean isItemInList(Item item, List<String> entries) {
        return entries.stream().anyMatch(entry -> matchesItemOrTag(item, entry));
    }

    /** An item tag for "#ns:path", else the id, with "minecraft" as the default namespace. */
    private static boolean matchesItemOrTag(Item item, String idOrTag) {
        if (idOrTag.startsWith("#"))
            return item.getDefaultInstance().is(TagKey.create(Registries.ITEM, ResourceLocation.parse(idOrTag.substring(1))));
        return BuiltInRegistries.ITEM.getKey(item).equals(ResourceLocation.parse(idOrTag));
    }
}
