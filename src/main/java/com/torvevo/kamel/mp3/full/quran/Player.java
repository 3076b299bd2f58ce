/*
 * Shows the playback screen for one track drawn from the Database arrays. It drives PlayerService
 * through startAction requests and follows it through the local broadcasts registered in
 * setPlayer: position, play, pause, stop, next and previous. The track's five name values, its
 * asset path and its index arrive as intent extras, and getNextTrack, getPreviousTrack and
 * updateInfo later replace them from the service's static fields. Around playback it keeps
 * favourites in DB_Helper, copies the bundled asset to shared storage as a download or as a
 * ringtone, notification or alarm sound, schedules a sleep alarm, shows a rating prompt and runs
 * ads for the network named in GFX.NetworksAds. The receiver is registered before the service is
 * asked to play, and it is unregistered on back and on destroy.
 */
package com.torvevo.kamel.mp3.full.quran;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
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

import com.torvevo.kamel.mp3.full.quran.Database.Database;
import com.torvevo.kamel.mp3.full.quran.Services.PlayerService;
import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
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
 * Handles its own button clicks through onClick, which forwards to setViewClick; the options
 * button and the seek bar use listeners of their own.
 */
public class Player extends AppCompatActivity implements View.OnClickListener{

    /**
     * Control buttons; fav, download, repeate, random, selping and unmute change their image to
     * reflect the current state.
     */
    private ImageView fav,download ,repeate , previous , play, next , random , share
            , mini , back,selping,unmute,option;
    //titles
    private TextView Title , barname, Title1, Title2, Title3, Title4, FullTime, CountTime;
    /**
     * Track position bar. Its max and progress come from the service's current_pos broadcasts, and
     * user drags are sent back as seek_to.
     */
    private SeekBar mSeekBar;
    /**
     * Preferences file MyPREFERENCES; the key "hi" set to "go" stops the rating prompt from being
     * scheduled again.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    /**
     * Favourites store, created again in onResume.
     */
    DB_Helper db_helper;
    /**
     * Index of the current track in the Database arrays. It starts from the position extra, 0 when
     * that is absent, and is moved by getNextTrack and getPreviousTrack.
     */
    private int getPosition;
    /**
     * Current track's five name values and its asset path. They start as intent extras and are
     * replaced from PlayerService's static fields in updateInfo. setPlayerLocal calls equals on
     * getNames and getPaths, so those two extras must be present.
     */
    private String getNames,getNames1,getNames2,getNames3,getNames4,getPaths;
    /**
     * Scratch fields, overwritten by every getTimeFromSec call.
     */
    private int hours,minutes,seconds;


    /**
     * Local broadcast manager used in both directions: it receives service updates and sends
     * seek_to.
     */
    private LocalBroadcastManager mLocal = null;
    private IntentFilter mIntentFilter;
    /**
     * Container that every ad network adds its banner to.
     */
    private RelativeLayout Banner_view;
    private AdView mAdView;
    /**
     * mDialog holds the options dialog; dialog is shared by both sleep dialogs, so opening one
     * replaces the other's reference.
     */
    private AlertDialog mDialog;
    private AlertDialog dialog;
    private com.facebook.ads.AdView mAdViewFacebook;
    private InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd mInterstitialFacebook;
    private Banner startAppBanner ;
    /**
     * Created with the activity as context when the object is constructed; onPause and onResume
     * pass the activity's pause and resume on to it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Keys compared with GFX.NetworksAds to choose the ad network; "mix" loads all three.
     */
    private String AdMob = "admob";
    private String FacebookAd = "facebook";
    private String startApp = "startApp";
    static String MixAd = "mix";

    /**
     * Rating-prompt timer. is_timer_run is set only when ratecall starts the timer, and it guards
     * the cancel calls on exit.
     */
    CountDownTimer countDownTimer;
    boolean is_timer_run;

    /**
     * Preferences file name and the intent-extra keys under which the caller passes the track;
     * onCreate reads the same keys.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String mItemsNames = "names";
    public static final String mItemsNames1 = "names1";
    public static final String mItemsNames2 = "names2";
    public static final String mItemsNames3 = "names3";
    public static final String mItemsNames4 = "names4";
    public static final String mItemsPaths = "paths";
    public static final String mPosition = "position";

    /**
     * Lists over the Database arrays, filled in initializeViews.
     */
    List<String> ItemsNames;
    List<String> ItemsNames1;
    List<String> ItemsNames2;
    List<String> ItemsNames3;
    List<String> ItemsNames4;
    List<String> ItemsPahts;

