/* Stand-in for Minecraft's powder snow: holds up a wearer whose boots' item says it can walk on it. */
package net.minecraft.world.level.block;

import net.minecraft.world.entity.*;

public class PowderSnowBlock extends Block {
    public PowderSnowBlock(Properties properties) {
        super(properties);
    }

    public static boolean canEntityWalkOnPowderSnow(LivingEntity entity) {
        var boots = entity.getItemBySlot(EquipmentSlot.FEET);
        return !boots.isEmpty() && boots.getItem().canWalkOnPowderedSnow(boots, entity);
    }
}
