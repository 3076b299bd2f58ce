/*
 * Checks two simple screens. webviewactivity loads GFX.siteLink into its WebView. ActivitySettings
 * shows the version name and opens a mailto composer only when some activity can handle it,
 * toasting NotAvailableMessage otherwise; its back button finishes it.
 */
package com.torvevo.kamel.mp3.full.quran;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndWebTest {

    @Test
    public void webScreenLoadsSiteLink() {
        // A loopback URL keeps the check off the network, and the finally block puts back the
        // empty default because GFX statics outlive the test.
        GFX.siteLink = "http://127.0.0.1/site.html";
        try {
            WebView web = Robolectric.buildActivity(webviewactivity.class).setup().get().findViewById(R.id.webView);
            assertEquals(GFX.siteLink, shadowOf(web).getLastLoadedUrl());
        } finally {
            GFX.siteLink = "";
        }
    }

    @Test
    public void settingsShowVersionAndContactMails() {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        assertTrue(((TextView) settings.findViewById(R.id.version)).getText().toString().endsWith(BuildConfig.VERSION_NAME));

        settings.findViewById(R.id.contact).performClick();
        // With no mail app registered, contact starts nothing and only toasts.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(GFX.NotAvailableMessage, ShadowToast.getTextOfLatestToast());

        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        // Registering an activity with a SENDTO mailto filter lets the second click resolve to a
        // composer.
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter sendTo = new IntentFilter(Intent.ACTION_SENDTO);
        sendTo.addCategory(Intent.CATEGORY_DEFAULT);
        sendTo.addDataScheme("mailto");
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(mail, sendTo);
        settings.findViewById(R.id.contact).performClick();
        assertEquals("mailto:" + GFX.contactMail, shadowOf(settings).getNextStartedActivity().getDataString());

        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }
}
