/*
 * Shows a favourites screen with two lists, each read from its own database helper: DB_Helper rows
 * go to mRecyclerView and DB_HelperFv rows go to mRecyclerView1. Two tab buttons switch which list
 * is visible, and a shared empty placeholder appears only when both lists have no rows. Tapping a
 * row starts a player activity with that row's fields. The trash icon opens a confirmation dialog,
 * and confirming deletes the row and reloads the list from its helper. Banner and interstitial ads
 * come from the network named by GFX.NetworksAds, and showInterstitial uses the static click
 * counter GFX.perclickplus to decide when an interstitial is actually shown.
 */
package com.torvevo.kamel.mp3.full.quran;

import static com.torvevo.kamel.mp3.full.quran.Database.Database.QURANMP3AUDIO;
import static com.torvevo.kamel.mp3.full.quran.Database.Database.surahNamesArb;
import static com.torvevo.kamel.mp3.full.quran.Database.Database.surahJuz;
import static com.torvevo.kamel.mp3.full.quran.Database.Database.surahNamesArb1;
import static com.torvevo.kamel.mp3.full.quran.Database.Database.surahNamesArb2;
import static com.torvevo.kamel.mp3.full.quran.Database.Database.surahNamesEng;
import static com.torvevo.kamel.mp3.full.quran.GFX.Banner_AdMob;
import static com.torvevo.kamel.mp3.full.quran.GFX.Banner_Facebook;
import static com.torvevo.kamel.mp3.full.quran.GFX.Interstitial_AdMob;
import static com.torvevo.kamel.mp3.full.quran.GFX.Interstitial_Facebook;
import static com.torvevo.kamel.mp3.full.quran.GFX.NetworksAds;
import static com.torvevo.kamel.mp3.full.quran.GFX.StartApp_ApplicationId;
import static com.torvevo.kamel.mp3.full.quran.GFX.perclick;
import static com.torvevo.kamel.mp3.full.quran.GFX.perclickplus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevo.kamel.mp3.full.quran.Activities.PlayerActivity;
import com.torvevo.kamel.mp3.full.quran.Holder.ViewHolderDB;
import com.torvevo.kamel.mp3.full.quran.Holder.ViewHolderDB1;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuFav extends AppCompatActivity {
    ImageView back;
    List<String> ItemsNames;
    List<String> ItemsNames1;
    List<String> ItemsNames2;
    List<String> ItemsPahts;
    String [] ItemsNames3,ItemsNames4;
    RecyclerView mRecyclerView,mRecyclerView1;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.LayoutManager layoutManager1;
    /**
     * Rows from DB_Helper that back mRecyclerView. onCreate and onResume replace this list with a
     * fresh read, so it only holds the state from the last read.
     */
    ArrayList<DataList> PlayListArray  = new ArrayList<>();
    /**
     * Rows from DB_HelperFv that back mRecyclerView1. onCreate and onResume refresh it the same
     * way as PlayListArray.
     */
    ArrayList<DataListFav> PlayListArray1  = new ArrayList<>();
    AdapaterDB adapaterDB;
    AdapaterDB1 adapaterDB1;
    /**
     * Both adapters' BuilDiag methods write to this one field, so it always points at the most
     * recently built delete dialog.
     */
    AlertDialog dialog;
    DB_Helper db_helper;
    DB_HelperFv db_helper1;
    /**
     * empty is the placeholder shown when neither list has rows. Banner_view is the ad container
     * that every network method looks up and adds its banner to.
     */
    RelativeLayout empty,Banner_view;
    TextView buttonList,buttonQuraa;
    private AdView mAdView;
    /**
     * The StartApp interstitial is created when the activity is constructed. getStartAppNetwork
     * loads it, showInterstitial shows it, and onPause and onResume forward lifecycle events to
     * it.
     */
    StartAppAd startAppAd = new StartAppAd(this);
    Banner startAppBanner;
    private InterstitialAd mInterstitialAd;
    /**
     * These four strings are compared with GFX.NetworksAds to choose the ad networks. Any other
     * value matches no branch, so no ads are set up or shown.
     */
    static String MixAd="mix";
    String AdMob="admob";
    String FacebookAd="facebook";
    String startApp="startApp";
    com.facebook.ads.AdView mAdViewFacebook;
    com.facebook.ads.InterstitialAd mInterstitialFacebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_fav);
        // Ads are set up before the views below are found. Each network method looks up the adView
        // container itself, so this order works.
        InitializeAdsNetworks();
        empty=findViewById(R.id.relative_empty);
        back=findViewById(R.id.back);
        buttonList=findViewById(R.id.button_list);
        buttonQuraa=findViewById(R.id.button_qorae);
        // The darker colour marks the active tab. Only one of the two lists is visible at a time.
        buttonList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonList.setBackgroundColor(Color.parseColor("#1d6471"));
                buttonQuraa.setBackgroundColor(Color.parseColor("#689ba4"));
                // These listeners use mRecyclerView and mRecyclerView1 even though those fields
                // are assigned further down. This works because a click can only happen after
                // onCreate has returned.
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView1.setVisibility(View.GONE);
            }
        });
        buttonQuraa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonQuraa.setBackgroundColor(Color.parseColor("#1d6471"));
                buttonList.setBackgroundColor(Color.parseColor("#689ba4"));
                mRecyclerView.setVisibility(View.GONE);
                mRecyclerView1.setVisibility(View.VISIBLE);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The press animation starts before finish(). The restore step runs 70 ms later on
                // a Handler, which may be after the activity is already finishing.
                ViewAnimation(back);
                finish();
            }
        });
        mRecyclerView1 = findViewById(R.id.recyclerview_fav1);
        layoutManager1= new GridLayoutManager(MenuFav.this,1);
        mRecyclerView1.setHasFixedSize(true);
        // The DB_Helper list is the one visible at start, so the second list starts hidden until
        // its tab is tapped.
        mRecyclerView1.setVisibility(View.GONE);
        mRecyclerView1.setLayoutManager(layoutManager1);
        mRecyclerView = findViewById(R.id.recyclerview_fav);
        layoutManager= new GridLayoutManager(MenuFav.this,1);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        ItemsNames = Arrays.asList(surahNamesArb);
        ItemsNames1 = Arrays.asList(surahNamesArb1);
        ItemsNames2 = Arrays.asList(surahNamesEng);
        ItemsNames2 = Arrays.asList(surahNamesArb2);
        ItemsNames2 = Arrays.asList(surahJuz);
        ItemsPahts= Arrays.asList(QURANMP3AUDIO);
        db_helper1=new DB_HelperFv(this);
        db_helper=new DB_Helper(this);
        // Each helper reads its own table. Their sizes decide below which adapter gets attached.
        PlayListArray=db_helper.getAllPlaylistRows();
        PlayListArray1=db_helper1.getAllPlaylistRows1();

        // Only one adapter is attached here. If the first list has rows, mRecyclerView1 gets no
        // adapter in this method. For example, with 3 rows and 2 rows, only adapaterDB is set.
        // onResume, which always runs after onCreate, then attaches both adapters.
        if (PlayListArray.size()>0) {
            adapaterDB=new AdapaterDB(getApplicationContext(),surahNamesArb,surahNamesArb1,surahNamesEng, ItemsNames3,ItemsNames4,QURANMP3AUDIO, db_helper,PlayListArray);
            mRecyclerView.setAdapter(adapaterDB);
            // Posting the refresh runs it on a later pass of the main message loop, after the
            // RecyclerView has been attached and laid out.
            mRecyclerView.post(new Runnable() {
                @Override public void run() {
                    adapaterDB.notifyDataSetChanged();
                }
            });
            empty.setVisibility(View.GONE);

        }else {
            // The placeholder is shown first and hidden again only if the second list turns out to
            // have rows.
            empty.setVisibility(View.VISIBLE);
            if (PlayListArray1.size()>0) {
                adapaterDB1=new AdapaterDB1(getApplicationContext(),surahNamesArb,surahNamesArb1,surahNamesEng, ItemsNames3,ItemsNames4,QURANMP3AUDIO, db_helper1,PlayListArray1);
                mRecyclerView1.setAdapter(adapaterDB1);
                mRecyclerView1.post(new Runnable() {
                    @Override public void run() {
                        adapaterDB1.notifyDataSetChanged();
                    }
                });
                empty.setVisibility(View.GONE);

            }else {
                empty.setVisibility(View.VISIBLE);
            }

        }
    }
    /**
     * Each branch is wrapped so that an exception from an ad SDK is printed and the screen keeps
     * working. In mix mode all three calls share one try block, so an exception in the AdMob setup
     * skips the Facebook and StartApp setup.
     */
    public void InitializeAdsNetworks(){
        Log.d("CHECKSS", "InitializeAdsNetworks: "+NetworksAds);

        if (NetworksAds.equals(AdMob)){
            try { getAdMobNetwork(); } catch (Exception e) { e.printStackTrace(); }
        }else if (NetworksAds.equals(FacebookAd)){
            try { getFacebookNetwork(); } catch (Exception e) { e.printStackTrace(); }
        }else if (NetworksAds.equals(startApp)){
            try { getStartAppNetwork(); } catch (Exception e) { e.printStackTrace(); }
        }else if (NetworksAds.equals(MixAd)){
            try {  getAdMobNetwork();  getFacebookNetwork(); getStartAppNetwork(); } catch (Exception e) { e.printStackTrace(); }
        }
    }
    /**
     * Creates an AdMob banner inside the adView container and then loads an interstitial into
     * mInterstitialAd. showInterstitial reads that field later.
     */
    public void getAdMobNetwork(){
        MobileAds.initialize(this);
        Banner_view=findViewById(R.id.adView);
        // A rerun after an interstitial closes replaces the banner instead of adding another.
        if (mAdView != null) { mAdView.destroy(); Banner_view.removeView(mAdView); }
        // A new banner view is built each time this method runs, because the dismiss callback
        // calls the method again.
        mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(Banner_AdMob);
        Banner_view.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The listener only logs. It is registered after loadAd has been called, so it receives
        // whichever load result arrives after registration.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.d("motya","Banner AdMob on Failed loaded : " + adError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("motya","Banner AdMob on Loaded");
            }
        });
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The loaded ad is only kept in mInterstitialAd. Until onAdLoaded runs, the field stays
        // null, and showInterstitial then skips the AdMob branch.
        InterstitialAd.load(this,Interstitial_AdMob, setAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                setLogAds("Interstitial Admob loaded.");
                // Each loaded interstitial gets its own callback. Dismissing it triggers a full
                // reload, while a failure to show only clears the field.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAd = null;
                        // Reloading re-runs the whole AdMob setup, which also replaces the banner
                        // before loading the next interstitial.
                        getAdMobNetwork(); // Preload AdNetwork : AdMob
                        setLogAds("Interstitial Closed ! reload another ads");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // Clearing the field means later calls to showInterstitial skip AdMob
                        // until a new ad has loaded.
                        mInterstitialAd = null;
                        setLogAds("Interstitial Admob failed to show : "+adError.getMessage());
                    }
                });
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // If loading fails, the field stays null and no retry starts here. A later
                // getAdMobNetwork call is the only thing that loads again.
                mInterstitialAd = null;
                setLogAds("Interstitial AdMob failed to load : "+loadAdError.getCode());
            }
        });
    }
    /**
     * Builds a new default request for every interstitial load. No targeting or extras are added.
     */
    private AdRequest setAdRequest() { return new AdRequest.Builder().build(); }

    /**
     * All ad status messages are logged under one tag so they can be filtered together.
     */
    private void setLogAds(String loggingAds){
        Log.d("motya",loggingAds);
    }

    /**
     * Adds a Facebook Audience Network banner and preloads an interstitial. In mix mode this
     * banner goes into the same container as the AdMob and StartApp banners.
     */
    public void getFacebookNetwork(){
        AudienceNetworkAds.initialize(this);
        Banner_view = findViewById(R.id.adView);
        mAdViewFacebook = new com.facebook.ads.AdView(this, Banner_Facebook, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        Banner_view.addView(mAdViewFacebook);
        mAdViewFacebook.loadAd();

        mInterstitialFacebook = new com.facebook.ads.InterstitialAd(this, Interstitial_Facebook);
        com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig adConfig = mInterstitialFacebook.buildLoadAdConfig()
                .withAdListener(new InterstitialAdListener() {
                    @Override public void onInterstitialDisplayed(com.facebook.ads.Ad ad) { }
                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        // Reloading after each dismissal means a fresh ad is ready before the next
                        // time showInterstitial reaches this network.
                        mInterstitialFacebook.loadAd();
                    }
                    @Override public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        Log.d("motya","Interstitial Facebook on Failed Loaded");
                    }
                    @Override public void onAdLoaded(com.facebook.ads.Ad ad) {
                        Log.d("motya","Interstitial Facebook Loaded");

                    }
                    @Override public void onAdClicked(com.facebook.ads.Ad ad) {   }
                    @Override public void onLoggingImpression(com.facebook.ads.Ad ad) { }
                })
                .build();
        // The interstitial is loaded with the config that carries the listener. isAdLoaded in
        // showInterstitial becomes true only after this load succeeds.
        mInterstitialFacebook.loadAd(adConfig);
    }

    /**
     * Initialises StartApp with the application id from GFX, loads a banner, and preloads the
     * interstitial that showInterstitial shows in the startApp branch.
     */
    public void getStartAppNetwork(){
        StartAppSDK.init(this, StartApp_ApplicationId, true);
        startAppBanner = new Banner(this);
        Banner_view=findViewById(R.id.adView);
        startAppBanner.loadAd();
        startAppAd.loadAd();
        // The banner is added after its load has been requested. It joins any banners already in
        // the container.
        Banner_view.addView(startAppBanner);

    }
    /**
     * Shows an interstitial only when the shared counter equals perclick, then resets the counter
     * to 1. Otherwise it just increments the counter. For example, with perclick = 3 and the
     * counter at 1, two calls raise it to 2 and then 3, and the third call resets it to 1 and
     * shows an ad. The counter is a static in GFX, so calls from other screens that use it advance
     * the same count.
     */
    public  void showInterstitial(){
        if(perclickplus==perclick){
            perclickplus=1;
            if (NetworksAds.equals(AdMob)){
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MenuFav.this);
                }
            }else if (NetworksAds.equals(FacebookAd)){
                // A Facebook interstitial is shown only once its load has completed. Otherwise
                // this turn passes without an ad, even though the counter has already been reset.
                if (mInterstitialFacebook != null && mInterstitialFacebook.isAdLoaded()){
                    mInterstitialFacebook.show();
                }
            }else if (NetworksAds.equals(startApp)){
                // StartApp is shown without a readiness check here. Whether it displays depends on
                // the SDK's own loaded state.
                startAppAd.showAd();
            }
            else if (NetworksAds.equals(MixAd)){
                // In mix mode only the AdMob interstitial is shown, even though the Facebook and
                // StartApp interstitials were also loaded.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MenuFav.this);
                }
            }

        }else {
            perclickplus++;
        }
        Log.d("plusclicks", "showInterstitial: Player "+perclickplus);
    }
    /**
     * Adapter for the DB_HelperFv favourites in mRecyclerView1. It keeps the helper so it can
     * reload rows and delete them.
     */
    public class AdapaterDB1 extends RecyclerView.Adapter<ViewHolderDB1>{

        private ArrayList<DataListFav> DataList1;
        private final String[] ItemsArray;
        private final String[] ItemsArray1;
        private final String[] ItemsArray2;
        private final String[] ItemsArray3;
        private final String[] ItemsArray4;
        private final String[] ItemsPaths;
        private DB_HelperFv mDataFavourite1;
        private Context context;



        /**
         * The string arrays are stored as given. Binding reads only the database rows, not these
         * arrays.
         */
        AdapaterDB1(Context context,String[] ItemsArray, String[] ItemsArray1, String[] ItemsArray2,String[] ItemsArray3,String[] ItemsArray4, String[] ItemsPaths, DB_HelperFv mDataFavourite1, ArrayList<DataListFav>DataList1){
            this.context=context;
            this.ItemsArray=ItemsArray;
            this.ItemsArray1=ItemsArray1;
            this.ItemsArray2=ItemsArray2;
            this.ItemsArray3=ItemsArray3;
            this.ItemsArray4=ItemsArray4;
            this.ItemsPaths=ItemsPaths;
            this.mDataFavourite1=mDataFavourite1;
            this.DataList1=DataList1;
        }



        @Override
        public ViewHolderDB1 onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater=LayoutInflater.from(parent.getContext());
            return new ViewHolderDB1(inflater, parent);
        }

        @Override
        public void onBindViewHolder(ViewHolderDB1 holder,int position) {
            // The list is reloaded from the database on every bind
            this.DataList1 = mDataFavourite1.getAllPlaylistRows1();
            // position indexes the list that was just reloaded. getItemCount reports the size from
            // the previous load, so the two line up only while the table does not change between
            // loads.
            final String nameData4 = DataList1.get(position).getName4();
            final String nameData3 = DataList1.get(position).getName3();
            final String nameData2 = DataList1.get(position).getName2();
            final String nameData1 = DataList1.get(position).getName1();
            final String nameData = DataList1.get(position).getName();
            // The stored position is text and must parse as an int, otherwise binding throws
            // NumberFormatException. The displayed number is that position plus one, so a stored
            // "0" shows as 1.
            int positionData = Integer.parseInt(DataList1.get(position).getPosition());
            final String pathData = DataList1.get(position).getPath();
            holder.surahTitle4.setText(nameData4);
            // The Arabic label placed before nameData3 is fixed text and is not part of the stored
            // value.
            holder.surahTitle3.setText(" سورة : " + nameData3);
            holder.surahTitle2.setText(nameData2);
            holder.surahTitle1.setText(nameData1);
            holder.surahTitle.setText(nameData);
            holder.number.setText("" + String.valueOf(positionData + 1));

            holder.relativeLayout1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ViewAnimation(holder.relativeLayout1);
                    // The intent is built with the application context only to name the target
                    // class. startActivity is the activity's own method here, so no new-task flag
                    // is needed.
                    Intent intent = new Intent(context, PlayerActivity.class);
                    intent.putExtra("names4", nameData4);
                    intent.putExtra("names3", nameData3);
                    intent.putExtra("names2", nameData2);
                    intent.putExtra("names1", nameData1);
                    intent.putExtra("names", nameData);
                    intent.putExtra("paths", pathData);
                    intent.putExtra("position", positionData);
                    startActivity(intent);
                    // The interstitial check runs after the player activity has been started, so
                    // any ad opens on top of the new screen.
                    showInterstitial();

                }
            });
            // BuilDiag only shows the dialog and returns right away, so the notifyDataSetChanged
            // below redraws the rows before the user answers. The real refresh happens in the yes
            // handler. A delete that is confirmed calls showInterstitial twice, once here and once
            // on yes.
            holder.trash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewAnimation(holder.trash);
                    BuilDiag(nameData,nameData1,nameData2,nameData3,nameData4,pathData,positionData);
                    notifyDataSetChanged();
                    showInterstitial();
                }
            });
        }

        /**
         * The dialog cannot be cancelled with back or an outside touch, so it closes only through
         * the yes or no button.
         */
        void BuilDiag(final String nameData,final String nameData1 ,final String nameData2,final String nameData3,final String nameData4,final String pathData,final int position1){
            AlertDialog.Builder  builder=new AlertDialog.Builder(MenuFav.this);
            View view= getLayoutInflater().inflate(R.layout.delete_fav,null);
            builder.setView(view);
            builder.setCancelable(false);
            dialog=builder.create();
            // The window background is made transparent so that only the shape drawn by the
            // inflated layout shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            Button btn_no=view.findViewById(R.id.btn_no);
            Button btn_yes=view.findViewById(R.id.btn_yes);
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The size check stops a delete when the adapter's current list is empty. The
                    // row itself is matched by all seven fields passed to deleteChanson1.
                    if (DataList1.size()>0){
                        mDataFavourite1.deleteChanson1(nameData,nameData1,nameData2,nameData3,nameData4,pathData,position1);
                        // Reloading from the helper lets getItemCount shrink by the deleted row
                        // before the list is redrawn.
                        DataList1 = mDataFavourite1.getAllPlaylistRows1();
                        notifyDataSetChanged();
                        showInterstitial();
                        // The toast message is Arabic text with the surah name inserted in the
                        // middle.
                        Toast.makeText(getApplicationContext(),"تم حدف : "+nameData+" من المفضلة",Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();

                }
            });
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }


        /**
         * Returns the size of the last loaded list. That size changes only after a reload in bind
         * or after a confirmed delete.
         */
        @Override
        public int getItemCount() {
            return DataList1.size();
        }

    }
    /**
     * Adapter for the DB_Helper favourites in mRecyclerView. It works like AdapaterDB1, except it
     * uses DataList rows, deleteChanson, and opens Player instead of PlayerActivity.
     */
    public class AdapaterDB extends RecyclerView.Adapter<ViewHolderDB>{

        private ArrayList<DataList> DataList;
        private final String[] ItemsArray;
        private final String[] ItemsArray1;
        private final String[] ItemsArray2;
        private final String[] ItemsArray3;
        private final String[] ItemsArray4;
        private final String[] ItemsPaths;
        private DB_Helper mDataFavourite;
        private Context context;



        AdapaterDB(Context context,String[] ItemsArray, String[] ItemsArray1, String[] ItemsArray2,String[] ItemsArray3,String[] ItemsArray4, String[] ItemsPaths, DB_Helper mDataFavourite, ArrayList<DataList>DataList){
            this.context=context;
            this.ItemsArray=ItemsArray;
            this.ItemsArray1=ItemsArray1;
            this.ItemsArray2=ItemsArray2;
            this.ItemsArray3=ItemsArray3;
            this.ItemsArray4=ItemsArray4;
            this.ItemsPaths=ItemsPaths;
            this.mDataFavourite=mDataFavourite;
            this.DataList=DataList;
        }



        @Override
        public ViewHolderDB onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater=LayoutInflater.from(parent.getContext());
            return new ViewHolderDB(inflater, parent);
        }

        @Override
        public void onBindViewHolder(ViewHolderDB holder,int position) {
            // The list is reloaded from the database on every bind
            this.DataList = mDataFavourite.getAllPlaylistRows();
            final String nameData4 = DataList.get(position).getName4();
            final String nameData3 = DataList.get(position).getName3();
            final String nameData2 = DataList.get(position).getName2();
            final String nameData1 = DataList.get(position).getName1();
            final String nameData = DataList.get(position).getName();
            // The same parsing rule as the other adapter applies: a stored position that is not an
            // int throws, and the shown number is position plus one.
            int positionData = Integer.parseInt(DataList.get(position).getPosition());
            final String pathData = DataList.get(position).getPath();
            holder.surahTitle4.setText(nameData4);
            holder.surahTitle3.setText(" سورة : " + nameData3);
            holder.surahTitle2.setText(nameData2);
            holder.surahTitle1.setText(nameData1);
            holder.surahTitle.setText(nameData);
            holder.number.setText("" + String.valueOf(positionData + 1));

            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ViewAnimation(holder.relativeLayout);
                    Intent intent = new Intent(context, Player.class);
                    intent.putExtra("names4", nameData4);
                    intent.putExtra("names3", nameData3);
                    intent.putExtra("names2", nameData2);
                    intent.putExtra("names1", nameData1);
                    intent.putExtra("names", nameData);
                    intent.putExtra("paths", pathData);
                    intent.putExtra("position", positionData);
                    startActivity(intent);
                    showInterstitial();


                }
            });
            // As in the other adapter, this refresh runs before the dialog is answered, and a
            // confirmed delete counts two clicks toward the interstitial.
            holder.trash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewAnimation(holder.trash);
                    BuilDiag(nameData,nameData1,nameData2,nameData3,nameData4,pathData,positionData);
                    notifyDataSetChanged();
                    showInterstitial();
                }
            });
        }

        void BuilDiag(final String nameData,final String nameData1,final String nameData2,final String nameData3,final String nameData4,final String pathData,final int position){
            AlertDialog.Builder  builder=new AlertDialog.Builder(MenuFav.this);
            View view= getLayoutInflater().inflate(R.layout.delete_fav,null);
            builder.setView(view);
            builder.setCancelable(false);
            dialog=builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            Button btn_no=view.findViewById(R.id.btn_no);
            Button btn_yes=view.findViewById(R.id.btn_yes);
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The delete is skipped when the current list is empty. Otherwise the row
                    // matching all seven fields is removed and the list is read again.
                    if (DataList.size()>0){
                        mDataFavourite.deleteChanson(nameData,nameData1,nameData2,nameData3,nameData4,pathData,position);
                        DataList = mDataFavourite.getAllPlaylistRows();
                        notifyDataSetChanged();
                        showInterstitial();
                        Toast.makeText(getApplicationContext(),"تم حدف : "+nameData+" من المفضلة",Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();

                }
            });
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }


        @Override
        public int getItemCount() {
            return DataList.size();
        }

    }
    /**
     * Gives tap feedback by shrinking the view to 90% of its size and restoring it 70 ms later.
     * The Handler is bound to the calling thread's looper, which is the main thread for these
     * click handlers.
     */
    public void ViewAnimation(final View imageView) {

        imageView.setScaleX(0.9f);
        imageView.setScaleY(0.9f);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView.setScaleX(1f);
                imageView.setScaleY(1f);
            }
        }, 70);

    }


    @Override
    public void onPause() {
        super.onPause();
        // The StartApp interstitial is told about lifecycle changes so it can track whether the
        // screen is in the foreground.
        startAppAd.onPause();
    }



    @Override
    protected void onDestroy() {
        // The Facebook banner exists only if getFacebookNetwork ran, so it is checked for null
        // before it is destroyed.
        if (mAdViewFacebook != null) {
            mAdViewFacebook.destroy();
        }
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
         db_helper1=new DB_HelperFv(this);
         db_helper=new DB_Helper(this);
        PlayListArray=db_helper.getAllPlaylistRows();
        PlayListArray1=db_helper1.getAllPlaylistRows1();

        // New adapters are built even when their list is empty. An empty adapter still gives the
        // RecyclerView a valid item count of 0.
        adapaterDB1=new AdapaterDB1(getApplicationContext(),surahNamesArb,surahNamesArb1,surahNamesEng, ItemsNames3,ItemsNames4,QURANMP3AUDIO, db_helper1,PlayListArray1);
        adapaterDB=new AdapaterDB(getApplicationContext(),surahNamesArb,surahNamesArb1,surahNamesEng, ItemsNames3,ItemsNames4,QURANMP3AUDIO, db_helper,PlayListArray);
        mRecyclerView1.setAdapter(adapaterDB1);
        mRecyclerView.setAdapter(adapaterDB);
        adapaterDB1.notifyDataSetChanged();
        adapaterDB.notifyDataSetChanged();
        // The end result is that the placeholder is visible only when both lists are empty. For
        // example, 0 and 2 rows hide it, and 0 and 0 rows show it.
        if (PlayListArray.size()>0) {
            empty.setVisibility(View.GONE);
        }else {
            empty.setVisibility(View.VISIBLE);
            if (PlayListArray1.size()>0) {
                empty.setVisibility(View.GONE);
            }else {
                empty.setVisibility(View.VISIBLE);
            }
        }

    }



}
