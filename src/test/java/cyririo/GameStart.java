/*
 * Starts the game in the test JVM (one per test class) before JUnit links the test class: linking
 * verifies its code, which loads the game classes it names, and a class loaded before Mixin starts
 * is never mixed. The class is read unlinked for its @StartWith. run() starts a game in a new JVM,
 * as a user would, for starts that are meant to fail or that need their own system properties.
 */
package cyririo;

import java.nio.file.*;
import java.util.*;

import java.util.logging.*;

import org.junit.platform.engine.discovery.ClassSelector;
import org.junit.platform.launcher.*;

public final class GameStart implements LauncherDiscoveryListener {
    private static boolean started;

    @Override
    public void launcherDiscoveryStarted(LauncherDiscoveryRequest request) {
        // Surefire also discovers in Maven's own JVM, which has no game on its class path.
        if (!(ClassLoader.getSystemClassLoader() instanceof net.neoforged.fml.loading.TransformingClassLoader)) return;
        for (var selector : request.getSelectorsByType(ClassSelector.class)) {
            try {
                var start = Class.forName(selector.getClassName(), false, getClass().getClassLoader()).getAnnotation(StartWith.class);
                if (start == null || started) continue;
                started = true;
                net.minecraft.client.main.Main.main(new String[]{"--gameDir", gameDir(start.options()).toString(), "--ticks", "40"});
            } catch (Throwable error) {
                throw new IllegalStateException("The game did not start", error);
            }
        }
    }

    static Path gameDir(String... options) throws Exception {
        var dir = Files.createTempDirectory("cyririo-game");
        Files.createDirectories(dir.resolve("config"));
        Files.write(dir.resolve("config/cyririo-fixes.properties"), List.of(options));
        return dir;
    }

    /** Exit code and console output of a start in a new JVM, in the game dir, with the given -D properties. */
    record Run(int exitCode, String log) {}

    static Run run(Path gameDir, int ticks, String... properties) throws Exception {
        var command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dmixin.debug.verbose=true"));
        for (var property : properties) command.add("-D" + property);
        command.addAll(List.of("net.minecraft.client.main.Main", "--gameDir", gameDir.toString(), "--ticks", String.valueOf(ticks)));
        var process = new ProcessBuilder(command).redirectErrorStream(true).start();
        var log = new String(process.getInputStream().readAllBytes());
        return new Run(process.waitFor(), log);
    }

    /** The messages that the named logger logs while the action runs. */
    static List<String> logged(String name, Runnable action) {
        var messages = new ArrayList<String>();
        var logger = Logger.getLogger(name);
        logger.setFilter(record -> messages.add(new SimpleFormatter().formatMessage(record)));
        try {
            action.run();
        } finally {
            logger.setFilter(null);
        }
        return messages;
    }
}
