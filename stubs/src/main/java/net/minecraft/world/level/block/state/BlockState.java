/* Stand-in for Minecraft's BlockState: the one state of a block (the stand-in has no properties). */
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.isInTag(tag, block); }

    public boolean isAir() { return block.properties().air(); }

    /**
     * A full cube or empty, by the collision flag alone; the game gives each block its own shape.
     */
    public VoxelShape getCollisionShape(Level level, BlockPos pos) {
        return block.properties().collision() ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }
}
