/* Stand-in for Minecraft's LootContextParamSets. */
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

/**
 * These sets list only required parameters; the game's sets also list optional ones.
 */
public final class LootContextParamSets {
    public static final LootContextParamSet BLOCK = new LootContextParamSet("block",
            Set.of(LootContextParams.BLOCK_STATE, LootContextParams.ORIGIN, LootContextParams.TOOL));
    public static final LootContextParamSet CHEST = new LootContextParamSet("chest", Set.of(LootContextParams.ORIGIN));
    public static final LootContextParamSet ADVANCEMENT_REWARD = new LootContextParamSet("advancement_reward",
            Set.of(LootContextParams.THIS_ENTITY, LootContextParams.ORIGIN));

    private LootContextParamSets() {}
}
