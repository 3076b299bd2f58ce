/*
 * Robolectric tests for the MenuList surah screen, plus the static helpers that the other screen
 * tests import. The helpers lay a RecyclerView out at a fixed 1080 by 1920 size so a chosen row
 * has a view holder, click views and then drain the main looper so posted work runs, poll a
 * condition while Volley and Picasso finish, and reopen both favourite databases to read what was
 * stored. The tests cover the 114-row list and the extras it sends to Player, the favourite toggle
 * persisting across recreated activities, the option dialog under each permission state, and the
 * apps tab fed by a LocalServer before and after that server stops.
 */
package com.torvevo.kamel.mp3.full.quran;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.squareup.picasso.PicassoProvider;
import com.torvevo.kamel.mp3.full.quran.Activities.PlayerActivity;
import com.torvevo.kamel.mp3.full.quran.Activities.mList;
import com.torvevo.kamel.mp3.full.quran.Database.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/** MenuList, Home's "start": the offline surah list. */
@RunWith(RobolectricTestRunner.class)
public class MenuListTest {

    /**
     * Application context shared by the tests for database, asset, string and resolver access.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Lays the list out on a phone-sized screen with row pos in view, and returns that row. */
    static View row(RecyclerView rv, int pos) {
        // The scroll target takes effect only at the next layout, which the explicit measure and
        // layout force here, so the row at pos gets a bound view holder. If pos still lay outside
        // the 1920-pixel height, findViewHolderForAdapterPosition would return null and itemView
        // would throw.
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int icon(View v, int id) {
        // Compares icons by the R.drawable id the ImageView's drawable was created from, as
        // reported by its Robolectric shadow.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void click(View v, int id) {
        tap(v.findViewById(id));
    }

    static void tap(View v) {
        // Idling the main looper right after performClick runs what the click posted, such as
        // dialogs, toasts or adapter changes, before the caller asserts.
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until ok holds, while Volley and Picasso work on their threads. */
    static void waitFor(BooleanSupplier ok) throws InterruptedException {
        // Checks every 20 ms and fails with "timed out" once 15 seconds pass. Each round idles the
        // main looper so callbacks that the worker threads post there are delivered.
        for (long end = System.currentTimeMillis() + 15_000; !ok.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The rows saved in mDatabase.sqlite (offline favourites). */
    static List<DataList> offline(Context c) {
        // Each call opens its own helper and closes it after reading, so the list reflects the
        // store at that moment.
        try (DB_Helper db = new DB_Helper(c)) {
            return db.getAllPlaylistRows();
        }
    }

    /** The rows saved in mmDatabase.sqlite (online favourites). */
    static List<DataListFav> online(Context c) {
        try (DB_HelperFv db = new DB_HelperFv(c)) {
            return db.getAllPlaylistRows1();
        }
    }

    static RecyclerView list(ActivityController<?> c) {
        // Looks the list up on every call, so after a controller is rebuilt it returns the new
        // activity's RecyclerView.
        return c.get().findViewById(R.id.recyclerView);
    }

    @Test
    public void showsEverySurahNumberedAndOpensPlayerWithTheRow() {
        // All 114 surahs are listed, and the counter shows position plus one: row 0 shows 1 and
        // row 113 shows 114.
        MenuList a = Robolectric.buildActivity(MenuList.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertEquals(114, rv.getAdapter().getItemCount());

        View first = row(rv, 0);
        assertEquals("1", text(first, R.id.counter));
        assertEquals("الفاتحة", text(first, R.id.title_list));
        assertEquals("آياتها 7", text(first, R.id.title_list1));
        assertEquals("Al-Fatiha", text(first, R.id.title_list2));
        assertEquals(" سورة : مكية", text(first, R.id.title_list3));
        assertEquals("الجزء 1", text(first, R.id.title_list4));
        View last = row(rv, 113);
        assertEquals("114", text(last, R.id.counter));
        assertEquals("الناس", text(last, R.id.title_list));
        assertEquals("An-Nas", text(last, R.id.title_list2));

        // Tapping row 1 hands Player that row's texts as names to names4, its asset path and the
        // 0-based position 1.
        click(row(rv, 1), R.id.cardView);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Player.class.getName(), i.getComponent().getClassName());
        assertEquals("البقرة", i.getStringExtra("names"));
        assertEquals("آياتها 286", i.getStringExtra("names1"));
        assertEquals("Al-Baqarah", i.getStringExtra("names2"));
        assertEquals("مدنية", i.getStringExtra("names3"));
        assertEquals("الجزء 1", i.getStringExtra("names4"));
        assertEquals("audio/002.amr", i.getStringExtra("paths"));
        assertEquals(1, i.getIntExtra("position", -1));
    }

    @Test
    public void favouriteIconAddsThenRemovesAndTheStateOutlivesTheScreen() {
        ActivityController<MenuList> c = Robolectric.buildActivity(MenuList.class).setup();
        View r = row(list(c), 2);
        // removefavourite_surat marks a surah that is not saved and addfavourite_surat one that
        // is, so the first click saves row 2 and flips the icon.
        assertEquals(R.drawable.removefavourite_surat, icon(r, R.id.fav));
        click(r, R.id.fav);
        assertTrue(ShadowToast.showedToast("تمت إضافة : آل عمران إلى المفضلة"));
        assertEquals(R.drawable.addfavourite_surat, icon(row(list(c), 2), R.id.fav));
        // The stored row keeps the asset path and the 0-based position, which is read back as the
        // string "2".
        List<DataList> rows = offline(app);
        assertEquals(1, rows.size());
        assertEquals("آل عمران", rows.get(0).getName());
        assertEquals("audio/003.amr", rows.get(0).getPath());
        assertEquals("2", rows.get(0).getPosition());
        assertTrue(app.getDatabasePath("mDatabase.sqlite").exists());
        // The activity is destroyed and rebuilt, so the icon state must come from the database.
        // Row 3, never saved, keeps the unsaved icon.
        c.pause().stop().destroy();

        c = Robolectric.buildActivity(MenuList.class).setup();
        r = row(list(c), 2);
        assertEquals(R.drawable.addfavourite_surat, icon(r, R.id.fav));
        assertEquals(R.drawable.removefavourite_surat, icon(row(list(c), 3), R.id.fav));
        click(row(list(c), 2), R.id.fav);
        assertTrue(ShadowToast.showedToast("تم حدف : آل عمران من المفضلة"));
        assertEquals(0, offline(app).size());
        c.pause().stop().destroy();

        // A third fresh screen after the removal shows row 2 unsaved again.
        c = Robolectric.buildActivity(MenuList.class).setup();
        assertEquals(R.drawable.removefavourite_surat, icon(row(list(c), 2), R.id.fav));
    }

    /** Stands in for the system MediaStore: keeps nothing, hands out row ids. */
    public static class Media extends ContentProvider {
        /**
         * Count of inserts so far, which is also the last id handed out.
         */
        private int rows;

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues v) { return ContentUris.withAppendedId(uri, ++rows); }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String where, String[] args) { return 0; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
    }

    @Test
    public void optionAsksForPermissionsThenWriteSettingsThenSetsSoundsAndDownloads() throws Exception {
        ActivityController<MenuList> c = Robolectric.buildActivity(MenuList.class).setup();
        MenuList a = c.get();
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);

        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to S_V2 for a single click and restored right after, so only that
        // click takes the older-release path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        click(row(list(c), 0), R.id.optionList); // before Android 13 storage is asked first
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        // Without storage permission, the click only requests READ and WRITE_EXTERNAL_STORAGE and
        // opens no dialog.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // With WRITE_SETTINGS denied through AppOps, Settings.System.canWrite is false. The click
        // then opens the write-settings page for this package instead of the dialog.
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(Settings.System.canWrite(a));
        click(row(list(c), 0), R.id.optionList);
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // saved is the expected ringtone copy. The notification and alarm copies sit in sibling
        // folders, derived below from its grandparent directory.
        File saved = new File(Environment.getExternalStorageDirectory(),
                app.getString(R.string.app_name) + "/ringtone/الفاتحة.amr");
        byte[] asset;
        try (InputStream in = app.getAssets().open(Database.QURANMP3AUDIO[0])) {
            asset = in.readAllBytes();
        }
        // Registering Media under the MediaStore authority makes the app's inserts return ids,
        // while ShadowContentResolver records every insert statement for inspection.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // Parallel arrays indexed by u: the dialog button, MediaStore flag, system default, toast
        // and folder for call, notification and alarm.
        int[] uses = {R.id.call, R.id.notification, R.id.alarm};
        String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION,
                MediaStore.Audio.Media.IS_ALARM};
        String[] defaults = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND,
                Settings.System.ALARM_ALERT};
        int[] toasts = {R.string.call_is_active, R.string.notification_is_active, R.string.alarm_is_active};
        String[] folders = {"/ringtone/", "/notification/", "/alarm/"};
        for (int u = 0; u < uses.length; u++) {
            click(row(list(c), 0), R.id.optionList);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            tap(d.findViewById(uses[u]));
            assertFalse(d.isShowing());
            // For u = 1 the copy is expected at <external>/<app_name>/notification/ under the same
            // file name as saved.
            File copy = new File(saved.getParentFile().getParent() + folders[u] + saved.getName());
            // Each copy must match the asset byte for byte.
            assertArrayEquals("each use its own file, so none drops another's row", asset, Files.readAllBytes(copy.toPath()));
            List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
            // The last recorded insert is the one made by this use.
            ContentValues v = inserts.get(inserts.size() - 1).getContentValues();
            assertEquals(copy.getAbsolutePath(), v.getAsString(MediaStore.MediaColumns.DATA));
            // Only the flag of the chosen use is true, for example IS_NOTIFICATION alone when u =
            // 1.
            for (int f = 0; f < flags.length; f++) {
                assertEquals(flags[f], f == u, v.getAsBoolean(flags[f]));
            }
            // The default holds the insert uri plus the id Media returned. That id equals the
            // running insert count because each use inserts once: the first use gives /1 and the
            // third gives /3.
            assertEquals(inserts.get(inserts.size() - 1).getUri() + "/" + inserts.size(),
                    Settings.System.getString(app.getContentResolver(), defaults[u]));
            assertTrue(ShadowToast.showedToast(app.getString(toasts[u])));
        }

        // Removing the ringtone copy makes the first download write the file fresh. The second
        // finds it already present, so the isExiste toast is expected only when n is 1.
        assertTrue(saved.delete());
        String exists = app.getString(R.string.isExiste);
        for (int n = 0; n < 2; n++) {
            click(row(list(c), 0), R.id.optionList);
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.downloaded));
            assertArrayEquals(asset, Files.readAllBytes(saved.toPath()));
            assertEquals(n == 1, ShadowToast.showedToast(exists));
        }
        // The download toast must have been shown during at least one of the two downloads.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.download_is_active)));
    }

    @Test
    public void appsTabsListTheServersAppsAndOpenTheirStorePages() throws Exception {
        // Picasso takes its context from PicassoProvider, so the provider is registered before any
        // icon is loaded.
        Robolectric.setupContentProvider(PicassoProvider.class);
        LocalServer server = LocalServer.start();
        String store = "https://play.google.com/store/apps/details?id=";
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.android.vending";
        storeApp.activityInfo.name = "Store";
        // Only the compass store link resolves to an activity. Row 0's link has no handler, which
        // sends its tap down the not-available branch checked below.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(store + "com.example.compass")), storeApp);
        List<Class<? extends Activity>> screens = Arrays.asList(MenuList.class, mList.class);
        try {
            // MyAppsLink is a static read by both screens. The finally block resets it and stops
            // the server even when an assertion fails.
            GFX.MyAppsLink = server.url("apps.json");
            for (Class<? extends Activity> screen : screens) {
                Activity a = Robolectric.buildActivity(screen).setup().get();
                RecyclerView apps = a.findViewById(R.id.recyclerViewAds);
                // button_qorae swaps the surah list for the apps list on both screens.
                tap(a.findViewById(R.id.button_qorae));
                assertEquals(View.VISIBLE, apps.getVisibility());
                assertEquals(View.GONE, a.findViewById(R.id.recyclerView).getVisibility());
                // The list fills asynchronously, so the test waits until three items arrive. Any
                // wait dialog shown meanwhile must be closed by then.
                waitFor(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() == 3);
                Dialog wait = ShadowDialog.getLatestDialog();
                assertTrue(wait == null || !wait.isShowing());
                assertEquals("Example Notes", text(row(apps, 0), R.id.nameApps));
                assertEquals("10K+", text(row(apps, 0), R.id.numberDownloads));
                assertEquals("Example Tasbih", text(row(apps, 2), R.id.nameApps));
                // Icons load separately through Picasso, so the test waits again until row 0's
                // drawable is set and checks that it decoded 48 pixels wide.
                waitFor(() -> ((ImageView) row(apps, 0).findViewById(R.id.icon_ads)).getDrawable() != null);
                Bitmap icon = ((BitmapDrawable) ((ImageView) row(apps, 0).findViewById(R.id.icon_ads))
                        .getDrawable()).getBitmap();
                assertEquals(48, icon.getWidth());

                click(row(apps, 1), R.id.downloads_ads);
                assertEquals(store + "com.example.compass",
                        shadowOf(app).getNextStartedActivity().getDataString());
                // For row 0 nothing is started and the latest toast is not_availabe.
                click(row(apps, 0), R.id.downloads_ads);
                assertNull(shadowOf(app).getNextStartedActivity());
                assertEquals(app.getString(R.string.not_availabe), ShadowToast.getTextOfLatestToast());
            }

            // With the server stopped there is no success to wait for, so the looper is run for
            // about a second instead. The list must stay unset or empty, and the surah tab must
            // still open its player: Player from MenuList, PlayerActivity from mList.
            server.stop();
            for (Class<? extends Activity> screen : screens) {
                Activity a = Robolectric.buildActivity(screen).setup().get();
                RecyclerView apps = a.findViewById(R.id.recyclerViewAds);
                tap(a.findViewById(R.id.button_qorae));
                for (int n = 0; n < 50; n++) {
                    shadowOf(getMainLooper()).idle();
                    Thread.sleep(20);
                }
                assertTrue(apps.getAdapter() == null || apps.getAdapter().getItemCount() == 0);
                tap(a.findViewById(R.id.button_list));
                click(row(a.findViewById(R.id.recyclerView), 0), R.id.cardView);
                assertEquals((screen == MenuList.class ? Player.class : PlayerActivity.class).getName(),
                        shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            }
        } finally {
            // Restores the static link for later tests, whatever happened above.
            GFX.MyAppsLink = "";
            server.stop();
        }
    }
}
