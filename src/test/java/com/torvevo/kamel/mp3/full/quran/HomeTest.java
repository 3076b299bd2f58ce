package com.torvevo.kamel.mp3.full.quran;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RatingBar;

import com.torvevo.kamel.mp3.full.quran.Activities.Home;
import com.torvevo.kamel.mp3.full.quran.Activities.mList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Home home;

    @Before
    public void openHome() {
        home = Robolectric.buildActivity(Home.class).setup().get();
        // Idling runs work that Home posts while starting, such as showing the consent dialog,
        // before a test touches the screen.
        shadowOf(getMainLooper()).idle();
    }

    private Intent click(int id) {
        home.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        // getNextStartedActivity also removes the intent it returns, and gives null when the click
        // started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Installs an app that handles web links, store links and shared text. */
    private void installHandlers() throws Exception {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("https");
        view.addDataScheme("market");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        // Share intents are matched on their plain-text type, because they carry no data URI.
        send.addDataType("text/plain");
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(browser, view);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(browser, send);
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        // These buttons open the app's own screens, so they need no installed handlers.
        assertEquals(MenuList.class.getName(), click(R.id.start).getComponent().getClassName());
        assertEquals(mList.class.getName(), click(R.id.startnit).getComponent().getClassName());
        assertEquals(MenuFav.class.getName(), click(R.id.myfav).getComponent().getClassName());
        assertEquals(webviewactivity.class.getName(), click(R.id.button6_home).getComponent().getClassName());
        assertEquals(ActivitySettings.class.getName(), click(R.id.btn_setting).getComponent().getClassName());
    }

    @Test
    public void outsideLinksStartTheirIntents() throws Exception {
        installHandlers();
        // The more-apps link is GFX.GG_DEV followed by GFX.DeveloperName.
        assertEquals(GFX.GG_DEV + GFX.DeveloperName, click(R.id.more_apps).getDataString());
        Intent share = click(R.id.share_app);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the shared text is fixed: it must close with the store address of this
        // package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(GFX.GG_APPS + home.getPackageName()));
        assertEquals(GFX.privacy_policy_url, click(R.id.policy1).getDataString());
        assertEquals(GFX.GGMarket + home.getPackageName(), click(R.id.rate_us).getDataString());
        assertEquals(GFX.facebookUrl, click(R.id.linear_facebook).getDataString());
    }

    @Test
    public void linksThatNothingHandlesToast() {
        // No handlers are installed here, so each click starts nothing. Resetting before every id
        // checks that id's own toast.
        for (int id : new int[]{R.id.more_apps, R.id.share_app, R.id.policy1}) {
            ShadowToast.reset();
            assertNull(click(id));
            assertEquals(GFX.NotAvailableMessage, ShadowToast.getTextOfLatestToast());
        }
    }

    private Dialog backDialog() {
        // Back press is expected to show a rating dialog rather than leave, and getLatestDialog
        // picks it up.
        home.onBackPressed();
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void backShowsRatingDialogWhoseCloseAndNeverLeave() {
        backDialog().findViewById(R.id.close).performClick();
        assertTrue(home.isFinishing());
        // The first Home is finishing, so a fresh one is built to check the second way out.
        openHome();
        backDialog().findViewById(R.id.never).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratingSubmitAndFourStarsOpenTheStore() {
        Dialog dialog = backDialog();
        // Submit opens the store page, dismisses the dialog and keeps Home open, unlike close and
        // never.
        dialog.findViewById(R.id.submit).performClick();
        assertEquals(GFX.GGMarket + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        RatingBar bar = backDialog().findViewById(R.id.ratingbar);
        // The listener is called directly with fromUser true. A rating of 3 starts nothing, while
        // 4 opens the store.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 3, true);
        assertNull(shadowOf(home).getNextStartedActivity());
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4, true);
        assertEquals(GFX.GGMarket + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void consentShowsOnFirstStartUntilAccepted() throws Exception {
        installHandlers();
        // On first start, the latest dialog after openHome is the consent dialog.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.consent).performClick();
        assertEquals(GFX.privacy_policy_url, shadowOf(home).getNextStartedActivity().getDataString());
        // The consent link opens the privacy policy but leaves the dialog up, so the user still
        // has to accept.
        assertTrue(consent.isShowing());

        consent.findViewById(R.id.accept).performClick();
        assertFalse(consent.isShowing());
        // Counting shown dialogs before and after a second Home proves that the accepted consent
        // is not shown again.
        int shown = ShadowDialog.getShownDialogs().size();
        openHome();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
