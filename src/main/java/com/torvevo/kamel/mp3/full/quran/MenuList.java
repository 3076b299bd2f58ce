/*
 * Runs a screen with two lists: the surah list built from the static Database arrays, and a list
 * of apps fetched as JSON, shown one at a time by the two header buttons. InitializeAdsNetworks
 * picks banner and interstitial loaders by the value of GFX.NetworksAds. showInterstitial shows an
 * interstitial only on every GFX.perclick-th call, and only while the "x_value" preference reads
 * "yes"; start__timer sets it back to "yes" after Home.intTimer ms. The inner AdapterList binds
 * each surah row, toggles favourites through DB_Helper, opens Player, and its option dialog copies
 * an asset audio file to external storage and registers it with MediaStore as the default
 * ringtone, notification or alarm sound. onResume rebuilds the adapter from fresh favourite rows.
 */
package com.torvevo.kamel.mp3.full.quran;

import android.Manifest;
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

import com.torvevo.kamel.mp3.full.quran.Activities.Home;
import com.torvevo.kamel.mp3.full.quran.Adapters.AdapterApps;
import com.torvevo.kamel.mp3.full.quran.Database.Database;
import com.torvevo.kamel.mp3.full.quran.Holder.ViewHolderList;
import com.torvevo.kamel.mp3.full.quran.RecyclerData.DataApps;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the ad objects, the two lists and their adapters as fields, so the ad loaders, the click
 * callbacks and the lifecycle methods all work on the same instances.
 */
public class MenuList extends AppCompatActivity {

    /**
     * These three strings, and MixAd below, are compared with GFX.NetworksAds by exact,
     * case-sensitive equals, both in InitializeAdsNetworks and in showInterstitial.
     */
    String FacebookAd = "facebook";
    String AdMob = "admob";
    String startApp = "startApp";
    String name, icon, number_k, package_name;
    static String MixAd = "mix";
    /**
     * Replaced by a new instance in onResume as well as in onCreate.
     */
    DB_Helper db_helper;

