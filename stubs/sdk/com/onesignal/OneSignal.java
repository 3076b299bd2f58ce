// Stand-in for the OneSignal SDK: every call is a no-op.
package com.onesignal;

import android.content.Context;

/**
 * Each method ignores its arguments, unlike OneSignal, which starts push messaging.
 */
public class OneSignal {
    public enum LOG_LEVEL { NONE, VERBOSE }

    private OneSignal() {}

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLevel) {}

    public static void initWithContext(Context context) {}

    public static void setAppId(String appId) {}

    public static void unsubscribeWhenNotificationsAreDisabled(boolean set) {}

    public static void pauseInAppMessages(boolean pause) {}

    public static void setLocationShared(boolean enable) {}
}
