/*
 * Tests mList, the online surah list, under Robolectric, using the row and store helpers shared
 * from MenuListTest. The first test walks one list through four actions. A row tap opens
 * PlayerActivity with the surah's texts and its GFX.QLink address. The favourite button writes
 * only to the online store. The ringtone action copies the asset audio to external storage and
 * registers it. The download action queues a DownloadManager request unless the file already
 * exists. The second test follows the no-connection dialog as the fake network goes off, on and
 * off again, and checks that its polling stops with the screen.
 */
package com.torvevo.kamel.mp3.full.quran;

import static android.os.Looper.getMainLooper;
import static com.torvevo.kamel.mp3.full.quran.MenuListTest.click;
import static com.torvevo.kamel.mp3.full.quran.MenuListTest.icon;
import static com.torvevo.kamel.mp3.full.quran.MenuListTest.offline;
import static com.torvevo.kamel.mp3.full.quran.MenuListTest.online;
import static com.torvevo.kamel.mp3.full.quran.MenuListTest.row;
import static com.torvevo.kamel.mp3.full.quran.MenuListTest.tap;
import static com.torvevo.kamel.mp3.full.quran.MenuListTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevo.kamel.mp3.full.quran.Activities.PlayerActivity;
import com.torvevo.kamel.mp3.full.quran.Activities.mList;
import com.torvevo.kamel.mp3.full.quran.Database.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

/** mList, Home's "startnit": the online surah list. */
@RunWith(RobolectricTestRunner.class)
public class MListTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rowsOpenPlayerActivityFavouritesGoToTheOnlineStoreAndDownloadIsQueued() throws Exception {
        mList a = Robolectric.buildActivity(mList.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // One row per surah, 114 in all.
        assertEquals(114, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("1", text(first, R.id.counter));
        assertEquals("الفاتحة", text(first, R.id.title_list));
        assertEquals(" سورة : مكية", text(first, R.id.title_list3));
        // The address is GFX.QLink plus the three-digit surah number, so row 0 gives "001.mp3".
        String online = GFX.QLink + "001.mp3";

        click(first, R.id.cardView);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("الفاتحة", i.getStringExtra("names"));
        assertEquals("Al-Fatiha", i.getStringExtra("names2"));
        assertEquals(online, i.getStringExtra("paths"));
        // position is the 0-based row index.
        assertEquals(0, i.getIntExtra("position", -1));

        // The row is read again after the click, so the check sees the rebound icon.
        click(row(rv, 0), R.id.fav);
        assertEquals(R.drawable.addfavourite_surat, icon(row(rv, 0), R.id.fav));
        assertTrue(ShadowToast.showedToast("تمت إضافة : الفاتحة إلى المفضلة"));
        assertEquals(online, online(app).get(0).getPath());
        assertTrue(app.getDatabasePath("mmDatabase.sqlite").exists());
        // A favourite added from this list lands only in mmDatabase.sqlite; the offline store
        // stays empty.
        assertEquals(0, offline(app).size());

        // Both storage permissions are granted so that the ringtone and download actions go ahead
        // rather than ask.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Files go under Download/<app name>/<player_title1>, with ringtones in a ringtone
        // subfolder.
        String folder = app.getString(R.string.app_name) + "/" + app.getString(R.string.player_title1);
        Robolectric.setupContentProvider(MenuListTest.Media.class, MediaStore.AUTHORITY);
        File ring = new File(Environment.getExternalStorageDirectory(), "Download/" + folder + "/ringtone/البقرة.mp3");
        // Creating "ringtone" as a plain file blocks the folder the copy needs, so the first
        // attempt must fail.
        assertTrue(ring.getParentFile().getParentFile().mkdirs() && ring.getParentFile().createNewFile());
        click(row(rv, 1), R.id.optionList);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.call));
        // With the copy failed, no media row is inserted and no success toast appears.
        assertTrue("a failed copy sets nothing", shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        assertFalse(ShadowToast.showedToast(app.getString(R.string.call_is_active)));
        // Removing the blocking file lets the second attempt create the folder and copy.
        assertTrue(ring.getParentFile().delete());
        click(row(rv, 1), R.id.optionList);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.call));
        // Row 1 plays QURANMP3AUDIO[1], and the copied file must equal that asset byte for byte.
        try (InputStream in = app.getAssets().open(Database.QURANMP3AUDIO[1])) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(ring.toPath()));
        }
        ShadowContentResolver.InsertStatement insert = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        // The inserted row carries the copied file's size and the ringtone flag.
        assertEquals(ring.length(), (long) insert.getContentValues().getAsLong(MediaStore.MediaColumns.SIZE));
        assertTrue(insert.getContentValues().getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // The test expects the system ringtone to be the insert URI with "/1" appended.
        assertEquals(insert.getUri() + "/1", Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));

        // The shadow records each enqueued request, so count, address and destination can be
        // checked without a download taking place.
        ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));
        click(row(rv, 0), R.id.optionList);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.downloaded));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0); // ids count from 0
        assertEquals(online, shadowOf(request).getUri().toString());
        File saved = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), folder + "/الفاتحة.mp3");
        // The request is saved under the public Downloads folder, named after the surah's Arabic
        // title.
        assertEquals(saved, new File(shadowOf(request).getDestination().getPath()));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.download_is_active) + " الفاتحة"));

        // Once a file with that name exists, the same action queues nothing new and toasts
        // isExiste instead.
        File existing = new File(Environment.getExternalStorageDirectory(), "Download/" + folder + "/الفاتحة.mp3");
        assertTrue(existing.createNewFile()); // the ringtone copy above made its folder
        click(row(rv, 0), R.id.optionList);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.downloaded));
        assertEquals(1, downloads.getRequestCount());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.isExiste)));
    }

    @Test
    public void noConnectionDialogShowsWhileOfflineAndRefreshOrCloseEndIt() {
        ShadowConnectivityManager net = shadowOf(app.getSystemService(ConnectivityManager.class));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // No active network makes the screen start offline, so the dialog is up once the looper
        // idles.
        net.setActiveNetworkInfo(null);
        ActivityController<mList> c = Robolectric.buildActivity(mList.class).setup();
        mList a = c.get();
        shadowOf(getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        View refresh = d.findViewById(R.id.refresh);

        // Refreshing while still offline leaves the dialog shown after 600 ms.
        tap(refresh);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(d.isShowing());

        // With wifi connected, refresh closes the dialog within 600 ms, and it stays closed for 3
        // s more.
        net.setActiveNetworkInfo(wifi);
        tap(refresh);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(d.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(d.isShowing());

        // Going offline again reopens the dialog within 1500 ms without a tap, so the screen keeps
        // checking the network on the main looper.
        net.setActiveNetworkInfo(null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(d.isShowing());
        // The close view, with the id spelled colose, both dismisses the dialog and finishes the
        // screen.
        tap(d.findViewById(R.id.colose));
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());
        // After destroy and another 1500 ms, no task is left scheduled, so the network check was
        // removed along with the screen.
        c.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("the poll stops with the screen", Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }
}