    /**
     * Favourite rows read from the database; handed to AdapterList, which then re-reads its own
     * copy on every isAdded call.
     */
    ArrayList<DataList> PlayListArray = new ArrayList<DataList>();
    com.facebook.ads.AdView mAdViewFacebook;
    private AdView mAdView;
    com.facebook.ads.InterstitialAd mInterstitialFacebook;
    private InterstitialAd mInterstitialAd;
    /**
     * Constructed together with the activity object, before onCreate runs, and loaded later by
     * getStartAppNetwork; onPause and onResume forward to it.
     */
    StartAppAd startAppAd = new StartAppAd(this);
    Banner startAppBanner;
    /**
     * The no-connection dialog built by BuildChiekhList; its buttons and the repeating check all
     * refer to this one field.
     */
    AlertDialog dialog;
    AlertDialog dialog_wait,dialogfailed;
    /**
     * Drives the repeating connectivity check in BuildChiekhList, which reschedules itself on this
     * handler every 1500 ms.
     */
    Handler time = new Handler();
    ImageView buttonList, buttonQuraa;
    ImageView back;
    /**
     * Banner_view is the container that each ad loader looks up again before it adds its banner;
     * failed is the loading layout, which onCreate hides.
     */
    RelativeLayout Banner_view,failed;
    AdapterApps adapterApps;
    AdapterList adapterList;
    ProgressDialog progressDialog;
    /**
     * Receives one DataApps per JSON entry in AddListAppsAds and is shared by every AdapterApps
     * built there.
     */
    List<DataApps> myNewData;
    /**
     * Lists built in onCreate as fixed-size views over the Database arrays; the adapter itself is
     * given the arrays directly.
     */
    List<String> ItemsNames;
    List<String> ItemsNames1, ItemsNames4, ItemsPahts;
    List<String> ItemsNames2;
    List<String> ItemsNames3;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView, recyclerViewAds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_list);

        // Runs after setContentView because each ad loader calls findViewById for R.id.adView and
        // adds its banner to that layout.
        InitializeAdsNetworks();

        buttonList = findViewById(R.id.button_list);
        buttonQuraa = findViewById(R.id.button_qorae);
        failed  = findViewById(R.id.loading);


        // The two buttons switch between the surah list and the app list by visibility alone; both
        // adapters stay attached while their list is hidden.
        buttonList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAnimation(buttonList);
                buttonList.setImageResource(R.drawable.button_list_pressed);
                buttonQuraa.setImageResource(R.drawable.button_qurik_unpressed);
                // recyclerView is assigned further down in onCreate, and that is enough because
                // this listener can only run after onCreate returns.
                recyclerView.setVisibility(View.VISIBLE);
                recyclerViewAds.setVisibility(View.GONE);
            }
        });
        buttonQuraa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                ViewAnimation(back);
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        // A one-column grid, so rows stack vertically; a second manager is made for
        // recyclerViewAds because one layout manager can serve only one RecyclerView.
        layoutManager = new GridLayoutManager(MenuList.this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        db_helper = new DB_Helper(MenuList.this);

        // The first favourites snapshot; onResume reads it again, since it runs right after
        // onCreate on every start.
        PlayListArray = db_helper.getAllPlaylistRows();


        findViewById(R.id.loading).setVisibility(View.GONE);
        recyclerViewAds = findViewById(R.id.recyclerViewAds);
        recyclerViewAds.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(MenuList.this);
        myNewData = new ArrayList<>();

        layoutManager = new GridLayoutManager(MenuList.this, 1);
        recyclerViewAds.setLayoutManager(layoutManager);
        recyclerViewAds.setHasFixedSize(true);
        try {
            // Only queues a network request, so the app list fills in later on the main thread
            // when the response arrives, not before onCreate returns.
            AddListAppsAds();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // recyclerViewAds was set to GONE just above, so this branch always runs here.
        if (recyclerViewAds.getVisibility() == View.GONE) {
            checkConnection();
        }

        ItemsNames = Arrays.asList(Database.surahNamesArb);
        ItemsNames1 = Arrays.asList(Database.surahNamesArb1);
        ItemsNames2 = Arrays.asList(Database.surahNamesEng);
        ItemsNames3 = Arrays.asList(Database.surahNamesArb2);
        ItemsNames4 = Arrays.asList(Database.surahJuz);
        ItemsPahts = Arrays.asList(Database.QURANMP3AUDIO);


        // The adapter gets the six parallel arrays, the helper and the favourites; its row count
        // comes from the length of surahNamesArb.
        adapterList = new AdapterList(getApplicationContext(),Database.surahNamesArb,Database.surahNamesArb1,
                Database.surahNamesEng,Database.surahNamesArb2,Database.surahJuz, Database.QURANMP3AUDIO,db_helper,PlayListArray);
        recyclerView.setAdapter(adapterList);
        adapterList.notifyDataSetChanged();

    }

    /**
     * Builds a non-cancelable no-connection dialog and starts a check that repeats on the time
     * handler. While checkConnection returns false and the activity is not finishing, the check
     * shows the dialog again. Refresh shows the progress bar and closes the dialog 500 ms after a
     * check succeeds. Close dismisses it and finishes the activity.
     */
    public void BuildChiekhList() {
        Button refresh;
        final ProgressBar progressBar;
        TextView colose;

        AlertDialog.Builder AlertBuilder = new AlertDialog.Builder(this);
        View MyView = getLayoutInflater().inflate(R.layout.dialogue_no_connection, null);
        AlertBuilder.setView(MyView);
        AlertBuilder.setCancelable(false);

        dialog = AlertBuilder.create();
        // Clears the window background so that only the inflated layout's own shape is visible
        // around the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        refresh = MyView.findViewById(R.id.refresh);
        progressBar = MyView.findViewById(R.id.progress_bar);
        colose = MyView.findViewById(R.id.colose);
        colose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                // When the check fails, nothing happens here: the progress bar stays visible and
                // the dialog stays open until a later tap succeeds.
                if (checkConnection()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 500);
                }
            }
        });
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean isConnected = checkConnection();
                if (!isConnected) {
                    if (isFinishing() == false) {
                        // Calling show on a dialog that is already showing leaves it on screen, so
                        // the 1500 ms repeat does not stack copies.
                        dialog.show();
                    }
                }
                //The Handler will be recall this thread after every 1500 ms
                time.postDelayed(this, 1500);
            }
        };

        //For the first time Handler will be called manually
        time.postDelayed(runnable, 0);


        checkConnection();
    }

    /**
     * Decides from the type of the active network alone. A Wi-Fi or mobile network counts as
     * connected whatever its state, and any other type counts only if isConnectedOrConnecting is
     * true. No active network gives false, and so does, for example, an active ethernet network
     * that is disconnected.
     */
    private boolean checkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            } else return networkInfo != null && networkInfo.isConnectedOrConnecting();
        } else {
            return false;
        }
    }


    /**
     * Fetches a JSON object from GFX.MyAppsLink with Volley; with a null request body the request
     * is a GET. Each entry of the "ADS_STATION" array becomes one DataApps, and the list is
     * rebound after every entry. A failed request only dismisses progressDialog, so the app list
     * stays empty.
     */
    public void AddListAppsAds() throws Exception {

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest request = new JsonObjectRequest(GFX.MyAppsLink, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("ADS_STATION");
                    // getString throws JSONException when a key is missing, which ends the loop;
                    // the entries added before that one stay in the list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // These four fields are overwritten on each pass, so after the loop they
                        // hold the values of the last entry parsed.
                        icon = jsonObject.getString("icon");
                        name = jsonObject.getString("name");
                        number_k = jsonObject.getString("number_download");
                        package_name = jsonObject.getString("package");

                        DataApps dataApps = new DataApps(icon, name, number_k, package_name);
                        myNewData.add(dataApps);
                        // A new adapter is built over the same growing list on each pass; with
                        // three entries three adapters are made, and the last one shows all three.
                        adapterApps = new AdapterApps(getApplicationContext(), myNewData);
                        recyclerViewAds.setAdapter(adapterApps);
                        adapterApps.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();

            }
        });
        requestQueue.add(request);
    }

    /**
     * Exactly one branch runs, picked by exact string match; a value that matches none loads no
     * ads. The mix mode starts AdMob, then the Facebook Audience Network, then StartApp, each in
     * its own try so that one failing does not stop the rest.
     */
    public void InitializeAdsNetworks() {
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

    /**
     * Loads an AdMob banner into Banner_view and, separately, an interstitial that
     * showInterstitial shows later. The method runs again each time an interstitial is dismissed,
     * which gives a new banner and a new interstitial load.
     */
    public void getAdMobNetwork() {
        MobileAds.initialize(this);
        Banner_view = findViewById(R.id.adView);
        // A rerun after an interstitial closes replaces the banner instead of adding another.
        if (mAdView != null) { mAdView.destroy(); Banner_view.removeView(mAdView); }
        // The banner is built on the application context and added to the layout before loadAd is
        // called on it.
        mAdView = new AdView(getApplicationContext());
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
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // mInterstitialAd stays null until this callback fires, and showInterstitial checks for
        // null before showing, so an early click shows nothing.
        InterstitialAd.load(this, GFX.Interstitial_AdMob, setAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                setLogAds("Interstitial Admob loaded.");

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAd = null;
                        // Calling getAdMobNetwork again reloads the interstitial and replaces
                        // the banner.
                        getAdMobNetwork();
                        setLogAds("Interstitial Closed ! reload another ads");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // Set to null so that showInterstitial skips AdMob from now on; only the
                        // dismissed path above calls getAdMobNetwork to load again.
                        mInterstitialAd = null;
                        setLogAds("Interstitial Admob failed to show : " + adError.getMessage());
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Also null after a failed load; nothing in this method tries the load again.
                mInterstitialAd = null;
                setLogAds("Interstitial AdMob failed to load : " + loadAdError.getCode());

            }
        });
    }

    /**
     * A new AdRequest with default settings for each interstitial load.
     */
    private AdRequest setAdRequest() {
        return new AdRequest.Builder().build();
    }

    private void setLogAds(String msg) {
        Log.d("motya", msg);
    }

    /**
     * Loads a Facebook Audience Network banner into Banner_view and an interstitial. This method
     * adds a banner without removing an earlier one. The interstitial listener loads the same
     * object again after each dismissal, and showInterstitial shows it only once isAdLoaded is
     * true.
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
                                // Loads again on the same InterstitialAd object, so the field
                                // keeps pointing to the ad that onDestroy releases.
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
     * Initializes the StartApp SDK, adds a banner to Banner_view and loads the shared startAppAd,
     * which showInterstitial shows in StartApp mode.
     */
    public void getStartAppNetwork() {
        StartAppSDK.init(this,  GFX.StartApp_ApplicationId, true);

        startAppBanner = new Banner(this);
        Banner_view = findViewById(R.id.adView);
        startAppBanner.loadAd();
        startAppAd.loadAd();
        Banner_view.addView(startAppBanner);
    }


    /**
     * The counter GFX.perclickplus, read from GFX and shared across screens, counts calls. Only
     * when it equals GFX.perclick is it reset to 1 and an ad attempted; otherwise it only goes up
     * by one. With perclick 3 and the counter at 1, calls one and two raise it to 3, and call
     * three resets it and tries an ad. A second gate is the "x_value" preference, "yes" by
     * default, which each attempt sets to "no" until start__timer sets it back.
     */
    public void showInterstitial() {
        SharedPreferences sharedPreferences = getSharedPreferences("shared_pref_file_name", MODE_PRIVATE);
        String message = sharedPreferences.getString("x_value", "yes");
        if (GFX.perclickplus == GFX.perclick) {
            GFX.perclickplus = 1;
            if (GFX.NetworksAds.equals(AdMob)) {
                if (message.equals("yes")) {
                    // In AdMob mode the cooldown starts even when no interstitial is loaded, so
                    // the next chance comes only after both the click count and the timer.
                    timer_code("no");
                    start__timer();
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(MenuList.this);
                    }
                } else {
                    Log.d("HELLOCODE", "timer not ended");
                }
            } else if (GFX.NetworksAds.equals(FacebookAd)) {
                if (message.equals("yes")) {
                    timer_code("no");
                    start__timer();
                if (mInterstitialFacebook != null) {
                    if (mInterstitialFacebook.isAdLoaded()) {
                        mInterstitialFacebook.show();
                    }
                }
                }else {
                    Log.d("HELLOCODE", "timer not ended");
                }
            } else if (GFX.NetworksAds.equals(startApp)) {
                if (message.equals("yes")) {
                    timer_code("no");
                    start__timer();
                    startAppAd.showAd();
                }else {
                    Log.d("HELLOCODE", "timer not ended");
                }
            } else if (GFX.NetworksAds.equals(MixAd)) {
                // Mix mode shows only the AdMob interstitial, and it starts the cooldown only when
                // one is loaded; the reset of the counter above has happened either way.
                if (mInterstitialAd != null) {
                    if (message.equals("yes")) {
                        timer_code("no");
                        start__timer();
                        mInterstitialAd.show(MenuList.this);
                    }else {
                        Log.d("HELLOCODE", "timer not ended");
                    }
                }

            }
        } else {
            GFX.perclickplus = GFX.perclickplus + 1;
        }
        Log.d("plusclicks", "showInterstitial: Menuelist " + GFX.perclickplus);

    }

    /**
     * The entry point that the adapter's click handlers call; it just forwards to
     * showInterstitial.
     */
    private  void display_inter_ads(){
      showInterstitial();
    }
    /**
     * Posts to the main looper so the preference write and the toast run on the UI thread after
     * Home.intTimer ms, even when this method is called from a callback.
     */
    private void start__timer() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            timer_code("yes");
            Toast.makeText(MenuList.this, "ended time", Toast.LENGTH_SHORT).show();

        }, Home.intTimer);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so the
     * next showInterstitial call reads the new value straight away.
     */
    private void timer_code(String message) {
        SharedPreferences sharedPreferences = getSharedPreferences("shared_pref_file_name", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("x_value", message);
        editor.apply();
    }

    /**
     * Checks the permission again instead of reading grantResults, and only the first one
     * requested. checkPermissions adds READ before WRITE, so when both were missing the toast
     * reports on READ.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (ActivityCompat.checkSelfPermission(MenuList.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(MenuList.this, "Permission granted", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MenuList.this, "Opps..Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Press feedback: the view shrinks to 90% and returns to full size 70 ms later on a handler
     * tied to the current thread's looper.
     */
    public void ViewAnimation(final View view) {
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
        }, 70);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The StartApp interstitial object is told about the pause whatever network is selected,
        // since it exists from construction.
        startAppAd.onPause();
    }

    /**
     * The AdMob banner and the Facebook interstitial and banner are released before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mInterstitialFacebook != null) {
            mInterstitialFacebook.destroy();
        }
        if (mAdViewFacebook != null) {
            mAdViewFacebook.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate on each start, so the adapter from onCreate is replaced
        // at once by one built from a fresh favourites read, which also picks up changes made on
        // other screens.
        startAppAd.onResume();


        db_helper = new DB_Helper(MenuList.this);
        PlayListArray = db_helper.getAllPlaylistRows();
        adapterList = new AdapterList(getApplicationContext(),Database.surahNamesArb,Database.surahNamesArb1,
                Database.surahNamesEng,Database.surahNamesArb2,Database.surahJuz, Database.QURANMP3AUDIO,db_helper,PlayListArray);
        recyclerView.setAdapter(adapterList);
        adapterList.notifyDataSetChanged();

    }


    /**
     * An inner, non-static adapter, so it can call the activity's startActivity, getString,
     * ViewAnimation and display_inter_ads directly. Rows come from parallel arrays indexed by
     * position, and the row count is the length of the first array.
     */
    public class AdapterList extends RecyclerView.Adapter<ViewHolderList> {

        private final String[] ItemsArray, ItemsArray1, ItemsArray2,ItemsArray3,ItemsArray4,ItemsPaths;
        private Context context;
        private DB_Helper mDataFavourite;
        /**
         * Replaced by a fresh database read on each isAdded call and after each favourite toggle.
         */
        private ArrayList<DataList> DataList;
        android.app.AlertDialog mDialog;
        LinearLayout ringtone, notification, alarm, download;

        AdapterList(Context context, String[] ItemsArray, String[] ItemsArray1, String[] ItemsArray2, String[] itemsArray3,
                    String[] itemsArray4,String[] ItemsPaths, DB_Helper mDataFavourite,ArrayList<DataList> DataList) {
            this.context = context;
            this.ItemsArray = ItemsArray;
            this.ItemsArray1 = ItemsArray1;
            this.ItemsArray2 = ItemsArray2;
            ItemsArray3 = itemsArray3;
            ItemsArray4 = itemsArray4;
            this.ItemsPaths = ItemsPaths;
            this.mDataFavourite = mDataFavourite;
            this.DataList = DataList;
        }

        @Override
        public ViewHolderList onCreateViewHolder(ViewGroup parent, int ViewType) {
            return new ViewHolderList(LayoutInflater.from(parent.getContext()),
                    parent);
        }

        /**
         * A row counts as a favourite when a stored row's getNamePosition equals the six strings
         * and the position joined with no separator. For example, "a","b","c","d","e","p" at
         * position 2 gives "abcdep2". Every call reads all favourite rows from the database, and a
         * null list gives false.
         */
        private boolean isAdded(String names, String names1, String names2, String names3, String names4,String Paths,int position) {
            boolean returnData = false;
            DataList = mDataFavourite.getAllPlaylistRows();

            if (DataList != null) {
                for (int i = 0; i < DataList.size(); i++) {
                    // The loop does not stop at a match; the result is the same, since returnData
                    // is only ever set to true.
                    if (DataList.get(i).getNamePosition().equals(names+names1+names2+names3+names4+Paths+position)) {
                        returnData = true;
                    }
                }
            }
            return returnData;
        }


        @Override
        public void onBindViewHolder(final ViewHolderList holder, final int position) {

            // The modulo keeps each index inside its own array: the count comes from ItemsArray,
            // so a shorter array wraps around, and with 100 entries position 105 would use entry
            // 5.
            final String names = ItemsArray[position % ItemsArray.length];
            final String names1 = ItemsArray1[position % ItemsArray1.length];
            final String names2 = ItemsArray2[position % ItemsArray2.length];
            final String names3 = ItemsArray3[position % ItemsArray3.length];
            final String names4 = ItemsArray4[position % ItemsArray4.length];
            final String Paths = ItemsPaths[position % ItemsPaths.length];

            holder.surahTitle1.setText(names1);
            holder.surahTitle2.setText(names2);
            holder.surahTitle3.setText(" سورة : "+names3);
            holder.surahTitle4.setText(names4);
            holder.surahTitle.setText(names);
              // The number shown starts at 1 for position 0.
              holder.number.setText(String.valueOf(position+1));
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // context is the application context, but startActivity here is the activity's
                    // own method, so the Player screen starts in this task; the ad call comes
                    // after the launch.
                    Intent intent = new Intent(context, Player.class);
                    intent.putExtra("names4", names4);
                    intent.putExtra("names3", names3);
                    intent.putExtra("names2", names2);
                    intent.putExtra("names1", names1);
                    intent.putExtra("names", names);
                    intent.putExtra("paths", Paths);
                    intent.putExtra("position", position);

                    startActivity(intent);
                    display_inter_ads();
                }
            });
            // Chooses the icon when the row is bound; the click handler below sets the other icon
            // at once, then rebinds every row.
            if (isAdded(names,names1,names2,names3,names4,Paths,position)) {
                holder.mFavourite.setImageResource(R.drawable.addfavourite_surat);
            } else {
                holder.mFavourite.setImageResource(R.drawable.removefavourite_surat);
            }

            holder.mFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is checked against the database again at click time, not the icon,
                    // so a click that comes before a rebind still toggles correctly. Only removal
                    // also calls the interstitial gate.
                    if (isAdded(names,names1,names2,names3,names4,Paths,position) == true) {
                        holder.mFavourite.setImageResource(R.drawable.removefavourite_surat);
                        mDataFavourite.deleteChanson(names,names1,names2,names3,names4,Paths,position);
                        DataList = mDataFavourite.getAllPlaylistRows();
                        notifyDataSetChanged();
                        display_inter_ads();
                        Toast.makeText(getApplicationContext(), "تم حدف : " + names + " من المفضلة", Toast.LENGTH_SHORT).show();
                    } else {
                        holder.mFavourite.setImageResource(R.drawable.addfavourite_surat);
                        mDataFavourite.addChansonToPlaylist(names,names1,names2,names3,names4,Paths,position);
                        DataList = mDataFavourite.getAllPlaylistRows();
                        notifyDataSetChanged();
                        Toast.makeText(getApplicationContext(), "تمت إضافة : " + names + " إلى المفضلة", Toast.LENGTH_SHORT).show();
                    }
                    ViewAnimation(holder.mFavourite);
                    // A second full refresh after the toggle; each refresh makes every visible row
                    // run isAdded, which reads the database again.
                    notifyDataSetChanged();

                }
            });
            holder.option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkPermissions asks for whatever is missing and returns false. The user
                    // must then tap the option button again after granting. Android 13 and later
                    // grant neither, so the check is skipped there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || checkPermissions()) {
                        // Setting a default sound through RingtoneManager needs the write-settings
                        // grant; without it the user is sent to its settings screen and must tap
                        // the option button again on return.
                        if (Settings.System.canWrite(MenuList.this) == false) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                    .setData(Uri.parse("package:" + getPackageName()))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            OptionDialogue(names,Paths); // Do stuff, now that we know we can write settings.
                        }
                    } // If permissions not granted, this method will take care of it.
                }
            });

        }


        @Override
        public int getItemCount() {
            // Only the length of the first array decides the count; the other arrays are reached
            // through the modulo in onBindViewHolder.
            return ItemsArray.length;
        }


        /**
         * Opens a cancelable dialog with four actions, each of which closes the dialog after its
         * work. Ringtone, notification and download also pass through the interstitial gate; alarm
         * does not. mDialog is overwritten on each call.
         */
        void OptionDialogue(final String names,final String paths) {

            android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(MenuList.this);
            View mView = getLayoutInflater().inflate(R.layout.option, null);
            mBuilder.setView(mView).setCancelable(true);
            mDialog = mBuilder.create();
            mDialog.show();
            // The background is set after show, once the dialog's window has been created.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ringtone = mView.findViewById(R.id.call);
            notification = mView.findViewById(R.id.notification);
            alarm = mView.findViewById(R.id.alarm);
            download = mView.findViewById(R.id.downloaded);

            ringtone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    getRingtone(names,paths);
                    mDialog.cancel();
                    display_inter_ads();
                }
            });

            notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    getNotification(names,paths);
                    mDialog.cancel();
                    display_inter_ads();
                }
            });


            alarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    getAlarm(names,paths);
                    mDialog.cancel();
                }
            });


            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    isDownloaded(names,paths);
                    mDialog.cancel();
                    display_inter_ads();
                }
            });

        }

        /**
         * This path and file name must match those built by getRingtone and getDownload. Both
         * leave the same file, so one surah set as a ringtone also counts as downloaded here.
         */
        void isDownloaded(String names,String paths){

            // Existence is the only test: a file of any length in this folder counts as
            // downloaded.
            String root = Environment.getExternalStorageDirectory().getAbsolutePath() +"/"+getString(R.string.app_name) + "/ringtone/";
            File file = new File(root+names+GFX.AUDIO_FORMAT);
            if (file.exists() ){
                Toast.makeText(getApplicationContext(),getString(R.string.isExiste), Toast.LENGTH_SHORT).show();
            }else {
                getDownload(names,paths );
            }
        }

        /**
         * Copies the asset at paths to the ringtone folder under the app name, asks the media
         * scanner to index it, then replaces any MediaStore row for the same file path with a new
         * one flagged as a ringtone. The URI of the new row becomes the default ringtone. If the
         * copy fails, the method returns before any media step.
         */
        void getRingtone(String names, String paths){

            AssetManager assetsManager = context.getAssets();

            String outFile = Environment.getExternalStorageDirectory().getAbsolutePath() +"/"+
                    getString(R.string.app_name) + "/ringtone/";

            // mkdirs also creates the missing parent folder named after the app.
            if(!new File(outFile).exists()) {
                new File(outFile).mkdirs();
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // paths is read as a path inside the APK assets, not on the file system.
                inputStream = assetsManager.open(paths);
                outputStream = new FileOutputStream(outFile + names +GFX.AUDIO_FORMAT );
                // Copies in 1 KiB chunks; read returns -1 at the end of the asset, and only the
                // bytes actually read are written.
                byte[] buffer = new byte[1024];
                int read;
                while((read = inputStream.read(buffer)) != -1){
                    outputStream.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // A failed copy is only logged, and nothing is set.
                Log.e("tag", "Failed to copy asset file: " + names, e);
                // The finally block still runs after this return, so both streams are closed.
                return;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        // NOOP
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        // NOOP
                    }
                }
            }
            // A file: URI for the written file, so the media scanner indexes it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + outFile + names+GFX.AUDIO_FORMAT )));

            File k = new File(outFile + names+GFX.AUDIO_FORMAT );

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, k.getName());
            values.put(MediaStore.MediaColumns.SIZE, k.length());
            // Drops the first character of GFX.AUDIO_FORMAT, the same suffix used for the file
            // name; if it were ".mp3" the MIME type would be "audio/mp3".
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/"+GFX.AUDIO_FORMAT.substring(1));
            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);

