/* Stand-in for SteamPad's controller claim service: renews the claim once a heartbeat interval has passed, on each server tick. */
package dev.steampad.service;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "steampad")
public final class ControllerClaimService {
    private static long lastHeartbeat;
    private static int renewals;

    private ControllerClaimService() {}

    /** True when this call renewed the claim, 1000 ms or more after the last heartbeat. */
    public static boolean ensureClaim(long nowMillis) {
        if (nowMillis - lastHeartbeat < 1000L) return false;
        lastHeartbeat = nowMillis;
        renewals++;
        return true;
    }

    public static int renewals() { return renewals; }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) { ensureClaim(System.currentTimeMillis()); }
}
