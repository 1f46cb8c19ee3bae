/*
 * Shows a splash screen for splashDelay ms, then either shows a loaded interstitial or opens
 * Start_Activity, and finishes in both cases. When the interstitial is closed, its listener opens
 * Start_Activity and requests another ad.
 */
package app.vd.xs.backgroundchanger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends Activity {

    /**
     * Fixed delay of 6000 ms, which gives the interstitial this long to load.
     */
    private static int splashDelay = 6000; // splash delay in milliseconds

    private InterstitialAd interstitialAd;
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spash_screen);

        interstitialAd = new InterstitialAd(SplashScreen.this);

        // Any exception during ad setup is ignored, so the timed hand-off below still runs.
        if(Const.adsEnabled) {
            try {
                interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_id));
                interstitialAd.setAdListener( new SplashAdListener());
                loadTestAd();
            }
            catch (Exception e){

            }
        }

        handler.postDelayed(new Runnable() {
            public void run() {
                // Start_Activity is opened here only when no ad is loaded; otherwise
                // SplashAdListener opens it after the ad closes.
                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
                else {
                    Intent i = new Intent(SplashScreen.this, Start_Activity.class);
                    startActivity(i);
                }

                finish();
            }
        }, splashDelay);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends cancels the hand-off, so nothing opens afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    class SplashAdListener extends AdListener {
        @Override
        public void onAdClosed(){
            Intent i = new Intent(SplashScreen.this, Start_Activity.class);
            startActivity(i);
            // Requests a fresh interstitial after one is closed.
            loadTestAd();
        }
    }

    private void loadTestAd(){
        AdRequest request2 = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(request2);
    }

}
