/*
 * Broadcast receiver for the sleep timer. When it fires, it clears a running sleep-time setting
 * and sends the "stop" action to PlayerService.
 */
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
        // The setting is reset only when it is on, with both times zeroed, so the stored state
        // then reads as off.
        if (sharedPref.getIsSleepTimeOn())
            sharedPref.setSleepTime(false,0,0);

        Intent intent1 = new Intent(context, PlayerService.class);

        intent1.setAction("stop");
        context.startService(intent1);

        Intent intent2 = new Intent(context, PlayerService.class);
        intent2.setAction("stop");
        context.startService(intent2);


    }
}
