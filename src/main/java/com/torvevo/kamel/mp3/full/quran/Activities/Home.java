/*
 * Home screen whose tiles open other screens, store pages, a share sheet, the privacy policy and a
 * Facebook page, with an interstitial ad shown every so many taps. onCreate first sets the layout
 * and then sets up whichever ad network GFX.NetworksAds names. Each setup method puts a banner
 * into the shared adView container and loads an interstitial into a field that showInterstitial
 * later reads. The static counter GFX.perclickplus, shared with other classes, decides which tap
 * shows an ad. A GDPR consent check runs without blocking, and pressing back opens a rating dialog
 * instead of leaving directly.
 */
package com.torvevo.kamel.mp3.full.quran.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torvevo.kamel.mp3.full.quran.ActivitySettings;
import com.torvevo.kamel.mp3.full.quran.GFX;
import com.torvevo.kamel.mp3.full.quran.MenuFav;
import com.torvevo.kamel.mp3.full.quran.MenuList;
import com.torvevo.kamel.mp3.full.quran.R;
import com.torvevo.kamel.mp3.full.quran.webviewactivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import static com.torvevo.kamel.mp3.full.quran.GFX.AdMob_ID;
import static com.torvevo.kamel.mp3.full.quran.GFX.Banner_AdMob;
import static com.torvevo.kamel.mp3.full.quran.GFX.Banner_Facebook;
import static com.torvevo.kamel.mp3.full.quran.GFX.DeveloperName;
import static com.torvevo.kamel.mp3.full.quran.GFX.GGMarket;
import static com.torvevo.kamel.mp3.full.quran.GFX.GG_APPS;
import static com.torvevo.kamel.mp3.full.quran.GFX.GG_DEV;
import static com.torvevo.kamel.mp3.full.quran.GFX.Interstitial_AdMob;
import static com.torvevo.kamel.mp3.full.quran.GFX.Interstitial_Facebook;
import static com.torvevo.kamel.mp3.full.quran.GFX.NetworksAds;
import static com.torvevo.kamel.mp3.full.quran.GFX.NotAvailableMessage;
import static com.torvevo.kamel.mp3.full.quran.GFX.StartApp_ApplicationId;
import static com.torvevo.kamel.mp3.full.quran.GFX.facebookID;
import static com.torvevo.kamel.mp3.full.quran.GFX.facebookUrl;
import static com.torvevo.kamel.mp3.full.quran.GFX.perclick;
import static com.torvevo.kamel.mp3.full.quran.GFX.perclickplus;
import static com.torvevo.kamel.mp3.full.quran.GFX.privacy_policy_url;

public class Home extends AppCompatActivity {

