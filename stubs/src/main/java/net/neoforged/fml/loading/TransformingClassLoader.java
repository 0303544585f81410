/*
 * Stand-in for the loader's transforming class loader. Game and mod classes are loaded child-first
 * from the class path and passed through the Mixin transformer once it exists; the JDK, Mixin, ASM,
 * the event bus, the libraries, the test runner and this loader layer come from the parent, so each
 * exists once. Install it with -Djava.system.class.loader=net.neoforged.fml.loading.TransformingClassLoader;
 * the start also makes one itself when it is not installed.
 */
package net.neoforged.fml.loading;

import java.io.*;
import java.net.*;
import java.util.*;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class TransformingClassLoader extends URLClassLoader {
    private static final List<String> PARENT_FIRST = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.",
            "org.spongepowered.", "org.objectweb.", "net.neoforged.bus.", "net.neoforged.fml.loading.",
            "net.neoforged.api.", "com.google.", "com.electronwill.", "org.ejml.", "net.jodah.", "org.junit.",
            "org.apache.", "org.opentest4j.", "org.apiguardian.");
    private volatile IMixinTransformer transformer;

    public TransformingClassLoader(ClassLoader parent) {
        super(classPath(), parent);
    }

    private static URL[] classPath() {
        return Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator)).map(entry -> {
            try {
                return new File(entry).toURI().toURL();
            } catch (MalformedURLException error) {
                throw new IllegalArgumentException(error);
            }
        }).toArray(URL[]::new);
    }

    void setTransformer(IMixinTransformer transformer) { this.transformer = transformer; }

    /** The class file as it is on the class path, or null; name is dotted or internal. */
    byte[] rawBytes(String name) {
        var url = findResource(name.replace('.', '/') + ".class");
        if (url == null) return null;
        try (var input = url.openStream()) {
            return input.readAllBytes();
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (PARENT_FIRST.stream().anyMatch(name::startsWith)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            var loaded = findLoadedClass(name);
            if (loaded == null) {
                var bytes = rawBytes(name);
                if (bytes == null) return super.loadClass(name, resolve);
                var mixins = transformer;
                if (mixins != null) bytes = mixins.transformClassBytes(name, name, bytes);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(loaded);
            return loaded;
        }
    }
}
