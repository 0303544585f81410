/* Stand-in for Twilight Forest's travellers gear logic: each living entity's tick decides its wing state from the world at it. */
package twilightforest.item.travellers_gear;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "twilightforest")
public final class TravellersGearLogic {
    /** How many wing states were decided. */
    public static int wingStates;

    private TravellersGearLogic() {}

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (event.getEntity() instanceof LivingEntity living) determineWingState(living);
    }

    /** Gliding needs air below, so this reads the block under the entity. */
    public static void determineWingState(LivingEntity living) {
        living.level().getBlockState(living.getOnPos());
        wingStates++;
    }
}