    private SharedSettings sharedSettings;
    /**
     * Mute state for this screen only; it starts false on each creation, whatever the service is
     * doing.
     */
    boolean isMute = false;
    /**
     * Request code of the sleep alarm's PendingIntent. Setting and cancelling use the same code so
     * that AlarmManager can match them.
     */
    private final int PENDING_INDEX = 99;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);
        // The extras give the track to show; setPlayerLocal also compares its names and path with
        // the track the service holds.
        getNames = getIntent().getStringExtra(mItemsNames);
        getNames1 = getIntent().getStringExtra(mItemsNames1);
        getNames2 = getIntent().getStringExtra(mItemsNames2);
        getNames3 = getIntent().getStringExtra(mItemsNames3);
        getNames4 = getIntent().getStringExtra(mItemsNames4);
        getPaths = getIntent().getStringExtra(mItemsPaths);
        getPosition = getIntent().getIntExtra(mPosition,0);
        GFX.status_app = "off";
        Log.d("motya", "Position comming is : "+getPosition);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        mLocal = LocalBroadcastManager.getInstance(this);
        db_helper = new DB_Helper(Player.this);
        PlayListArray = db_helper.getAllPlaylistRows();
        InitializeAdsNetworks();
        initializeViews();
        // Runs after initializeViews because isPlaying, called inside it, uses the play button and
        // the pause overlay; mLocal, set above, is needed for the receiver registration.
        setPlayerLocal();
        // The rating prompt is scheduled on every opening until a rating of 3 or more has opened
        // the store page.
        if(!sharedpreferences.getString("hi","no").equals("go"))
            ratecall();
    }

    //Rate
    public void ratecall(){
        // GFX.Timer_Rate is in seconds and 0 turns the prompt off; with 30, the dialog opens
        // 30,000 ms after the screen is created. onTick does nothing; only onFinish matters.
        if(GFX.Timer_Rate!=0) {
            is_timer_run = true;
            countDownTimer = new CountDownTimer(GFX.Timer_Rate * 1000, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    // Any failure while building or showing the dialog, for example after the
                    // activity has gone, is swallowed.
                    try {
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(Player.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_saved, viewGroup, false);
                        RatingBar ratingBar = dialogView.findViewById(R.id.ratingbar);
                        mBuilder.setView(dialogView);
                        final AlertDialog alertDialog = mBuilder.create();
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                            @Override
                            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                                // A rating of 3 or more opens the store page for this package; a
                                // lower rating just closes the dialog.
                                if (rating >= 3){
                                    final String appPackageName = getApplicationContext().getPackageName();
                                    try {
                                        getApplicationContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        // The flag is stored only when the store activity started,
                                        // because it follows startActivity inside the try; without
                                        // a store app the prompt comes back next time.
                                        editor.putString("hi","go");
                                        editor.commit();
                                    } catch (ActivityNotFoundException anfe) {
                                    }
                                    alertDialog.dismiss();
                                }
                                else alertDialog.dismiss();
                            }
                        });
                    }catch (Exception e){}
                }
            }.start();
        }
    }

    public void InitializeAdsNetworks() {
        Log.d("CHECKSS", "InitializeAdsNetworks: "+GFX.NetworksAds);
        // String keys select one network, and an unknown value loads no ads. Each branch swallows
        // exceptions, so an ad failure does not stop onCreate.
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
        } else if (GFX.NetworksAds.equals(MixAd)){
            // In mix mode the three loaders share one try, so an exception from an earlier one
            // skips the later ones; every banner that loads goes into the same container.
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
     * Loads an AdMob banner into the adView container and an interstitial into mInterstitialAd.
     * Dismissing the interstitial reruns this method, which replaces the banner and loads the next
     * interstitial, so an ad is waiting between showings.
     */
    public void getAdMobNetwork(){
            MobileAds.initialize(this);
            Banner_view =findViewById(R.id.adView);
            // A rerun after an interstitial closes replaces the banner instead of adding another.
            if (mAdView != null) { mAdView.destroy(); Banner_view.removeView(mAdView); }
            mAdView = new AdView(getApplicationContext());
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(GFX.Banner_AdMob);
            Banner_view.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // The listener only logs; a banner that fails to load leaves the container as it is.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    Log.d("motya","Banner AdMob on Failed loaded : "+adError.getMessage());
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("motya","Banner AdMob on Loaded");
               }
            });
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        InterstitialAd.load(this,GFX.Interstitial_AdMob, setAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // mInterstitialAd is non-null only while it holds a loaded ad that has not been
                // shown; showInterstitial checks it before showing.
                mInterstitialAd = interstitialAd;
                setLogAds("Interstitial Admob loaded.");
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAd = null;
                        getAdMobNetwork();
                        setLogAds("Interstitial Closed ! reload another ads" );
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // Cleared after a failed show as well, so no new interstitial loads until
                        // this method runs again.
                        mInterstitialAd = null;
                        setLogAds("Interstitial Admob failed to show : "+adError.getMessage() );
                   }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
                setLogAds("Interstitial AdMob failed to load : "+loadAdError.getCode() );
            }
        });

    }

    /**
     * Builds a plain request with no extra targeting.
     */
    private AdRequest setAdRequest() {
        AdRequest request = new AdRequest.Builder().build();
        return request;
    }
    private void setLogAds(String s) {
        Log.d("motya", ""+s);
    }

    /**
     * Each call adds a new Facebook banner to the container. The interstitial kept in
     * mInterstitialFacebook is loaded again when dismissed, and showInterstitial checks isAdLoaded
     * before showing it.
     */
    public void getFacebookNetwork(){
        AudienceNetworkAds.initialize(this);
        Banner_view =findViewById(R.id.adView);
        mAdViewFacebook = new com.facebook.ads.AdView(this, GFX.Banner_Facebook,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        Banner_view.addView(mAdViewFacebook);
        mAdViewFacebook.loadAd();
        mInterstitialFacebook = new com.facebook.ads.InterstitialAd(this, GFX.Interstitial_Facebook);
        mInterstitialFacebook.loadAd(mInterstitialFacebook.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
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
        }).build());
    }

    /**
     * StartApp keeps its interstitial inside startAppAd, so showInterstitial calls showAd without
     * a null check.
     */
    public void getStartAppNetwork(){
        StartAppSDK.init(this, GFX.StartApp_ApplicationId, true);
        startAppBanner = new Banner(this);
        Banner_view =findViewById(R.id.adView);
        startAppBanner.loadAd();
        startAppAd.loadAd();
        Banner_view.addView(startAppBanner);

    }

    public void showInterstitial() {
        // GFX.perclickplus counts calls and GFX.perclick sets the interval. With perclick 3, a
        // counter of 1 becomes 2 and 2 becomes 3; at 3 an ad is shown and the counter goes back to
        // 1, so one call in three shows an ad. The counter is static, so the count carries across
        // screens.
        if (GFX.perclickplus == GFX.perclick) {
            GFX.perclickplus = 1;
            if (GFX.NetworksAds.equals(AdMob)) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Player.this);
                 }
            }
            else if (GFX.NetworksAds.equals(FacebookAd)) {
                if (mInterstitialFacebook != null && mInterstitialFacebook.isAdLoaded()) {
                    mInterstitialFacebook.show();
                }
            }
            else if (GFX.NetworksAds.equals(startApp)) {
                 startAppAd.showAd();
            }
            else if (GFX.NetworksAds.equals(MixAd)) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Player.this);
                }
            }
        } else {
            GFX.perclickplus++;
        }
        Log.d("plusclicks", "showInterstitial: Player " + GFX.perclickplus);
    }
