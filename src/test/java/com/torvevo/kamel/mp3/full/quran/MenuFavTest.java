/*
 * Robolectric tests for the MenuFav screen, which lists favourites from two SQLite stores: offline
 * rows written through DB_Helper and online rows through DB_HelperFv. Each test seeds the stores
 * with the private favourite helper before building the activity, so the counts checked right
 * after setup already include the seeded rows. The screen is then driven through the row, click
 * and tap helpers from MenuListTest, which lay out a RecyclerView and drain the main looper after
 * each click. Assertions check both the views and the stores, which are read back through
 * offline(app) and online(app).
 */
package com.torvevo.kamel.mp3.full.quran;

import static com.torvevo.kamel.mp3.full.quran.MenuListTest.click;
import static com.torvevo.kamel.mp3.full.quran.MenuListTest.offline;
import static com.torvevo.kamel.mp3.full.quran.MenuListTest.online;
import static com.torvevo.kamel.mp3.full.quran.MenuListTest.row;
import static com.torvevo.kamel.mp3.full.quran.MenuListTest.tap;
import static com.torvevo.kamel.mp3.full.quran.MenuListTest.text;
import static com.torvevo.kamel.mp3.full.quran.Database.Database.QURANMP3AUDIO;
import static com.torvevo.kamel.mp3.full.quran.Database.Database.QURANMP3AUDIO1;
import static com.torvevo.kamel.mp3.full.quran.Database.Database.surahNamesArb;
import static com.torvevo.kamel.mp3.full.quran.Database.Database.surahJuz;
import static com.torvevo.kamel.mp3.full.quran.Database.Database.surahNamesArb1;
import static com.torvevo.kamel.mp3.full.quran.Database.Database.surahNamesArb2;
import static com.torvevo.kamel.mp3.full.quran.Database.Database.surahNamesEng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevo.kamel.mp3.full.quran.Activities.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MenuFav, Home's "myfav": the offline and the online favourites. */
@RunWith(RobolectricTestRunner.class)
public class MenuFavTest {

    /**
     * The Robolectric application context, used to open both database helpers and to read their
     * rows back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Saves surah i (0-based) as the list screens do. */
    private void favourite(int i, boolean online) {
        // Index i picks the same position in every parallel Database array and is also stored as
        // the row's position. The two branches differ only in the helper, the add method and the
        // audio source, which is QURANMP3AUDIO1 online and QURANMP3AUDIO offline.
        if (online) {
            try (DB_HelperFv db = new DB_HelperFv(app)) {
                db.addChansonToPlaylist1(surahNamesArb[i], surahNamesArb1[i], surahNamesEng[i],
                        surahNamesArb2[i], surahJuz[i], QURANMP3AUDIO1[i], i);
            }
        } else {
            try (DB_Helper db = new DB_Helper(app)) {
                db.addChansonToPlaylist(surahNamesArb[i], surahNamesArb1[i], surahNamesEng[i],
                        surahNamesArb2[i], surahJuz[i], QURANMP3AUDIO[i], i);
            }
        }
    }

    @Test
    public void tabsListBothStoresOpenTheirPlayersAndTrashAsksBeforeDeleting() {
        // Two offline rows at indices 17 and 35 and one online row at index 0. The offline list is
        // expected in insertion order, so row 0 is index 17 and its counter shows 17 + 1 = 18.
        favourite(17, false);
        favourite(35, false);
        favourite(0, true);
        MenuFav a = Robolectric.buildActivity(MenuFav.class).setup().get();
        RecyclerView offline = a.findViewById(R.id.recyclerview_fav);
        RecyclerView online = a.findViewById(R.id.recyclerview_fav1);
        // With any favourite saved, the empty placeholder is hidden and the offline tab is the one
        // shown first.
        assertEquals(View.GONE, a.findViewById(R.id.relative_empty).getVisibility());
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertEquals(View.GONE, online.getVisibility());
        assertEquals(2, offline.getAdapter().getItemCount());
        View r = row(offline, 0);
        assertEquals("18", text(r, R.id.counter));
        assertEquals("الكهف", text(r, R.id.title_list));
        assertEquals("Al-Kahf", text(r, R.id.title_list2));
        // An offline card starts the offline Player with the stored name, asset path and 0-based
        // position 17.
        click(r, R.id.cardView);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Player.class.getName(), i.getComponent().getClassName());
        assertEquals("الكهف", i.getStringExtra("names"));
        assertEquals("audio/018.amr", i.getStringExtra("paths"));
        assertEquals(17, i.getIntExtra("position", -1));

        // button_qorae switches to the online tab, which swaps the visibility of the two lists.
        tap(a.findViewById(R.id.button_qorae));
        assertEquals(View.GONE, offline.getVisibility());
        assertEquals(View.VISIBLE, online.getVisibility());
        assertEquals(1, online.getAdapter().getItemCount());
        assertEquals("الفاتحة", text(row(online, 0), R.id.title_list));
        // Online cards open PlayerActivity instead, passing the streamed QURANMP3AUDIO1 path for
        // index 0.
        click(row(online, 0), R.id.cardView1);
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(QURANMP3AUDIO1[0], i.getStringExtra("paths"));
        assertEquals(0, i.getIntExtra("position", -1));

        tap(a.findViewById(R.id.button_list));
        // The trash icon only opens a confirmation dialog. Answering no must close it and leave
        // both the store and the adapter at two rows.
        click(row(offline, 0), R.id.trash);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        tap(ask.findViewById(R.id.btn_no));
        assertFalse(ask.isShowing());
        assertEquals(2, offline(app).size());
        assertEquals(2, offline.getAdapter().getItemCount());

        // Confirming yes deletes index 17 from the store and toasts its name. The adapter
        // refreshes, so index 35 moves up to position 0, while the online store keeps its one row.
        click(row(offline, 0), R.id.trash);
        ask = ShadowDialog.getLatestDialog();
        tap(ask.findViewById(R.id.btn_yes));
        assertFalse(ask.isShowing());
        assertTrue(ShadowToast.showedToast("تم حدف : الكهف من المفضلة"));
        assertEquals(1, offline(app).size());
        assertEquals(1, offline.getAdapter().getItemCount());
        assertEquals("يس", text(row(offline, 0), R.id.title_list));
        assertEquals(1, online(app).size());
    }

    @Test
    public void withNoFavouritesTheEmptyPlaceholderShows() {
        // With both stores empty, the placeholder shows and both tabs still get an adapter, one
        // with zero items rather than null, since getItemCount is called on it directly.
        MenuFav a = Robolectric.buildActivity(MenuFav.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.relative_empty).getVisibility());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recyclerview_fav)).getAdapter().getItemCount());
        tap(a.findViewById(R.id.button_qorae));
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recyclerview_fav1)).getAdapter().getItemCount());
    }
}