//Insert it into the database

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
            // Deleting the row for this exact path first means repeated use does not leave several
            // MediaStore rows for one file.
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
            Uri newUri = getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),
                    RingtoneManager.TYPE_RINGTONE,
                    newUri);

            Toast.makeText(getApplicationContext(),getString(R.string.call_is_active), Toast.LENGTH_SHORT).show();


        }
        /**
         * Same steps as getRingtone, but the file goes to the notification folder, the row is
         * flagged IS_NOTIFICATION, and the new URI becomes the default notification sound.
         */
        void getNotification(String names, String paths){

            AssetManager assetsManager = context.getAssets();

            String outFile = Environment.getExternalStorageDirectory().getAbsolutePath() +"/"
                    +getString(R.string.app_name)
                    + "/notification/";

            if(!new File(outFile).exists()) {
                new File(outFile).mkdirs();
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                inputStream = assetsManager.open(paths);
                outputStream = new FileOutputStream(outFile + names +GFX.AUDIO_FORMAT);
                byte[] buffer = new byte[1024];
                int read;
                while((read = inputStream.read(buffer)) != -1){
                    outputStream.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // The return skips the media steps; finally still closes the streams.
                Log.e("tag", "Failed to copy asset file: " + names, e);
                return;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        // NOOP
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        // NOOP
                    }
                }
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + outFile + names+GFX.AUDIO_FORMAT)));

            File k = new File(outFile + names+GFX.AUDIO_FORMAT);

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, k.getName());
            values.put(MediaStore.MediaColumns.SIZE, k.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/"+GFX.AUDIO_FORMAT.substring(1));
            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);

