/*
 * Stand-in for the game's entry point, doing what the game and its loader do:
 *   Main --gameDir DIR [--ticks N]
 * It sets the game directory and side, finds the mods and starts Mixin, then hands over to Game.
 * This class names no game class, so none is loaded, unmixed, before Mixin has started.
 */
package net.minecraft.client.main;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.*;

import net.neoforged.fml.loading.*;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws Throwable {
        if (!(Main.class.getClassLoader() instanceof TransformingClassLoader loader)) {
            var child = new TransformingClassLoader(Main.class.getClassLoader());
            Thread.currentThread().setContextClassLoader(child);
            try {
                child.loadClass(Main.class.getName()).getMethod("main", String[].class).invoke(null, (Object) args);
            } catch (InvocationTargetException error) {
                throw error.getCause();
            }
            return;
        }
        var gameDir = Path.of("run");
        var tickLimit = -1L;
        for (var index = 0; index + 1 < args.length; index += 2) {
            if (args[index].equals("--gameDir")) gameDir = Path.of(args[index + 1]);
            else if (args[index].equals("--ticks")) tickLimit = Long.parseLong(args[index + 1]);
        }
        Files.createDirectories(gameDir);
        FMLLoader.setup(gameDir.toAbsolutePath(), loader);
        MixinService.start(loader, FMLLoader.getLoadingModList());
        Game.run(loader, FMLLoader.getLoadingModList(), tickLimit);
    }
}
