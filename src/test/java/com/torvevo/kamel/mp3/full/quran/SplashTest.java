/*
 * Checks Splash against a local HTTP server. Splash fetches the config at GFX.ConfigLink, copies
 * its values into GFX statics and a preference, and opens Home after GFX.TIME_SPLASH seconds. When
 * the config is not JSON or the server is down, Home still opens and the defaults are kept.
 * keepDefaults and restoreDefaults snapshot and put back every non-final public GFX field around
 * each test, because these statics outlive a test.
 */
package com.torvevo.kamel.mp3.full.quran;

import android.content.Intent;
import android.os.SystemClock;

import com.torvevo.kamel.mp3.full.quran.Activities.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import localserver.LocalServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Map<Field, Object> defaults = new HashMap<>();

    @Before
    public void keepDefaults() throws Exception {
        for (Field f : GFX.class.getFields()) {
            if (!Modifier.isFinal(f.getModifiers())) defaults.put(f, f.get(null));
        }
    }

    @After
    public void restoreDefaults() throws Exception {
        for (Map.Entry<Field, Object> e : defaults.entrySet()) e.getKey().set(null, e.getValue());
    }

    /** Runs the main looper, in real and virtual time, until Splash starts another screen (15 s at most). */
    private static Intent awaitNextScreen(Splash splash) throws InterruptedException {
        Intent next = null;
        // At most 750 rounds of 20 ms sleep, about 15 s of real time and 7.5 s of virtual time;
        // the real sleep lets work done off the main looper progress.
        for (int i = 0; i < 750 && next == null; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        return next;
    }

    @Test
    public void configFromServerFillsGfxAndHomeOpensAfterSplashTime() throws Exception {
        LocalServer server = LocalServer.start();
        try {
            GFX.ConfigLink = server.url("config.json");
            long start = SystemClock.uptimeMillis();
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            Intent home = awaitNextScreen(splash);
            // uptimeMillis follows Robolectric's clock, so the virtual time idled while waiting
            // counts toward the splash time.
            assertTrue(SystemClock.uptimeMillis() - start >= GFX.TIME_SPLASH * 1000L);
            assertEquals(Home.class.getName(), home.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            // These values come from the server's config.json, and they replace the defaults
            // restoreDefaults puts back afterwards.
            assertEquals("admob", GFX.NetworksAds);
            assertEquals(2, GFX.perclick);
            assertEquals(3, GFX.Timer_Rate);
            assertEquals(server.url("site.html"), GFX.siteLink);
            assertEquals("25000", RuntimeEnvironment.getApplication()
                    .getSharedPreferences("extradatalive", 0).getString("stringextra", null));
        } finally {
            server.stop();
        }
    }

    @Test
    public void homeOpensWithDefaultsWhenConfigIsNotJsonOrServerIsDown() throws Exception {
        LocalServer server = LocalServer.start();
        try {
            // site.html is not JSON; after server.stop the same link cannot connect, which makes
            // the second run the server-down case.
            GFX.ConfigLink = server.url("site.html");
            homeOpensWithDefaults();
        } finally {
            server.stop();
        }
        homeOpensWithDefaults();
    }

    private static void homeOpensWithDefaults() throws InterruptedException {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent home = awaitNextScreen(splash);
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        // perclick 1 and an empty siteLink are the untouched defaults, showing that nothing from a
        // config was applied.
        assertEquals(1, GFX.perclick);
        assertEquals("", GFX.siteLink);
    }
}
