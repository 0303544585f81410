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

    /** Along x (dx 1) or z (dz 1): the open cells from the lowest, first one reached from the fire, framed by obsidian. */
    private static boolean lightPortal(Level level, BlockPos pos, int dx, int dz) {
        var corner = pos;
        for (var step = 0; step < 21 && open(level, corner.below()); step++) corner = corner.below();
        for (var step = 0; step < 21 && open(level, corner.offset(-dx, 0, -dz)); step++) corner = corner.offset(-dx, 0, -dz);
        int width = 0, height = 0;
        while (width < 22 && open(level, corner.offset(dx * width, 0, dz * width))) width++;
        while (height < 22 && open(level, corner.offset(0, height, 0))) height++;
        if (width < 2 || width > 21 || height < 3 || height > 21) return false;
        for (var w = -1; w <= width; w++)
            for (var h = -1; h <= height; h++) {
                // Inside must be open and the edges obsidian; the frame's corners may be anything.
                var edge = w < 0 || w == width || h < 0 || h == height;
                var cell = corner.offset(dx * w, h, dz * w);
                if ((w < 0 || w == width) && (h < 0 || h == height)) continue;
                if (edge ? !level.getBlockState(cell).is(Blocks.OBSIDIAN) : !open(level, cell)) return false;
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
