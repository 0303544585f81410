/* Stand-in for Minecraft's Portal: how long an entity must stand in it before it travels. */
package net.minecraft.world.level.block;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public interface Portal {
    default int getPortalTransitionTime(ServerLevel level, Entity entity) {
        return 0;
    }
}
