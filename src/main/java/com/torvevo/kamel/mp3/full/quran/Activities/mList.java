/*
 * Shows a screen with two lists that the user can switch between. The first lists surahs from the
 * parallel Database arrays, and each row opens the player, toggles a favourite stored through
 * DB_HelperFv, or opens an options dialog. That dialog copies the bundled audio into shared
 * storage as a ringtone, notification or alarm sound, or downloads it with DownloadManager. The
 * second lists app entries fetched as JSON with Volley. Ad networks chosen by GFX.NetworksAds are
 * set up in onCreate, and showInterstitial gates full-screen ads behind the shared click counter
 * GFX.perclickplus and a cool-down flag kept in SharedPreferences. While the screen lives, a
 * Handler polls connectivity and raises a blocking no-connection dialog, and onResume rebuilds the
 * surah adapter from freshly read favourite rows.
 */
package com.torvevo.kamel.mp3.full.quran.Activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevo.kamel.mp3.full.quran.Adapters.AdapterApps;
import com.torvevo.kamel.mp3.full.quran.DB_HelperFv;
import com.torvevo.kamel.mp3.full.quran.DataListFav;
import com.torvevo.kamel.mp3.full.quran.Database.Database;
import com.torvevo.kamel.mp3.full.quran.GFX;
import com.torvevo.kamel.mp3.full.quran.Holder.ViewHolderList;
import com.torvevo.kamel.mp3.full.quran.R;
import com.torvevo.kamel.mp3.full.quran.RecyclerData.DataApps;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AudienceNetworkAds;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"deprecation"})
public class mList extends AppCompatActivity {

    // layoutManager drives recyclerViewAds and layoutManager1 drives recyclerView; both are
    // one-column grids, so each lays out like a vertical list.
    RecyclerView.LayoutManager layoutManager , layoutManager1;
    // recyclerView holds the surah rows and recyclerViewAds the fetched app entries. The two
    // header buttons switch which one is visible, and recyclerView is the one shown at start.
    RecyclerView recyclerView, recyclerView1 , recyclerViewAds;
    List<String> ItemsNames, ItemsPahts, ItemsNames1, ItemsNames2, ItemsNames3, ItemsNames4;
    ImageView buttonList, buttonQuraa ;
    // Favourite rows read from DB_HelperFv. They are replaced with a fresh result in onCreate and
    // again in every onResume, each time before being handed to a new adapter.
    ArrayList<DataListFav> PlayListArray1 = new ArrayList<>();
    DB_HelperFv db_helper1;
    // Recreated in onCreate and in each onResume, so a reference kept from before a pause points
    // to an adapter that is no longer attached.
    AdapterList1 adapterList1;
    AdapterApps adapterApps;
    ImageView back;