    /**
     * Public static, so onCreate's value stays readable from other classes without an instance; it
     * comes from the "extradatalive" preferences and defaults to "40000", which parses to 40000.
     */
    public static int intTimer;
    public static String LiveTimer;
    /**
     * Each of these views is looked up in onCreate and given its click listener there; none is
     * used before that.
     */
    private RelativeLayout facebook, button6_home, start, startnit, myFav, more_app, privacy;
    private ImageView rate, btn_setting, share_app;
    /**
     * Null until an AdMob load succeeds, and set back to null after the ad is dismissed, fails to
     * show or fails to load, so showInterstitial's null check decides whether anything appears.
     */
    private InterstitialAd adMobInterstitialAd;
    /**
     * Created only by getFacebookNetwork, so it stays null under the admob and startApp settings;
     * onDestroy relies on that.
     */
    com.facebook.ads.AdView mAdViewFacebook;
    private AdView mAdView;
    private AlertDialog ratingAlert;
    private AlertDialog mAlertDialog;
    /**
     * The shared R.id.adView container, looked up again by each network setup; under the mix
     * setting all three banners are added to this same layout.
     */
    private RelativeLayout Banner_view;
    /**
     * Built when the field is initialised, with this activity as context, before onCreate runs; it
     * is loaded by getStartAppNetwork and shown by showInterstitial.
     */
    StartAppAd startAppAd = new StartAppAd(this);
    Banner startAppBanner;
    /**
     * Compared with GFX.NetworksAds; a value matching none of these four keys sets up no network
     * and makes showInterstitial show nothing, though the counter still advances.
     */
    static String AdMob ="admob";
    static String FacebookAd = "facebook";
    static String MixAd ="mix";
    static String startApp ="startApp";
    /**
     * Facebook interstitial, created and loaded only by getFacebookNetwork; showInterstitial shows
     * it only once isAdLoaded reports true.
     */
    com.facebook.ads.InterstitialAd mInterstitialFacebook ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_actvity);

        // Must run after setContentView, because every network setup finds the adView container in
        // the inflated layout.
        InitializeAdsNetworks();

        // The consent request completes asynchronously, so the consent dialog may appear after the
        // tiles are already usable.
        checkGDPR();

        SharedPreferences preferences = getSharedPreferences("extradatalive", MODE_PRIVATE);
        LiveTimer = preferences.getString("stringextra", "40000");
        // parseInt throws NumberFormatException if the stored string is not a whole number, which
        // would abort onCreate before any listener is attached.
        intTimer = Integer.parseInt(LiveTimer);

        startnit = findViewById(R.id.startnit);
        start = findViewById(R.id.start);
        facebook = findViewById(R.id.linear_facebook);
        myFav = findViewById(R.id.myfav);
        rate = findViewById(R.id.rate_us);
        more_app =  findViewById(R.id.more_apps);
        btn_setting =  findViewById(R.id.btn_setting);
        share_app =  findViewById(R.id.share_app);
        privacy = findViewById(R.id.policy1);
        button6_home = findViewById(R.id.button6_home);


        // Each tile listener follows the same order: shrink animation, start the target, then
        // showInterstitial, so every such tap counts toward the ad counter whether or not an ad
        // appears.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAnimation(start);
                Intent intent = new Intent(getApplicationContext(), MenuList.class);
                startActivity(intent);
                showInterstitial();
            }
        });

        startnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAnimation(startnit);
                Intent intent = new Intent(getApplicationContext(), mList.class);
                startActivity(intent);
                showInterstitial();
            }
        });

        myFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAnimation(myFav);
                Intent intent = new Intent(getApplicationContext(), MenuFav.class);
                startActivity(intent);
                showInterstitial();
            }
        });

        more_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    ViewAnimation(more_app);
                    getMoreApps();
                    showInterstitial();
            }
        });

        share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    ViewAnimation(share_app);
                    getShareApplication();
                    showInterstitial();
            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    ViewAnimation(privacy);
                    OpenPrivacy();
                    showInterstitial();
            }
        });

        button6_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAnimation(button6_home);
                startActivity(new Intent(getApplicationContext(), webviewactivity.class));
                showInterstitial();
            }
        });

        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    ViewAnimation(btn_setting);
                    Intent intent = new Intent(getApplicationContext(), ActivitySettings.class);
                    startActivity(intent);
                    showInterstitial();
            }
        });


        // The rate and Facebook tiles do not call showInterstitial, so taps on them never advance
        // the ad counter.
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAnimation(rate);
                getRateUs();
            }
        });



        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAnimation(facebook);
                inFacebook();
            }
        });
    }

    /**
     * Tries the store app first via GGMarket plus the package name; if no activity handles that
     * URI, startActivity throws ActivityNotFoundException and the catch opens GG_APPS plus the
     * package name instead.
     */
    public void getRateUs() {
        try {
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(GGMarket + getPackageName()));
            // setFlags replaces any existing flags with NEW_TASK and CLEAR_TASK, and addFlags then
            // adds CLEAR_TOP on top of them.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GG_APPS + getPackageName())));
        }
    }

    //this method for open link facebook
    private void inFacebook() {
        try {
            // getPackageInfo throws NameNotFoundException when the Facebook app is not installed,
            // which sends control to the catch and opens facebookUrl as a plain link.
            PackageInfo ai = getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            int versionCode = ai.versionCode;
            if (!facebookID.isEmpty()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + facebookID)));
            } else {
                if (versionCode>=3002850&&!facebookUrl.isEmpty()){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + facebookUrl)));
                }else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)));
        }
    }


    /**
     * Builds a plain-text share message made of the app name twice, the to_down string and the
     * store link, then checks isAvailable first so a missing share target produces a toast instead
     * of an exception.
     */
    private void getShareApplication() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " : "
                + getString(R.string.app_name) + "\n\n" + getString(R.string.to_down) + " : " + "\n\n" + GG_APPS +
                getPackageName());
        sendIntent.setType("text/plain");
        if (isAvailable(sendIntent)) {
            startActivity(sendIntent);
        } else {
            Toast.makeText(getApplicationContext(), NotAvailableMessage, Toast.LENGTH_SHORT).show();
        }
    }

    // this method for open intent link privacy policy
    public void OpenPrivacy() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacy_policy_url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (isAvailable(intent)) {
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), GFX.NotAvailableMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the developer listing built from GG_DEV plus DeveloperName, falling back to a toast
     * when nothing can view it.
     */
    private void getMoreApps() {
        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(GG_DEV + DeveloperName));
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (isAvailable(intent1)) {
            startActivity(intent1);
        } else {
            Toast.makeText(getApplicationContext(), NotAvailableMessage, Toast.LENGTH_SHORT).show();
        }
    }


    // checks whether some activity can handle the intent
    public boolean isAvailable(Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept an implicit intent with
        // CATEGORY_DEFAULT, which is what startActivity resolves. An empty result means
        // startActivity would throw ActivityNotFoundException.
        return getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }


    /**
     * Each network setup has its own try, so under the mix setting a failure in one SDK is only
     * printed and the remaining networks still get set up.
     */
    public void InitializeAdsNetworks() {
        Log.d("CHECKSS", "InitializeAdsNetworks: "+ GFX.NetworksAds);
        if(GFX.NetworksAds.equals(AdMob)){
            try {
                getAdMobNetwork();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(GFX.NetworksAds.equals(FacebookAd)){
            try {
                getFacebookNetwork() ;
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(GFX.NetworksAds.equals(startApp)){
            try {
                getStartAppNetwork() ;
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(GFX.NetworksAds.equals(MixAd)){
            try {
                getAdMobNetwork();
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                getFacebookNetwork() ;
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                getStartAppNetwork() ;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets up the SDK, replaces the banner and starts an interstitial load; it runs once from
     * InitializeAdsNetworks and again each time an AdMob interstitial is dismissed.
     */
    public void getAdMobNetwork (){

        //init adsMob
        MobileAds.initialize(this);
        // create banner view and add into layout
        Banner_view = findViewById(R.id.adView);
        // A rerun after an interstitial closes replaces the banner instead of adding another.
        if (mAdView != null) { mAdView.destroy(); Banner_view.removeView(mAdView); }
        mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(Banner_AdMob);
        Banner_view.addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());

        // The listener is attached after loadAd has been called and only logs the outcome; a
        // failed banner is not retried.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                setLogAds("Banner Admob failed to load : " + adError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("motya","Banner AdMob on Loaded");
            }
        });

        // init interstitial
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // The load is asynchronous; the ad reaches adMobInterstitialAd only in onAdLoaded, so a
        // tap before then finds the field null and shows nothing.
        InterstitialAd.load(this,Interstitial_AdMob,
                setAdRequest(),
                new InterstitialAdLoadCallback(){
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                Home.this.adMobInterstitialAd = interstitialAd;
                setLogAds("Interstitial Admob loaded." );

                // Registered right after storing the ad, so the dismiss and failure callbacks are
                // in place before showInterstitial can show it.
                adMobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        adMobInterstitialAd = null;
                        // Calling this again also initialises the SDK and replaces the banner,
                        // along with the new interstitial load.
                        getAdMobNetwork();
                        setLogAds("Interstitial Closed ! reload another ads");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // Unlike dismissal, a failure to show clears the field without loading a
                        // replacement, so no AdMob interstitial appears again until
                        // getAdMobNetwork runs.
                        adMobInterstitialAd = null;
                        setLogAds("Interstitial Admob failed to show : " + adError.getMessage());
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // No retry follows a failed load, so AdMob interstitials stay off until
                // getAdMobNetwork is called again.
                adMobInterstitialAd = null;
                setLogAds("Interstitial AdMob failed to load : " +loadAdError.getCode());
            }
        });
    }

    /**
     * create adRequest for interstitial AdMob
     * @return request
     */
    private AdRequest setAdRequest(){
        return new AdRequest.Builder().build();
    }

    /**
     * Routes all ad status messages to the "motya" log tag.
     */
    private void setLogAds(String msg){
        Log.d("motya",msg);
    }


    /**
     * Adds a new Facebook banner to the shared container and loads a Facebook interstitial whose
     * listener reloads it after each dismissal, keeping one ready for the next qualifying tap.
     */
    public void getFacebookNetwork() {
        AudienceNetworkAds.initialize(this);
        
        // create banner ads view and  add into layout
        Banner_view = findViewById(R.id.adView);
        mAdViewFacebook = new com.facebook.ads.AdView(this, Banner_Facebook,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        Banner_view.addView(mAdViewFacebook);

        mAdViewFacebook.loadAd();

        // init Interstitial ads
        mInterstitialFacebook = new com.facebook.ads.InterstitialAd(this, Interstitial_Facebook);
        mInterstitialFacebook.loadAd(mInterstitialFacebook.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading here is what lets isAdLoaded return true again later; without it the
                // Facebook interstitial would show only once.
                mInterstitialFacebook.loadAd();
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                Log.d("motya","Interstitial Facebook on Failed Loaded");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("motya","Interstitial Facebook Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }).build());
    }

    /**
     * Initialises the StartApp SDK with StartApp_ApplicationId, loads a banner and the field-level
     * interstitial, then adds the banner to the shared container.
     */
    public void getStartAppNetwork(){
        // start app
        StartAppSDK.init(this, StartApp_ApplicationId,true);

        startAppBanner = new Banner(this);
        Banner_view = findViewById(R.id.adView);

        startAppBanner.loadAd();
        startAppAd.loadAd();

        Banner_view.addView(startAppBanner);
    }

    /**
     * Shows an ad only when the shared counter equals perclick; for example with perclick 3 and
     * perclickplus 1, two taps raise it to 2 and 3, and the third tap finds it equal, resets it to
     * 1 and shows an ad, so one ad appears every third tap.
     */
    public void showInterstitial() {
        // The test is equality, so an ad fires only when the count lands exactly on perclick.
        if (perclickplus == perclick) {
            perclickplus = 1;

            if (GFX.NetworksAds.equals(AdMob)){
                if (adMobInterstitialAd != null){
                    adMobInterstitialAd.show(this);
                }
            }else if(NetworksAds.equals(FacebookAd)){
                if (mInterstitialFacebook != null && mInterstitialFacebook.isAdLoaded()){
                    mInterstitialFacebook.show();
                }
            }else if(NetworksAds.equals(startApp)){
                // StartApp is asked to show without a loaded check here, leaving that to the SDK.
                startAppAd.showAd();
            }else if(NetworksAds.equals(MixAd)){
                if (adMobInterstitialAd != null){
                    adMobInterstitialAd.show(null);
                }
            }

        } else {
            perclickplus++;
        }
        Log.d("plusclicks", "showInterstitial: Home " + perclickplus);
    }


    /**
     * Requests consent status for AdMob_ID; PERSONALIZED is stored again, NON_PERSONALIZED changes
     * nothing, and UNKNOWN opens the consent dialog only when the request location is in the EEA
     * or unknown. A failed update is ignored, so no dialog appears.
     */
    private void checkGDPR() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {AdMob_ID};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                switch (consentStatus) {
                    case PERSONALIZED:
                        ConsentInformation.getInstance(getApplicationContext()).setConsentStatus(ConsentStatus.PERSONALIZED);
                        break;
                    case NON_PERSONALIZED:
                        break;
                    case UNKNOWN:
                        if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                            ShowPopGDPR();
                        }
                        break;
                }
            }
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }

    /**
     * The dialog cannot be cancelled by back or by touching outside; only the accept button closes
     * it, and accepting records PERSONALIZED consent.
     */
    public void ShowPopGDPR() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.consent_privacy, null);
        builder.setView(dialogView).setCancelable(false);
        mAlertDialog = builder.create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button button = dialogView.findViewById(R.id.accept);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.cancel();
                ConsentInformation.getInstance(getApplicationContext()).setConsentStatus(ConsentStatus.PERSONALIZED);
            }
        });

        // Opening the policy from the consent text leaves the dialog showing, so the user returns
        // to it and still has to accept.
        TextView consent = dialogView.findViewById(R.id.consent);
        consent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacy_policy_url));
                if (isAvailable(intent)) {
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), NotAvailableMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Collects only the storage permissions not yet granted, requests them with request code 1 and
     * returns false; it returns true without prompting when both are already held.
     */
    private boolean checkPermissionsAgain() {
        int readStorage = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (readStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writeStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[0]), 1);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outcome is judged by the current state of the first requested permission rather than
        // grantResults, so with both permissions requested only the read permission decides which
        // toast appears.
        if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the one checkPermissionsAgain uses; a grant for it opens mList.
            if (requestCode == 1) {
                startActivity(new Intent(getApplicationContext(), mList.class));
            }
            Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Opps..Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new rating dialog on each call and stores it in ratingAlert, replacing any earlier
     * one. Close and never both cancel it and finish the activity, while submit opens the store
     * listing and leaves the activity running.
     */
    private void setExitAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_rate, null);
        builder.setView(dialogView).setCancelable(false);
        ratingAlert = builder.create();
        ratingAlert.show();
        // requireNonNull turns a missing window into an exception, which onBackPressed catches so
        // that default back handling runs instead.
        Objects.requireNonNull(ratingAlert.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ratingAlert != null) ratingAlert.cancel();
                finish();

            }
        });
        dialogView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRateUs();
                if (ratingAlert != null) ratingAlert.cancel();
            }
        });
        dialogView.findViewById(R.id.never).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ratingAlert != null) ratingAlert.cancel();
                finish();
            }
        });
        RatingBar ratingBar = dialogView.findViewById(R.id.ratingbar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // fromUser is true only for a change the user made, so programmatic rating changes
                // never open the store. A user rating of 4 or more stars goes straight to the store
                // listing.
                if (fromUser && rating >= 4) {
                    getRateUs();
                    if (ratingAlert != null) ratingAlert.cancel();
                }
            }
        });
    }

    /**
     * Back never finishes the activity directly; the user leaves through the dialog's close or
     * never buttons, and the default handling runs only if building the dialog throws.
     */
    @Override
    public void onBackPressed() {
        try {

            setExitAlert();
        } catch (Exception e) {
            super.onBackPressed();
        }

    }


    /**
     * Shrinks the view to 90% for visual feedback and restores full size 40 ms later; the Handler
     * is bound to the calling thread's looper, which is the main thread for these click listeners.
     */
    public void ViewAnimation(final View view) {
        view.setScaleX(0.9F);
        view.setScaleY(0.9F);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setScaleX(1F);
                view.setScaleY(1F);
            }
        }, 40);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * call if user close app
     */
    @Override
    protected void onDestroy(){
        // Releases the AdMob banner and the Facebook interstitial and banner when they were
        // created. The fields stay null for networks that were not initialised.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mInterstitialFacebook != null) {
            mInterstitialFacebook.destroy();
        }
        if (mAdViewFacebook != null) {
            mAdViewFacebook.destroy();
        }
        // Ad objects are released before the superclass teardown, while the activity is still a
        // valid context for them.
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

}
