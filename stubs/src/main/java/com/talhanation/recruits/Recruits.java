/* Stand-in for the Recruits mod's entry: joins its event handler to the game bus. */
package com.talhanation.recruits;

import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod("recruits")
public final class Recruits {
    public Recruits() {
        NeoForge.EVENT_BUS.register(new RecruitEvents());
    }
}
