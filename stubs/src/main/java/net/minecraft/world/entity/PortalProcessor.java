/* Stand-in for Minecraft's PortalProcessor: counts an entity's ticks in a portal against the portal's wait. */
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Portal;

public class PortalProcessor {
    private final Portal portal;
    private int portalTime;
    private boolean insidePortalThisTick = true;

    public PortalProcessor(Portal portal) {
        this.portal = portal;
    }

    /** True on the tick the entity has waited long enough; outside the portal the time decays. */
    public boolean processPortalTeleportation(ServerLevel level, Entity entity, boolean canChangeDimensions) {
        if (!insidePortalThisTick) {
            portalTime = Math.max(portalTime - 4, 0);
            return false;
        }
        insidePortalThisTick = false;
        return canChangeDimensions && portalTime++ >= portal.getPortalTransitionTime(level, entity);
    }

    public void setInsidePortalThisTick() { insidePortalThisTick = true; }

    public boolean hasExpired() { return portalTime <= 0; }

    public int getPortalTime() { return portalTime; }
}
