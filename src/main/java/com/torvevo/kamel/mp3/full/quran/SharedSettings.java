package com.torvevo.kamel.mp3.full.quran;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sleep timer's state, kept in SharedPreferences so the screens and SleepTimeReceiver see the
 * same values: whether it is on and its end time (wall-clock milliseconds).
 */
public class SharedSettings {
    private static final String PREFS = "sleep_timer";
    private static final String KEY_ON = "sleep_on";
    private static final String KEY_TIME = "sleep_time";
    private final SharedPreferences prefs;

    public SharedSettings(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean getIsSleepTimeOn() {
        return prefs.getBoolean(KEY_ON, false);
    }

    /** The end time in wall-clock milliseconds, 0 when the timer is off. */
    public long getSleepTime() {
        return prefs.getLong(KEY_TIME, 0);
    }

    /** pendingIndex is not kept: nothing reads it back. */
    public void setSleepTime(boolean on, long endMillis, int pendingIndex) {
        prefs.edit().putBoolean(KEY_ON, on).putLong(KEY_TIME, endMillis).apply();
    }

    /** Turns the timer off once its end time has passed (e.g. the alarm fired while the app was gone). */
    public void setCheckSleepTime() {
        if (getIsSleepTimeOn() && getSleepTime() <= System.currentTimeMillis()) {
            setSleepTime(false, 0, 0);
        }
    }
}
