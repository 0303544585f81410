/* Stand-in for Minecraft's Blocks: the vanilla blocks that the code and the world use. */
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Only nine blocks here, where the game's Blocks holds every vanilla block.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(new Block.Properties(false, true)));
    public static final Block STONE = register("stone", new Block(Block.Properties.of()));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Block.Properties.of()));
    public static final Block OAK_LOG = register("oak_log", new Block(Block.Properties.of()));
    public static final Block OBSIDIAN = register("obsidian", new Block(Block.Properties.of()));
    public static final Block SNOW = register("snow", new Block(Block.Properties.of()));
    /**
     * Plain BaseFireBlock here; in the game that class is abstract and fire is a FireBlock.
     */
    public static final Block FIRE = register("fire", new BaseFireBlock(Block.Properties.of().noCollission()));
    public static final Block NETHER_PORTAL = register("nether_portal", new NetherPortalBlock(Block.Properties.of().noCollission()));
    public static final Block POWDER_SNOW = register("powder_snow", new PowderSnowBlock(Block.Properties.of().noCollission()));

    private Blocks() {}

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, "minecraft:" + id, block);
    }
}
