/* Stand-in for Minecraft's AbstractArrow: counts its ticks stuck in a block with a collision shape. */
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Entity {
    protected int inGroundTime;
    public Pickup pickup = Pickup.DISALLOWED;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    public boolean isInGround() { return inGroundTime > 0; }

    @Override
    public void tick() {
        super.tick();
        var pos = blockPosition();
        // Any non-empty shape counts; the game also requires the arrow's position inside the
        // shape.
        if (!level().getBlockState(pos).getCollisionShape(level(), pos).isEmpty()) inGroundTime++;
        else inGroundTime = 0;
    }

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
