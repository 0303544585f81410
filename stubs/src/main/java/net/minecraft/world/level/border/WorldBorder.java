/* Stand-in for Minecraft's WorldBorder at its default size. */
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public final class WorldBorder {
    private static final double LIMIT = 29_999_984;

    public BlockPos clampToBounds(double x, double y, double z) {
        return BlockPos.containing(Math.clamp(x, -LIMIT, LIMIT), y, Math.clamp(z, -LIMIT, LIMIT));
    }
}
