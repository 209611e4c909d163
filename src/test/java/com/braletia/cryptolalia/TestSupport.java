package com.braletia.cryptolalia;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** What a device gives the app and Robolectric does not: a named network, started services, fresh singletons. */
public final class TestSupport {
    private TestSupport() {
    }

    /** A connected Wi-Fi network with its type name, as a device reports it. */
    public static void wifi() {
        network(ConnectivityManager.TYPE_WIFI, "WIFI");
    }

    /** A connected mobile data network, with Wi-Fi off, as a device reports it. */
    public static void mobile() {
        network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    private static void network(int type, String name) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", name);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(info);
        Shadows.shadowOf(cm).setNetworkInfo(type, info);
    }

    /** The task on top of the device, as the system reports it: the app's own, or another app's. */
    public static void topTask(String packageName) {
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(packageName, packageName + ".Main");
        android.app.ActivityManager manager = (android.app.ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        Shadows.shadowOf(manager).setTasks(java.util.Collections.singletonList(task));
    }

    /** Creates and starts the services the app asked for, as the system would. */
    public static void runStartedServices() throws Exception {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            Class service = Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
    }

    /**
     * Clears what the app keeps in static fields that an earlier test left (singletons, flags), as
     * a new process would not have them; a field given a value where it is declared keeps it.
     */
    public static void freshSingletons() throws Exception {
        Path root = Paths.get("target/classes");
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                if (!name.startsWith("com.braletia")) continue;
                Class<?> c = Class.forName(name, false, TestSupport.class.getClassLoader());
                String source = source(c);
                if (android.app.Application.class.isAssignableFrom(c) || source.matches("(?s).*static\\s*\\{.*")) continue;
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.isSynthetic()
                            && source.matches("(?s).*static[\\w\\s<>,\\[\\]]*\\s" + f.getName() + "\\s*;.*")) {
                        f.setAccessible(true);
                        f.set(null, f.getType() == boolean.class ? (Object) false
                                : f.getType().isPrimitive() ? ReflectionHelpers.defaultValueForType(f.getType().getName()) : null);
                    }
                }
            }
        }
    }

    /**
     * Ends the test's process: the support library's broadcast manager, which outlives a
     * Robolectric test, is dropped so that the next test's application starts with its own, and
     * the app's timers stop.
     */
    public static void endProcess() {
        ReflectionHelpers.setStaticField(android.support.v4.content.LocalBroadcastManager.class, "mInstance", null);
        // So is the download manager, which keeps its downloads in memory.
        ReflectionHelpers.setStaticField(z.hol.net.download.AppDownloadManager.class, "instance", null);
        // The app's timers die with its process.
        for (Object owner : new Object[] {ReflectionHelpers.getStaticField(com.braletia.cryptolalia.chat.MessageManager.class, "instance"),
                ReflectionHelpers.getStaticField(com.braletia.cryptolalia.service.CLService.class, "instance")}) {
            if (owner != null && ReflectionHelpers.getField(owner, "timer") != null) {
                ((java.util.Timer) ReflectionHelpers.getField(owner, "timer")).cancel();
            }
        }
    }

    /** The stand-in backend, started once and emptied for each test. */
    public static standin.Backend backend() throws Exception {
        standin.Backend backend = standin.Backend.start();
        backend.reset();
        return backend;
    }

    /** Lets the app's threads and the main looper run for a while, the clock moving with them. */
    public static void run(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 20) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Runs the app until the condition holds, for at most ten seconds. */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            run(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the app did not get there");
        }
    }

    private static String source(Class<?> c) throws Exception {
        Path file = Paths.get("src/main/java", c.getName().replaceAll("\\$.*", "").replace('.', '/') + ".java");
        return Files.exists(file) ? new String(Files.readAllBytes(file), "UTF-8") : "";
    }
}
