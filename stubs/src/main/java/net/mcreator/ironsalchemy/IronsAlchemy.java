/* Stand-in for Iron's Alchemy's blocks: the two elixir fluids. */
package net.mcreator.ironsalchemy;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;

public final class IronsAlchemy {
    /**
     * Both fluids register at class load as plain collisionless blocks, not as liquid blocks
     * backed by a fluid.
     */
    public static final Block GREATER_SATIETY_FLUID = Registry.register(BuiltInRegistries.BLOCK,
            "irons_alchemy:greater_satiety_fluid", new Block(Block.Properties.of().noCollission()));
    public static final Block GREATER_REGENERATION_FLUID = Registry.register(BuiltInRegistries.BLOCK,
            "irons_alchemy:greater_regeneration_fluid", new Block(Block.Properties.of().noCollission()));

    private IronsAlchemy() {}
}
