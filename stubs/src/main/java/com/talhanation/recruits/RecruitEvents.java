/* Stand-in for the Recruits mod's event handler: its per-level cleaner of spent arrows stuck in the ground. */
package com.talhanation.recruits;

import com.talhanation.recruits.config.RecruitsServerConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class RecruitEvents {
    /** Scans the whole level after each tick and removes every grounded arrow that cannot be picked up. */
    @SubscribeEvent
    public void onWorldTickArrowCleaner(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level) || !RecruitsServerConfig.AllowArrowCleaning.get()) return;
        for (var entity : level.getEntities())
            if (entity instanceof AbstractArrow arrow && arrow.isInGround() && arrow.pickup == AbstractArrow.Pickup.DISALLOWED)
                arrow.discard();
    }
}
