/* Stand-in for FML's FMLLoader: the game directory and the mods found on the class path. */
package net.neoforged.fml.loading;

import java.nio.file.Path;

public final class FMLLoader {
    private static Path gamePath;
    private static LoadingModList loadingModList;

    private FMLLoader() {}

    public static Path getGamePath() { return gamePath; }

    public static LoadingModList getLoadingModList() { return loadingModList; }

    /** The loader's start: set the game directory and find the mods, before anything asks for either. */
    public static void setup(Path gameDir, ClassLoader loader) {
        gamePath = gameDir;
        loadingModList = LoadingModList.discover(loader);
    }
}