//player

    private void setPlayerLocal() {
        // Registers for service broadcasts before anything is sent to the service, then shows the
        // play or pause state the service already has.
        setPlayer();
        isPlaying(PlayerService.isPlaying);
        // Playback is restarted when the name or the path differs from what PlayerService
        // currently holds. Reopening the screen for the track that is already loaded leaves
        // playback running. The only effect then is that the UI reattaches to the existing
        // service state.
        if (!getNames.equals(PlayerService.setNamesServices) || !getPaths.equals(PlayerService.setPathsServices)) {
        // Stop goes first so the old track ends; play with the new values follows 500 ms later on
        // the main thread, sent with the application context.
        PlayerService.startAction(this,"stop",getNames,getNames1,getNames2,getNames3,getNames4,getPaths);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayerService.startAction(getApplicationContext(),"play",getNames,getNames1,getNames2,getNames3,getNames4,getPaths);
                }
            },500);
        }
    }


    /**
     * Finds the views and reflects the service's shuffle, repeat and sleep state and the track's
     * favourite and download state, then wires the click handlers.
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
        barname = findViewById(R.id.bar);
        mSeekBar = findViewById(R.id.player_seekbar);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAnimationView(option);
                OptionDialogue(getNames,getPaths);
                // checkPermissions asks for the missing storage permissions and returns false on
                // that first call. The write-settings screen is opened only once both are already
                // granted, or at once from Android 13, which grants neither. The options dialog is
                // shown either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || checkPermissions()) {
                    writeSettingsGranted();
                }
            }
        });
        sharedSettings = new SharedSettings(getApplicationContext());
        sharedSettings.setCheckSleepTime();
        // The sleep icon uses the enabled image while SharedSettings reports the sleep timer on.
        if(sharedSettings.getIsSleepTimeOn()) selping.setImageResource(R.drawable.active_brod_enable);
        else selping.setImageResource(R.drawable.active_brod);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are sent back. The setProgress calls made for current_pos
                // updates report fromUser false, so they are not echoed to the service as seeks.
                if (fromUser) {
                    broadcastAction("seek_to", progress + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // set repeat image if available
        if (PlayerService.isRepeat) {
            repeate.setImageResource(R.drawable.repeat);
        }

        // set shuffle image if available
        if (PlayerService.isRandom) {
            random.setImageResource(R.drawable.shuffle);
        }
        // The favourite state matches all six values plus the index, so the same track at another
        // position counts as not added.
        if (isAdded(getNames,getNames1,getNames2,getNames3,getNames4,getPaths,getPosition)) {
            fav.setImageResource(R.drawable.add_fav);
        } else {
            fav.setImageResource(R.drawable.un_fav);
        }
        if (isAdded(getNames,getNames1,getNames2,getNames3,getNames4,getPaths,getPosition)) {
            fav.setImageResource(R.drawable.add_fav);
        } else {
            fav.setImageResource(R.drawable.un_fav);
        }
        Title4.setText(getNames4);
        Title3.setText(" سورة : "+getNames3);
        Title2.setText(getNames2);
        Title.setText(getNames);
        Title1.setText(getNames1);

        CheckDownloadedOffline(getNames);
        // Arrays.asList gives fixed-size lists backed by the Database arrays.
        ItemsNames = Arrays.asList(Database.surahNamesArb);
        ItemsNames1 = Arrays.asList(Database.surahNamesArb1);
        ItemsNames2 = Arrays.asList(Database.surahNamesEng);
        ItemsNames3 = Arrays.asList(Database.surahNamesArb2);
        ItemsNames4 = Arrays.asList(Database.surahJuz);
        ItemsPahts = Arrays.asList(Database.QURANMP3AUDIO);

        barname.setText(getResources().getString(R.string.player_title2));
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
     * Reloads the favourites into PlayListArray, then looks for a row whose getNamePosition equals
     * the six values and the index joined with no separator. For names "A" to "E", path "p" and
     * position 4, the key is "ABCDEp4", and a null value joins as "null". The loop runs to the
     * end; any match returns true, and an empty or null list returns false.
     */
    private boolean isAdded(String names, String names1, String names2, String names3, String names4, String paths, int position) {
        boolean exists = false;
        PlayListArray = db_helper.getAllPlaylistRows();
        if (PlayListArray != null) {
            for (int i = 0; i < PlayListArray.size(); i++) {
                if (PlayListArray.get(i).getNamePosition().equals(names + names1+ names2+ names3+ names4+ paths + position )) {
                    exists = true;
                }
            }
        }
        return exists;
    }

    /**
     * Press feedback: shrinks the view to 90% and restores it 80 ms later on the main thread.
     * setAnimationView does the same.
     */
    public void ViewAnimation(View view) {
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setScaleX(1);
                view.setScaleY(1);
            }
        }, 80);
    }

    @Override
    public void onClick(View view) {
        setViewClick(view);
    }

    /**
     * Favourite rows from DB_Helper, refreshed after every change, in isAdded and in onResume.
     */
    ArrayList<DataList> PlayListArray = new ArrayList<DataList>();
    private void setPlayer() {
        // The filter lists the service actions this screen reacts to; seek_to is sent from here,
        // not received, so it is left out.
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
     * Runs on the main thread for each local broadcast. loaded, error, pause and stop update the
     * play button, current_pos moves the seek bar and the times, and next and previous step the
     * index.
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
            } else if (action.equalsIgnoreCase("play")) {
                // A play broadcast switches the icon only once the service's isPlaying is true;
                // otherwise the icon waits for loaded.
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
                        int currentPos = Integer.parseInt(payload);
                        // The total arrives in an extra of its own. -100 marks an unknown length,
                        // and then the bar and times keep their old values; a missing payload
                        // hides the bar instead.
                        int totalTime = Integer.valueOf(intent.getStringExtra("total"));
                        if (totalTime!=-100) {
                            mSeekBar.setMax(totalTime);
                            mSeekBar.setProgress(currentPos);
                            mSeekBar.setVisibility(View.VISIBLE);
                            String fullTime = getTimeFromSec(totalTime);
                            String countTime = getTimeFromSec(currentPos);
                            FullTime.setText(fullTime);
                            CountTime.setText(countTime);
                        }
                    }
                    else {
                        mSeekBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equalsIgnoreCase("next")) {
                // next click
                getNextTrack();
            } else if (action.equalsIgnoreCase("previous")) {
                // previous click
                getPreviousTrack();
            }
        }
    };
    /**
     * Moves getPosition and asks the service to play the entry at that index in each Database
     * array. Nothing is sent at the last index: with 10 entries, position 9 stays. In shuffle mode
     * each of the five draws replaces the one before, so the index comes from the surahJuz length
     * and can be any value from 0 to that length minus one. updateInfo runs in every case,
     * including when nothing was sent.
     */
    private void getNextTrack() {
        try {
            if (getPosition < Database.surahNamesArb.length - 1) {
                if (PlayerService.isRandom) {
                    getPosition = getRandom(Database.surahNamesArb.length);
                    getPosition = getRandom(Database.surahNamesArb1.length);
                    getPosition = getRandom(Database.surahNamesEng.length);
                    getPosition = getRandom(Database.surahNamesArb2.length);
                    getPosition = getRandom(Database.surahJuz.length);
                } else {
                    getPosition++;
                }
                Log.d("motya","counter next : " +getPosition);
                PlayerService.startAction(this,  "play", Database.surahNamesArb[getPosition], Database.surahNamesArb1[getPosition],Database.surahNamesEng[getPosition],Database.surahNamesArb2[getPosition], Database.surahJuz[getPosition], Database.QURANMP3AUDIO[getPosition]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateInfo();
    }
    /**
     * Mirrors getNextTrack: nothing is sent at index 0, and shuffle draws a random index the same
     * way, which may be higher than the current one.
     */
    private void getPreviousTrack  () {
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
                Log.d("motya","counter previous : " +getPosition);
                PlayerService.startAction(this,  "play", Database.surahNamesArb[getPosition], Database.surahNamesArb1[getPosition],Database.surahNamesEng[getPosition],Database.surahNamesArb2[getPosition], Database.surahJuz[getPosition], Database.QURANMP3AUDIO[getPosition]);
             }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateInfo();
    }
    /**
     * Reads the track back from PlayerService's static fields 500 ms later instead of using the
     * index directly, then refreshes the titles, the download icon and the favourite icon. The
     * favourite check pairs those service values with this screen's getPosition.
     */
    private void updateInfo(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                 getNames = PlayerService.setNamesServices;
                getNames1 = PlayerService.setNamesServices1;
                getNames2 = PlayerService.setNamesServices2;
                getNames3 = PlayerService.setNamesServices3;
                getNames4 = PlayerService.setNamesServices4;
                getPaths = PlayerService.setPathsServices;
                Title4.setText(getNames4);
                Title3.setText(" سورة : "+getNames3);
                Title2.setText(getNames2);
                Title.setText(getNames);
                Title1.setText(getNames1);
                CheckDownloadedOffline(getNames);
                if (isAdded(getNames,getNames1,getNames2,getNames3,getNames4,getPaths,getPosition)) {
                    fav.setImageResource(R.drawable.add_fav);
                } else {
                    fav.setImageResource(R.drawable.un_fav);
                }
            }
        },500);
    }

    /**
     * Uniform value from 0 to i - 1; i must be positive, or Random.nextInt throws.
     */
    private int getRandom(int i) {
        return new Random().nextInt(i);
    }

    //__________________________________________SleepTime______________________________//
    //TIMER COUNTER
    private void TrackTimerSleep() {
        // Builds a dialog with a 1 to 120 minute slider. Confirming turns the minutes into an end
        // time, saves it in SharedSettings and sets an exact alarm for SleepTimeReceiver.
        // Cancelable is off, so only the dialog's buttons close it.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(Player.this);
        final View mView = getLayoutInflater().inflate(R.layout.dialogue_time, null);
        mBuilder.setView(mView);
        mBuilder.setCancelable(false);
        // btn_cancel is bound to btn_yes and confirms the timer; btn_ok is bound to btn_no and
        // only closes the dialog.
        Button btn_cancel = mView.findViewById(R.id.btn_yes);
        Button btn_ok = mView.findViewById(R.id.btn_no);
        TextView tv_min = mView.findViewById(R.id.txt_minutes);
        tv_min.setText("1 min");
        FrameLayout frameLayout = mView.findViewById(R.id.frameLayout);
        IndicatorSeekBar seekbar = IndicatorSeekBar.with(getApplicationContext())
                .min(1)
                .max(120)
                .progress(1)
                .thumbColor(getResources().getColor(R.color.dialogue_time_seek3))
                .indicatorColor(getResources().getColor(R.color.dialogue_time_seek1))
                .trackProgressColor(getResources().getColor(R.color.dialogue_time_seek2))
                .build();
        dialog = mBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        frameLayout.addView(seekbar);
        dialog.show();

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minutes become "HH:MM" for MilliToSeconds. 90 gives hour "1" and minute "30",
                // padded to "01:30", which is 5,400,000 ms added to the current time.
                String hour = String.valueOf(seekbar.getProgress() / 60);
                String minute = String.valueOf(seekbar.getProgress() % 60);
                if (hour.length() == 1) hour = "0" + hour;
                if (minute.length() == 1) minute = "0" + minute;
                String stopTime = hour + ":" + minute;
                long sleepTime = System.currentTimeMillis() + MilliToSeconds(stopTime); //Current Time + Stop Time
                Random random = new Random();
                // This random value is stored with the setting; the alarm itself uses the fixed
                // PENDING_INDEX.
                int getPendingIndex = random.nextInt(100);
                sharedSettings.setSleepTime(true, sleepTime, getPendingIndex);
                //Start alarm
                Intent intent = new Intent(getApplicationContext(), SleepTimeReceiver.class);
                PendingIntent pendingIntent;
                // From Android 12 a PendingIntent must declare its mutability, so FLAG_MUTABLE is
                // added there; FLAG_ONE_SHOT lets it fire once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), PENDING_INDEX, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);
                }else{
                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), PENDING_INDEX, intent, PendingIntent.FLAG_ONE_SHOT);
                }
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // RTC_WAKEUP fires at the wall-clock end time and wakes the device if it is
                // asleep.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, sleepTime, pendingIntent);
                // The icon follows what SharedSettings reports after the save.
                if (sharedSettings.getIsSleepTimeOn()) {
                    selping.setImageResource(R.drawable.active_brod_enable);
                } else {
                    selping.setImageResource(R.drawable.active_brod);
                }
                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        seekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The label follows the slider while it moves; it starts at "1 min" to match
                // progress 1.
                tv_min.setText(seekParams.progress +" min");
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
     * Shown while a sleep timer is on: counts down to the saved end time and lets the user cancel
     * the timer.
     */
    private void CountDownDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(Player.this);
        final View mView = getLayoutInflater().inflate(R.layout.dialogue_time_counter, null);
        mBuilder.setView(mView);
        mBuilder.setCancelable(false);
        dialog = mBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        TextView endTime = mView.findViewById(R.id.countdown);
        Button btn_cancel = mView.findViewById(R.id.btn_yes);
        Button btn_ok = mView.findViewById(R.id.btn_no);
        setCountDownTime(endTime, sharedSettings.getSleepTime());
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds a PendingIntent with the same component, request code and flags as the
                // one set in TrackTimerSleep, so AlarmManager.cancel matches the scheduled alarm.
                // The setting is then cleared to off, with time and index 0.
                Intent intent = new Intent(getApplicationContext(), SleepTimeReceiver.class);
                PendingIntent pendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), PENDING_INDEX, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);
                }else{
                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), PENDING_INDEX, intent, PendingIntent.FLAG_ONE_SHOT);
                }
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                pendingIntent.cancel();
                alarmManager.cancel(pendingIntent);
                sharedSettings.setSleepTime(false, 0, 0);
                if (sharedSettings.getIsSleepTimeOn()) {
                    selping.setImageResource(R.drawable.active_brod_enable);
                } else {
                    selping.setImageResource(R.drawable.active_brod);
                }
                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void setCountDownTime(TextView endTime, long getTime) {
        // This reschedules itself once a second for as long as time remains and the sleep setting
        // is still on and the dialog is open. It stops by itself when the end time passes, the
        // timer is cancelled or the dialog closes. For example, a difference of 5,400,000 ms shows
        // "01:30:00".
        long diff = getTime - System.currentTimeMillis();
        if (diff > 0) {
            endTime.setText(String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(diff),
                    TimeUnit.MILLISECONDS.toMinutes(diff) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(diff) % TimeUnit.MINUTES.toSeconds(1)));
            // Each tick reads the end time again from SharedSettings, so a change saved there
            // shows on the next tick.
            new Handler().postDelayed(() -> {
                if (sharedSettings.getIsSleepTimeOn() && endTime.isAttachedToWindow()) {
                    setCountDownTime(endTime, sharedSettings.getSleepTime());
                }
            }, 1000);
        }
    }

    
    /**
     * Parses "H:M" into milliseconds. The first branch looks for a backslash followed by a colon;
     * the "01:30" built by TrackTimerSleep has none, so it takes the second branch, where the dot
     * matches the colon. 1 h and 30 min give 3,600,000 + 1,800,000 = 5,400,000 ms, and a string
     * that does not match returns 0.
     */
    public long MilliToSeconds(String time) {
        if (time.contains("\\:")) {
            Pattern f = Pattern.compile("(\\d+):(\\d+)");
            Matcher m = f.matcher(time);
            if (m.matches()) {
                int hours = Integer.parseInt(m.group(1));
                int mins = Integer.parseInt(m.group(2));
                // The long factors widen the hour term; mins * 60 * 1000 is int arithmetic, which
                // holds for minute values below about 35,000.
                long difference = ((hours * 60L * 60L * 1000L) + (mins * 60 * 1000));
                return difference;
            } else return 0;
        } else {
            Pattern f = Pattern.compile("(\\d+).(\\d+)");
            Matcher m = f.matcher(time);
            if (m.matches()) {
                int hours = Integer.parseInt(m.group(1));
                int mins = Integer.parseInt(m.group(2));
                long difference = ((hours * 60L * 60L * 1000L) + (mins * 60 * 1000));
                return difference;
            } else return 0;
        }

    }
    //_________________________________________ Option _____________________________//
    void OptionDialogue(String names, String paths) {
        // Dialog with four actions for the current track: set it as ringtone, notification or
        // alarm sound, or download it. Choosing one closes the dialog; ringtone and notification
        // also count toward an interstitial, while alarm and download do not.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(Player.this);
        View view = getLayoutInflater().inflate(R.layout.option, null);
        mBuilder.setView(view).setCancelable(true);
        mDialog = mBuilder.create();
        mDialog.show();
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout call = view.findViewById(R.id.call);
        LinearLayout notification = view.findViewById(R.id.notification);
        LinearLayout alarm = view.findViewById(R.id.alarm);
        LinearLayout downloaded = view.findViewById(R.id.downloaded);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRingtone(names, paths);
                mDialog.cancel();
                showInterstitial();
            }
        });
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNotification(names, paths);
                mDialog.cancel();
                showInterstitial();
            }
        });
        alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAlarm(names, paths);
                mDialog.cancel();
            }
        });
        downloaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Download reads the fields getNames and getPaths rather than the parameters, so
                // it uses whatever the fields hold at tap time.
                startDownloadMedia(getNames, getPaths);
                mDialog.cancel();
            }
        });
    }
    //START NEW DOWNLOAD

    private File getFileDir() {
        // Makes sure the download folder exists and returns a File in it named by getTrackFormat,
        // which is the current name without an extension.
        File dir = new File(getFolderPath());
        if (!dir.isDirectory()) {
            dir.mkdirs();
            try {
                dir.createNewFile();
            } catch (IOException e) { }
        }
        return new File(dir, getTrackFormat());
    }
    private void startDownloadMedia(String nom, String path) {
        // Same folder as CheckDownloadedOffline, so a file found here is what turns the download
        // icon to complete; java.io.File collapses the doubled slashes.
        String getFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download//" + getString(R.string.app_name) + "//" + getString(R.string.player_title2) + "/";
        File file = new File(getFolder + nom + GFX.AUDIO_FORMAT);
        // An existing copy is never overwritten; the icon is set and a message is shown instead.
        if (file.exists()) {
            download.setImageResource(R.drawable.ic_complet_download);
            Toast.makeText(getApplicationContext(), getString(R.string.isExiste), Toast.LENGTH_SHORT).show();
        }else {
            getDownload(nom, path);
        }
    }
    /**
     * Copies the asset at path, in 1 KB chunks, into the download folder under name plus
     * GFX.AUDIO_FORMAT, creating the folder first. The copy runs on the calling thread, which is
     * the main thread for the click handlers.
     */
    void getDownload(String name, String path) {

    Toast.makeText(getApplicationContext(), getString(R.string.download_is_active)+" "+ name, Toast.LENGTH_SHORT).show();
    AssetManager assetManager = getApplicationContext().getAssets();
    InputStream in = null;
    OutputStream out = null;
        String getFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download//" + getString(R.string.app_name) + "//" + getString(R.string.player_title2) + "/";
        if (!new File(getFolder).exists()) {
                new File(getFolder).mkdirs();
    }
    // assetManager.open takes a path relative to the assets root.
    try {
        in = assetManager.open(path);
        out = new FileOutputStream(getFolder + name + GFX.AUDIO_FORMAT);

            byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
    }

    } catch(IOException e) {
        Log.e("tag", "Failed to copy asset file: " + name, e);
        // A partial copy is removed, so it never counts as downloaded.
        new File(getFolder + name + GFX.AUDIO_FORMAT).delete();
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
                    // The done message and icon are posted 7 s after the output stream closes.
                    // They run only if the copy was made in full.
                    if (new File(getFolder + name + GFX.AUDIO_FORMAT).exists()) new Handler().postDelayed(new Runnable() {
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
     * Sets the download icon from whether the copy exists. It is called on creation, after a track
     * change in updateInfo and in onResume, so a file removed elsewhere shows as not downloaded on
     * return.
     */
    private void CheckDownloadedOffline(String nom) {

    String getFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download//" + getString(R.string.app_name) + "//" + getString(R.string.player_title2) + "/";
        File file = new File(getFolder + nom + GFX.AUDIO_FORMAT);
        if (file.exists()) {
        download.setImageResource(R.drawable.ic_complet_download);
    } else {
        download.setImageResource(R.drawable.download);
    }
    }
    /**
     * Returns the current name unchanged; getFileDir uses it as the file name.
     */
    private String getTrackFormat() {
        return getNames;
    }
    /**
     * Same folder string that the download methods build inline.
     */
    private String getFolderPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download//" + getString(R.string.app_name) + "//" + getString(R.string.player_title2) + "/";
    }
    // END DOWNLOAD
    private void outStreamFile(String location, String formatDir) {
        // location must start with GFX.AndroidAssets; that prefix is cut off to leave the asset
        // path, and the copy goes to the full file path given in formatDir.
        AssetManager assetManager = getApplicationContext().getAssets();
        String filePath = null;
        String assetPath = location.substring(GFX.AndroidAssets.length());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(assetPath);
            filePath = formatDir;
            out = new FileOutputStream(filePath);
            Toast.makeText(getApplicationContext(), getString(R.string.download_is_active)+" "+ getNames, Toast.LENGTH_SHORT).show();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch(IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    // The done message and icon follow 2 s after the output stream closes; a read
                    // or write error is dropped without a message by the empty catch above.
                    out.close();
                    new Handler().postDelayed(() -> {
                        Toast.makeText(getApplicationContext(), getString(R.string.download_is_done), Toast.LENGTH_SHORT).show();
                        download.setImageResource(R.drawable.ic_complet_download);
                    }, 2000);
                } catch (IOException e) {

                }
            }
        }
    }
    /**
     * Changing a default sound needs the write-settings grant. Without it the user is sent to that
     * settings screen and false comes back.
     */
    private boolean writeSettingsGranted() {
        // canWrite needs API 23. The settings screen opens in a new task for this package, and the
        // caller gets false at once, before the user has decided.
        if (Settings.System.canWrite(this)) return true;
        startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return false;
    }

    //SET CALL
    void getRingtone(String name, String path) {
        // Nothing is copied until the grant exists; the user must choose the option again after
        // granting.
        if (!writeSettingsGranted()) return;
        AssetManager assetManager = getApplicationContext().getAssets();
        InputStream in = null;
        OutputStream out = null;
        String getFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download//" + getString(R.string.app_name) + "//" + getString(R.string.player_title2) + "/ringtone/";
        // Ringtone copies go into a "ringtone/" subfolder, notification and alarm copies into
        // their own, so one use never deletes another's MediaStore row. None of them make the
        // track appear as downloaded.
        if (!new File(getFolder).exists()) new File(getFolder).mkdirs();
        try {
            in = assetManager.open(path);
            // An existing copy with the same name is overwritten.
            out = new FileOutputStream(getFolder + name + GFX.AUDIO_FORMAT);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + name, e);
            // A failed copy returns before the MediaStore and default-sound steps; the finally
            // block still closes the streams.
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

        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + getFolder + name + GFX.AUDIO_FORMAT)));

        File file = new File(getFolder + name + GFX.AUDIO_FORMAT);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // The MIME type drops the format's first character, so a value such as ".mp3" gives
        // "audio/mp3".
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/" + GFX.AUDIO_FORMAT.substring(1));
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // Any earlier row for the same path is deleted first, so repeating the action does not add
        // a second entry.
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});

        // insert returns the content URI of the new row, and that URI becomes the default
        // ringtone.
        Uri newUri = this.getContentResolver().insert(uri, values);
        // Changing the system default ringtone needs the WRITE_SETTINGS grant. Without it the
        // user is sent to that settings screen first and nothing is set.
        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);

        Toast.makeText(getApplicationContext(), getString(R.string.call_is_active), Toast.LENGTH_SHORT).show();
    }
    //SET NOTIFICATION
    void getNotification(String name, String path) {
        // Same steps as getRingtone, with its own notification folder, the IS_NOTIFICATION flag
        // and TYPE_NOTIFICATION.
        if (!writeSettingsGranted()) return;
        AssetManager assetManager = getApplicationContext().getAssets();
        InputStream in = null;
        OutputStream out = null;
        String getFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download//" + getString(R.string.app_name) + "//" + getString(R.string.player_title2) + "/notification/";
        if (!new File(getFolder).exists()) new File(getFolder).mkdirs();
        try {
            in = assetManager.open(path);
            out = new FileOutputStream(getFolder + name + GFX.AUDIO_FORMAT);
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

        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + getFolder + name + GFX.AUDIO_FORMAT)));

        File file = new File(getFolder + name + GFX.AUDIO_FORMAT);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/" + GFX.AUDIO_FORMAT.substring(1));
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});

        Uri newUri = this.getContentResolver().insert(uri, values);
        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, newUri);
        Toast.makeText(getApplicationContext(), getString(R.string.notification_is_active), Toast.LENGTH_SHORT).show();
    }
    //SET ALARM
    void getAlarm(String name, String path) {
        // Same steps again for alarms: the alarm folder, IS_ALARM and TYPE_ALARM.
        if (!writeSettingsGranted()) return;
        AssetManager assetManager = getApplicationContext().getAssets();
        InputStream in = null;
        OutputStream out = null;
        String getFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download//" + getString(R.string.app_name) + "//" + getString(R.string.player_title2) + "/alarm/";
        if (!new File(getFolder).exists()) new File(getFolder).mkdirs();
        try {
            in = assetManager.open(path);
            out = new FileOutputStream(getFolder + name + GFX.AUDIO_FORMAT);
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

        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + getFolder + name + GFX.AUDIO_FORMAT)));

        File file = new File(getFolder + name + GFX.AUDIO_FORMAT);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/" + GFX.AUDIO_FORMAT.substring(1));
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});

        Uri newUri = this.getContentResolver().insert(uri, values);
        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, newUri);
        Toast.makeText(getApplicationContext(), getString(R.string.alarm_is_active), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a per-name folder directly under the app's name on external storage, not under
     * Download.
     */
    private String getFolderRingtone(String name) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + name + "/";
    }

    /**
     * The name plus the audio format suffix.
     */
    private String getRingtoneFormat(String name) {
        return name + GFX.AUDIO_FORMAT;
    }

    /**
     * Shares the app name, two share strings, GFX.GG_APPS and this package name as plain text
     * through a chooser; when no app takes ACTION_SEND, an empty toast is shown.
     */
    private void shareApplicationChiekh() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " : " + getString(R.string.share_text)+ "\n\n" + getString(R.string.share_text2) + " : \n\n" + GFX.GG_APPS+ getPackageName());
        i.setType("text/plain");
        if (isAvailable(i)) {
            startActivity(Intent.createChooser(i, "Share with : "));
        }
        else{
            Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True when at least one activity matches the intent with MATCH_DEFAULT_ONLY, the same match a
     * plain startActivity needs.
     */
    public boolean isAvailable(Intent intent) {
        final PackageManager mgr = getPackageManager();
        List<ResolveInfo> list = mgr.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Overlay shown while not playing; isPlaying toggles it together with the play icon.
     */
    private RelativeLayout relative_pause;

    /**
     * Shows pause only when the caller reports playing and the service is not paused; every other
     * case shows play and the overlay. The static PlayerService.isPaused can thus override a
     * loaded broadcast.
     */
    private void isPlaying(boolean playing) {
        if (playing && !PlayerService.isPaused) {
            play.setImageResource(R.drawable.pause);
            relative_pause.setVisibility(View.GONE);
        } else {
            play.setImageResource(R.drawable.play);
            relative_pause.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the bar and the times to zero after a stop; the bar's max stays as it was.
     */
    private void resetSeekbarAndTime() {
        mSeekBar.setProgress(0);
        FullTime.setText("00:00");
        CountTime.setText("00:00");
        isPlaying(false);
    }


    /**
     * Sends an action with its payload string through the local manager, so it stays inside this
     * app; seek_to uses it with the new position.
     */
    private void broadcastAction(String action, String payload) {
        Intent broadcast = new Intent(action);
        broadcast.putExtra("payload", payload);
        mLocal.sendBroadcast(broadcast);
    }

    /**
     * Splits seconds into hours, minutes and seconds, and shows hours only when nonzero: 125 gives
     * "02:05" and 3725 gives "01:02:05".
     */
    public String getTimeFromSec(int timeInSec) {
        hours = timeInSec / 3600;
        minutes = (timeInSec % 3600) / 60;
        seconds = timeInSec % 60;
        if (hours == 0) {
            return String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
        } else {
            return String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
        }
    }


    //Runtime storage permissions
    private boolean checkPermissions(){
        // Requests whichever storage permissions are missing, under request code 3, and returns
        // false when it does; it returns true only when both are held. The answer arrives later in
        // onRequestPermissionsResult.
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (result1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (result2 != PackageManager.PERMISSION_GRANTED) {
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
        // Only the first result is checked: with read granted and write denied, the granted
        // message shows. An empty result, from a cancelled request, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 3:
                    Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            Toast.makeText(getApplicationContext(), "Opps..Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }



    private void setViewClick(View v) {
        // Dispatches by view id. The transport buttons send the current track's values to
        // PlayerService; the index itself moves in getNextTrack or getPreviousTrack when a next or
        // previous broadcast arrives.
        switch (v.getId()) {
            case R.id.next_btn:
                ViewAnimation(next);
                PlayerService.startAction(this, "next",getNames,getNames1,getNames2,getNames3,getNames4,getPaths);
                break;
            case R.id.playe_btn:
                ViewAnimation(play);
                // The service's isPaused decides the request: pause when it is not paused, play
                // otherwise.
                if (!PlayerService.isPaused) {
                PlayerService.startAction(this, "pause",getNames,getNames1,getNames2,getNames3,getNames4,getPaths);
                } else {
                PlayerService.startAction(this, "play",getNames,getNames1,getNames2,getNames3,getNames4,getPaths);
                }
                break;
            case R.id.previous_btn:
                ViewAnimation(previous);
                PlayerService.startAction(this, "previous",getNames,getNames1,getNames2,getNames3,getNames4,getPaths);
                break;
            case R.id.random_btn:
                ViewAnimation(random);

                    // The image is chosen from the old value, then the static flag on
                    // PlayerService is flipped; getNextTrack and getPreviousTrack read that flag.
                    if (PlayerService.isRandom) {
                        random.setImageResource(R.drawable.shuffle_off);
                    } else {
                        random.setImageResource(R.drawable.shuffle);
                    }
                    PlayerService.isRandom = !PlayerService.isRandom;
                break;
            case R.id.repeat_btn:
                ViewAnimation(repeate);

                    if (PlayerService.isRepeat) {
                        repeate.setImageResource(R.drawable.repeat_off);
                    } else {
                        repeate.setImageResource(R.drawable.repeat);
                    }
                    PlayerService.isRepeat = !PlayerService.isRepeat;
                break;
            case R.id.download:
                setAnimationView(download);
                // From Android 11 downloads need all-files access; without it the settings screen
                // opens, and nothing is downloaded until the user taps again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        startActivity(intent);
                    } else {
                        startDownloadMedia(getNames, getPaths);
                        showInterstitial();
                    }
                } else {
                    startDownloadMedia(getNames, getPaths);
                    showInterstitial();
                }
                break;
            case R.id.unfav:
               ViewAnimation(fav);
                // Toggle: removal and addition use the same six values and index that isAdded
                // matched on; only addition counts toward an interstitial.
                if (isAdded(getNames,getNames1,getNames2,getNames3,getNames4,getPaths,getPosition)) {
                    fav.setImageResource(R.drawable.un_fav);
                    db_helper.deleteChanson(getNames,getNames1,getNames2,getNames3,getNames4,getPaths,getPosition);
                    PlayListArray = db_helper.getAllPlaylistRows();
                    Toast.makeText(getApplicationContext(), "تم حدف : " + getNames + " من المفضلة", Toast.LENGTH_SHORT).show();
                } else {
                    fav.setImageResource(R.drawable.add_fav);
                    db_helper.addChansonToPlaylist(getNames,getNames1,getNames2,getNames3,getNames4,getPaths,getPosition);
                    PlayListArray = db_helper.getAllPlaylistRows();
                    Toast.makeText(getApplicationContext(), "تمت إضافة : " + getNames + " إلى المفضلة", Toast.LENGTH_SHORT).show();
                    showInterstitial();
                }
                break;
            case R.id.selping:
                setAnimationView(selping);
                // With a timer running the countdown dialog opens; otherwise the dialog to set a
                // timer opens.
                if(sharedSettings.getIsSleepTimeOn()){
                    CountDownDialog();
                }else{
                    TrackTimerSleep();
                }
                break;
            case R.id.minimize:
                setAnimationView(mini);
                // Sends the user to the home screen; this activity is not finished, so the
                // receiver stays registered and the service is not told to stop.
                Intent a = new Intent(Intent.ACTION_MAIN);
                a.addCategory(Intent.CATEGORY_HOME);
                a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(a);
                break;
            case R.id.unmute:
                ViewAnimation(unmute);
                // Mute is tracked on this screen and sent to the service as mute or unmute.
                if (isMute) {
                    isMute = false;
                    unmute.setImageResource(R.drawable.unmute);
                    PlayerService.startAction(this, "unmute",getNames,getNames1,getNames2,getNames3,getNames4,getPaths);
                } else {
                    isMute = true;
                    PlayerService.startAction(this, "mute",getNames,getNames1,getNames2,getNames3,getNames4,getPaths);
                    unmute.setImageResource(R.drawable.mute);
                }
                break;
            case R.id.back:
                setAnimationView(back);
                onBackPressed();
                break;
            case R.id.share:
                setAnimationView(share);
                shareApplicationChiekh();
                break;
        }
    }
    public void setAnimationView(View view) {
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setScaleX(1);
                view.setScaleY(1);
            }
        }, 80);
    }

    @Override
    public void onBackPressed() {
        // The receiver is unregistered so the screen stops reacting as it leaves, and the rate
        // timer is cancelled so no dialog opens after exit.
        super.onBackPressed();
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
        // StartApp's interstitial object is told about the activity's pause and resume.
        startAppAd.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
        // A fresh DB_Helper, the favourites list and the download icon are reloaded on each
        // return, so changes made elsewhere show here.
        db_helper = new DB_Helper(Player.this);
        PlayListArray = db_helper.getAllPlaylistRows();
        CheckDownloadedOffline(getNames);
    }

    @Override
    protected void onDestroy() {
        // The ad views and the Facebook interstitial are destroyed along with the activity.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mInterstitialFacebook != null) {
            mInterstitialFacebook.destroy();
        }
        if (mAdViewFacebook != null) {
            mAdViewFacebook.destroy();
        }
        // Any other exit than back ends here too: the screen stops following the service.
        if (mLocal != null) {
            mLocal.unregisterReceiver(mBroadcastReceiver);
        }
        if (is_timer_run) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
