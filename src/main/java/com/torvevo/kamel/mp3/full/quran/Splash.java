/*
 * Launch screen that shows an animated spinner and text while it fetches a remote JSON config,
 * copies the values into the static fields of GFX and then opens Home. Control runs from onCreate
 * to init_ads, which queues one Volley GET. The success listener, the JSON error branch and the
 * network error listener each end in startHome. That method waits TIME_SPLASH seconds and then
 * replaces this screen with Home.
 */
package com.torvevo.kamel.mp3.full.quran;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvevo.kamel.mp3.full.quran.Activities.Home;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.ybq.android.spinkit.style.Wave;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {

    Animation top,bottom;
    TextView textView1,textView2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);

        ProgressBar progressBar = findViewById(R.id.Wave);
        Wave wave = new Wave();
        progressBar.setIndeterminateDrawable(wave);

        // Only errors thrown while the request is built or queued land here. Network and parse
        // failures arrive later through the listeners.
        try {
            init_ads();

        }catch (Exception e){
            e.printStackTrace();
        }

        //hooks
        textView1 = findViewById(R.id.textView);
        textView2 = findViewById(R.id.textView2);

        //animation
        top = AnimationUtils.loadAnimation(this,R.anim.top);
        bottom = AnimationUtils.loadAnimation(this,R.anim.bottom);

        //set animation
        textView1.setAnimation(bottom);
        textView2.setAnimation(bottom);

    }


    public void init_ads(){


        String url = GFX.ConfigLink;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Only the first object of the ADS_STATION array is read. A missing key or an
                    // empty array throws JSONException and sends control to the catch.
                    JSONArray jsonArray = jsonObject.getJSONArray("ADS_STATION");

                    JSONObject object = jsonArray.getJSONObject(0);



                    // Each getString throws when its key is absent, and fields assigned before
                    // that point keep their new values.
                    GFX.Banner_Facebook = object.getString("face_banner");
                    GFX.Interstitial_Facebook = object.getString("face_interstital");
                    GFX.Banner_AdMob = object.getString("admob_banner");
                    GFX.AdMob_ID = object.getString("AdMob_ID");
                    GFX.perclick = object.getInt("perclick");
                    GFX.Timer_Ads = object.getString("time_between_ads");
                    GFX.siteLink = object.getString("siteLink");
                    GFX.facebookID = object.getString("facebookID");
                    GFX.facebookUrl = object.getString("facebookUrl");

                    // Saves the ad interval text under "stringextra" in the private
                    // "extradatalive" preferences, so it outlasts this process.
                    SharedPreferences preferences = getSharedPreferences("extradatalive", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("stringextra", GFX.Timer_Ads).apply();


                    GFX.Interstitial_AdMob = object.getString("admob_interstital");
                    GFX.NetworksAds = object.getString("setadnetwork");
                    GFX.StartApp_ApplicationId = object.getString("startapp");
                    // optInt gives 0 for a missing or non-numeric key instead of throwing, so
                    // Timer_Rate becomes 0 rather than keeping its default of 2.
                    GFX.Timer_Rate = object.optInt("timerrate");

                    editor.apply();

                    // Posts the delayed switch to Home. The log line after it runs at once, before
                    // that switch happens.
                    startHome();

                    Log.e("HELLOWORLD"," json loaded");


                }catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("HELLOWORLD"," JSONException "+e.getMessage());
                    // A config that can't be read still goes on to Home, with the fields not yet
                    // read at their defaults.
                    startHome();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("HELLOWORLD"," volleyError "+volleyError.getMessage());
                // Stays null when the error matches none of the listed types. The text is only
                // logged and never shown to the user.
                String message = null;
                if (volleyError instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (volleyError instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (volleyError instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }


                Log.d("messageaa", "onErrorResponse: " + message);
                // Home still opens after a network failure, with every GFX field left at its
                // default.
                startHome();
            }
        });
        // A new queue is created on each init_ads call. Volley delivers the listener calls on the
        // main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);
    }


    private void startHome() {
        // The no-argument Handler binds to the current thread's looper, which is the main one
        // here. The 3000 ms default delay counts from when the response arrives, so the splash
        // lasts the network time plus three seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent i = new Intent(getApplicationContext(), Home.class);

                startActivity(i);
                // finish removes Splash from the back stack, so Back from Home does not return
                // here.
                finish();

                    }
        }, GFX.TIME_SPLASH * 1000L);

    }



}
