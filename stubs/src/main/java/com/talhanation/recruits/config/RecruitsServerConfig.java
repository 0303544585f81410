/* Stand-in for the Recruits mod's server config: only the arrow cleaning switch, on by default. */
package com.talhanation.recruits.config;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RecruitsServerConfig {
    public static final AtomicBoolean AllowArrowCleaning = new AtomicBoolean(true);

    private RecruitsServerConfig() {}
}
