/*
 * Application subclass whose onCreate starts the Mobile Ads SDK and then sets up OneSignal push
 * with the app id held in GFX.
 */
package com.torvevo.kamel.mp3.full.quran;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

public class API_ads extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this);


        // Any exception from the OneSignal setup is printed and swallowed, so app start goes on
        // without push.
        try {
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

            // OneSignal Initialization
            OneSignal.initWithContext(this);
            OneSignal.setAppId(GFX.OneSignalNotification);

            OneSignal.unsubscribeWhenNotificationsAreDisabled(true);

            OneSignal.pauseInAppMessages(true);

            // Disable location sharing
            OneSignal.setLocationShared(false);
        }catch (Exception p){
            p.printStackTrace();
        }

    }
}
