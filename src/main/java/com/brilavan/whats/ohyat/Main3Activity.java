/*
 * Screen with a text field and one button that simulates checking the entry: each tap hides the
 * button, shows a spinner, and after 5000 ms either clears the field with an "INVALID NUMBER" hint
 * or opens Main9Activity. The `state` field alternates these two outcomes, so taps go invalid,
 * proceed, invalid, and so on, and the typed text is never read. Both outcomes show the
 * interstitial if one has loaded, and its close listener requests the next one. onDestroy drops
 * any pending delayed work.
 */
package com.brilavan.whats.ohyat;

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
     * 0 means the next tap gives the invalid-number result and 1 means it opens Main9Activity;
     * each tap flips it before the delay starts.
     */
    int state=0;
    private InterstitialAd mInterstitial;
    private AdView mAdView;
    /**
     * Created with the activity on the main thread, so the posted runnables run on the UI thread
     * and may change views directly.
     */
    Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main3);

        ActionBar ab =getSupportActionBar();
        ab.hide();

        mAdView=findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // Each loaded interstitial can be shown once, which is why onAdClosed requests a fresh one
        // for later taps.
        mInterstitial = new InterstitialAd(Main3Activity.this);
        mInterstitial.setAdUnitId(getResources().getString(R.string.interstitial));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequest1);
        mInterstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                AdRequest adRequest2 = new AdRequest.Builder()
                        .build();
                mInterstitial.loadAd(adRequest2);
            }
        });

        OK=findViewById(R.id.ok);
        progress=findViewById(R.id.pr);
        edit=findViewById(R.id.edit);
        // The spinner stays hidden except while a delayed runnable is pending.
        progress.setVisibility(View.INVISIBLE);
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state==0) {
                    state=1;
                    // Hiding the button during the 5 s wait keeps a second tap from queueing
                    // another runnable and flipping state again.
                    OK.setVisibility(View.INVISIBLE);
                    progress.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            edit.setText("");
                            OK.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.INVISIBLE);
                            OK.setText("Retry");
                            edit.setHint("INVALID NUMBER");
                            // If no ad has loaded yet, for example on a tap right after opening,
                            // the ad is simply not shown.
                            if (mInterstitial.isLoaded()) {
                                mInterstitial.show();
                            }
                        }

                        private void finish() {

                        }
                    }, 5000);
                }

                else if(state==1)
                {
                    state =0;
                    OK.setVisibility(View.INVISIBLE);
                    progress.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable(){
                        public void run() {

                            // State is already 0 here, so after coming back to this screen the
                            // next tap repeats the invalid-number path.
                            OK.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.INVISIBLE);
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
        // A null token removes every pending runnable, so none fires after destroy to touch views
        // or start Main9Activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
