/*
 * Shows the image saved at MainActivity1.savedImagePath and shares it from five buttons that all
 * use this activity as their click listener. onClick builds one ACTION_SEND intent and uses the
 * clicked view's id to pick a target app or the chooser. About 3.5 seconds after creation, a
 * posted task shows the interstitial ad. When Const.adsEnabled is set, ShareAdListener reloads the
 * ad each time it closes. onDestroy cancels the pending task.
 */
package app.vd.xs.backgroundchanger.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.vd.xs.backgroundchanger.Const;
import app.vd.xs.backgroundchanger.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivWhatsapp;
    private ImageView ivInsta;
    private ImageView ivFacebook;
    private ImageView ivTwitter;
    private ImageView ivMore;

    private ImageView mainShareImage;


    private InterstitialAd interstitialAd;

    /**
     * The caption and stream are set before the switch, so each case only adds a package. Ids not
     * listed fall to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(MainActivity1.savedImagePath)));
        switch (v.getId()) {
            case R.id.ivFacebook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.ivInsta:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.ivMore:
                // No try here: the chooser is the system's own screen, and it handles the case
                // where no app matches.
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                return;
            case R.id.ivTwitter:
                try {
                    shareIntent.setPackage("com.twitter.android");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.ivWhatsapp:
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            default:
        }
    }

    private void initViews() {
        mainShareImage = (ImageView) findViewById(R.id.main_share_image);
        ivMore = (ImageView) findViewById(R.id.ivMore);
        ivMore.setOnClickListener(this);
        ivFacebook = (ImageView) findViewById(R.id.ivFacebook);
        ivFacebook.setOnClickListener(this);
        ivTwitter = (ImageView) findViewById(R.id.ivTwitter);
        ivTwitter.setOnClickListener(this);
        ivInsta = (ImageView) findViewById(R.id.ivInsta);
        ivInsta.setOnClickListener(this);
        ivWhatsapp = (ImageView) findViewById(R.id.ivWhatsapp);
        ivWhatsapp.setOnClickListener(this);
        loadShareImage();
    }
    private Handler handler;
    private void loadShareImage() {
        mainShareImage.setImageURI(Uri.parse(MainActivity1.savedImagePath));
    }
    /**
     * Only ShowAdRunnable writes this field, setting it to 0.
     */
    private int clickCount;

    final class ShareAdListener extends AdListener {
        ShareAdListener() {
        }

        @Override
        public void onAdClosed() {
            // Each call of onAdClosed() requests a fresh ad.
            requestTestAd();
        }
        @Override
        public void onAdLoaded() {

        }
    }
    /**
     * Created in the constructor so that the same object is posted in onCreate and removed in
     * onDestroy; removeCallbacks matches by identity.
     */
    private final Runnable showAdTask;
    class ShowAdRunnable implements Runnable {
        ShowAdRunnable() {
        }

        @Override
        public void run() {
            clickCount = 0;
            interstitialAd.show();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share1);
        handler = new Handler();
        // Shows the interstitial ad after a short delay.
        handler.postDelayed(showAdTask, 3500);
        interstitialAd = new InterstitialAd(this);
        if (Const.adsEnabled) {
            interstitialAd.setAdUnitId(getString(R.string.admob_inter_id));
            interstitialAd.setAdListener(new ShareAdListener());
            requestTestAd();
            ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        }
        initViews();

    }
    @Override
    protected void onDestroy() {
        // Cancels the task if the activity closes within 3500 ms, so show() does not run after
        // destroy.
        handler.removeCallbacks(showAdTask);
        super.onDestroy();
    }
    /**
     * Builds a new request on each call; used at start-up and again from
     * ShareAdListener.onAdClosed().
     */
    private void requestTestAd() {
        // Each request carries a test-device marker, on top of the ad unit id set in onCreate.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }
    /**
     * The final showAdTask needs an instance of the inner class, which in turn needs this, so it
     * is set in the constructor.
     */
    public ShareActivity() {
        showAdTask = new ShowAdRunnable();
    }
}
