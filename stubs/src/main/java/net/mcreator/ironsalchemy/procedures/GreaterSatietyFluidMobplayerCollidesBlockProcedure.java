/* Stand-in for an Iron's Alchemy procedure: a living entity in the greater satiety elixir fluid gets its effect. */
package net.mcreator.ironsalchemy.procedures;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import net.mcreator.ironsalchemy.IronsAlchemy;

@EventBusSubscriber(modid = "irons_alchemy")
public final class GreaterSatietyFluidMobplayerCollidesBlockProcedure {
    public static final ResourceLocation EFFECT = ResourceLocation.fromNamespaceAndPath("irons_alchemy", "greater_satiety");

    private GreaterSatietyFluidMobplayerCollidesBlockProcedure() {}

    /**
     * Every living entity in any level pays this block lookup each tick, not only entities
     * touching the fluid block.
     */
    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (event.getEntity() instanceof LivingEntity living
                && living.level().getBlockState(living.blockPosition()).is(IronsAlchemy.GREATER_SATIETY_FLUID)) {
            living.addEffect(EFFECT);
        }
    }
}
