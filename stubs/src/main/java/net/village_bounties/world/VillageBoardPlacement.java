/* Stand-in for Village Bounties' board placement: puts a bounty board at a village position. */
package net.village_bounties.world;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

public final class VillageBoardPlacement {
    public static final Block BOUNTY_BOARD = Registry.register(BuiltInRegistries.BLOCK, "village_bounties:bounty_board",
            new Block(Block.Properties.of()));

    private VillageBoardPlacement() {}

    /** Sets the board on the ground at the position; reading the ground loads its chunk. */
    public static void place(ServerLevel level, BlockPos pos) {
        if (level.getBlockState(pos.below()).isAir()) return;
        level.setBlockAndUpdate(pos, BOUNTY_BOARD.defaultBlockState());
    }
}
