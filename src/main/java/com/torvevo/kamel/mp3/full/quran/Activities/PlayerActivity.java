/*
 * Drives the full-screen player. It reads the track's five display strings, its audio path and its
 * list index from the launching intent, shows them, and exchanges messages with PlayerService in
 * both directions. Commands go out through PlayerService.startAction and a local "seek_to"
 * broadcast. A LocalBroadcastManager receiver turns the service's loaded, play, pause, stop,
 * position, next and previous broadcasts back into button icons, the seek bar and the time labels.
 * PlayerService's static fields (isPlaying, isPaused, isRepeat, isRandom and the setNamesServices
 * group) are read and written directly as shared state. Around playback the screen also handles
 * favourites through DB_HelperFv, copies the track into ringtone, notification or alarm slots,
 * downloads it, runs a sleep timer on AlarmManager, shows a rate prompt, and loads banner and
 * interstitial ads from whichever network GFX.NetworksAds names.
 */
package com.torvevo.kamel.mp3.full.quran.Activities;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevo.kamel.mp3.full.quran.DB_HelperFv;
import com.torvevo.kamel.mp3.full.quran.DataListFav;
import com.torvevo.kamel.mp3.full.quran.Database.Database;
import com.torvevo.kamel.mp3.full.quran.GFX;
import com.torvevo.kamel.mp3.full.quran.R;
import com.torvevo.kamel.mp3.full.quran.Services.PlayerService;
import com.torvevo.kamel.mp3.full.quran.SharedSettings;
import com.torvevo.kamel.mp3.full.quran.SleepTimeReceiver;
import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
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
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every button registered in setOnclickViews goes through the single onClick below, which hands
 * off to setViewClick. The option button, the seek bar and the dialog buttons use their own
 * anonymous listeners instead.
 */
public class PlayerActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mini, selping, previous, play, next, random, repeate, back, share, unmute, option;
    private ImageView fav, download;
    private SeekBar mSeekBar;
    private TextView FullTime, CountTime;
    private TextView Title, Title1, Title2, Title3, Title4;
    private RelativeLayout relative_pause;
    private IntentFilter mIntentFilter;
    private LocalBroadcastManager mLocal = null;
    /**
     * Mute state is kept only here for the icon and for choosing between the mute and unmute
     * commands. It is never read back from PlayerService and is false each time the activity is
     * created.
     */
    boolean isMute = false;

    /**
     * Preference file holding the "hi" flag. ratecall writes "go" to it once the user has been
     * sent to the store, and onCreate skips the prompt when it reads that value.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Intent extra keys. The launching screen puts the five display strings, the audio path and
     * the list index under these names, and onCreate reads them back with the same keys.
     */
    public static final String mItemsNames = "names";
    public static final String mItemsNames1 = "names1";
    public static final String mItemsNames2 = "names2";
    public static final String mItemsNames3 = "names3";
    public static final String mItemsNames4 = "names4";
    public static final String mItemsPaths = "paths";
    public static final String mPosition = "position";
    /**
     * Lists over the Database arrays, filled at the end of initializeViews. getNextTrack and
     * getPreviousTrack index those same arrays with one shared position, so entry i of each array
     * belongs to the same track.
     */
    List<String> ItemsNames;
    List<String> ItemsNames1;
    List<String> ItemsNames2;
    List<String> ItemsNames3;
    List<String> ItemsNames4;
    List<String> ItemsPahts;
    /**
     * Current track as this screen sees it. The values come from the intent in onCreate and are
     * replaced from PlayerService's static fields by updateInfo after each track change.
     */
    private String getNames;
    private String getNames1;
    private String getNames2;
    private String getNames3;
    private String getNames4;
    private String getPaths;
    /**
     * Index of the current track in the Database arrays. getNextTrack and getPreviousTrack move
     * it, and isAdded appends it to the favourite key, so the same track at another index counts
     * as a different favourite.
     */
    private int getPosition;

    /**
     * Value of GFX.NetworksAds that sets up all three ad networks at once.
     */
    static String MixAd = "mix";


    /**
     * Scratch fields that getTimeFromSec overwrites on every call.
     */
    private int hours;
    private int minutes;
    private int seconds;
    /**
     * Whichever sleep-timer dialog is currently shown, the picker or the countdown. Each of the
     * two builders replaces it, and its buttons dismiss it through this field.
     */
    private AlertDialog dialog;
    DB_HelperFv db_helper1;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    /**
     * Each network's banner and interstitial stay null unless that network's set-up method ran.
     * This is why showInterstitial and onDestroy test them before use.
     */
    private Banner startAppBanner;
    private RelativeLayout Banner_view;
    private com.facebook.ads.AdView mAdViewFacebook;
    private com.facebook.ads.InterstitialAd mInterstitialFacebook;
    private com.google.android.gms.ads.AdView mAdView;
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    /**
     * Built at construction with this activity as context. The activity forwards its onPause and
     * onResume calls to it further down.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Strings compared with GFX.NetworksAds to pick the ad network in InitializeAdsNetworks and
     * showInterstitial.
     */
    private String AdMob = "admob";
    private String FacebookAd = "facebook";
    private String startApp = "startApp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of steps matters. Extras and mLocal must be set before setPlayerLocal
        // registers the receiver and compares the names with the service, and db_helper1 must
        // exist before initializeViews checks the favourite state.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);
        GFX.status_app="on";

        getNames = getIntent().getStringExtra(mItemsNames);
        getNames1 = getIntent().getStringExtra(mItemsNames1);
        getNames2 = getIntent().getStringExtra(mItemsNames2);
        getNames3 = getIntent().getStringExtra(mItemsNames3);
        getNames4 = getIntent().getStringExtra(mItemsNames4);
        getPaths = getIntent().getStringExtra(mItemsPaths);
        // The position falls back to 0 when the extra is absent. The names and the path have no
        // fallback.
        getPosition = getIntent().getIntExtra(mPosition, 0);
        Log.d("motya", "Position comming is : " + getPosition);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        mLocal = LocalBroadcastManager.getInstance(this);
        db_helper1 = new DB_HelperFv(this);
        // Preloads the favourites list. isAdded reloads it anyway on every check.
        PlayListArray1 = db_helper1.getAllPlaylistRows1();
