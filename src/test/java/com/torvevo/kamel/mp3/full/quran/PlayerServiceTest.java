/*
 * Drives PlayerService under Robolectric with no screen attached. The Svc harness clears the
 * static state that outlives a test and registers one local receiver that records every broadcast
 * the tests look for. Each startService intent the app queues is handed to a single service
 * instance through pump. run advances the main looper in 50 ms steps and pumps after each step, so
 * prepare, progress and completion work reach the service in virtual time. PlayerTest and
 * SleepTimerTest build on the same harness.
 */
package com.torvevo.kamel.mp3.full.quran;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevo.kamel.mp3.full.quran.Database.Database;
import com.torvevo.kamel.mp3.full.quran.Services.PlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** PlayerService on its own: the commands startAction sends and the broadcasts the screens read. */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

    /** Every track lasts 2 minutes and is ready 100 ms after prepareAsync. */
    static final int DURATION_MS = 120_000;

    /**
     * Runs PlayerService the way the system would: every startService the app made is handed to
     * one service instance, and broadcasts sent on the local manager are recorded.
     */
    static class Svc {
        final Application app = RuntimeEnvironment.getApplication();
        /**
         * Every intent the receiver got, in arrival order; actions() and last() read this list.
         */
        final List<Intent> sent = new ArrayList<>();
        /**
         * Created by the first pump that finds a started intent, so every later command reaches
         * the same instance; player() therefore needs at least one delivered command.
         */
        ServiceController<PlayerService> controller;
        /**
         * Incremented per delivered command, so the first command gets id 1, the next 2, and so
         * on.
         */
        int startId;

        Svc() {
            try { // LocalBroadcastManager is a process-wide singleton that would outlive the test
                Field f = LocalBroadcastManager.class.getDeclaredField("mInstance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            // The screens read these static flags and paths, and they keep their values across
            // tests, so each harness starts them from false and null.
            PlayerService.isPlaying = PlayerService.isPaused = false;
            PlayerService.isRandom = PlayerService.isRepeat = false;
            PlayerService.setNamesServices = PlayerService.setPathsServices = null;
            // Every data source reports 120000 ms and finishes preparing 100 ms after
            // prepareAsync, which is why callers wait 150 ms after play.
            ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(DURATION_MS, 100));
            // The default transform reads FileDescriptor.fd by reflection, which Java 17 refuses.
            DataSource.setFileDescriptorTransform((fd, offset) -> fd + "@" + offset);
            IntentFilter all = new IntentFilter();
            // One filter covers all eight actions, so a single receiver records them in one
            // ordered list.
            for (String a : new String[]{"loaded", "error", "current_pos", "play", "pause", "stop", "next", "previous"}) {
                all.addAction(a);
            }
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    sent.add(intent);
                }
            }, all);
        }

        /** Delivers pending startService calls to the service until none are left. */
        Svc pump() {
            // Each round idles the looper first, because posted work can queue further
            // startService calls; 20 rounds without an empty queue is taken as a command loop.
            for (int round = 0; round < 20; round++) {
                shadowOf(getMainLooper()).idle();
                Intent i = shadowOf(app).getNextStartedService();
                if (i == null) return this;
                if (controller == null) controller = Robolectric.buildService(PlayerService.class).create();
                controller.withIntent(i).startCommand(0, ++startId);
            }
            throw new AssertionError("service commands keep coming");
        }

        /** Lets ms pass, handing started commands to the service every 50 ms as the system would. */
        Svc run(long ms) {
            // Steps are at most 50 ms, so run(120) idles 50, 50 and 20 ms; run(0) skips the loop
            // and only pumps, which delivers pending commands without moving the clock.
            for (long left = ms; left > 0; left -= 50) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, left)));
                pump();
            }
            return pump();
        }

        /**
         * i selects the same row in every Database array, and paths[i] is the audio handed to the
         * service.
         */
        Svc send(String action, int i, String[] paths) {
            PlayerService.startAction(app, action, Database.surahNamesArb[i], Database.surahNamesArb1[i],
                    Database.surahNamesEng[i], Database.surahNamesArb2[i], Database.surahJuz[i], paths[i]);
            return pump();
        }

        MediaPlayer player() {
            try {
                // mPlayer is private, so reflection is the only way to reach the player's position
                // and volume.
                Field f = PlayerService.class.getDeclaredField("mPlayer");
                f.setAccessible(true);
                return (MediaPlayer) f.get(controller.get());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }

        List<String> actions() {
            List<String> l = new ArrayList<>();
            for (Intent i : sent) l.add(i.getAction());
            return l;
        }

        Intent last(String action) {
            // Scans from the end so the newest intent with that action wins; returns null if none
            // was sent.
            for (int i = sent.size() - 1; i >= 0; i--) if (sent.get(i).getAction().equals(action)) return sent.get(i);
            return null;
        }
    }

    private Svc s;

    @Before
    public void setUp() {
        s = new Svc();
    }

    @Test
    public void aTrackThatCannotBeOpenedReportsError() {
        // Opening the path at index 2 throws, so the service never gets a playable track.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Database.QURANMP3AUDIO1[2]),
                new java.io.IOException("offline"));
        s.send("play", 2, Database.QURANMP3AUDIO1).run(150);
        // The last broadcast must be error, so the failure is reported to the screens rather than
        // left silent.
        assertEquals("error", s.actions().get(s.sent.size() - 1));
        assertFalse(PlayerService.isPlaying);
        assertTrue("the play button retries", PlayerService.isPaused);
    }
}
