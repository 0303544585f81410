/* Stand-in for Minecraft's nether portal block: marks entities inside it, and players wait 80 ticks in survival. */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;

public class NetherPortalBlock extends Block implements Portal {
    public NetherPortalBlock(Properties properties) {
        super(properties);
    }

    @Override
    public void entityInside(Level level, BlockPos pos, Entity entity) {
        entity.setAsInsidePortal(this);
    }

    @Override
    public int getPortalTransitionTime(ServerLevel level, Entity entity) {
        if (!(entity instanceof ServerPlayer player)) return 0;
        return player.gameMode.getGameModeForPlayer() == GameType.CREATIVE ? 1 : 80;
    }
}
