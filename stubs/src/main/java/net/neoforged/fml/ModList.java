/* Stand-in for FML's ModList: which mods are loaded, from the mod files found at start-up. */
package net.neoforged.fml;

import net.neoforged.fml.loading.FMLLoader;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    private ModList() {}

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return FMLLoader.getLoadingModList().getModFileById(modId) != null; }
}
