/* Stand-in for Minecraft's ReloadableServerRegistries: the loot tables loaded from data. */
package net.minecraft.server;

import java.util.*;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {}

    public record Holder(Map<ResourceLocation, LootTable> lootTables) {
        /** LootTable.EMPTY for an id that no data defines. */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return lootTables.getOrDefault(key.location(), LootTable.EMPTY);
        }

        public Collection<ResourceLocation> getKeys(ResourceKey<? extends Registry<?>> registry) {
            return lootTables.keySet();
        }
    }
}
