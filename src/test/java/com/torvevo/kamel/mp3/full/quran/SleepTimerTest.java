/*
 * Runs one sleep-timer scenario on both players: Player opened from MenuList row 0, and
 * PlayerActivity opened from mList row 1. The scenario shares a single Svc harness and
 * PlayerTest's static helpers. setTimer drives the dialog slider. The test then checks the
 * AlarmManager alarm, the values SharedSettings stores, the icons, the countdown dialog, how
 * firing the alarm stops playback, and cancelling. A second test stores an end time already past
 * and checks that a newly opened screen shows the timer as off.
 */
package com.torvevo.kamel.mp3.full.quran;

import static com.torvevo.kamel.mp3.full.quran.PlayerTest.icon;
import static com.torvevo.kamel.mp3.full.quran.PlayerTest.tap;
import static com.torvevo.kamel.mp3.full.quran.PlayerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvevo.kamel.mp3.full.quran.Activities.PlayerActivity;
import com.torvevo.kamel.mp3.full.quran.Activities.mList;
import com.torvevo.kamel.mp3.full.quran.Services.PlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The sleep timer of both players, and SleepTimeReceiver. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {

    private PlayerServiceTest.Svc s;
    private AlarmManager alarms;

    @Before
    public void setUp() {
        s = new PlayerServiceTest.Svc();
        GFX.Timer_Rate = 0;
        alarms = s.app.getSystemService(AlarmManager.class);
    }

    /** Taps the sleep icon, picks the minutes on the slider and confirms. */
    private void setTimer(Activity a, int minutes) {
        tap(s, a, R.id.selping);
        Dialog d = ShadowDialog.getLatestDialog();
        // The SeekBar is the first child of a FrameLayout that is itself the first child of
        // frameLayout.
        FrameLayout slider = (FrameLayout) ((FrameLayout) d.findViewById(R.id.frameLayout)).getChildAt(0);
        ((SeekBar) slider.getChildAt(0)).setProgress(minutes - 1); // the slider starts at 1 minute
        assertEquals(minutes + " min", ((TextView) d.findViewById(R.id.txt_minutes)).getText().toString());
        tap(s, d.findViewById(R.id.btn_yes));
        assertFalse(d.isShowing());
    }

    @Test
    public void setShowCountdownFireAndCancelInBothPlayers() {
        Class<?>[][] screens = {{Player.class, MenuList.class}, {PlayerActivity.class, mList.class}};
        // row picks both the screen pair and the list row, so PlayerActivity is opened from row 1.
        for (int row = 0; row < 2; row++) {
            @SuppressWarnings("unchecked")
            Activity a = PlayerTest.open(s, (Class<Activity>) screens[row][0],
                    PlayerTest.fromRow((Class<Activity>) screens[row][1], row)).get();
            SharedSettings settings = new SharedSettings(a);
            assertEquals(R.drawable.active_brod, icon(a, R.id.selping));
            // The trigger time is bracketed by the clock before and after setting: 30 min adds
            // 1800000 ms.
            long before = System.currentTimeMillis();
            setTimer(a, 30);
            long after = System.currentTimeMillis();
            List<ShadowAlarmManager.ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
            assertEquals(1, set.size());
            assertEquals(AlarmManager.RTC_WAKEUP, set.get(0).getType());
            long at = set.get(0).getTriggerAtMs();
            assertTrue(at >= before + 30 * 60_000 && at <= after + 30 * 60_000);
            assertEquals(at, settings.getSleepTime());
            // The alarm's PendingIntent targets SleepTimeReceiver, which is what stops playback
            // when it fires.
            assertEquals(new ComponentName(a, SleepTimeReceiver.class), shadowOf(set.get(0).operation).getSavedIntent().getComponent());
            assertTrue(settings.getIsSleepTimeOn());
            assertEquals(R.drawable.active_brod_enable, icon(a, R.id.selping));

            tap(s, a, R.id.selping);
            Dialog countdown = ShadowDialog.getLatestDialog();
            TextView left = countdown.findViewById(R.id.countdown);
            // Right after setting, the countdown reads 00:30:00 or a few seconds less.
            assertTrue(left.getText().toString(), left.getText().toString().matches("00:(30:00|29:5\\d)"));
            // Blanking the text makes the next check prove the dialog rewrote it within one
            // second.
            left.setText("");
            s.run(1000);
            assertTrue("ticks every second", left.getText().toString().matches("00:29:5\\d"));
            tap(s, countdown.findViewById(R.id.btn_no));

            assertTrue(PlayerService.isPlaying);
            // fireAlarm delivers the saved intent; run(0) lets the commands it queues reach the
            // service.
            shadowOf(alarms).fireAlarm(set.get(0));
            s.run(0);
            assertFalse("the timer stops playback", PlayerService.isPlaying);
            assertEquals(R.drawable.play, icon(a, R.id.playe_btn));
            assertEquals("00:00", text(a, R.id.reduce_time));
            assertEquals(0, ((SeekBar) a.findViewById(R.id.player_seekbar)).getProgress());
            assertFalse(settings.getIsSleepTimeOn());

            tap(s, a, R.id.playe_btn);
            s.run(150);
            assertTrue("play starts the stopped track again", PlayerService.isPlaying);
            setTimer(a, 5);
            // After the first alarm fired, the 5 minute timer leaves exactly one scheduled alarm.
            assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
            tap(s, a, R.id.selping);
            // While a timer is on, btn_yes in the selping dialog cancels it.
            tap(s, ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes)); // cancel
            assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
            assertFalse(settings.getIsSleepTimeOn());
            assertEquals(R.drawable.active_brod, icon(a, R.id.selping));
        }
    }

    @Test
    public void aTimerWhoseEndHasPassedReadsOff() {
        Activity a = PlayerTest.open(s, Player.class, PlayerTest.fromRow(MenuList.class, 0)).get();
        SharedSettings settings = new SharedSettings(a);
        // The timer is stored as on, with its end 1 ms in the past.
        settings.setSleepTime(true, System.currentTimeMillis() - 1, 0);
        // Opening another screen reads the stored end, shows the inactive icon and clears the
        // flag.
        Activity again = PlayerTest.open(s, Player.class, PlayerTest.fromRow(MenuList.class, 0)).get();
        assertEquals(R.drawable.active_brod, icon(again, R.id.selping));
        assertFalse(settings.getIsSleepTimeOn());
    }
}
