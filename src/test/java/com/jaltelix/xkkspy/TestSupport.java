package com.jaltelix.xkkspy;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Test helper: Robolectric keeps statics between tests, so each test starts with fresh singletons. */
public final class TestSupport {

    /** Nulls every singleton field of the app's classes (not the Application) and EventBus' default. */
    public static void reset() throws Exception {
        Path root = Paths.get("target/classes").toAbsolutePath();
        for (String pkg : new String[]{"com/leon", "com/jaltelix"}) {
            List<Path> files;
            try (Stream<Path> walk = Files.walk(root.resolve(pkg))) {
                files = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path file : files) {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                Class<?> c = Class.forName(name, false, TestSupport.class.getClassLoader());
                if (Application.class.isAssignableFrom(c)) continue;
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** A copy of the stub server's data (stubs/server/data) that a test may edit. */
    public static File serverData() throws Exception {
        Path from = Paths.get("stubs/server/data");
        Path to = Files.createTempDirectory("server-data");
        try (Stream<Path> walk = Files.walk(from)) {
            for (Path p : (Iterable<Path>) walk::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target); else Files.copy(p, target);
            }
        }
        return to.toFile();
    }

    /** Runs the main looper until the condition holds (background work ends there), about 10 s at most. */
    public static void idle(BooleanSupplier until) {
        for (int i = 0; i < 400 && !until.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }
}
