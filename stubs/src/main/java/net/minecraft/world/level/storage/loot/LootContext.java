/* Stand-in for Minecraft's LootContext: the parameters and the random source of one roll. */
package net.minecraft.world.level.storage.loot;

import java.util.*;

import net.minecraft.resources.ResourceLocation;

public record LootContext(LootParams params, Random random) {
    public static final class Builder {
        private final LootParams params;
        private long seed;

        public Builder(LootParams params) {
            this.params = params;
        }

        /** A seed of 0 means a random one, as in the game. */
        public Builder withOptionalRandomSeed(long seed) {
            this.seed = seed;
            return this;
        }

        public LootContext create(Optional<ResourceLocation> sequence) {
            return new LootContext(params, seed == 0 ? new Random() : new Random(seed));
        }
    }
}
