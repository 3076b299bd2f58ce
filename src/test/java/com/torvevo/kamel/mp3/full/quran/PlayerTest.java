/*
 * Exercises the Player screen end to end on top of PlayerServiceTest.Svc. fromRow taps a real list
 * row to get the launch intent, open builds the screen with it and runs the service until the
 * track plays, and tap clicks a view and then delivers whatever service commands the click queued.
 * The tests check views, PlayerService statics, the service's MediaPlayer, and side effects such
 * as started activities, toasts, copied files and content resolver inserts. The helpers are static
 * and take the harness as an argument, so SleepTimerTest uses them for both player screens.
 */
package com.torvevo.kamel.mp3.full.quran;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.RatingBar;
import android.widget.SeekBar;


import com.torvevo.kamel.mp3.full.quran.Database.Database;
import com.torvevo.kamel.mp3.full.quran.Services.PlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

/** Player, the offline player opened from a MenuList row. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * One full track in milliseconds, so s.run(M) plays a track to its end.
     */
    static final int M = PlayerServiceTest.DURATION_MS;
    private PlayerServiceTest.Svc s;

    @Before
    public void setUp() {
        s = new PlayerServiceTest.Svc();
        GFX.Timer_Rate = 0; // the rating prompt has its own test
    }

    /** The intent a tap on row pos of a list screen starts. */
    static Intent fromRow(Class<? extends Activity> list, int pos) {
        // setup runs create, start and resume, so the recycler has laid out its rows before one is
        // clicked.
        Activity a = Robolectric.buildActivity(list).setup().get();
        MenuListTest.row(a.findViewById(R.id.recyclerView), pos).findViewById(R.id.cardView).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Opens the screen and lets it stop, reload and start the track (play is sent after 500 ms). */
    static <T extends Activity> ActivityController<T> open(PlayerServiceTest.Svc s, Class<T> screen, Intent row) {
        ActivityController<T> c = Robolectric.buildActivity(screen, row).setup();
        // run(0) delivers the commands sent from onCreate, run(500) covers the delay before play,
        // and run(150) covers the 100 ms prepare delay.
        s.run(0).run(500).run(150);
        return c;
    }

    static int icon(Activity a, int id) {
        return MenuListTest.icon(a.getWindow().getDecorView(), id);
    }

    static String text(Activity a, int id) {
        return MenuListTest.text(a.getWindow().getDecorView(), id);
    }

    static void tap(PlayerServiceTest.Svc s, View v) {
        v.performClick();
        // run(0) only delivers the commands the click queued, so assertions made right after see
        // the service's reaction without any time passing.
        s.run(0);
    }

    static void tap(PlayerServiceTest.Svc s, Activity a, int id) {
        tap(s, a.findViewById(id));
    }

    private Player open(int pos) {
        return open(s, Player.class, fromRow(MenuList.class, pos)).get();
    }

    @Test
    public void playsTheRowsSurahFollowsTheServicePausesResumesAndSeeks() {
        // Row 1 is the second surah, whose audio is audio/002.amr.
        Player a = open(1);
        assertEquals("البقرة", text(a, R.id.title_playing));
        assertEquals("Al-Baqarah", text(a, R.id.title_playing2));
        assertEquals("audio/002.amr", PlayerService.setPathsServices);
        assertTrue(PlayerService.isPlaying);
        assertEquals(R.drawable.pause, icon(a, R.id.playe_btn));
        assertEquals(View.GONE, a.findViewById(R.id.icon_player_pause).getVisibility());

        // After 3000 ms the bar, which counts seconds, has max 120 (120000 / 1000) and progress 3;
        // reduce_time shows elapsed time and full_time the length.
        s.run(3000);
        SeekBar bar = a.findViewById(R.id.player_seekbar);
        assertEquals(120, bar.getMax());
        assertEquals(3, bar.getProgress());
        assertEquals("02:00", text(a, R.id.full_time));
        assertEquals("00:03", text(a, R.id.reduce_time));

        tap(s, a, R.id.playe_btn);
        assertFalse(PlayerService.isPlaying);
        assertEquals(R.drawable.play, icon(a, R.id.playe_btn));
        // While paused, two more seconds leave the elapsed time at 00:03.
        s.run(2000);
        assertEquals("00:03", text(a, R.id.reduce_time));
        tap(s, a, R.id.playe_btn);
        assertTrue(PlayerService.isPlaying);
        assertEquals(R.drawable.pause, icon(a, R.id.playe_btn));

        // fromUser is true, as if the bar were dragged to 60; the service seeks the player to
        // about 60000 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 60, true);
        s.run(0);
        assertEquals(60, s.player().getCurrentPosition() / 1000);
        assertEquals("01:00", text(a, R.id.reduce_time));
        assertEquals(60, bar.getProgress());
    }

    @Test
    public void nextPreviousRepeatEndOfTrackAndShuffle() {
        Player a = open(1);
        // Each skip waits 600 ms, which covers the 500 ms play delay plus the 100 ms prepare
        // delay.
        tap(s, a, R.id.next_btn);
        s.run(600);
        assertEquals("آل عمران", text(a, R.id.title_playing));
        assertEquals("audio/003.amr", PlayerService.setPathsServices);
        assertTrue(PlayerService.isPlaying);
        tap(s, a, R.id.previous_btn);
        s.run(600);
        assertEquals("البقرة", text(a, R.id.title_playing));
        assertEquals("audio/002.amr", PlayerService.setPathsServices);

        tap(s, a, R.id.repeat_btn);
        assertTrue(PlayerService.isRepeat);
        assertEquals(R.drawable.repeat, icon(a, R.id.repeat_btn));
        // With repeat on, running one second past the 120 s end restarts the same surah, so its
        // position is under 5 s.
        s.run(M + 1000);
        assertEquals("البقرة", text(a, R.id.title_playing));
        assertTrue(PlayerService.isPlaying);
        assertTrue(s.player().getCurrentPosition() < 5000);

        tap(s, a, R.id.repeat_btn);
        assertEquals(R.drawable.repeat_off, icon(a, R.id.repeat_btn));
        // With repeat off, the track ends after M, and the extra 150 and 600 ms let the next surah
        // load and start.
        s.run(M).run(150).run(600);
        assertEquals("آل عمران", text(a, R.id.title_playing));
        assertTrue(PlayerService.isPlaying);

        tap(s, a, R.id.random_btn);
        assertTrue(PlayerService.isRandom);
        assertEquals(R.drawable.shuffle, icon(a, R.id.random_btn));
        // Shuffle picks an unknown surah, so each skip only checks that title and path agree: the
        // title's index in surahNamesArb must give the playing path.
        for (int n = 0; n < 3; n++) {
            tap(s, a, R.id.next_btn);
            s.run(600);
            int i = Arrays.asList(Database.surahNamesArb).indexOf(text(a, R.id.title_playing));
            assertEquals(Database.QURANMP3AUDIO[i], PlayerService.setPathsServices);
        }
    }

    @Test
    public void muteAndUnmuteSetTheServicesVolume() {
        Player a = open(0);
        tap(s, a, R.id.unmute);
        // Mute sets volume 0 and unmute sets 1; the left channel is checked as the sample.
        assertEquals(0f, shadowOf(s.player()).getLeftVolume(), 0);
        assertEquals(R.drawable.mute, icon(a, R.id.unmute));
        tap(s, a, R.id.unmute);
        assertEquals(1f, shadowOf(s.player()).getLeftVolume(), 0);
        assertEquals(R.drawable.unmute, icon(a, R.id.unmute));
    }

    @Test
    public void favouriteDownloadAndTheOptionDialog() throws Exception {
        Player a = open(2);
        // The first tap adds this surah to the offline favourites that MenuListTest.offline reads,
        // and the second tap removes it.
        tap(s, a, R.id.unfav);
        assertEquals(R.drawable.add_fav, icon(a, R.id.unfav));
        assertEquals(Database.surahNamesArb[2], MenuListTest.offline(a).get(0).getName());
        tap(s, a, R.id.unfav);
        assertEquals(R.drawable.un_fav, icon(a, R.id.unfav));
        assertTrue(MenuListTest.offline(a).isEmpty());

        ShadowEnvironment.addExternalDir("sdcard"); // isExternalStorageManager() asks the first one
        AppOpsManager ops = a.getSystemService(AppOpsManager.class);
        // With all-files access denied, download opens the permission screen instead of copying.
        shadowOf(ops).setMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE, Process.myUid(), a.getPackageName(), AppOpsManager.MODE_ERRORED);
        tap(s, a, R.id.download);
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, shadowOf(a).getNextStartedActivity().getAction());
        shadowOf(ops).setMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE, Process.myUid(), a.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The copy goes to Download/<app name>/<player_title2>/ and is named after the surah's
        // Arabic title plus .amr.
        String dir = Environment.getExternalStorageDirectory() + "/Download/" + a.getString(R.string.app_name)
                + "/" + a.getString(R.string.player_title2) + "/";
        byte[] asset;
        try (InputStream in = a.getAssets().open("audio/003.amr")) {
            asset = in.readAllBytes();
        }
        // The file is compared right after the tap, so the copy is finished by then; the done icon
        // and toast only appear after the 7000 ms run.
        tap(s, a, R.id.download);
        assertArrayEquals(asset, Files.readAllBytes(new File(dir + "آل عمران.amr").toPath()));
        s.run(7000);
        assertEquals(R.drawable.ic_complet_download, icon(a, R.id.download));
        assertTrue(ShadowToast.showedToast(a.getString(R.string.download_is_done)));

        // A test MediaStore provider records the inserts the option dialog makes.
        Robolectric.setupContentProvider(MenuListTest.Media.class, MediaStore.AUTHORITY);
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), a.getPackageName(), AppOpsManager.MODE_ERRORED);
        tap(s, a, R.id.option);
        assertEquals("Android 13+ grants no storage permission, write settings is asked at once",
                Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), a.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // A plain file named ringtone sits where the ringtone folder must go, so the copy for the
        // call use fails.
        File notAFolder = new File(dir + "ringtone");
        assertTrue(notAFolder.createNewFile());
        tap(s, ShadowDialog.getLatestDialog().findViewById(R.id.call));
        assertTrue("a failed copy sets nothing", shadowOf(a.getContentResolver()).getInsertStatements().isEmpty());
        assertFalse(ShadowToast.showedToast(a.getString(R.string.call_is_active)));
        assertTrue(notAFolder.delete());
        // Parallel arrays indexed by u: the dialog button, its subfolder, its MediaStore flag, its
        // Settings.System key and its toast.
        int[] uses = {R.id.call, R.id.notification, R.id.alarm};
        String[] folders = {"ringtone", "notification", "alarm"};
        String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM};
        String[] defaults = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        int[] toasts = {R.string.call_is_active, R.string.notification_is_active, R.string.alarm_is_active};
        for (int u = 0; u < 3; u++) {
            tap(s, a, R.id.option);
            assertNull("write settings already allowed", shadowOf(a).getNextStartedActivity());
            tap(s, ShadowDialog.getLatestDialog().findViewById(uses[u]));
            assertArrayEquals("each use its own file, so none drops another's row",
                    asset, Files.readAllBytes(new File(dir + folders[u] + "/آل عمران.amr").toPath()));
            // The failed attempt inserted nothing, so insert u belongs to use u; exactly one of
            // its three flags may be true.
            ContentValues v = shadowOf(a.getContentResolver()).getInsertStatements().get(u).getContentValues();
            for (int f = 0; f < 3; f++) assertEquals(f == u, v.getAsBoolean(flags[f]));
            // Each default points at the content uri plus the id the test provider assigned, which
            // the test expects to be 1, 2 and 3 in insert order.
            assertEquals(MediaStore.Audio.Media.getContentUriForPath(dir) + "/" + (u + 1),
                    Settings.System.getString(a.getContentResolver(), defaults[u]));
            assertTrue(ShadowToast.showedToast(a.getString(toasts[u])));
        }
        tap(s, a, R.id.option);
        Dialog d = ShadowDialog.getLatestDialog();
        // The downloaded button only closes the dialog and shows the isExiste toast.
        tap(s, d.findViewById(R.id.downloaded));
        assertFalse(d.isShowing());
        assertTrue(ShadowToast.showedToast(a.getString(R.string.isExiste)));
    }

    @Test
    public void shareMinimizeAndBack() {
        // The controller is kept so the lifecycle can be driven to destroy later.
        ActivityController<Player> c = open(s, Player.class, fromRow(MenuList.class, 0));
        Player a = c.get();
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.example.chat";
        ri.activityInfo.name = "Chat";
        // One activity is registered for ACTION_SEND with text/plain, so the share intent resolves
        // and is wrapped in a chooser.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), ri);
        tap(s, a, R.id.share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith(a.getString(R.string.app_name) + " : " + a.getString(R.string.share_text)));
        assertTrue(shared.endsWith(GFX.GG_APPS + a.getPackageName()));

        // Minimize starts the home screen without finishing Player, and playback goes on: 5 s
        // later the position reads 5 s.
        tap(s, a, R.id.minimize);
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(a.isFinishing());
        s.run(5000);
        assertTrue(PlayerService.isPlaying);
        assertEquals(5, s.player().getCurrentPosition() / 1000);

        tap(s, a, R.id.back);
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        // send uses row 0, so the path stays audio/001.amr unless a live screen reacts to the next
        // broadcast by picking another track.
        s.send("next", 0, Database.QURANMP3AUDIO).run(600);
        assertEquals("a closed screen no longer picks tracks", "audio/001.amr", PlayerService.setPathsServices);
        open(s, Player.class, fromRow(MenuList.class, 0)).pause().stop().destroy();
        s.send("next", 0, Database.QURANMP3AUDIO).run(600);
        assertEquals("nor one destroyed without back", "audio/001.amr", PlayerService.setPathsServices);
    }

    @Test
    public void ratingPromptAfterTimerRateSecondsUntilThreeStarsOrMore() {
        // With a 2 s rate timer, no dialog is shown at 1 s, and one is showing by 2.5 s.
        GFX.Timer_Rate = 2;
        // Two stars come first, so the second screen proves that a low rating does not stop the
        // prompt from coming back.
        for (float stars : new float[]{2, 4}) {
            ActivityController<Player> c = open(s, Player.class, fromRow(MenuList.class, 0));
            int shown = ShadowDialog.getShownDialogs().size();
            s.run(1000);
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
            s.run(1500);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            ((RatingBar) d.findViewById(R.id.ratingbar)).setRating(stars);
            s.run(0);
            assertFalse(d.isShowing());
            // The store intent is started from the application context, so the application's
            // shadow is read.
            Intent store = shadowOf(c.get().getApplication()).getNextStartedActivity();
            String saved = c.get().getSharedPreferences("MyPrefs", 0).getString("hi", "no");
            // Below three stars nothing opens and the hi preference keeps its default no; three or
            // more opens the store page and saves go.
            if (stars < 3) {
                assertNull(store);
                assertEquals("no", saved);
            } else {
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + c.get().getPackageName()), store.getData());
                assertEquals("go", saved);
            }
            c.pause().stop().destroy();
        }
        // Once go is saved, a fresh screen shows no prompt even after 5 s, more than twice the
        // timer.
        open(s, Player.class, fromRow(MenuList.class, 0));
        int shown = ShadowDialog.getShownDialogs().size();
        s.run(5000);
        assertEquals("never again", shown, ShadowDialog.getShownDialogs().size());
    }
}
