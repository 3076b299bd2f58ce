/*
 * Robolectric tests for PlayerActivity, the streaming player. setUp creates a
 * PlayerServiceTest.Svc harness, and each test opens the activity through PlayerTest.open with the
 * intent that the mList row at a given position produces. s.run(ms) lets that much playback time
 * pass before the next check, and tap clicks through the harness. The tests cover the played track
 * and its QURANMP3AUDIO1 path, the seek bar and times, favourites in the online store,
 * DownloadManager requests, the sound-use dialog, share, minimize and back. They also check
 * whether the service still accepts commands after the activity is gone.
 */
package com.torvevo.kamel.mp3.full.quran;

import static com.torvevo.kamel.mp3.full.quran.PlayerTest.icon;
import static com.torvevo.kamel.mp3.full.quran.PlayerTest.tap;
import static com.torvevo.kamel.mp3.full.quran.PlayerTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.SeekBar;

import com.torvevo.kamel.mp3.full.quran.Activities.PlayerActivity;
import com.torvevo.kamel.mp3.full.quran.Activities.mList;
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
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** PlayerActivity, the online player opened from an mList row. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * A fresh harness for each test. PlayerService also exposes static fields, such as
     * setPathsServices and isPlaying, which the tests read directly.
     */
    private PlayerServiceTest.Svc s;

    @Before
    public void setUp() {
        s = new PlayerServiceTest.Svc();
        // Timer_Rate is a static on GFX, so it is set again before every test.
        GFX.Timer_Rate = 0;
    }

    private ActivityController<PlayerActivity> open(int pos) {
        // Opens PlayerActivity with the extras that tapping row pos of mList would send.
        return PlayerTest.open(s, PlayerActivity.class, PlayerTest.fromRow(mList.class, pos));
    }

    @Test
    public void streamsTheRowsSurahAndTheControlsDriveTheService() {
        // Opening row 1 streams QURANMP3AUDIO1[1] at once, and the button shows pause because
        // playback is already running.
        PlayerActivity a = open(1).get();
        assertEquals("البقرة", text(a, R.id.title_playing));
        assertEquals(Database.QURANMP3AUDIO1[1], PlayerService.setPathsServices);
        assertEquals(DataSource.toDataSource(Database.QURANMP3AUDIO1[1]), shadowOf(s.player()).getDataSource());
        assertEquals(R.drawable.pause, icon(a, R.id.playe_btn));

        // After 2000 ms the seek bar reads 2, so progress counts seconds; reduce_time shows the
        // elapsed 00:02 and full_time the track's 02:00.
        s.run(2000);
        SeekBar bar = a.findViewById(R.id.player_seekbar);
        assertEquals(2, bar.getProgress());
        assertEquals("02:00", text(a, R.id.full_time));
        assertEquals("00:02", text(a, R.id.reduce_time));
        // A user drag to 75 seeks to 75 seconds, which shows as 01:15 once the service has ticked.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 75, true);
        s.run(0);
        assertEquals("01:15", text(a, R.id.reduce_time));

        // Play/pause toggles the icon between play and pause.
        tap(s, a, R.id.playe_btn);
        assertEquals(R.drawable.play, icon(a, R.id.playe_btn));
        tap(s, a, R.id.playe_btn);
        assertEquals(R.drawable.pause, icon(a, R.id.playe_btn));

        // next and previous move one surah either way, and 600 ms of run time passes before each
        // title check.
        tap(s, a, R.id.next_btn);
        s.run(600);
        assertEquals("آل عمران", text(a, R.id.title_playing));
        assertEquals(Database.QURANMP3AUDIO1[2], PlayerService.setPathsServices);
        tap(s, a, R.id.previous_btn);
        s.run(600);
        assertEquals("البقرة", text(a, R.id.title_playing));
        s.run(PlayerServiceTest.DURATION_MS).run(600);
        assertEquals("the end of a track moves on", "آل عمران", text(a, R.id.title_playing));

        // unmute toggles the player's left volume between 0 and 1.
        tap(s, a, R.id.unmute);
        assertEquals(0f, shadowOf(s.player()).getLeftVolume(), 0);
        tap(s, a, R.id.unmute);
        assertEquals(1f, shadowOf(s.player()).getLeftVolume(), 0);
    }

    @Test
    public void favouriteDownloadOptionsShareMinimizeAndBack() throws Exception {
        ActivityController<PlayerActivity> c = open(3);
        PlayerActivity a = c.get();
        // The favourite button adds the streamed path to the online store, then removes it, and
        // the icon follows: add_fav while saved, un_fav after.
        tap(s, a, R.id.unfav);
        assertEquals(R.drawable.add_fav, icon(a, R.id.unfav));
        assertEquals(Database.QURANMP3AUDIO1[3], MenuListTest.online(a).get(0).getPath());
        tap(s, a, R.id.unfav);
        assertEquals(R.drawable.un_fav, icon(a, R.id.unfav));
        assertTrue(MenuListTest.online(a).isEmpty());

        // An external dir plus the MANAGE_EXTERNAL_STORAGE grant let download queue one request.
        // It fetches the stream URL into Download/<app_name>/<player_title1>/ under the surah's
        // name with .mp3.
        ShadowEnvironment.addExternalDir("sdcard");
        AppOpsManager ops = a.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE, Process.myUid(), a.getPackageName(), AppOpsManager.MODE_ALLOWED);
        tap(s, a, R.id.download);
        DownloadManager dm = a.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request r = shadowOf(dm).getRequest(0);
        assertEquals(Database.QURANMP3AUDIO1[3], shadowOf(r).getUri().toString());
        String dest = "/Download/" + a.getString(R.string.app_name) + "/" + a.getString(R.string.player_title1) + "/النساء.mp3";
        assertTrue(new File(shadowOf(r).getDestination().getPath()).getPath().endsWith(dest));
        // 7000 ms later the icon shows the completed-download state.
        s.run(7000);
        assertEquals(R.drawable.ic_complet_download, icon(a, R.id.download));

        // Storage is granted but WRITE_SETTINGS is denied. The activity started by the option tap
        // is consumed first, then picking call must ask for write settings again and insert
        // nothing into MediaStore.
        Robolectric.setupContentProvider(MenuListTest.Media.class, MediaStore.AUTHORITY);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), a.getPackageName(), AppOpsManager.MODE_ERRORED);
        tap(s, a, R.id.option);
        shadowOf(a).getNextStartedActivity();
        tap(s, ShadowDialog.getLatestDialog().findViewById(R.id.call));
        assertEquals("picked before the grant: asked again, nothing set", Settings.ACTION_MANAGE_WRITE_SETTINGS,
                shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(shadowOf(a.getContentResolver()).getInsertStatements().isEmpty());
        // Once allowed, each use copies the offline asset of the same surah, QURANMP3AUDIO[3], not
        // the stream. It goes under Download/<app_name>/, in the folder and subfolder looked up by
        // resource name, with the GFX.AUDIO_Online extension.
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), a.getPackageName(), AppOpsManager.MODE_ALLOWED);
        byte[] asset;
        try (InputStream in = a.getAssets().open(Database.QURANMP3AUDIO[3])) {
            asset = in.readAllBytes();
        }
        String ringDir = Environment.getExternalStorageDirectory() + "/Download/" + a.getString(R.string.app_name) + "/";
        int[] uses = {R.id.call, R.id.notification, R.id.alarm};
        // The alarm copy goes to player_title2's ringtone folder, while call and notification
        // share player_title1.
        String[] folders = {"player_title1", "player_title1", "player_title2"};
        String[] subfolders = {"/ringtone/", "/notification/", "/ringtone/"};
        int[] toasts = {R.string.call_is_active, R.string.notification_is_active, R.string.alarm_is_active};
        for (int u = 0; u < 3; u++) {
            tap(s, a, R.id.option);
            tap(s, ShadowDialog.getLatestDialog().findViewById(uses[u]));
            String folder = a.getString(a.getResources().getIdentifier(folders[u], "string", a.getPackageName()));
            assertArrayEquals("the surah's asset is copied, each use to its own file", asset,
                    Files.readAllBytes(new File(ringDir + folder + subfolders[u] + "النساء" + GFX.AUDIO_Online).toPath()));
            assertTrue(ShadowToast.showedToast(a.getString(toasts[u])));
        }
        // downloaded in the dialog queues a second DownloadManager request.
        tap(s, a, R.id.option);
        tap(s, ShadowDialog.getLatestDialog().findViewById(R.id.downloaded));
        assertEquals(2, shadowOf(dm).getRequestCount());

        tap(s, a, R.id.share);
        assertTrue(ShadowToast.showedToast("")); // no app can share on this device
        // minimize opens the home screen, and playback is still running 3000 ms later.
        tap(s, a, R.id.minimize);
        Intent home = shadowOf(a).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        s.run(3000);
        assertTrue(PlayerService.isPlaying);
        // Back finishes the activity. After destroy, a next command sent with position 3 leaves
        // the service at QURANMP3AUDIO1[3] and produces no error action.
        tap(s, a, R.id.back);
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        s.send("next", 3, Database.QURANMP3AUDIO1).run(600);
        assertEquals(Database.QURANMP3AUDIO1[3], PlayerService.setPathsServices);
        assertFalse(s.actions().contains("error"));
        // The same holds for an activity destroyed without tapping back.
        open(3).pause().stop().destroy();
        s.send("next", 3, Database.QURANMP3AUDIO1).run(600);
        assertEquals("nor one destroyed without back", Database.QURANMP3AUDIO1[3], PlayerService.setPathsServices);
    }

    @Test
    public void theSameSurahOfflineAndOnlineAreDifferentTracks() {
        // The same row opens the offline asset in Player and the stream in PlayerActivity. Each
        // open replaces the service's path, so switching back restores QURANMP3AUDIO[1].
        PlayerTest.open(s, Player.class, PlayerTest.fromRow(MenuList.class, 1));
        assertEquals(Database.QURANMP3AUDIO[1], PlayerService.setPathsServices);
        open(1);
        assertEquals(Database.QURANMP3AUDIO1[1], PlayerService.setPathsServices);
        PlayerTest.open(s, Player.class, PlayerTest.fromRow(MenuList.class, 1));
        assertEquals(Database.QURANMP3AUDIO[1], PlayerService.setPathsServices);
    }
}
