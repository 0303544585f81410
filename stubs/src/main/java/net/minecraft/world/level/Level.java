/*
 * Stand-in for Minecraft's Level: a flat world of stone up to a surface height, with every placed
 * block kept in a map, its entities and its game time. The server level adds chunk loading.
 */
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 320;
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final WorldBorder border = new WorldBorder();
    protected long gameTime;

    public Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.create(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension")),
                ResourceLocation.withDefaultNamespace(name));
    }

    public ResourceKey<Level> dimension() { return dimension; }

    public DimensionType dimensionType() { return new DimensionType(dimension == NETHER ? 8 : 1); }

    public WorldBorder getWorldBorder() { return border; }

    public long getGameTime() { return gameTime; }

    public int getMaxBuildHeight() { return MAX_Y; }

    /** The server loads the chunk here, at once, as the game does for a block read. */
    protected void touchChunk(BlockPos pos) {}

    /** True where the chunk is loaded; the client has every chunk it knows. */
    public boolean hasChunkAt(BlockPos pos) { return true; }

    public BlockState getBlockState(BlockPos pos) {
        touchChunk(pos);
        var placed = blocks.get(pos.asLong());
        if (placed != null) return placed;
        // Stone up to y 63 in the Overworld and y 31 in the Nether, air above and below the world.
        var surface = dimension == NETHER ? 31 : 63;
        return (pos.getY() >= MIN_Y && pos.getY() <= surface ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        touchChunk(pos);
        blocks.put(pos.asLong(), state);
        state.getBlock().onPlace(this, pos);
        return true;
    }

    /** One above the highest block that is not air in the column. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (var y = MAX_Y - 1; y >= MIN_Y; y--)
            if (!getBlockState(new BlockPos(x, y, z)).isAir()) return y + 1;
        return MIN_Y;
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public List<Entity> getEntities() { return entities; }
}