    List<DataApps> myNewData;
    // Scratch fields that AddListAppsAds overwrites for each JSON element it parses; afterwards
    // they hold only the last parsed entry.
    String icon, name, number_k, package_name;
    // Dismissed by the Volley error listener in AddListAppsAds.
    ProgressDialog progressDialog ;
    private AdView mAdView;
    // The loaded AdMob interstitial, or null while none is ready. The load callback sets it, and
    // dismissal, a failure to show or a failure to load clear it, which is why showInterstitial
    // tests it before showing.
    private InterstitialAd mInterstitialAd;
    com.facebook.ads.AdView mAdViewFacebook;
    // Facebook interstitial; showInterstitial shows it only after isAdLoaded reports true.
    com.facebook.ads.InterstitialAd mInterstitialFacebook;
    Banner startAppBanner ;
    // Built at field initialisation with the activity as its context. onPause and onResume forward
    // lifecycle events to it, and getStartAppNetwork preloads its full-screen ad.
    StartAppAd startAppAd = new StartAppAd(this);
    // These four keys are compared with GFX.NetworksAds in InitializeAdsNetworks and
    // showInterstitial. A value matching none of them sets up no network and shows no
    // interstitial.
    static String MixAd = "mix" ;
    String AdMob = "admob";
    String FacebookAd = "facebook";
    String startApp = "startApp";
    // Banner_view is the container every banner is added to, so in mix mode all three banners end
    // up in it. failed holds the R.id.loading view, which onCreate hides.
    RelativeLayout Banner_view,failed;
    // Main-thread handler that carries the connectivity poll from BuildChiekhList; onDestroy
    // clears every callback queued on it.
    Handler time = new Handler();
    // dialog is the no-connection dialog built once in BuildChiekhList; dialog_wait is the loading
    // dialog rebuilt on each Volley response.
    AlertDialog dialog ,dialog_wait ,dialogfailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_quark);


        // Ad networks are set up first, then the connectivity poll is started. Its first check is
        // posted with zero delay, so it runs only after onCreate has returned.
        InitializeAdsNetworks();
        BuildChiekhList();

        // buttons
        buttonList = findViewById(R.id.button_list);
        buttonQuraa = findViewById(R.id.button_qorae);
        failed = findViewById(R.id.loading);


        // The list button shows the surah list, hides the app list and swaps both button images to
        // mark the choice; the second button below does the mirror image.
        buttonList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // for onClick Animations
                ViewAnimation(buttonList);

                buttonList.setImageResource(R.drawable.button_list_pressed);
                buttonQuraa.setImageResource(R.drawable.button_qurik_unpressed);

                recyclerView.setVisibility(View.VISIBLE);
                recyclerViewAds.setVisibility(View.GONE);

            }
        });

        buttonQuraa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // for onClick Animations
                ViewAnimation(buttonQuraa);


                buttonQuraa.setImageResource(R.drawable.button_qurik_pressed);
                buttonList.setImageResource(R.drawable.button_list_unpressed);

                recyclerView.setVisibility(View.GONE);
                recyclerViewAds.setVisibility(View.VISIBLE);

            }
        });


        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // for onClick Animations
                ViewAnimation(back);

                // Closing the screen leads to onDestroy, which stops the poll and frees the ad
                // views.
                finish();

            }
        });


        recyclerView = findViewById(R.id.recyclerView);
        layoutManager1 = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager1);
        // setHasFixedSize tells the RecyclerView that adapter changes never change its own size,
        // so it can skip re-measuring its bounds on updates.
        recyclerView.setHasFixedSize(true);

        // The helper built here is also passed to the adapter, which uses it for every favourite
        // lookup, addition and removal.
        db_helper1 = new DB_HelperFv(this);
        PlayListArray1 = db_helper1.getAllPlaylistRows1();


        findViewById(R.id.loading).setVisibility(View.GONE);


        recyclerViewAds = findViewById(R.id.recyclerViewAds);
        // The app list starts hidden, so the surah list is what the user sees first.
        recyclerViewAds.setVisibility(View.GONE);


        progressDialog = new ProgressDialog(this);
        myNewData = new ArrayList<>();

        layoutManager = new GridLayoutManager(this, 1);
        recyclerViewAds.setLayoutManager(layoutManager);
        recyclerViewAds.setHasFixedSize(true);

        try {
            // This call only queues the request; rows appear later in its response callback.
            // recyclerViewAds has to be assigned before this call because that callback sets its
            // adapter. An exception while queuing is logged here and leaves the app list empty.
            AddListAppsAds();
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (recyclerViewAds.getVisibility() == View.GONE) {

            checkConnection();

        }


        // Items Names from Database to Adapter List
        ItemsNames = Arrays.asList(Database.surahNamesArb);
        ItemsNames1 = Arrays.asList(Database.surahNamesArb1);
        ItemsNames2 = Arrays.asList(Database.surahNamesEng);
        ItemsNames3 = Arrays.asList(Database.surahNamesArb2);
        ItemsNames4 = Arrays.asList(Database.surahJuz);
        ItemsPahts = Arrays.asList(Database.QURANMP3AUDIO1);


        // to show cards
        adapterList1 = new AdapterList1(
                getApplicationContext(),
                Database.surahNamesArb,
                Database.surahNamesArb1,
                Database.surahNamesEng,
                Database.surahNamesArb2,
                Database.surahJuz,
                Database.QURANMP3AUDIO1,
                db_helper1,
                PlayListArray1
        );
        recyclerView.setAdapter(adapterList1);
        adapterList1.notifyDataSetChanged();


    }





    // Fetches GFX.MyAppsLink as a JSON object and fills recyclerViewAds from its "ADS_STATION"
    // array. Each element needs the string fields icon, name, number_download and package. A
    // missing field throws JSONException, which stops parsing at that element and keeps the
    // entries added before it.
    @SuppressWarnings({"unused", "deprecation"})
    public void AddListAppsAds() throws Exception {

        // A new request queue is created on each call. Volley delivers both listeners on the main
        // thread, which is why the callbacks can touch views directly.
        RequestQueue requestQueue = Volley.newRequestQueue(mList.this);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, GFX.MyAppsLink, null, new Response.Listener<JSONObject>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(JSONObject response) {

                Log.d("motya", "Loading...");

                //region loading dialog
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mList.this);
                View dialogue = getLayoutInflater().inflate(R.layout.dialogue_loading1, null);
                dialogBuilder.setView(dialogue);
                dialogBuilder.setCancelable(false);

                dialog_wait = dialogBuilder.create();
                Button button = dialogue.findViewById(R.id.colos_btn);
                Objects.requireNonNull(dialog_wait.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                button.setOnClickListener(v -> finish());
                // A dialog cannot be shown for an activity that is finishing, so the show is
                // skipped in that case.
                if (!isFinishing()){
                    dialog_wait.show();
                }
                //endregion

                try {
                    JSONArray jsonArray = response.getJSONArray("ADS_STATION");
                    for (int i = 0; i < jsonArray.length() + 1; i++) {

                        JSONObject object1 = jsonArray.getJSONObject(i);
                        icon = object1.getString("icon");
                        name = object1.getString("name");
                        number_k = object1.getString("number_download");
                        package_name = object1.getString("package");

                        // Each element becomes one DataApps, appended to myNewData.
                        DataApps dataApps = new DataApps(icon, name, number_k, package_name);

                        myNewData.add(dataApps);

                        // The adapter is rebuilt and set again after every element, over the same
                        // growing myNewData list, so the list on screen grows one entry at a time.
                        adapterApps = new AdapterApps(getApplicationContext(), myNewData);

                        recyclerViewAds.setAdapter(adapterApps);
                        adapterApps.notifyDataSetChanged();

                    }

                } catch (JSONException e) {
                    // On a parse failure, the loading dialog is dismissed if it is still showing
                    // and the activity is not finishing, and connectivity is checked again.
                    Log.d("motya", "Loading...error cause : "+e);
                    if (!isFinishing()) {
                        if (dialog_wait != null) {
                            if (dialog_wait.isShowing()) {
                                dialog_wait.dismiss();
                            }
                        }
                    }
                    checkConnection();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error reported by Volley only dismisses progressDialog; the
                // app list stays empty.
                progressDialog.dismiss();

            }
        });

        requestQueue.add(objectRequest);
    }

    @SuppressWarnings({"unused", "deprecation"})
    public void InitializeAdsNetworks(){

        if (GFX.NetworksAds.equals(AdMob)){

            try {
                getAdMobNetwork();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else if (GFX.NetworksAds.equals(FacebookAd)){

            try {
                getFacebookNetwork();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else if (GFX.NetworksAds.equals(startApp)){

            try {
                getStartAppNetwork();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else if (GFX.NetworksAds.equals(MixAd)){
            try {
                getAdMobNetwork();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                getFacebookNetwork();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                getStartAppNetwork();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @SuppressWarnings({"unused", "ConstantConditions"})
    public void getAdMobNetwork(){

        MobileAds.initialize(this);
        Banner_view = findViewById(R.id.adView);
        // A rerun after an interstitial closes replaces the banner instead of adding another.
        if (mAdView != null) { mAdView.destroy(); Banner_view.removeView(mAdView); }
        // The banner view is created in code with the application context and added to the
        // container before its request is sent.
        mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(GFX.Banner_AdMob);
        Banner_view.addView(mAdView);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        mAdView.loadAd(mAdRequest);

        // This listener only logs; a banner that fails to load leaves its container empty.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("motya", "Banner AdMob on Failed loaded : "+loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("motya", "Banner AdMob on Loaded");
            }
        });


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // The load result arrives asynchronously. Until onAdLoaded runs, showInterstitial finds
        // mInterstitialAd null and shows nothing.
        InterstitialAd.load(this, GFX.Interstitial_AdMob, setAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd=interstitialAd;
                setLogAds("Interstitial Admob loaded.");

                // Every load delivers a new InterstitialAd object, so the content callback has to
                // be attached to each newly loaded ad.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAd=null;
                        getAdMobNetwork(); //تحميل مرة أخرى
                        setLogAds("Interstitial Closed ! reload another ads");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A failure to show clears the reference but starts no new load here; the
                        // next load happens only when getAdMobNetwork runs again.
                        mInterstitialAd=null;
                        setLogAds("Interstitial Admob failed to show : "+adError.getMessage());
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd=null;
                setLogAds("Interstitial AdMob failed to load : "+loadAdError.getCode());
            }
        });

    }

    // Builds a default AdRequest with no extra targeting; the interstitial load uses it.
    private AdRequest setAdRequest(){
        return new AdRequest.Builder().build();
    }

    // All ad log lines share the "motya" tag, so one logcat filter shows them all.
    private void setLogAds(String msg){
        Log.d("motya", msg);
    }

    // Sets up a Facebook Audience Network banner in Banner_view and preloads an interstitial. The
    // listener only logs load results, and its dismiss callback loads a fresh ad for the next
    // showInterstitial.
    public void getFacebookNetwork(){

        AudienceNetworkAds.initialize(this);
        Banner_view = findViewById(R.id.adView);
        // BANNER_HEIGHT_50 requests the banner format that is 50 dp tall.
        mAdViewFacebook = new com.facebook.ads.AdView(this, GFX.Banner_Facebook , com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        Banner_view.addView(mAdViewFacebook);
        mAdViewFacebook.loadAd();

        mInterstitialFacebook = new com.facebook.ads.InterstitialAd(
                this,
                GFX.Interstitial_Facebook
        );
        com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                Log.d("motya", "Interstitial Facebook on Failed Loaded");

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Log.d("motya", "Interstitial Facebook Loaded");

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {}

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {}

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {}

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // كده كده دي عبارة عن اعلان مفاجئ هيوقف ف اي وقت
                // فهعيد تحميله لما يتقفل عشان اخريت اقدر اعرضة تاني
                mInterstitialFacebook.loadAd();

            }
        };

        // The listener is attached through the load config and loading starts immediately;
        // isAdLoaded reports true once onAdLoaded has fired.
        mInterstitialFacebook.loadAd(mInterstitialFacebook.buildLoadAdConfig()
                .withAdListener(interstitialAdListener).build());


    }

    // Initialises StartApp with GFX.StartApp_ApplicationId and adds a StartApp banner to
    // Banner_view. It also preloads the full-screen startAppAd that showInterstitial shows later.
    public void getStartAppNetwork(){

        StartAppSDK.init(this, GFX.StartApp_ApplicationId, true);
        startAppBanner = new Banner(this);
        Banner_view = findViewById(R.id.adView);
        startAppBanner.loadAd();
        startAppAd.loadAd();
        Banner_view.addView(startAppBanner);


    }

    // Each call either advances the shared click counter or, when GFX.perclickplus equals
    // GFX.perclick, resets it to 1 and tries to show an interstitial for the configured network.
    // For example, with perclick 3 and the counter at 1, the first call moves it to 2, the second
    // to 3, and the third finds them equal, resets and tries to show: one attempt per three calls.
    // An attempt also needs "x_value" to be "yes"; it then writes "no" and starts the timer that
    // writes "yes" back.
    public void showInterstitial(){

        // Shared pref: "yes" once the timer between two ads has ended
        SharedPreferences sharedPreferences = getSharedPreferences("shared_pref_file_name", MODE_PRIVATE);
        // A missing preference reads as "yes", so the first eligible attempt after installation is
        // allowed.
        String message = sharedPreferences.getString("x_value", "yes");

        if (GFX.perclickplus == GFX.perclick) {

            // The counter is reset whether or not an ad is actually shown, so an attempt blocked
            // by the cool-down still starts a new count.
            GFX.perclickplus = 1;

            if (GFX.NetworksAds.equals(AdMob)) {

                if (message.equals("yes")) {

                    // block further ads until the timer ends
                    timer_code("no");
                    // The cool-down starts before the show call, even when mInterstitialAd is
                    // still null, so an ad that has not loaded yet still uses up the cool-down.
                    start__timer();

                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(mList.this);
                    }

                }else {
                    Log.d("HELLOCODE", "timer not ended");
                }

            } else if (GFX.NetworksAds.equals(FacebookAd)) {

                if (message.equals("yes")) {

                    timer_code("no");
                    start__timer();

                    // As in the AdMob branch, the cool-down has already started by the time
                    // readiness is checked.
                    if (mInterstitialFacebook != null && mInterstitialFacebook.isAdLoaded()) {
                        mInterstitialFacebook.show();
                    }

                }else {
                    Log.d("HELLOCODE", "timer not ended");
                }

            } else if (GFX.NetworksAds.equals(startApp)) {

                if (message.equals("yes")) {

                    timer_code("no");
                    start__timer();

                    // StartApp's showAd is called without a readiness check here.
                    startAppAd.showAd();

                }else {
                    Log.d("HELLOCODE", "timer not ended");
                }

            } else if (GFX.NetworksAds.equals(MixAd)) {
                // In mix mode only the AdMob interstitial is shown. The cool-down flag is read and
                // started only when an AdMob ad is ready, so a missing ad leaves the timer
                // untouched.
                if (mInterstitialAd != null) {

                    if (message.equals("yes")) {

                        timer_code("no");
                        start__timer();

                        mInterstitialAd.show(mList.this);

                    }else {
                        Log.d("HELLOCODE", "timer not ended");
                    }

                }
            }

        }else{
            // Below the threshold the counter just moves up by one.
            GFX.perclickplus = GFX.perclickplus + 1;
        }

        Log.d("plusclicks", "showInterstitial: Menuelist "+GFX.perclickplus);

    }

    @SuppressWarnings("unused")
    private void display_inter_ads() {

        showInterstitial();


    }

    // Interstitial Setup
    private void start__timer(){

        // After Home.intTimer milliseconds on the main looper, the flag is set back to "yes",
        // which lets the next eligible showInterstitial call show an ad; a short toast marks that
        // moment.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            timer_code("yes");

            Toast.makeText(this, "ended time", Toast.LENGTH_SHORT).show();

        }, Home.intTimer);


    }

    // Stores the cool-down flag under "x_value" in the private "shared_pref_file_name"
    // preferences. apply writes to disk asynchronously, but the next getString sees the new value
    // at once.
    private void timer_code(String message){
        // Shared pref
        SharedPreferences sharedPreferences = getSharedPreferences("shared_pref_file_name", MODE_PRIVATE);
        SharedPreferences.Editor editor= sharedPreferences.edit();
        editor.putString("x_value", message);
        editor.apply();
    }

    // Builds the no-connection dialog and starts the poll that shows it. The dialog cannot be
    // cancelled: its close text dismisses it and finishes the screen. Its refresh button shows a
    // progress bar and, if checkConnection now finds a network, dismisses the dialog after 500 ms.
    // The poll runs on the time handler so that onDestroy can stop it.
    public void BuildChiekhList(){

        //region no connection dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogue = getLayoutInflater().inflate(R.layout.dialogue_no_connection, null);
        dialogBuilder.setView(dialogue);
        dialogBuilder.setCancelable(false);

        dialog = dialogBuilder.create();
        // The window background is made transparent, so the dialog draws only the inflated layout,
        // without the default frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button button = dialogue.findViewById(R.id.refresh);
        ProgressBar progress_bar = dialogue.findViewById(R.id.progress_bar);
        TextView colose = dialogue.findViewById(R.id.colose);

        colose.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });

        button.setOnClickListener(v -> {
            progress_bar.setVisibility(View.VISIBLE);
            // When there is still no network, the progress bar stays visible and the dialog stays
            // open.
            if(checkConnection()){
                new Handler().postDelayed(() -> dialog.dismiss(), 500);
            }

        });

        //endregion




        Runnable r = new Runnable() {
            @Override
            public void run() {

                if (!checkConnection()){

                    // A finishing activity cannot host a new dialog, so the show is skipped once
                    // the screen is closing.
                    if (!isFinishing()) {
                        dialog.show();
                    }

                }

                // The runnable re-posts itself every 1500 ms, so connectivity is polled until
                // onDestroy removes it. The no-connection dialog is shown whenever a
                // poll finds no network.
                time.postDelayed(this, 1500);
            }
        };

        // With zero delay, the first check runs on the next turn of the main loop, after onCreate
        // has returned.
        time.postDelayed(r, 0);

        checkConnection();

    }

    // Returns true when an active network exists and is Wi-Fi or mobile, whatever its connected
    // state. Any other active network type counts only when isConnectedOrConnecting is true, and
    // no active network gives false.
    private boolean checkConnection(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);


        assert cm != null;
        @SuppressLint("MissingPermission") final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else if (activeNetwork.getType()
                    == ConnectivityManager.TYPE_MOBILE) {
                return true;
            } else return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        }
        return false;
    }

    // Answers the storage request raised by checkPermissions. It checks the first requested
    // permission again and shows a toast saying whether it is granted; nothing else is started
    // here.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Checking whether user granted the permission or not.
        if (ActivityCompat.checkSelfPermission(mList.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {

            // Showing the toast message
            Toast.makeText(mList.this, "Permission granted", Toast.LENGTH_SHORT).show();


        } else {
            Toast.makeText(mList.this, "Opps..Permission Denied", Toast.LENGTH_SHORT).show();
        }


    }

    // ===================Code for only AnimatedView by method ============================
    public void ViewAnimation(final View v){

        // Press feedback: the view is shrunk to 90 percent, and a posted runnable restores full
        // scale 70 ms later on the same thread.
        v.setScaleX(0.9f);
        v.setScaleY(0.9f);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setScaleX(1f);
                v.setScaleY(1f);
            }
        } ,70);


    }


    @Override
    public void onPause() {
        super.onPause();

        // StartApp's full-screen ad is told about the pause here and about the resume in onResume.
        startAppAd.onPause();

    }

    @Override
    protected void onDestroy() {

        // The banners and the Facebook interstitial are released before super.onDestroy runs.
        if (mAdView != null){
            mAdView.destroy();
        }

        if (mInterstitialFacebook != null){
            mInterstitialFacebook.destroy();
        }
        if (mAdViewFacebook != null){
            mAdViewFacebook.destroy();
        }
        // The connection poll stops with the screen.
        time.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        startAppAd.onResume();

        // reload favourites and rebuild the list
        db_helper1 = new DB_HelperFv(this);
        // onResume also runs straight after onCreate, so on first start the adapter is built
        // twice. Later resumes pick up favourite changes made while the screen was in the
        // background.
        PlayListArray1 = db_helper1.getAllPlaylistRows1();

        adapterList1 = new AdapterList1(
                getApplicationContext(),
                Database.surahNamesArb,
                Database.surahNamesArb1,
                Database.surahNamesEng,
                Database.surahNamesArb2,
                Database.surahJuz,
                Database.QURANMP3AUDIO1,
                db_helper1,
                PlayListArray1
        );
        recyclerView.setAdapter(adapterList1);
        adapterList1.notifyDataSetChanged();
    }


    @SuppressWarnings("UnnecessarilyFullyQualified")
    public class AdapterList1 extends RecyclerView.Adapter<ViewHolderList> {

        @NonNull
        @Override
        public ViewHolderList onCreateViewHolder(@NonNull ViewGroup parent , int viewType) {
            return new ViewHolderList(LayoutInflater.from(parent.getContext()), parent);
        }

        @SuppressLint({"StaticFieldLeak", "NonConstantResourceId"})
        @Override
        public void onBindViewHolder(@NonNull final ViewHolderList holder, final int position) {
            // Each array is indexed modulo its own length, while getItemCount uses ItemsArray's
            // length, so an array shorter than ItemsArray wraps around. For example, with 10 items
            // and a 4-entry array, position 6 reads index 2.
            String ItemsTitle = ItemsArray[position %
                    ItemsArray.length];

            String ItemsTitle1 = ItemsArray1[position %
                    ItemsArray1.length];

            String ItemsTitle2 = ItemsArray2[position %
                    ItemsArray2.length];

            String ItemsTitle3 = ItemsArray3[position %
                    ItemsArray3.length];

            String ItemsTitle4 = ItemsArray4[position %
                    ItemsArray4.length];

            final String ItemsPath = ItemsPaths[position %
                    ItemsPaths.length];


            holder.surahTitle1.setText(ItemsTitle1);
            holder.surahTitle2.setText(ItemsTitle2);
            // The third title is shown after a fixed Arabic prefix.
            holder.surahTitle3.setText(" سورة : "+ItemsTitle3);
            holder.surahTitle4.setText(ItemsTitle4);
            holder.surahTitle.setText(ItemsTitle);
            // The number shown is one-based: position 0 shows 1.
            holder.number.setText(String.valueOf(position + 1));


            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player receives the five titles under the keys names to names4, the path
                    // under paths and the adapter position under position; anything reading these
                    // extras must use the same keys.
                    Intent intent = new Intent(context, PlayerActivity.class);
                    intent.putExtra("names4",ItemsTitle4);
                    intent.putExtra("names3",ItemsTitle3);
                    intent.putExtra("names2",ItemsTitle2);
                    intent.putExtra("names1",ItemsTitle1);
                    intent.putExtra("names",ItemsTitle);
                    intent.putExtra("paths",ItemsPath);
                    intent.putExtra("position", position);
                    startActivity(intent);
                    // The ad check runs after the player has been requested, so it counts towards
                    // GFX.perclickplus on every row tap.
                    display_inter_ads();

                }
            });

            // A row counts as a favourite when its concatenated key matches a stored row (see
            // isAdded). Stored rows get the addfavourite_surat image and all others
            // removefavourite_surat.
            if (isAdded(ItemsTitle,ItemsTitle1,ItemsTitle2,ItemsTitle3,ItemsTitle4,ItemsPath,position)) {
                holder.mFavourite.setImageResource(R.drawable.addfavourite_surat);
            } else {
                holder.mFavourite.setImageResource(R.drawable.removefavourite_surat);
            }



            holder.mFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v1) {

                    //check if already exist or not if not then add this
                    if (isAdded(ItemsTitle,ItemsTitle1,ItemsTitle2,ItemsTitle3,ItemsTitle4,ItemsPath,position)) {
                        holder.mFavourite.setImageResource(R.drawable.removefavourite_surat);
                        // The delete uses the same seven values that make up the key isAdded
                        // compares against.
                        mDataFavourite1.deleteChanson1(ItemsTitle,ItemsTitle1,ItemsTitle2,ItemsTitle3,ItemsTitle4,ItemsPath,position);

                        DataList1 = mDataFavourite1.getAllPlaylistRows1();
                        // notifyDataSetChanged rebinds every visible row, so each icon is
                        // recomputed from the database.
                        notifyDataSetChanged();

                        // Only removal goes through display_inter_ads; adding a favourite does
                        // not.
                        display_inter_ads();
                        Toast.makeText(getApplicationContext(),
                                "تم حدف : " + ItemsTitle +
                                        " من المفضلة",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        holder.mFavourite.setImageResource(R.drawable.addfavourite_surat);
                        mDataFavourite1.addChansonToPlaylist1(ItemsTitle,ItemsTitle1,ItemsTitle2,ItemsTitle3,ItemsTitle4,ItemsPath,position);
                        DataList1 = mDataFavourite1.getAllPlaylistRows1();
                        notifyDataSetChanged();

                        Toast.makeText(getApplicationContext(),
                                "تمت إضافة : " + ItemsTitle +
                                        " إلى المفضلة",
                                Toast.LENGTH_SHORT).show();
                    }

                    ViewAnimation(holder.mFavourite);
                    notifyDataSetChanged();

                }
            });


            holder.option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkPermissions() asks for any missing storage permission and returns
                    // false. The first tap then only raises the request, and the user has to tap
                    // again after granting. Android 13 and later grant neither, so the check is
                    // skipped there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || checkPermissions()) {

                        // Setting the default ringtone, notification or alarm sound needs the
                        // write-settings grant. Without it, the user is sent to the system screen
                        // for this package, and the options dialog does not open on this tap.
                        if (Settings.System.canWrite(mList.this)) {
                            OptionDialogue(ItemsTitle,ItemsPath);
                        } else {


                            final Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                    .setData(Uri.parse("package:"+getPackageName()))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }


                    }
                }
            });



        }

        @Override
        public int getItemCount() {
            // The row count comes from ItemsArray alone.
            return ItemsArray.length;
        }

        /**
         * Builds the key by plain concatenation of the five titles, the path and the position; for
         * example "a", "b", "c", "d", "e", "p" and 4 give "abcdep4". Returns true if any stored
         * row's getNamePosition1 equals that key. DataList1 is reloaded from the database on every
         * call, which happens for each bound row and each favourite tap; a null result counts as
         * not saved.
         */
        private boolean isAdded(final String noms , final String noms1 , final String noms2 , final String noms3 , final String noms4 , final String path , final int pos) {
            boolean isExist = false;
            DataList1 = mDataFavourite1.getAllPlaylistRows1();

            if(DataList1 != null) {
                // looping thru all favorite songs
                for(int i = 0; i < DataList1.size(); i++) {
                    if(DataList1.get(i).getNamePosition1().equals(noms + noms1 + noms2 + noms3 + noms4 + path + pos)) {
                        isExist = true;
                    }
                }
            }

            return isExist;

        }

        /**
         * The application context passed in from the activity; the asset copies and the player
         * intent use it.
         */
        private Context context;
        /**
         * Parallel columns for the rows: the same index in ItemsArray, ItemsArray1 to ItemsArray4
         * and ItemsPaths describes one surah.
         */
        private final String[] ItemsArray;
        private final String[] ItemsArray1;
        private final String[] ItemsArray2;
        private final String[] ItemsArray3;
        private final String[] ItemsArray4;
        private final String[] ItemsPaths;
        /**
         * The favourites helper shared with the activity. DataList1 is overwritten each time
         * isAdded runs.
         */
        private DB_HelperFv mDataFavourite1;
        private ArrayList<DataListFav> DataList1;
        /**
         * Views and dialog of the options dialog, assigned again each time OptionDialogue opens.
         */
        LinearLayout ringtone ; android.app.AlertDialog mDialog;
        LinearLayout notification ;
        LinearLayout alarm ;
        LinearLayout download ;


        /**
         * The arrays are stored as the references passed in, so a later change to a Database array
         * shows on the next bind.
         */
        AdapterList1(Context context, String[] ItemsArray, String[] ItemsArray1, String[] ItemsArray2,
                     String[] items3 , String[] items4, String[] ItemsPaths,DB_HelperFv mDataFavourite , ArrayList<DataListFav> arrayList){

            this.context = context;
            this.ItemsArray = ItemsArray;
            this.ItemsArray1 = ItemsArray1;
            this.ItemsArray2 = ItemsArray2;
            this.ItemsArray3 = items3;
            this.ItemsArray4 = items4;
            this.ItemsPaths = ItemsPaths;
            this.mDataFavourite1  = mDataFavourite;
            this.DataList1 = arrayList;

        }

        @SuppressLint("InflateParams")
        void OptionDialogue(final String ItemsTitle,final String ItemsPath){

            android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(mList.this);
            View item = getLayoutInflater().inflate(R.layout.option, null);

            dialogBuilder.setView(item).setCancelable(true);
            mDialog = dialogBuilder.create();

            mDialog.show();
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ringtone = item.findViewById(R.id.call);
            notification = item.findViewById(R.id.notification);
            alarm = item.findViewById(R.id.alarm);
            download = item.findViewById(R.id.downloaded);

            ringtone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The asset copy and the MediaStore work run on the main thread and finish
                    // before the dialog is cancelled.
                    getRingtone(ItemsTitle,ItemsPath);
                    mDialog.cancel();
                    display_inter_ads();
                }
            });

            notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    getNotification(ItemsTitle,ItemsPath);
                    mDialog.cancel();
                    display_inter_ads();

                }
            });

            alarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    getAlarm(ItemsTitle,ItemsPath);

                    mDialog.cancel();

                }
            });

            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startDownloadMedia(ItemsTitle,ItemsPath);
                    mDialog.cancel();
                    display_inter_ads();
                }
            });



        }

        /**
         * Passes the remote ItemsPath URL to the system DownloadManager. It downloads in the
         * background into public Downloads under the app-name and player_title1 folders, named
         * title plus GFX.AUDIO_Online, and keeps a notification once the download completes. The
         * "done" toast is on a fixed 7-second timer and is not tied to when the download ends.
         */
        void enqueueDownload(final String ItemsTitle ,final String ItemsPath){

            Toast.makeText(getApplicationContext(),
                    getString(R.string.download_is_active) + " "+  ItemsTitle,
                    Toast.LENGTH_SHORT).show();

            DownloadManager.Request request =
                    new DownloadManager.Request(Uri.parse(ItemsPath));
            // Lets the media scanner index the finished file, so audio apps can list it.
            request.allowScanningByMediaScanner();
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS , "/"+ getString(R.string.app_name)+ "/"+ getString(R.string.player_title1)+  "/"+ItemsTitle+GFX.AUDIO_Online);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

            assert downloadManager != null;
            downloadManager.enqueue(request);


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {


                    Toast.makeText(getApplicationContext(),
                            getString(R.string.download_is_done) ,
                            Toast.LENGTH_SHORT).show();


                }
            }, 7000);



        }

        @SuppressLint("StaticFieldLeak")
        private void startDownloadMedia(final String ItemsTitle ,final String ItemsPath) {

            // This is the same location enqueueDownload writes to, because DIRECTORY_DOWNLOADS is
            // "Download". For example, app name "A", player_title1 "P" and title "T" give
            // <external root>/Download/A/P/T followed by GFX.AUDIO_Online.
            String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" +
                    getString(R.string.app_name) + "/"+ getString(R.string.player_title1) + "/";

            File file = new File(PATH + ItemsTitle+GFX.AUDIO_Online);

            if (file.exists()){

                Toast.makeText(getApplicationContext(),
                        getString(R.string.isExiste) ,
                        Toast.LENGTH_SHORT).show();

            }else {

                enqueueDownload(ItemsTitle,ItemsPath);

            }

        }

        @SuppressWarnings("ALL")
        void getRingtone(final String ItemsTitle , final String ItemsPath){

            AssetManager assetManager = context.getAssets();
            InputStream in = null;
            OutputStream out = null;

            String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" +
                    getString(R.string.app_name) + "/"+ getString(R.string.player_title1)+ "/"+ "ringtone"+ "/";
            File mypath=new File(PATH);
            if (!mypath.exists()) {
                // mkdirs creates every missing parent folder along PATH, not just the last one.
                mypath.mkdirs();
            }

            try {
                in = assetManager.open(Database.getAssetPath(ItemsPath));
                out = new FileOutputStream(PATH + ItemsTitle+GFX.AUDIO_Online);
                // Copies in 1024-byte chunks until read returns -1 at end of stream; each write
                // uses exactly the count read, so a short last chunk is not padded.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch(IOException e) {
                Log.e("tag", "Failed to copy asset file: " + ItemsTitle, e);
                return;
            }   finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {

                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {

                    }
                }
            }



            // The scan broadcast and the MediaStore row both point at PATH plus the title and
            // GFX.AUDIO_Online, the file just written.
            sendBroadcast(
                    new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE ,
                            Uri.parse("file://" +PATH + ItemsTitle+GFX.AUDIO_Online)));

            File file = new File(PATH+ ItemsTitle+GFX.AUDIO_Online);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, file.getName());
            // The size is read after the streams have been closed, so it covers the whole copied
            // file.
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            // The MIME subtype is GFX.AUDIO_Online, the file name's extension, without its dot.
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/"+GFX.AUDIO_Online.substring(1));
            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);

            // getContentUriForPath chooses the audio table, internal or external storage, that
            // matches the file's path.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            // Any existing MediaStore row for this exact path is removed first, so the insert
            // below never duplicates it. Notification and alarm write to folders of their own, so
            // choosing another use for the same title leaves this row in place.
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
            Uri newUri = getContentResolver().insert(uri, values);
            // newUri is the row just inserted. setActualDefaultRingtoneUri stores it as the system
            // default for calls, which needs the write-settings grant checked before the dialog
            // opened.
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);

            Toast.makeText(getApplicationContext(),
                    getString(R.string.call_is_active),
                    Toast.LENGTH_SHORT).show();

        }

        @SuppressWarnings("ALL")
        void getNotification(final String ItemsTitle , final String ItemsPath){

            AssetManager assetManager = context.getAssets();
            InputStream in = null;
            OutputStream out = null;

            String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" +
                    getString(R.string.app_name) + "/"+ getString(R.string.player_title1)+ "/"+ "notification"+ "/";
            File mypath=new File(PATH);
            if (!mypath.exists()) {
                mypath.mkdirs();
            }

            try {
                in = assetManager.open(Database.getAssetPath(ItemsPath));
                out = new FileOutputStream(PATH + ItemsTitle+GFX.AUDIO_Online);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch(IOException e) {
                Log.e("tag", "Failed to copy asset file: " + ItemsTitle, e);
                return;
            }   finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {

                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {

                    }
                }
            }



            sendBroadcast(
                    new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE ,
                            Uri.parse("file://" +PATH + ItemsTitle+GFX.AUDIO_Online)));

            File file = new File(PATH+ ItemsTitle+GFX.AUDIO_Online);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, file.getName());
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/"+GFX.AUDIO_Online.substring(1));
            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
            Uri newUri = getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, newUri);

            Toast.makeText(getApplicationContext(),
                    getString(R.string.notification_is_active),
                    Toast.LENGTH_SHORT).show();



        }

        @SuppressWarnings("ALL")
        void getAlarm(final String ItemsTitle , final String ItemsPath){


            AssetManager assetManager = context.getAssets();
            InputStream in = null;
            OutputStream out = null;

            String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" +
                    getString(R.string.app_name) + "/"+ getString(R.string.player_title2)+  "/"+"ringtone"+ "/";
            File mypath=new File(PATH);
            if (!mypath.exists()) {
                mypath.mkdirs();
            }

            try {
                in = assetManager.open(Database.getAssetPath(ItemsPath));
                out = new FileOutputStream(PATH + ItemsTitle+GFX.AUDIO_Online);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch(IOException e) {
                Log.e("tag", "Failed to copy asset file: " + ItemsTitle, e);
                return;
            }   finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {

                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {

                    }
                }
            }



            sendBroadcast(
                    new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE ,
                            Uri.parse("file://" +PATH + ItemsTitle+GFX.AUDIO_Online)));

            File file = new File(PATH+ ItemsTitle+GFX.AUDIO_Online);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, file.getName());
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/"+GFX.AUDIO_Online.substring(1));
            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
            Uri newUri = getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, newUri);

            Toast.makeText(getApplicationContext(),
                    getString(R.string.alarm_is_active),
                    Toast.LENGTH_SHORT).show();


        }

        @SuppressWarnings("ALL")
        void getDownload(final String ItemsTitle , final String ItemsPath){

            Toast.makeText(getApplicationContext(),
                    getString(R.string.download_is_active),
                    Toast.LENGTH_SHORT).show();

            AssetManager assetManager = context.getAssets();
            InputStream in = null;
            OutputStream out = null;

            String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" +
                    getString(R.string.app_name) + "/"+ getString(R.string.player_title1)+ "/"+ "ringtone"+ "/";
            File mypath=new File(PATH);
            if (!mypath.exists()) {
                mypath.mkdirs();
            }

            try {
                in = assetManager.open(ItemsPath);
                out = new FileOutputStream(PATH + ItemsTitle+GFX.AUDIO_Online);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch(IOException e) {
                Log.e("tag", "Failed to copy asset file: " + ItemsTitle, e);
            }   finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {

                    }
                }
                if (out != null) {
                    try {
                        out.close();

                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(
                                        getApplicationContext(),
                                        getString(R.string.download_is_done),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }, 7000);

                    } catch (IOException ignored) {

                    }
                }
            }

        }

        /**
         * Checks read and write storage permissions. Any that are missing are requested together
         * under request code 1 and false is returned; true is returned only when both are already
         * granted. The answer to the request arrives in onRequestPermissionsResult.
         */
        private boolean checkPermissions() {
            int result1 = ContextCompat.checkSelfPermission(mList.this, READ_EXTERNAL_STORAGE);
            int result2 = ContextCompat.checkSelfPermission(mList.this, WRITE_EXTERNAL_STORAGE);
            List<String> listPermissionsNeeded = new ArrayList<>();
            if (result1 != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(READ_EXTERNAL_STORAGE);
            }
            if (result2 != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
            }
            if (!listPermissionsNeeded.isEmpty()) {

                ActivityCompat.requestPermissions(mList.this, listPermissionsNeeded.toArray(new String[0]), 1);
                return false;
            }
            return true;
        }


    }


}