//Insert it into the database

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
            // The URI of the new row, which becomes the default notification sound below.
            Uri newUri = getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),
                    RingtoneManager.TYPE_NOTIFICATION,
                    newUri);

            Toast.makeText(getApplicationContext(),getString(R.string.notification_is_active), Toast.LENGTH_SHORT).show();


        }
        /**
         * Same steps as getRingtone, but the file goes to the alarm folder, the row is flagged
         * IS_ALARM, and the new URI becomes the default alarm sound.
         */
        void getAlarm(String names, String paths){

            AssetManager assetsManager = context.getAssets();

            String outFile = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+getString(R.string.app_name) + "/alarm/";

            if(!new File(outFile).exists()) {
                new File(outFile).mkdirs();
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                inputStream = assetsManager.open(paths);
                outputStream = new FileOutputStream(outFile + names +GFX.AUDIO_FORMAT);
                byte[] buffer = new byte[1024];
                int read;
                while((read = inputStream.read(buffer)) != -1){
                    outputStream.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // As in the other copies, a failure is only logged, and finally closes what was
                // opened.
                Log.e("tag", "Failed to copy asset file: " + names, e);
                return;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        // NOOP
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        // NOOP
                    }
                }
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + outFile + names+GFX.AUDIO_FORMAT)));

            File k = new File(outFile + names+GFX.AUDIO_FORMAT);

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, k.getName());
            values.put(MediaStore.MediaColumns.SIZE, k.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/"+GFX.AUDIO_FORMAT.substring(1));
            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);

