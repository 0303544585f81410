/* Stand-in for Minecraft's Block: collision, air, its single state and its loot table key. */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

public class Block {
    private final Properties properties;
    private final BlockState defaultState = new BlockState(this);

    public Block(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() { return properties; }

    public BlockState defaultBlockState() { return defaultState; }

    /** Called after the state is set in the level; the fire and portal stand-ins react here. */
    public void onPlace(Level level, BlockPos pos) {}

    /** Walking into the block; powdered snow is the one that cares. */
    public void entityInside(Level level, BlockPos pos, net.minecraft.world.entity.Entity entity) {}

    /** namespace:blocks/path, as the game names block loot tables. */
    public ResourceKey<LootTable> getLootTable() {
        var id = BuiltInRegistries.BLOCK.getKey(this);
        return ResourceKey.create(Registries.LOOT_TABLE, id.withPath("blocks/" + id.getPath()));
    }

    public record Properties(boolean collision, boolean air) {
        public static Properties of() { return new Properties(true, false); }

        public Properties noCollission() { return new Properties(false, air); }
    }
}
