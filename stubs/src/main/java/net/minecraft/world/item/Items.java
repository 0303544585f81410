/* Stand-in for Minecraft's Items: the vanilla items that the code and the data name. */
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.*;

public final class Items {
    public static final Item AIR = block("air", Blocks.AIR);
    public static final Item STONE = block("stone", Blocks.STONE);
    public static final Item OAK_PLANKS = block("oak_planks", Blocks.OAK_PLANKS);
    public static final Item OAK_LOG = block("oak_log", Blocks.OAK_LOG);
    public static final Item OBSIDIAN = block("obsidian", Blocks.OBSIDIAN);
    public static final Item STICK = item("stick", new Item(new Item.Properties()));
    public static final Item DIAMOND_PICKAXE = item("diamond_pickaxe", new Item(new Item.Properties().durability(1561)));
    /**
     * The bow, arrows and boots are plain Items here, where the game uses BowItem, ArrowItem,
     * TippedArrowItem and ArmorItem.
     */
    public static final Item BOW = item("bow", new Item(new Item.Properties().durability(384)));
    public static final Item ARROW = item("arrow", new Item(new Item.Properties()));
    public static final Item TIPPED_ARROW = item("tipped_arrow", new Item(new Item.Properties()));
    public static final Item LEATHER_BOOTS = item("leather_boots", new Item(new Item.Properties().durability(65)));

    private Items() {}

    private static Item block(String id, Block block) {
        return item(id, new BlockItem(block, new Item.Properties()));
    }

    private static Item item(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, "minecraft:" + id, item);
    }
}
