package com.DraraVex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.DraraVex.Activities.ActivitySplash;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import standin.ConfigServer;

/**
 * Starts the app as its launcher does, with the sample ad config of stubs/ served on 127.0.0.1.
 */
public final class TestApp {

    private TestApp() {
    }

    /**
     * The sample config with the given keys of its AdsController replaced (key, value, ...); a
     * null value removes the key.
     */
    public static byte[] config(Object... changes) throws Exception {
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/ad-config.json")), StandardCharsets.UTF_8));
        JSONObject ads = config.getJSONObject("AdsController");
        for (int i = 0; i < changes.length; i += 2) {
            ads.put((String) changes[i], changes[i + 1]);
        }
        return config.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Runs the splash with this config until it has finished, and returns the intent of the
     * screen it opened.
     */
    public static Intent launch(byte[] config) throws Exception {
        ConfigServer server = serve(config);
        try {
            ActivitySplash splash = startSplash();
            waitUntil(splash::isFinishing);
            return shadowOf(splash).getNextStartedActivity();
        } finally {
            server.stop();
        }
    }

    /** Serves this config on 127.0.0.1, points the splash at it and puts the device online. */
    public static ConfigServer serve(byte[] config) throws Exception {
        ConfigServer server = new ConfigServer(config);
        System.setProperty("ad.config.url", server.url());
        online();
        return server;
    }

    /** Starts the splash as the launcher intent does. */
    public static ActivitySplash startSplash() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), ActivitySplash.class);
        return Robolectric.buildActivity(ActivitySplash.class, launcher).setup().get();
    }

    /** The screen that the splash opens with the sample config, started and idle. */
    public static <T extends Activity> T open(Class<T> screen, Object... changes) throws Exception {
        Intent intent = launch(config(changes));
        return start(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle(Duration.ofSeconds(4));
        return controller.get();
    }

    /** A network with a Wi-Fi transport, which ConnectionHelper counts as online. */
    public static void online() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Lets the main looper and the app's background work run until done, for at most 10 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            LockSupport.parkNanos(10_000_000);
            idle(Duration.ofMillis(100));
        }
        throw new AssertionError("timed out");
    }

    /** The next screen or outside app that the app starts, once it has started it. */
    public static Intent awaitStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The dialog shown last that holds this view, or null. */
    public static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }
}
