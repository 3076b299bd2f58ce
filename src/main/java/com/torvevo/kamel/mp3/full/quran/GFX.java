/*
 * Holds app-wide settings as mutable public static fields: ad unit ids, ad timing, store and
 * social links, audio file suffixes and a server base path. The values here apply until Splash
 * overwrites some of them from the remote config. Readers use the fields directly, so what they
 * see depends on whether that load has finished.
 */
package com.torvevo.kamel.mp3.full.quran;

// ads constants

public class GFX {
    ///----- ids for banner and interstitial of facebook and admob
    public static  String Banner_AdMob = "YOUR_ADMOB_BANNER_ID";
    public static  String Banner_Facebook = "IMG";
    public static  String Interstitial_AdMob = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static  String Interstitial_Facebook = "IMG";
    public static String AdMob_ID="YOUR_ADMOB_APP_ID";

    /**
     * Seconds that Splash waits after the config request ends before opening Home; 3 gives 3000
     * ms.
     */
    public static int TIME_SPLASH = 3;
    // ------
    /// startapp application id
    public static  String StartApp_ApplicationId = "";
   /**
    * Kept as a String because Splash copies the config's text value here and also saves it in
    * shared preferences.
    */
   public static String Timer_Ads = "30000";
    /**
     * Splash sets this with optInt, so it becomes 0 when the config lacks the key.
     */
    public static int Timer_Rate = 2;
    public static int perclick = 1;
    public static int perclickplus = 1;
    public static String NetworksAds = "admob";
    /// ------- facebook account details
    public static String facebookID = "";
    public static String facebookUrl = "https://www.facebook.com/";
    /// ------- store links
    public static String GG_APPS = "https://play.google.com/store/apps/details?id=";
    public static String GGMarket = "market://details?id=";
    public static String GG_DEV = "https://play.google.com/store/apps/developer?id=";
    /// ------- links and app info
    public static String MyAppsLink = "";
    /// remote config that Splash loads into these fields
    public static String ConfigLink = "https://audio-app.example/config.json";
    public static String NotAvailableMessage = "There is no app available";
    public static String privacy_policy_url = "https://audio-app.example/PrivacyPolicy";
    public static String contactMail = "contact@audio-app.example";
    public static String DeveloperName = "SampleDeveloper";
    public static String siteLink = "";
    public static String StreamLink = "";
    public static String AndroidAssets = "file:///android_asset/";
    public static String AUDIO_FORMAT = ".amr";
    public static String AUDIO_Online = ".mp3";
    public static String QLink = "https://server16.mp3quran.net/kamel/Rewayat-Hafs-A-n-Assem/";
    public static String OneSignalNotification = "YOUR_ONESIGNAL_APP_ID";
    public static String status_app = "on";

}
