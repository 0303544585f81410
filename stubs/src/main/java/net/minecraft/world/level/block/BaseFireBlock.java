/*
 * Stand-in for Minecraft's fire: lit inside an obsidian frame of 2 to 21 by 3 to 21 open cells, in
 * the Overworld or the Nether, it turns the frame's inside into nether portal blocks.
 */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BaseFireBlock extends Block {
    public BaseFireBlock(Properties properties) {
        super(properties);
    }

    public static BlockState getState(Level level, BlockPos pos) {
        return Blocks.FIRE.defaultBlockState();
    }

    @Override
    public void onPlace(Level level, BlockPos pos) {
        if (!lightPortal(level, pos, 1, 0)) lightPortal(level, pos, 0, 1);
    }

    /** Tries a frame along x (dx 1) or z (dz 1); true when the portal was made. */
    private static boolean lightPortal(Level level, BlockPos pos, int dx, int dz) {
        var bottom = pos;
        while (open(level, bottom.below()) && pos.getY() - bottom.getY() < 21) bottom = bottom.below();
        var corner = bottom;
        while (open(level, corner.offset(-dx, 0, -dz)) && Math.abs(pos.getX() - corner.getX() + pos.getZ() - corner.getZ()) < 21)
            corner = corner.offset(-dx, 0, -dz);
        var width = 0;
        while (width <= 21 && open(level, corner.offset(dx * width, 0, dz * width))) width++;
        var height = 0;
        while (height <= 21 && open(level, corner.offset(0, height, 0))) height++;
        if (width < 2 || width > 21 || height < 3 || height > 21) return false;
        for (var w = -1; w <= width; w++)
            for (var h = -1; h <= height; h++) {
                var cell = corner.offset(dx * w, h, dz * w);
                var edge = w < 0 || w == width || h < 0 || h == height;
                if (edge ? !level.getBlockState(cell).is(Blocks.OBSIDIAN) : !open(level, cell)) {
                    // The corners of the frame may be anything.
                    if (edge && (w < 0 || w == width) && (h < 0 || h == height)) continue;
                    return false;
                }
            }
        for (var w = 0; w < width; w++)
            for (var h = 0; h < height; h++)
                level.setBlockAndUpdate(corner.offset(dx * w, h, dz * w), Blocks.NETHER_PORTAL.defaultBlockState());
        return true;
    }

    private static boolean open(Level level, BlockPos pos) {
        var state = level.getBlockState(pos);
        return state.isAir() || state.is(Blocks.FIRE);
    }
}
