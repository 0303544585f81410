/* Stand-in for Minecraft's LootParams: the level and the parameters of a roll, checked against its set. */
package net.minecraft.world.level.storage.loot;

import java.util.*;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.*;

public record LootParams(ServerLevel level, Map<LootContextParam<?>, Object> parameters) {
    public static final class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> parameters = new HashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(LootContextParam<T> parameter, T value) {
            parameters.put(parameter, value);
            return this;
        }

        /**
         * Checks only the required parameters; the game also rejects parameters that the set does
         * not allow.
         */
        public LootParams create(LootContextParamSet set) {
            for (var required : set.required())
                if (!parameters.containsKey(required))
                    throw new IllegalArgumentException("Missing required parameter " + required.name() + " for " + set.name());
            return new LootParams(level, Map.copyOf(parameters));
        }
    }
}
