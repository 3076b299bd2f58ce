/*
 * Drives the app's start-up under Robolectric the way a launcher would: it points the GFX config
 * and apps links at a local server, then builds the launcher activity and follows each activity
 * that each screen starts. After each screen has settled, its visible texts are printed, along
 * with those of any newly shown dialog. waitForNextScreen advances the main looper until the
 * screen starts another one, and texts gathers the texts depth-first. The walk ends when a screen
 * starts nothing within its wait. The GFX values that the config filled in are printed last, and
 * the server is stopped even on failure.
 */
package com.torvevo.kamel.mp3.full.quran;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the phone would, under Robolectric: the manifest's Application, then the
 * launcher activity, with the remote config and the apps list served by stubs/server on
 * 127.0.0.1. Prints each screen that comes up and the texts it shows. Run it with
 * `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        LocalServer server = LocalServer.start();
        try {
            // Both links are replaced before the first activity is built, so any fetch it makes
            // reaches the local server.
            GFX.ConfigLink = server.url("config.json");
            GFX.MyAppsLink = server.url("apps.json");
            android.app.Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Dialog shown = null;
            // Each turn builds the screen named by the last started intent. intent becomes null
            // once a screen starts nothing during its wait.
            while (intent != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                // setup() takes the activity through create, start, resume and visible, as a real
                // launch does.
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                // The wait comes before printing, so texts filled in by network replies or timers
                // during the wait are included.
                intent = waitForNextScreen(activity);
                System.out.println("Screen: " + screen.getName());
                for (String text : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
                    System.out.println("  " + text);
                }
                Dialog dialog = ShadowDialog.getLatestDialog();
                // getLatestDialog keeps returning the same dialog on later screens, so comparing
                // it with shown prints each dialog only once.
                if (dialog != null && dialog.isShowing() && dialog != shown) {
                    shown = dialog;
                    System.out.println("Dialog on " + screen.getSimpleName() + ":");
                    for (String text : texts(dialog.getWindow().getDecorView(), new ArrayList<>())) {
                        System.out.println("  " + text);
                    }
                }
            }
            System.out.println("GFX from config: NetworksAds=" + GFX.NetworksAds + " perclick=" + GFX.perclick
                    + " Timer_Ads=" + GFX.Timer_Ads + " Timer_Rate=" + GFX.Timer_Rate + " siteLink=" + GFX.siteLink);
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper, in real and in virtual time, until the screen starts another one or 15 s pass. */
    private static Intent waitForNextScreen(Activity activity) throws InterruptedException {
        // 150 turns of 100 ms of virtual time make the 15 s limit. The 20 ms real sleep lets
        // background threads, such as network calls to the local server, post their results before
        // the next turn.
        for (int i = 0; i < 150; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static List<String> texts(View view, List<String> out) {
        // isShown is false when the view or any ancestor is hidden, so texts on hidden views are
        // skipped, as are empty texts.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Children are visited in index order and share one output list, so texts come out in
        // layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
