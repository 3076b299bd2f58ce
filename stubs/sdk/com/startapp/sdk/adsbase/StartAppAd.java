// Stand-in for the StartApp SDK: a full-screen ad that never fills (the app passes no load
// listener) and shows nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {}

    public void loadAd() {}

    public boolean showAd() {
        return false;
    }

    public void onPause() {}

    public void onResume() {}
}