//Insert it into the database

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
            // The URI of the new row, which becomes the default alarm sound below.
            Uri newUri = getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),
                    RingtoneManager.TYPE_ALARM,
                    newUri);

            Toast.makeText(getApplicationContext(),getString(R.string.alarm_is_active), Toast.LENGTH_SHORT).show();


        }
        /**
         * Copies the asset to the same ringtone folder and file name that getRingtone uses, but
         * adds no MediaStore row and sets no default. So a later download after a ringtone is set
         * finds the file and stops in isDownloaded.
         */
        void getDownload(String names, String paths){

            // This toast appears before the copy starts. The completion toast below appears 7000
            // ms after the output stream closes, only if the copy succeeded.
            Toast.makeText(getApplicationContext(),getString(R.string.download_is_active), Toast.LENGTH_SHORT).show();

            AssetManager assetsManager = context.getAssets();

            String outFile = Environment.getExternalStorageDirectory().getAbsolutePath() +"/"+getString(R.string.app_name)
                    + "/ringtone/";

            if(!new File(outFile).exists()) {
                new File(outFile).mkdirs();
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                inputStream = assetsManager.open(paths);
                // FileOutputStream truncates an existing file of the same name, so a repeat copy
                // replaces it rather than appending.
                outputStream = new FileOutputStream(outFile + names +GFX.AUDIO_FORMAT);
                byte[] buffer = new byte[1024];
                int read;
                while((read = inputStream.read(buffer)) != -1){
                    outputStream.write(buffer, 0, read);
                }
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file: " + names, e);
                // A partial copy is removed, so it never counts as downloaded.
                new File(outFile + names + GFX.AUDIO_FORMAT).delete();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        // NOOP
                    }
                }
                // the "done" message is only shown once the whole file was copied and closed
                if (outputStream != null) {
                    try {
                        outputStream.close();
                        if (new File(outFile + names + GFX.AUDIO_FORMAT).exists()) new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),getString(R.string.download_is_done), Toast.LENGTH_SHORT).show();

                            }
                        }, 7000);
                    } catch (IOException e) {
                        // NOOP
                    }
                }
            }

        }

        /**
         * Returns true only when both storage permissions are granted. Otherwise it requests just
         * the missing ones with request code 1 and returns false at once. The answer reaches
         * onRequestPermissionsResult later, and the user has to start the action again.
         */
        private boolean checkPermissions() {
            int permissionRead = ContextCompat.checkSelfPermission(MenuList.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionWrite = ContextCompat.checkSelfPermission(MenuList.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> listPermissionsNeeded = new ArrayList<>();

            if (permissionRead != PackageManager.PERMISSION_GRANTED) {
                // READ is added before WRITE, which fixes the order that
                // onRequestPermissionsResult relies on when it checks permissions[0].
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(MenuList.this, listPermissionsNeeded.toArray
                        (new String[listPermissionsNeeded.size()]), 1);
                return false;
            }
            return true;
        }
    }

}
