package com.torvevo.kamel.mp3.full.quran;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvevo.kamel.mp3.full.quran.Services.PlayerService;

public class SleepTimeReceiver extends BroadcastReceiver {
SharedSettings sharedPref;
    @Override
    public void onReceive(Context context, Intent intent) {

        sharedPref = new SharedSettings(context);
        // Clears the sleep-timer flag so the setting is not left on after the timer has fired.
        if (sharedPref.getIsSleepTimeOn())
            sharedPref.setSleepTime(false,0,0);

        // "stop" is sent to PlayerService, which stops the track and broadcasts "stop" to the
        // screens. From Android 8 (O) startService throws when the app is in the background
        // and its service is no longer running; nothing is playing then, so there is nothing
        // to stop.
        Intent intent1 = new Intent(context, PlayerService.class);
        intent1.setAction("stop");
        try {
            context.startService(intent1);
        } catch (IllegalStateException e) {
            // not running: nothing to stop
        }


    }
}
