/*
 * Checks under Robolectric how screens fill their adView container and pace interstitials
 * according to the static GFX settings. banners builds a screen and lists the classes of the views
 * placed in adView. The tests switch GFX.NetworksAds between single networks and "mix", count
 * GFX.perclickplus across showInterstitial calls, and follow the "x_value" preference through
 * Home.intTimer. restoreDefaults resets the shared statics after every test, because they outlive
 * each activity and would otherwise carry into the next test.
 */
package com.torvevo.kamel.mp3.full.quran;

import android.app.Activity;
import android.view.ViewGroup;

import com.startapp.sdk.ads.banner.Banner;
import com.torvevo.kamel.mp3.full.quran.Activities.Home;
import com.torvevo.kamel.mp3.full.quran.Activities.mList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Both SDKs name their banner class AdView, so each is kept as a fully qualified constant.
     */
    private static final Class<?> ADMOB = com.google.android.gms.ads.AdView.class;
    private static final Class<?> FACEBOOK = com.facebook.ads.AdView.class;

    @After
    public void restoreDefaults() {
        GFX.NetworksAds = "admob";
        GFX.perclick = 1;
        GFX.perclickplus = 1;
    }

    private static List<Class<?>> banners(Class<? extends Activity> screen) {
        ViewGroup adView = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.adView);
        // Idling the main looper lets banners that are added by posted work reach adView before
        // its children are read.
        shadowOf(getMainLooper()).idle();
        List<Class<?>> kinds = new ArrayList<>();
        for (int i = 0; i < adView.getChildCount(); i++) kinds.add(adView.getChildAt(i).getClass());
        return kinds;
    }

    @Test
    public void eachNetworkPutsItsBannersIntoAdView() {
        GFX.NetworksAds = "admob";
        assertEquals(Arrays.asList(ADMOB), banners(Home.class));
        GFX.NetworksAds = "facebook";
        assertEquals(Arrays.asList(FACEBOOK), banners(Home.class));
        GFX.NetworksAds = "startApp";
        assertEquals(Arrays.asList(Banner.class), banners(Home.class));
        // With "mix", each screen is expected to hold all three banners in this fixed order:
        // admob, then facebook, then startApp.
        GFX.NetworksAds = "mix";
        List<Class<?>> all = Arrays.asList(ADMOB, FACEBOOK, Banner.class);
        assertEquals(all, banners(Home.class));
        assertEquals(all, banners(MenuList.class));
        assertEquals(all, banners(mList.class));
        assertEquals(all, banners(MenuFav.class));
    }

    @Test
    public void interstitialIsTriedOnEveryPerclickThCall() {
        // With perclick = 3, the test expects two calls to take perclickplus from 1 to 3, and the
        // third, which reaches perclick, to reset it to 1.
        GFX.perclick = 3;
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.showInterstitial();
        home.showInterstitial();
        assertEquals(3, GFX.perclickplus);
        home.showInterstitial();
        assertEquals(1, GFX.perclickplus);
    }

    @Test
    public void listsHoldFurtherTriesBackForIntTimer() {
        Robolectric.buildActivity(Home.class).setup();
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(MenuList.class, mList.class)) {
            Activity list = Robolectric.buildActivity(screen).setup().get();
            if (list instanceof MenuList) ((MenuList) list).showInterstitial();
            else ((mList) list).showInterstitial();
            // The default passed to getString is "yes", so reading "no" proves that
            // showInterstitial wrote the key.
            assertEquals("no", list.getSharedPreferences("shared_pref_file_name", 0).getString("x_value", "yes"));
            // At intTimer minus 1 ms the hold is still in place. The last millisecond flips
            // "x_value" back to "yes", so the release is scheduled exactly intTimer ms after the
            // call.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Home.intTimer - 1));
            assertEquals("no", list.getSharedPreferences("shared_pref_file_name", 0).getString("x_value", "yes"));
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals("yes", list.getSharedPreferences("shared_pref_file_name", 0).getString("x_value", "yes"));
        }
    }
}