//ADS
        InitializeAdsNetworks();
        initializeViews();
        setPlayerLocal();
        // The rate prompt is scheduled on every creation until the store has been opened once from
        // it, which stores "go" under "hi".
        if (!sharedpreferences.getString("hi", "no").equals("go")) {
            ratecall();
        }
    }

    /**
     * Waits GFX.Timer_Rate seconds and then shows the rating dialog. For example, a value of 30
     * builds a 30 000 ms timer that ticks each second and does nothing until it finishes. A value
     * of 0 schedules nothing. is_timer_run records that countDownTimer exists, so the exit paths
     * only cancel a timer that was created.
     */
    public void ratecall() {
        if (GFX.Timer_Rate != 0) {
            is_timer_run = true;
            countDownTimer = new CountDownTimer(GFX.Timer_Rate * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // Any exception while inflating or showing the dialog is swallowed. In that
                    // case no prompt appears and the flag stays unset, so the prompt is scheduled
                    // again on the next creation.
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_saved, viewGroup, false);
                        RatingBar ratingbar = dialogView.findViewById(R.id.ratingbar);
                        builder.setView(dialogView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                            @Override
                            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                                // Three stars or more open the store page for this package in a
                                // new task. The "go" flag is committed only after startActivity
                                // returns, so an ActivityNotFoundException leaves the prompt
                                // active for later launches. Ratings below three only close the
                                // dialog.
                                if (rating >= 3) {
                                    String appPackageName = getApplicationContext().getPackageName(); // package name of the app
                                    try {
                                        getApplicationContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        editor.putString("hi", "go");
                                        editor.commit();
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                    }
                                    alertDialog.dismiss();
                                } else {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }.start();
        }
    }

    /**
     * Picks the ad networks from GFX.NetworksAds, and an unrecognised value loads no ads. In mix
     * mode the three set-ups share one try block, so an exception in the AdMob set-up skips
     * Facebook and StartApp as well.
     */
    public void InitializeAdsNetworks() {
        Log.d("CHECKSS", "InitializeAdsNetworks: " + GFX.NetworksAds);
        if (GFX.NetworksAds.equals(AdMob)) {
            try {
                getAdMobNetwork();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (GFX.NetworksAds.equals(FacebookAd)) {
            try {
                getFacebookNetwork();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (GFX.NetworksAds.equals(startApp)) {
            try {
                getStartAppNetwork();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (GFX.NetworksAds.equals(MixAd)) {
            try {
                getAdMobNetwork();
                getFacebookNetwork();
                getStartAppNetwork();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Adds an AdMob banner to the adView container and starts loading an interstitial into
     * mInterstitialAd. When that interstitial is dismissed, its callback runs this whole method
     * again, so a fresh banner and a fresh interstitial take over. A failure to show only clears
     * the reference, and no new interstitial is loaded until the method runs again.
     */
    public void getAdMobNetwork() {
        MobileAds.initialize(this);
        Banner_view = findViewById(R.id.adView);
        // A rerun after an interstitial closes replaces the banner instead of adding another.
        if (mAdView != null) { mAdView.destroy(); Banner_view.removeView(mAdView); }
        mAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(GFX.Banner_AdMob);
        Banner_view.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("motya", "Banner AdMob on Failed loaded : " + loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("motya", "Banner AdMob on Loaded");
            }
        });
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Loading is asynchronous and may fail, so mInterstitialAd is set only inside this
        // callback. It stays null until then, which is why showInterstitial checks it.
        InterstitialAd.load(this, GFX.Interstitial_AdMob, setAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                PlayerActivity.this.mInterstitialAd = interstitialAd;
                setLogAds("Interstitial Admob loaded.");
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        PlayerActivity.this.mInterstitialAd = null;
                        getAdMobNetwork();
                        setLogAds("Interstitial Closed ! reload another ads");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        PlayerActivity.this.mInterstitialAd = null;
                        setLogAds("Interstitial Admob failed to show : " + adError.getMessage());

                    }

                });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                PlayerActivity.this.mInterstitialAd = null;
                setLogAds("Interstitial AdMob failed to load : " + loadAdError.getCode());
            }
        });


    }

    /**
     * Plain request with no extras, used for the interstitial load.
     */
    private AdRequest setAdRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();
        return adRequest;
    }

    private void setLogAds(String text) {
        Log.d("motya", text);
    }

    /**
     * Adds a 50 dp Facebook banner to the same container the other networks use. It also loads an
     * interstitial whose listener reloads it after each dismissal, so a later showInterstitial
     * round can find a loaded ad.
     */
    public void getFacebookNetwork() {
        AudienceNetworkAds.initialize(this);
        Banner_view = findViewById(R.id.adView);
        mAdViewFacebook = new com.facebook.ads.AdView(this, GFX.Banner_Facebook, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        Banner_view.addView(mAdViewFacebook);
        mAdViewFacebook.loadAd();
        mInterstitialFacebook = new com.facebook.ads.InterstitialAd(this, GFX.Interstitial_Facebook);
        mInterstitialFacebook.loadAd(
                mInterstitialFacebook.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                mInterstitialFacebook.loadAd();
                            }

                            @Override
                            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                Log.d("motya", "Interstitial Facebook on Failed Loaded");
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                Log.d("motya", "Interstitial Facebook Loaded");

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        }).build()


        );

    }

    /**
     * Initialises StartApp with the ID from GFX, adds its banner to the shared container and
     * preloads the interstitial held in startAppAd for showInterstitial.
     */
    public void getStartAppNetwork() {
        StartAppSDK.init(this, GFX.StartApp_ApplicationId, true);
        startAppBanner = new Banner(this);
        Banner_view = findViewById(R.id.adView);
        startAppBanner.loadAd();
        startAppAd.loadAd(); // Load Interstitial
        Banner_view.addView(startAppBanner);

    }

    /**
     * Shows an interstitial only on every GFX.perclick-th call, using a counter kept in GFX. When
     * the counter equals perclick it resets to 1 and an ad is shown; otherwise it only increments.
     * With perclick 3 and the counter at 1, the first two calls raise it to 2 and then 3, and the
     * third call shows the ad. In mix mode only the AdMob interstitial is used. A network whose ad
     * is not ready skips that turn, and the counter has still been reset.
     */
    public void showInterstitial() {

        if (GFX.perclickplus == GFX.perclick) {
            GFX.perclickplus = 1;
            if (GFX.NetworksAds.equals(AdMob)) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);
                }
            } else if (GFX.NetworksAds.equals(FacebookAd)) {
                if (mInterstitialFacebook != null && mInterstitialFacebook.isAdLoaded()) {
                    mInterstitialFacebook.show();
                }
            } else if (GFX.NetworksAds.equals(startApp)) {
                startAppAd.showAd(); // show the ad;
            } else if (GFX.NetworksAds.equals(MixAd)) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);
                }
            }
        } else {
            GFX.perclickplus++;
        }
        Log.d("plusclicks", "showInterstitial: Player " + GFX.perclickplus);

    }


    /**
     * Registers for the service's broadcasts and sets the play icon from PlayerService.isPlaying
     * before deciding whether playback must restart.
     */
    private void setPlayerLocal() {
        setPlayer();
        isPlaying(PlayerService.isPlaying);
        // The intent must carry the names and paths extras, because a null getNames or getPaths
        // throws here. Playback is restarted when the name or the path differs from what the
        // service holds.
        if (!getNames.equals(PlayerService.setNamesServices) || !getPaths.equals(PlayerService.setPathsServices)) {
            // Stop is sent first and play follows 500 ms later, so the play command reaches the
            // service after the stop. The delayed runnable uses the application context and still
            // fires if the activity closes in the meantime.
            PlayerService.startAction(this, "stop", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayerService.startAction(getApplicationContext(), "play", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                }
            }, 500);
        }
    }

    /**
     * Binds every view, then sets icons from shared state: the sleep timer from SharedSettings,
     * repeat and shuffle from PlayerService, and the favourite from the database. It then fills
     * the titles and finally wires the click listeners.
     */
    private void initializeViews() {
        fav = findViewById(R.id.unfav);
        download = findViewById(R.id.download);
        repeate = findViewById(R.id.repeat_btn);
        previous = findViewById(R.id.previous_btn);
        play = findViewById(R.id.playe_btn);
        next = findViewById(R.id.next_btn);
        random = findViewById(R.id.random_btn);
        Title = findViewById(R.id.title_playing);
        Title1 = findViewById(R.id.title_playing1);
        Title2 = findViewById(R.id.title_playing2);
        Title3 = findViewById(R.id.title_playing3);
        Title4 = findViewById(R.id.title_playing4);
        relative_pause = findViewById(R.id.icon_player_pause);
        share = findViewById(R.id.share);
        unmute = findViewById(R.id.unmute);
        mini = findViewById(R.id.minimize);
        back = findViewById(R.id.back);
        selping = findViewById(R.id.selping);
        option = findViewById(R.id.option);
        FullTime = findViewById(R.id.full_time);
        CountTime = findViewById(R.id.reduce_time);
        mSeekBar = findViewById(R.id.player_seekbar);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAnimationView(option);
                OptionDialogue(getNames, getPaths);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || checkPermissions()) {
                    // Settings.System.canWrite is only consulted once the storage permissions are
                    // held, or at once from Android 13, which grants neither. The option dialog
                    // opens before this check either way.
                    writeSettingsGranted();
                }
            }
        });
        // The sleep icon uses the enabled drawable while SharedSettings reports a timer on, so a
        // timer set in an earlier session still shows as active.
        sharedSettings = new SharedSettings(getApplicationContext());
        sharedSettings.setCheckSleepTime();
        if (sharedSettings.getIsSleepTimeOn()) {
            selping.setImageResource(R.drawable.active_brod_enable);
        } else {
            selping.setImageResource(R.drawable.active_brod);
        }
        // Only drags by the user are sent as seek_to. Progress set by the receiver arrives with
        // fromUser false, so position updates from the service are not echoed back as seeks. The
        // payload is the raw progress, in the same unit as the current_pos payload that set the
        // bar.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser)
                    broadcastAction("seek_to", progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Only the "on" icons are set here. When a flag is false, the image stays as the layout
        // defines it.
        if (PlayerService.isRepeat == true) {
            repeate.setImageResource(R.drawable.repeat);
        }
        if (PlayerService.isRandom == true) {
            random.setImageResource(R.drawable.shuffle);
        }

        // The favourite icon shows add_fav when a row keyed by all six strings plus the position
        // is stored, and un_fav otherwise.
        if (isAdded(getNames, getNames1, getNames2, getNames3, getNames4, getPaths, getPosition)) {
            fav.setImageResource(R.drawable.add_fav);
        } else {
            fav.setImageResource(R.drawable.un_fav);
        }
        if ((isAdded(getNames, getNames1, getNames2, getNames3, getNames4, getPaths, getPosition)) == true) {
            fav.setImageResource(R.drawable.add_fav);
        } else {
            fav.setImageResource(R.drawable.un_fav);
        }
        // Title3 gets a fixed Arabic prefix. updateInfo repeats these same five assignments after
        // each track change, so any change here must be made there too.
        Title4.setText(getNames4);
        Title3.setText(" سورة : " + getNames3);
        Title2.setText(getNames2);
        Title.setText(getNames);
        Title1.setText(getNames1);
        // Sets the download icon from whether the downloaded file already exists on external
        // storage.
        CheckDownloadedOffline(getNames);
        ItemsNames = Arrays.asList(Database.surahNamesArb);
        ItemsNames1 = Arrays.asList(Database.surahNamesArb1);
        ItemsNames2 = Arrays.asList(Database.surahNamesEng);
        ItemsNames3 = Arrays.asList(Database.surahNamesArb2);
        ItemsNames4 = Arrays.asList(Database.surahJuz);
        ItemsPahts = Arrays.asList(Database.QURANMP3AUDIO1);

        setOnclickViews();

    }

    private void setOnclickViews() {
        play.setOnClickListener(this);
        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        random.setOnClickListener(this);
        repeate.setOnClickListener(this);
        fav.setOnClickListener(this);
        download.setOnClickListener(this);
        selping.setOnClickListener(this);
        unmute.setOnClickListener(this);
        mini.setOnClickListener(this);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    /**
     * Reloads every favourite row and scans them for one whose getNamePosition1 equals the six
     * strings joined with no separator, followed by the position in decimal. For example, names A,
     * B, C, D and E, path p and position 4 give the key ABCDEp4. The scan always visits every row,
     * and a null list counts as not added.
     */
    private boolean isAdded(String name, String name1, String name2, String name3, String name4, String paths, int position) {
        PlayListArray1 = db_helper1.getAllPlaylistRows1();

        boolean is_added = false;

        if (PlayListArray1 != null) {

            for (int i = 0; i < PlayListArray1.size(); i++) {

                if ((PlayListArray1.get(i).getNamePosition1()).equals(name + name1 + name2 + name3 + name4 + paths + position)) {
                    is_added = true;
                }
            }
        }
        return is_added;
    }

    /**
     * Press feedback. The view shrinks to 90 % and a main-thread handler restores full size 80 ms
     * later.
     */
    public void ViewAnimation(View view) {
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setScaleX(1);
                view.setScaleY(1);
            }
        }, 80);
    }

    /**
     * Every button registered in setOnclickViews lands here.
     */
    @Override
    public void onClick(View v) {
        setViewClick(v);
    }

    /**
     * The filter lists every action the receiver handles, and an action missing from it never
     * reaches the receiver even if the service sends it. The matching unregister calls are in
     * onBackPressed and onDestroy.
     */
    private void setPlayer() {
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("loaded");
        mIntentFilter.addAction("error");
        mIntentFilter.addAction("buffering");
        mIntentFilter.addAction("current_pos");
        mIntentFilter.addAction("play");
        mIntentFilter.addAction("pause");
        mIntentFilter.addAction("previous");
        mIntentFilter.addAction("next");
        mIntentFilter.addAction("stop");
        mLocal.registerReceiver(mBroadcastReceiver, mIntentFilter);

    }

    /**
     * Moves to the next index and starts it on the service, with all six values taken from the
     * Database arrays at that index. Nothing starts at the last index, because the test needs a
     * position below length − 1. In shuffle mode the position is redrawn at random instead of
     * incremented, and that path is also reached only below the last index. Exceptions are caught
     * and logged, and updateInfo runs in every case.
     */
    private void getNextTrack() {
        try {
            if (getPosition < (Database.surahNamesArb.length - 1)) {
                if (PlayerService.isRandom) {
                    getPosition = getRandom(Database.surahNamesArb.length);
                    getPosition = getRandom(Database.surahNamesArb1.length);
                    getPosition = getRandom(Database.surahNamesEng.length);
                    getPosition = getRandom(Database.surahNamesArb2.length);
                    getPosition = getRandom(Database.surahJuz.length);
                } else {
                    getPosition++;
                }
                Log.d("motya", "counter next : " + getPosition);
                PlayerService.startAction(this, "play", Database.surahNamesArb[getPosition], Database.surahNamesArb1[getPosition], Database.surahNamesEng[getPosition], Database.surahNamesArb2[getPosition], Database.surahJuz[getPosition], Database.QURANMP3AUDIO1[getPosition]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        updateInfo();
    }

    /**
     * Works like getNextTrack in the other direction. Nothing moves at index 0; otherwise the
     * position drops by one, or is redrawn at random in shuffle mode, before play is sent.
     */
    private void getPreviousTrack() {
        try {
            if (getPosition > 0) {
                if (PlayerService.isRandom) {
                    getPosition = getRandom(Database.surahNamesArb.length);
                    getPosition = getRandom(Database.surahNamesArb1.length);
                    getPosition = getRandom(Database.surahNamesEng.length);
                    getPosition = getRandom(Database.surahNamesArb2.length);
                    getPosition = getRandom(Database.surahJuz.length);
                } else {
                    getPosition--;
                }
                Log.d("motya", "counter previous : " + getPosition);
                PlayerService.startAction(this, "play", Database.surahNamesArb[getPosition], Database.surahNamesArb1[getPosition], Database.surahNamesEng[getPosition], Database.surahNamesArb2[getPosition], Database.surahJuz[getPosition], Database.QURANMP3AUDIO1[getPosition]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        updateInfo();
    }

    /**
     * Waits 500 ms, then copies the service's current strings into this screen's fields and
     * refreshes the titles, the download icon and the favourite icon. getPosition is not taken
     * from the service, so the favourite key still uses this activity's own index.
     */
    private void updateInfo() {
        //delay a little to get playservice file
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                getNames = PlayerService.setNamesServices;
                getNames1 = PlayerService.setNamesServices1;
                getNames2 = PlayerService.setNamesServices2;
                getNames3 = PlayerService.setNamesServices3;
                getNames4 = PlayerService.setNamesServices4;
                getPaths = PlayerService.setPathsServices;
                Title4.setText(getNames4);
                Title3.setText(" سورة : " + getNames3);
                Title2.setText(getNames2);
                Title.setText(getNames);
                Title1.setText(getNames1);
                CheckDownloadedOffline(getNames);
                if (isAdded(getNames, getNames1, getNames2, getNames3, getNames4, getPaths, getPosition) == true) {
                    fav.setImageResource(R.drawable.add_fav);
                } else {
                    fav.setImageResource(R.drawable.un_fav);
                }
            }
        }, 500);
    }

    /**
     * Uniform index from 0 to length − 1. Random.nextInt throws IllegalArgumentException for a
     * length of 0.
     */
    private int getRandom(int length) {
        return new Random().nextInt(length);
    }

    /**
     * Shows a picker for 1 to 120 minutes that cannot be dismissed by tapping outside it.
     * Confirming stores the end time in SharedSettings and schedules SleepTimeReceiver through an
     * exact wake-up alarm at that time.
     */
    private void TrackTimerSleep() {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        LayoutInflater inflater2 = getLayoutInflater();
        View v2 = inflater2.inflate(R.layout.dialogue_time, null);
        builder2.setView(v2);
        builder2.setCancelable(false);
        final TextView min = v2.findViewById(R.id.txt_minutes);
        min.setText("1 min");
        FrameLayout frameLayout = v2.findViewById(R.id.frameLayout);
        IndicatorSeekBar indicator = IndicatorSeekBar.with(getApplicationContext())
                .min(1)
                .max(120)
                .progress(1)
                .thumbColor(getResources().getColor(R.color.dialogue_time_seek3))
                .indicatorColor(getResources().getColor(R.color.dialogue_time_seek1))
                .trackProgressColor(getResources().getColor(R.color.dialogue_time_seek2))
                .build();
        dialog = builder2.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        frameLayout.addView(indicator);

        dialog.show();
        Button btn_yes = v2.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minute count is split into an hours:minutes string that MilliToSeconds reads
                // back. For example, 90 minutes becomes 01:30, then 5 400 000 ms, and that is
                // added to the current wall-clock time to give the alarm time.
                String M = String.valueOf(indicator.getProgress() / 60);
                String S = String.valueOf(indicator.getProgress() % 60);
                if (M.length() == 1) M = "0" + M;
                if (S.length() == 1) S = "0" + S;
                String timeRemaining = M + ":" + S;
                long time = MilliToSeconds(timeRemaining) + System.currentTimeMillis();
                int random = new Random().nextInt(100);
                sharedSettings.setSleepTime(true, time, random);
                Intent i = new Intent(getApplicationContext(), SleepTimeReceiver.class);
                PendingIntent pendingIntent;
                // From Android 12 a PendingIntent must state its mutability, so FLAG_MUTABLE is
                // added there. The request code PENDING_INDEX, together with the same receiver
                // class, lets CountDownDialog build a matching PendingIntent to cancel this alarm.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), PENDING_INDEX, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), PENDING_INDEX, i, PendingIntent.FLAG_ONE_SHOT);
                }
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // RTC_WAKEUP with setExact fires at the given wall-clock time even while the
                // device sleeps.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                // The icon is refreshed from what SharedSettings now reports, not from the value
                // just passed to it.
                if (sharedSettings.getIsSleepTimeOn()) {
                    selping.setImageResource(R.drawable.active_brod_enable);
                } else {
                    selping.setImageResource(R.drawable.active_brod);
                }
                dialog.dismiss();
            }
        });
        Button btn_no = v2.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // add onSlideChangeListener
        indicator.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // called when seeking the SeekBar
                min.setText(String.valueOf(seekParams.progress) + " min");
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });
    }

    /**
     * Shown while a sleep timer is on. It displays the live remaining time and, on confirm,
     * cancels the alarm and clears the stored timer. Declining leaves both untouched.
     */
    private void CountDownDialog() {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        LayoutInflater inflater2 = getLayoutInflater();
        View v2 = inflater2.inflate(R.layout.dialogue_time_counter, null);
        builder2.setView(v2);
        builder2.setCancelable(false);
        dialog = builder2.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        TextView countdown = v2.findViewById(R.id.countdown);
        Button btn_yes = v2.findViewById(R.id.btn_yes);

        setCountDownTime(countdown, sharedSettings.getSleepTime());
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same receiver class and request code as in TrackTimerSleep, so this
                // PendingIntent refers to the scheduled alarm. Both the PendingIntent and the
                // alarm are then cancelled.
                Intent i = new Intent(getApplicationContext(), SleepTimeReceiver.class);
                PendingIntent pendingIntent;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), PENDING_INDEX, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), PENDING_INDEX, i, PendingIntent.FLAG_ONE_SHOT);
                }
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                pendingIntent.cancel();
                alarmManager.cancel(pendingIntent);
                // Storing false also turns the sleep icon back to the inactive drawable just
                // below.
                sharedSettings.setSleepTime(false, 0, 0);
                if (sharedSettings.getIsSleepTimeOn()) {
                    selping.setImageResource(R.drawable.active_brod_enable);
                } else {
                    selping.setImageResource(R.drawable.active_brod);
                }
                dialog.dismiss();
            }
        });
        Button btn_no = v2.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Formats the stored end time minus now as hh:mm:ss and reposts itself every second. For
     * example, 5 400 000 ms left shows 01:30:00. Once the remaining time is zero or less, nothing
     * is written, the last text stays, and no further tick is scheduled.
     */
    private void setCountDownTime(final TextView countdown, long time) {

        long remainingTime = time - System.currentTimeMillis();
        if (remainingTime > 0) {
            countdown.setText(String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(remainingTime),
                    TimeUnit.MILLISECONDS.toMinutes(remainingTime) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(remainingTime) % TimeUnit.MINUTES.toSeconds(1)));
            // Each tick reads the stored time again, so a cancel elsewhere or closing the dialog
            // stops the loop on the next tick.
            new Handler().postDelayed(() -> {
                if (sharedSettings.getIsSleepTimeOn() && countdown.isAttachedToWindow()) {
                    setCountDownTime(countdown, sharedSettings.getSleepTime());
                }
            }, 1000);
        }
    }

    /**
     * Turns a string of two numbers into milliseconds, reading the first number as hours and the
     * second as minutes. For example, 01:30 gives 3 600 000 + 1 800 000 = 5 400 000. For the
     * strings built in TrackTimerSleep the second pattern is used, and its dot matches the colon.
     * Input that does not match returns 0.
     */
    public long MilliToSeconds(String timeRemaining) {

        Pattern pattern;
        Matcher matcher;
        if (timeRemaining.contains("\\:")) {
            pattern = Pattern.compile("(\\d+):(\\d+)");
        } else {
            pattern = Pattern.compile("(\\d+).(\\d+)");
        }
        matcher = pattern.matcher(timeRemaining);
        long milliseconds = 0;
        if (matcher.matches()) {
            // The hours term is computed as a long through 60L. The minutes term is int
            // arithmetic, which stays far below overflow for the 0 to 59 minutes this code passes
            // in.
            milliseconds = Integer.parseInt(matcher.group(1)) * 60L * 60L * 1000
                    + Integer.parseInt(matcher.group(2)) * 60 * 1000;
        }

        return milliseconds;
    }

    /**
     * Created in initializeViews. The sleep dialogs and the click handler all read timer state
     * from it.
     */
    private SharedSettings sharedSettings;
    /**
     * The option dialog. Each of its rows cancels it after acting.
     */
    private AlertDialog mDialog;

    /**
     * Offers four actions on the track: set it as ringtone, as notification sound or as alarm, or
     * download it. Only the ringtone and notification rows count toward showInterstitial.
     */
    void OptionDialogue(String name, String path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.option, null);
        builder.setView(v).setCancelable(true);
        mDialog = builder.create();
        mDialog.show();
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout call = v.findViewById(R.id.call);
        LinearLayout notification = v.findViewById(R.id.notification);
        LinearLayout alarm = v.findViewById(R.id.alarm);
        LinearLayout downloaded = v.findViewById(R.id.downloaded);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRingtone(name, path);
                mDialog.cancel();
                showInterstitial();


            }
        });
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNotification(name, path);
                mDialog.cancel();
                showInterstitial();
            }
        });
        alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAlarm(name, path);
                mDialog.cancel();
            }
        });
        downloaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownloadMedia(getNames, getPaths);
                mDialog.cancel();
            }
        });
    }

    /**
     * Enqueues a DownloadManager request for path, saved under Downloads in an app-name /
     * player_title1 folder with the track name plus GFX.AUDIO_Online as the file name. This is the
     * location startDownloadMedia and CheckDownloadedOffline test. The completion toast and icon
     * after 7 s are timed and do not wait for the download manager.
     */
    void getDownload(String name, String path) {
        Toast.makeText(getApplicationContext(), getString(R.string.download_is_active) + " " + name, Toast.LENGTH_SHORT).show();
        Uri uri = Uri.parse(path);
        // Create request for android download manager
        AssetManager assetManager = getApplicationContext().getAssets();
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.allowScanningByMediaScanner();
        //Set the local destination for the downloaded file to a path within the public Downloads directory
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/" + getString(R.string.app_name) + "/" + getString(R.string.player_title1) + "/" + name + GFX.AUDIO_Online);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);

        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), getString(R.string.download_is_done), Toast.LENGTH_SHORT).show();
                download.setImageResource(R.drawable.ic_complet_download);
            }
        }, 7000);

        String strDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + getString(R.string.app_name) + "/" + getString(R.string.player_title1) + "/";
        File f = new File(strDirectory);

        if (!f.exists()) {
            f.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {

            in = assetManager.open(path);
            out = new FileOutputStream(strDirectory + name + GFX.AUDIO_Online);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + name, e);


        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // NOOP
                }
            }

            if (out != null) {
                try {
                    out.close();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.download_is_done), Toast.LENGTH_SHORT).show();
                            download.setImageResource(R.drawable.ic_complet_download);
                        }
                    }, 7000);
                } catch (IOException e) {
                    // NOOP
                }
            }
        }
    }

    /**
     * Prevents a second download of the same track: if the file already exists, only the completed
     * icon and a notice are shown. The path must stay identical to the one built in getDownload
     * and CheckDownloadedOffline.
     */
    private void startDownloadMedia(String name, String path) {
        String strDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + getString(R.string.app_name) + "/" + getString(R.string.player_title1) + "/";
        if (new File(strDirectory + name + GFX.AUDIO_Online).exists()) {
            download.setImageResource(R.drawable.ic_complet_download);
            Toast.makeText(getApplicationContext(), getString(R.string.isExiste), Toast.LENGTH_SHORT).show();
        } else {
            getDownload(name, path);
        }
    }

    /**
     * Same file test as startDownloadMedia. It runs on every track change and on resume, so a file
     * downloaded in the meantime shows as complete.
     */
    private void CheckDownloadedOffline(String name) {
        String strDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + getString(R.string.app_name) + "/" + getString(R.string.player_title1) + "/";
        if (new File(strDirectory + name + GFX.AUDIO_Online).exists()) {
            download.setImageResource(R.drawable.ic_complet_download);
        } else {
            download.setImageResource(R.drawable.download);

        }
    }

    /**
     * Changing a default sound needs the write-settings grant. Without it the user is sent to that
     * settings screen and false comes back.
     */
    private boolean writeSettingsGranted() {
        if (Settings.System.canWrite(this)) return true;
        startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return false;
    }

    /**
     * Copies the track's asset into the ringtone folder, registers the copy in MediaStore with
     * only the ringtone flag set, and makes it the default ringtone. It returns without effect
     * when the write-settings grant is missing, in which case the settings screen is opened, or
     * when the copy fails.
     */
    void getRingtone(String name, String path) {
        if (!writeSettingsGranted()) return;
        AssetManager am = getApplicationContext().getAssets();
        // mkdirs creates the whole folder chain on first use. The file name is the track name plus
        // GFX.AUDIO_Online, so copying the same track again overwrites the earlier file.
        String strDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + getString(R.string.app_name) + "/" + getString(R.string.player_title1) + "/ringtone/";
        File f = new File(strDirectory);
        if (!f.exists()) {
            f.mkdirs();
        }
        // The file is copied 1 KB at a time. Close failures are ignored. When the copy fails,
        // nothing is scanned or set.
        InputStream in = null;
        OutputStream out = null;
        try {
            in = am.open(Database.getAssetPath(path));
            out = new FileOutputStream(strDirectory + name + GFX.AUDIO_Online);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + name, e);
            return;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
        }
        // Media Scanning Process
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + strDirectory + name + GFX.AUDIO_Online)));
        // The row describes the copied file: DATA is its absolute path, and SIZE is read after
        // both streams were closed.
        File kFile = new File(strDirectory + name + GFX.AUDIO_Online);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, kFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, kFile.getName());
        values.put(MediaStore.MediaColumns.SIZE, kFile.length());
        // substring(1) drops the first character of the extension constant, so a value such as
        // .mp3 would give the MIME type audio/mp3.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/" + GFX.AUDIO_Online.substring(1));
        values.put(MediaStore.Audio.AudioColumns.ARTIST, getString(R.string.app_name));
        // Exactly one of the four kind flags is true, the ringtone one here. getNotification and
        // getAlarm set the notification and alarm flags in the same way.
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);

        // Any earlier row for the same path is deleted before the insert. Repeating the action
        // therefore leaves a single row, and the new default points at it.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(kFile.getAbsolutePath());
        getContentResolver()
                .delete(
                        uri,
                        MediaStore.MediaColumns.DATA + "=?",
                        new String[]{kFile.getAbsolutePath()}
                );

        Uri newUri = getContentResolver().insert(uri, values);
        // Changing the system default sound needs the write-settings permission. Without it the
        // user is sent to that settings screen first and nothing is set.
        RingtoneManager.setActualDefaultRingtoneUri(
                getApplicationContext(),
                RingtoneManager.TYPE_RINGTONE,
                newUri
        );
        Toast.makeText(getApplicationContext(), getString(R.string.call_is_active), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same steps as getRingtone, but the file goes into the notification folder, only
     * IS_NOTIFICATION is true, and TYPE_NOTIFICATION is the default that gets replaced.
     */
    void getNotification(String name, String path) {
        if (!writeSettingsGranted()) return;
        AssetManager am = getApplicationContext().getAssets();
        String strDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + getString(R.string.app_name) + "/" + getString(R.string.player_title1) + "/notification/";
        File f = new File(strDirectory);
        if (!f.exists()) {
            f.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = am.open(Database.getAssetPath(path));
            // The notification copy has a folder of its own, so it never replaces the ringtone's
            // file or MediaStore row.
            out = new FileOutputStream(strDirectory + name + GFX.AUDIO_Online);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + name, e);
            return;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
        }
        // Media Scanning Process
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + strDirectory + name + GFX.AUDIO_Online)));
        File kFile = new File(strDirectory + name + GFX.AUDIO_Online);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, kFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, kFile.getName());
        values.put(MediaStore.MediaColumns.SIZE, kFile.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/" + GFX.AUDIO_Online.substring(1));
        values.put(MediaStore.Audio.AudioColumns.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, false);
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(kFile.getAbsolutePath());
        getContentResolver()
                .delete(
                        uri,
                        MediaStore.MediaColumns.DATA + "=?",
                        new String[]{kFile.getAbsolutePath()}
                );

        Uri newUri = getContentResolver().insert(uri, values);
        RingtoneManager.setActualDefaultRingtoneUri(
                getApplicationContext(),
                RingtoneManager.TYPE_NOTIFICATION,
                newUri
        );
        Toast.makeText(getApplicationContext(), getString(R.string.notification_is_active), Toast.LENGTH_SHORT).show();

    }

    /**
     * Same steps again for the alarm sound. Its folder sits under player_title2 rather than
     * player_title1, only IS_ALARM is true, and TYPE_ALARM is the default that gets replaced.
     */
    void getAlarm(String name, String path) {
        if (!writeSettingsGranted()) return;
        AssetManager am = getApplicationContext().getAssets();
        String strDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + getString(R.string.app_name) + "/" + getString(R.string.player_title2) + "/ringtone/";
        File f = new File(strDirectory);
        if (!f.exists()) {
            f.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = am.open(Database.getAssetPath(path));
            out = new FileOutputStream(strDirectory + name + GFX.AUDIO_Online);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + name, e);
            return;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
        }
        // Media Scanning Process
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + strDirectory + name + GFX.AUDIO_Online)));
        File kFile = new File(strDirectory + name + GFX.AUDIO_Online);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, kFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, kFile.getName());
        values.put(MediaStore.MediaColumns.SIZE, kFile.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/" + GFX.AUDIO_Online.substring(1));
        values.put(MediaStore.Audio.AudioColumns.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, false);
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(kFile.getAbsolutePath());
        getContentResolver()
                .delete(
                        uri,
                        MediaStore.MediaColumns.DATA + "=?",
                        new String[]{kFile.getAbsolutePath()}
                );
        Uri newUri = getContentResolver().insert(uri, values);
        RingtoneManager.setActualDefaultRingtoneUri(
                getApplicationContext(),
                RingtoneManager.TYPE_ALARM,
                newUri
        );
        Toast.makeText(getApplicationContext(), getString(R.string.alarm_is_active), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a path of the form storage root / app name / folder /, directly under the storage
     * root rather than under Download like the paths used above.
     */
    private String getFolderRingtone(String folder) {
        String parentFolder = getString(R.string.app_name);
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + parentFolder + "/" + folder + "/";
    }

    /**
     * Track name plus the audio extension constant, the same naming every copy in this class uses.
     */
    private String getRingtoneFormat(String name) {
        return name + GFX.AUDIO_Online;
    }

    /**
     * Shares a text made of the app name, two share strings, and GFX.GG_APPS followed by the
     * package name. The chooser opens only when some activity can receive plain-text ACTION_SEND.
     */
    private void shareApplicationChiekh() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " : " + getString(R.string.share_text) + "\n\n" + getString(R.string.share_text2) + " : \n\n" + GFX.GG_APPS + getPackageName());
        shareIntent.setType("text/plain");
        if (isAvailable(shareIntent)) {
            startActivity(Intent.createChooser(shareIntent, "Share with : "));
        } else {
            Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True when at least one activity resolves for the intent under MATCH_DEFAULT_ONLY. This is
     * checked before startActivity so that no ActivityNotFoundException is thrown.
     */
    public boolean isAvailable(Intent intent) {
        final PackageManager mgr = getPackageManager();
        List<ResolveInfo> list =
                mgr.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * The pause icon shows only when playback is reported and the service is not paused. Otherwise
     * the play icon and the relative_pause overlay appear. Even when the receiver passes true for
     * loaded, PlayerService.isPaused still decides.
     */
    private void isPlaying(boolean is_playing) {
        if (is_playing && !PlayerService.isPaused) {
            play.setImageResource(R.drawable.pause);
            relative_pause.setVisibility(View.GONE);
        } else {
            play.setImageResource(R.drawable.play);
            relative_pause.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used on stop. It zeroes the seek bar, shows 00:00 in both time labels and switches to the
     * play icon.
     */
    private void resetSeekbarAndTime() {
        mSeekBar.setProgress(0);
        FullTime.setText("00:00");
        CountTime.setText("00:00");
        isPlaying(false);
    }


    /**
     * Sends an intent whose action is the command and whose "payload" extra carries its argument
     * as a string. LocalBroadcastManager delivers it only within this app's process.
     */
    private void broadcastAction(String action, String payload) {
        Intent intent = new Intent(action);
        intent.putExtra("payload", payload);
        mLocal.sendBroadcast(intent);

    }

    /**
     * Request code shared by the code that schedules the sleep alarm and the code that cancels it.
     * Both must use the same value for the cancel to match the alarm.
     */
    private final int PENDING_INDEX = 99;
    /**
     * Set only by ratecall. is_timer_run guards the cancel calls, because countDownTimer stays
     * null when no prompt was scheduled.
     */
    CountDownTimer countDownTimer;
    boolean is_timer_run;

    /**
     * Turns each service broadcast into UI changes, comparing action names without regard to case.
     * The next and previous branches also move this screen's own index and start the new track.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String payload = intent.getStringExtra("payload");
            if (action.equalsIgnoreCase("loaded")) {
                isPlaying(true);
            } else if (action.equalsIgnoreCase("error")) {
                isPlaying(false);
                // An error shows the play icon and a fixed toast. The seek bar and time labels are
                // left as they were.
                Toast.makeText(getApplicationContext(), "عذرا لا يوجد إتصال بالأنترنيت", Toast.LENGTH_SHORT).show();
            } else if (action.equalsIgnoreCase("play")) {
                // A play broadcast changes the icon only while PlayerService.isPlaying is true.
                // Otherwise the icon stays as it was.
                if (PlayerService.isPlaying) {
                    isPlaying(true);
                }
            } else if (action.equalsIgnoreCase("pause")) {
                isPlaying(false);
            } else if (action.equalsIgnoreCase("stop")) {
                isPlaying(false);
                resetSeekbarAndTime();
            } else if (action.equalsIgnoreCase("current_pos")) {
                try {
                    if (payload != null) {
                        // current_pos carries the position in payload and the length in the
                        // "total" extra, both parsed as integers and formatted as seconds by
                        // getTimeFromSec. A total of −100 leaves the bar and labels untouched, and
                        // a null payload hides the bar. A missing or malformed total throws
                        // NumberFormatException, which is caught and logged.
                        int mPos = Integer.parseInt(payload);
                        int max_time = Integer.valueOf(intent.getStringExtra("total"));
                        if (max_time != -100) {
                            mSeekBar.setMax(max_time);
                            mSeekBar.setProgress(mPos);
                            mSeekBar.setVisibility(View.VISIBLE);
                            String tmax = getTimeFromSec(max_time);
                            String tpos = getTimeFromSec(mPos);
                            FullTime.setText(tmax);
                            CountTime.setText(tpos);
                        }
                    } else {
                        mSeekBar.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            } else if (action.equalsIgnoreCase("next")) {
                getNextTrack();
            } else if (action.equalsIgnoreCase("previous")) {
                getPreviousTrack();
            }
        }
    };

    /**
     * Formats seconds as mm:ss below one hour and as hh:mm:ss from one hour on. For example, 125
     * gives 02:05 and 3725 gives 01:02:05. Each call also leaves the three parts in the hours,
     * minutes and seconds fields.
     */
    public String getTimeFromSec(int sec) {
        String hour, min, sec1;
        hours = sec / 3600;
        minutes = (sec % 3600) / 60;
        seconds = (sec % 3600) % 60;
        if (hours == 0) {
            min = String.format("%02d", minutes);
            sec1 = String.format("%02d", seconds);

            hour = min + ":" + sec1;

        } else {
            hour = String.format("%02d", hours);
            min = String.format("%02d", minutes);
            sec1 = String.format("%02d", seconds);
            hour = hour + ":" + min + ":" + sec1;
        }
        return hour;
    }


    /**
     * Returns true only when both storage permissions are already held. Otherwise it requests the
     * missing ones with request code 3 and returns false, so the caller's step waits for another
     * tap after the user answers.
     */
    private boolean checkPermissions() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (result != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (result1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 3);
            return false;
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is inspected, and the only effect is a toast. Nothing is retried
        // after a grant.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 3) {
                Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                // Permission Granted
            }
        } else {
            Toast.makeText(getApplicationContext(), "Opps..Permission Denied", Toast.LENGTH_SHORT).show();
            // Permission Denied

        }

    }


    /**
     * Dispatches on the view id. Each branch gives press feedback first and then either toggles a
     * shared flag, sends a command to PlayerService, or opens another screen or dialog.
     */
    private void setViewClick(View v) {
        switch (v.getId()) {
            case R.id.repeat_btn:
                ViewAnimation(repeate);
                // The icon is chosen for the state after the toggle: turning repeat on shows
                // repeat, turning it off shows repeat_off. The flag is static on PlayerService, so
                // later player screens start from it in initializeViews.
                if (PlayerService.isRepeat) {
                    repeate.setImageResource(R.drawable.repeat_off);
                } else {
                    repeate.setImageResource(R.drawable.repeat);
                }
                PlayerService.isRepeat = !PlayerService.isRepeat;
                break;

            case R.id.random_btn:
                ViewAnimation(random);
                if (PlayerService.isRandom) {
                    random.setImageResource(R.drawable.shuffle_off);
                } else {
                    random.setImageResource(R.drawable.shuffle);
                }
                PlayerService.isRandom = !PlayerService.isRandom;
                break;
            case R.id.previous_btn:
                ViewAnimation(previous);
                // Previous and next are only requested from the service here. This screen's index
                // and titles change only in the receiver's previous and next branches.
                PlayerService.startAction(this, "previous", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                break;
            case R.id.next_btn:
                ViewAnimation(next);
                PlayerService.startAction(this, "next", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);


                break;

            case R.id.playe_btn:
                ViewAnimation(play);
                // Chooses the command from PlayerService.isPaused: pause when not paused, play
                // otherwise. The icon itself is updated by the receiver.
                if (!PlayerService.isPaused) {
                    PlayerService.startAction(this, "pause", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                } else {
                    PlayerService.startAction(this, "play", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                }

                break;

            case R.id.unfav:
                ViewAnimation(fav);
                // Deletes or adds the favourite row keyed by all six strings plus the position,
                // then reloads the list. Only adding counts toward showInterstitial.
                if (isAdded(getNames, getNames1, getNames2, getNames3, getNames4, getPaths, getPosition)) {
                    fav.setImageResource(R.drawable.un_fav);

                    db_helper1.deleteChanson1(getNames, getNames1, getNames2, getNames3, getNames4, getPaths, getPosition);
                    PlayListArray1 = db_helper1.getAllPlaylistRows1();
                    Toast.makeText(getApplicationContext(), "تم حدف : " + getNames + " من المفضلة", Toast.LENGTH_SHORT).show();
                } else {
                    fav.setImageResource(R.drawable.add_fav);

                    db_helper1.addChansonToPlaylist1(getNames, getNames1, getNames2, getNames3, getNames4, getPaths, getPosition);
                    PlayListArray1 = db_helper1.getAllPlaylistRows1();
                    Toast.makeText(getApplicationContext(), "تمت إضافة : " + getNames + " إلى المفضلة", Toast.LENGTH_SHORT).show();
                    showInterstitial();
                }
                break;
            case R.id.unmute:
                ViewAnimation(unmute);
                if (isMute) {
                    isMute = false;
                    unmute.setImageResource(R.drawable.unmute);
                    PlayerService.startAction(this, "unmute", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                } else {
                    // The local flag and the icon flip together with the mute or unmute command,
                    // so the next tap sends the opposite command.
                    isMute = true;
                    PlayerService.startAction(this, "mute", getNames, getNames1, getNames2, getNames3, getNames4, getPaths);
                    unmute.setImageResource(R.drawable.mute);
                }

                break;
            case R.id.download:
                setAnimationView(download);
                // From Android 11 this code requires all-files access before downloading. Without
                // it the settings screen opens and nothing is downloaded until the next tap. Older
                // versions download at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        Intent getpermission = new Intent();
                        getpermission.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        startActivity(getpermission);
                    } else {
                        startDownloadMedia(getNames, getPaths);
                        showInterstitial();
                    }
                } else {
                    startDownloadMedia(getNames, getPaths);
                    showInterstitial();
                }
                break;
            case R.id.minimize:
                setAnimationView(mini);
                // Sends the user to the home screen. The activity is not finished, so playback,
                // the receiver and any rate timer stay as they are.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                break;
            case R.id.back:
                setAnimationView(back);
                onBackPressed();
                break;

            case R.id.share:
                setAnimationView(share);
                shareApplicationChiekh();
                break;
            case R.id.selping:
                setAnimationView(selping);
                // An active timer opens the countdown with its cancel option; otherwise the minute
                // picker opens.
                if (sharedSettings.getIsSleepTimeOn()) {
                    CountDownDialog();
                } else {
                    TrackTimerSleep();
                }
                break;
        }

    }

    /**
     * Same press effect as ViewAnimation, used by the buttons that open screens, dialogs or
     * downloads.
     */
    public void setAnimationView(View view) {
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setScaleX(1);
                view.setScaleY(1);
            }
        }, 80);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The receiver is unregistered on the back key and the back button, and at destroy for
        // other exits.
        if (mLocal != null) {
            mLocal.unregisterReceiver(mBroadcastReceiver);
        }
        if (is_timer_run) {
            countDownTimer.cancel();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // StartApp's interstitial receives the activity's pause and resume.
        startAppAd.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
        // On return, for example from a settings or download screen, the favourites are reloaded
        // and the download file is checked again, so changes made elsewhere appear.
        db_helper1 = new DB_HelperFv(this);
        PlayListArray1 = db_helper1.getAllPlaylistRows1();
        CheckDownloadedOffline(getNames);
    }

    /**
     * Cached favourite rows from DB_HelperFv. They are reloaded at creation, on resume, after
     * every add or delete and inside each isAdded check.
     */
    ArrayList<DataListFav> PlayListArray1 = new ArrayList<DataListFav>();


    /**
     * The ads, the service's broadcasts and the rating timer are released here.
     */
    @Override
    protected void onDestroy() {
        // Banner Destroy
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mInterstitialFacebook != null) {
            mInterstitialFacebook.destroy();
        }
        if (mAdViewFacebook != null) {
            mAdViewFacebook.destroy();
        }
        // Other exits than back end here too: the screen stops following the service.
        if (mLocal != null) {
            mLocal.unregisterReceiver(mBroadcastReceiver);
        }
        if (is_timer_run) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
