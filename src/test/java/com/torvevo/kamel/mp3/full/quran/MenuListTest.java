package com.torvevo.kamel.mp3.full.quran;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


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

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

/** MenuList, Home's "start": the offline surah list. */
@RunWith(RobolectricTestRunner.class)
public class MenuListTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Lays the list out on a phone-sized screen with row pos in view, and returns that row. */
    static View row(RecyclerView rv, int pos) {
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
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void click(View v, int id) {
        tap(v.findViewById(id));
    }

    static void tap(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static RecyclerView list(ActivityController<?> c) {
        return c.get().findViewById(R.id.recyclerView);
    }

    @Test
    public void showsEverySurahNumberedAndOpensPlayerWithTheRow() {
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

        row(rv, 1).performClick();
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
        assertEquals(R.drawable.removefavourite_surat, icon(r, R.id.fav));
        click(r, R.id.fav);
        assertTrue(ShadowToast.showedToast("تمت إضافة : آل عمران إلى المفضلة"));
        assertEquals(R.drawable.addfavourite_surat, icon(row(list(c), 2), R.id.fav));
        List<DataList> rows = new DB_Helper(app).getAllPlaylistRows();
        assertEquals(1, rows.size());
        assertEquals("آل عمران", rows.get(0).getName());
        assertEquals("audio/003.amr", rows.get(0).getPath());
        assertEquals("2", rows.get(0).getPosition());
        assertTrue(app.getDatabasePath("mDatabase.sqlite").exists());
        c.pause().stop().destroy();

        c = Robolectric.buildActivity(MenuList.class).setup();
        r = row(list(c), 2);
        assertEquals(R.drawable.addfavourite_surat, icon(r, R.id.fav));
        assertEquals(R.drawable.removefavourite_surat, icon(row(list(c), 3), R.id.fav));
        click(row(list(c), 2), R.id.fav);
        assertTrue(ShadowToast.showedToast("تم حدف : آل عمران من المفضلة"));
        assertEquals(0, new DB_Helper(app).numberOfRows());
        c.pause().stop().destroy();

        c = Robolectric.buildActivity(MenuList.class).setup();
        assertEquals(R.drawable.removefavourite_surat, icon(row(list(c), 2), R.id.fav));
    }

    @Test
    public void optionAsksForPermissionsThenWriteSettingsThenSetsSoundsAndDownloads() throws Exception {
        ActivityController<MenuList> c = Robolectric.buildActivity(MenuList.class).setup();
        MenuList a = c.get();
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);

        click(row(list(c), 0), R.id.optionList);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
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
        File saved = new File(Environment.getExternalStorageDirectory(),
                app.getString(R.string.app_name) + "/ringtone/الفاتحة.amr");
        byte[] asset;
        try (InputStream in = app.getAssets().open(Database.QURANMP3AUDIO[0])) {
            asset = in.readAllBytes();
        }
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        int[] uses = {R.id.call, R.id.notification, R.id.alarm};
        String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION,
                MediaStore.Audio.Media.IS_ALARM};
        String[] defaults = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND,
                Settings.System.ALARM_ALERT};
        int[] toasts = {R.string.call_is_active, R.string.notification_is_active, R.string.alarm_is_active};
        for (int u = 0; u < uses.length; u++) {
            click(row(list(c), 0), R.id.optionList);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            tap(d.findViewById(uses[u]));
            assertFalse(d.isShowing());
            assertArrayEquals(asset, Files.readAllBytes(saved.toPath()));
            List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
            ContentValues v = inserts.get(inserts.size() - 1).getContentValues();
            assertEquals(saved.getAbsolutePath(), v.getAsString(MediaStore.MediaColumns.DATA));
            assertEquals("audio/amr", v.getAsString(MediaStore.MediaColumns.MIME_TYPE));
            for (int f = 0; f < flags.length; f++) {
                assertEquals(flags[f], f == u, v.getAsBoolean(flags[f]));
            }
            String set = Settings.System.getString(app.getContentResolver(), defaults[u]);
            assertNotNull(set);
            assertTrue(set.startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()));
            assertTrue(ShadowToast.showedToast(app.getString(toasts[u])));
        }

        assertTrue(saved.delete());
        String exists = app.getString(R.string.isExiste);
        for (int n = 0; n < 2; n++) {
            click(row(list(c), 0), R.id.optionList);
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.downloaded));
            assertArrayEquals(asset, Files.readAllBytes(saved.toPath()));
            assertEquals(n == 1, ShadowToast.showedToast(exists));
        }
        assertTrue(ShadowToast.showedToast(app.getString(R.string.download_is_active)));
    }
}
