/*
 * Activity with one input field, an OK button and a spinner that stages a timed check and ends in
 * one of two outcomes. The first tap waits 5000 ms and then reports "INVALID NUMBER" and relabels
 * the button Retry. The next tap waits the same time and opens Main9Activity. The int `state`
 * decides which outcome a tap gets and flips on every tap. A banner loads once on create, and an
 * interstitial is shown after either outcome when it is ready, then reloaded when closed. Pending
 * callbacks are cancelled in onDestroy.
 */
package com.yo.whats.yowa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Main3Activity extends AppCompatActivity {
    Button OK;
    ProgressBar progress;
    EditText edit;
    /**
     * Toggle between 0 and 1. Worked trace: tap 1 sets it to 1 and gives the invalid result, tap 2
     * sets it to 0 and opens Main9Activity, and tap 3 starts the cycle again.
     */
    int state=0;
    private InterstitialAd mInterstitial;
    private AdView mAdView;
    /**
     * Bound to the main thread's looper at construction, so delayed runnables can update widgets
     * without extra thread switching.
     */
    Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main3);

        ActionBar ab =getSupportActionBar();
        ab.hide();

        mAdView=findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        // Create the InterstitialAd and set the adUnitId.
        mInterstitial = new InterstitialAd(Main3Activity.this);

        // The ad unit comes from a string resource, so changing it needs no code edit here.
        mInterstitial.setAdUnitId(getResources().getString(R.string.interstitial));

        AdRequest adRequest1 = new AdRequest.Builder()
                .build();

        mInterstitial.loadAd(adRequest1);


        mInterstitial.setAdListener(new AdListener() {
            // Called after the user dismisses a shown interstitial, so at most one ad is loaded at
            // a time and a new one is ready for the next tap.
            public void onAdClosed() {
                // Create ad request.
                AdRequest adRequest2 = new AdRequest.Builder()
                        .build();

                // Begin loading your interstitial.
                mInterstitial.loadAd(adRequest2);

            }
        });
        OK=findViewById(R.id.ok);
        progress=findViewById(R.id.pr);
        edit=findViewById(R.id.edit);
        // The spinner is visible only between a tap and its delayed runnable.
        progress.setVisibility(View.INVISIBLE);
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state==0) {
                    state=1;
                    // The button is invisible until the runnable restores it, so no tap can land
                    // while a result is pending and state stays in step with what is shown.
                    OK.setVisibility(View.INVISIBLE);
                    progress.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable(){
                        public void run() {
                            // The text is cleared without being read; the invalid hint appears
                            // whatever was entered.
                            edit.setText("");
                            OK.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.INVISIBLE);
                            OK.setText("Retry");
                            edit.setHint("INVALID NUMBER");
                            // The check avoids showing an ad that has not finished loading; in
                            // that case nothing is shown.
                            if(mInterstitial.isLoaded()){
                                mInterstitial.show();
                            }
                        }

                        private void finish() {

                        }
                    },5000);

                }
                else if(state==1)
                {
                    // Reset here, not in the runnable, so the flip is already done when the 5 s
                    // wait begins.
                    state =0;
                    OK.setVisibility(View.INVISIBLE);
                    progress.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable(){
                        public void run() {

                            OK.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.INVISIBLE);
                            // The button is made visible again first, so returning from
                            // Main9Activity leaves this screen ready for another tap.
                            Intent intent=new Intent(Main3Activity.this,Main9Activity.class);
                            startActivity(intent);

                            if(mInterstitial.isLoaded()){
                                mInterstitial.show();
                            }
                        }

                        private void finish() {

                        }
                    },5000);

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears all queued runnables, because a delayed one firing after destroy would otherwise
        // still start Main9Activity or update views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
