/*
 * Shows the finished image from RepixActivity's static resultBitmap and shares the file at
 * RepixActivity.resultPath, either to one app picked by package name or through the system
 * chooser. The Home button and back both restart MainActivity2 in a cleared task. Home first shows
 * a full-screen ad when one is loaded. A banner is always requested. The interstitialAd field is
 * set twice in onCreate, and later isLoaded() and show() calls act on whichever instance it holds
 * at that moment. When Const.adsEnabled is set, ProgressAdListener shows a one-second spinner on
 * load and then shows the ad.
 */
package app.vd.xs.backgroundchanger.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.vd.xs.backgroundchanger.Const;
import app.vd.xs.backgroundchanger.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.kaopiz.kprogresshud.KProgressHUD;

import it.repix.android.RepixActivity;

import java.io.File;

import unnamed.Prefs;

public class ShareActivity1 extends AppCompatActivity {
    private ImageView shareImageView;
    private ImageView homeButton;
    private ImageView whatsappButton;
    private ImageView facebookButton;
    private ImageView instaButton;
    private ImageView twitterButton;
    private ImageView shareMoreButton;
    private AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share2);
        // The instance made here is the one that gets ProgressAdListener. loadInterstitialAd() at
        // the end of onCreate assigns a different instance to the same field.
        interstitialAd = new InterstitialAd(this);
        if (Const.adsEnabled) {
            interstitialAd.setAdUnitId(getString(R.string.admob_inter_id));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new ProgressAdListener());
        }
        // Resets the VM policy so that file:// URIs can be shared.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        initViews();
        // adView is found after initViews(), so onPause, onResume and onDestroy null-check it
        // before forwarding the lifecycle call.
        adView = (AdView) findViewById(R.id.adView);

        // The banner request is made whether or not Const.adsEnabled is set.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        loadInterstitialAd();
        TextView textView=(TextView)findViewById(R.id.txt1);
        // The font is loaded from the assets folder on every onCreate; if the asset is missing,
        // createFromAsset throws.
        Typeface typeface= Typeface.createFromAsset(getAssets(),"MavenPro-Bold.ttf");
        textView.setTypeface(typeface);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        homeButton.setOnClickListener(new AdThenMainListener());
        whatsappButton.setOnClickListener(new WhatsAppShareListener());
        facebookButton.setOnClickListener(new FacebookShareListener());
        instaButton.setOnClickListener(new InstagramShareListener());
        shareMoreButton.setOnClickListener(new ShareChooserListener());

        // Twitter is looked up here rather than in initViews(). Its inline listener builds the
        // same intent as FacebookShareListener.
        twitterButton = (ImageView) findViewById(R.id.twitter);
        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs Prefs.url at ASSERT, the highest priority. The value is not used in the
                // share intent.
                Log.println(Log.ASSERT,"url",""+Prefs.url);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)+" Create By : https://play.google.com/store/apps/details?id="+getPackageName());
                // Both failures reach this catch and show the same toast:
                // ActivityNotFoundException when the package is not installed, and
                // NullPointerException from new File when resultPath is null.
                try {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(RepixActivity.resultPath)));
                    shareIntent.setPackage("com.twitter.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity1.this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Assigns a fresh InterstitialAd and starts loading it, replacing whatever the field held.
     * Unlike the setup in onCreate, it ignores Const.adsEnabled and attaches no listener.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_inter_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
    private InterstitialAd interstitialAd;
    /**
     * Must run after setContentView. The preview comes from the static RepixActivity.resultBitmap,
     * and a null value leaves the image empty.
     */
    private void initViews() {
        whatsappButton = (ImageView) findViewById(R.id.iv_whatsandroid);
        facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        instaButton = (ImageView) findViewById(R.id.iv_Insta);
        shareMoreButton = (ImageView) findViewById(R.id.iv_Share_More);
        shareImageView = (ImageView) findViewById(R.id.iv_Share);
        homeButton = (ImageView) findViewById(R.id.txtHome);
        shareImageView.setImageBitmap(RepixActivity.resultBitmap);
    }
    @Override
    public void onPause() {
        if (adView != null) {
            // Pausing the banner along with the activity stops its work while the screen is
            // hidden; onResume restarts it after super.onResume().
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    /**
     * Null until ProgressAdListener.onAdLoaded() runs; DismissAdRunnable is posted only after it is
     * assigned.
     */
    KProgressHUD progressDialog;
    /**
     * Attached in onCreate only when Const.adsEnabled is set; only onAdLoaded() does any work.
     */
    class ProgressAdListener extends AdListener {
        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdClosed() {

        }
        @Override
        public void onAdLoaded() {

            progressDialog = KProgressHUD.create(ShareActivity1.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Showing Ad").setCancellable(false);
            progressDialog.show();
            // new Handler() binds to the caller's looper, so onAdLoaded() must run on a looper
            // thread; the spinner stays up for 1000 ms.
            new Handler().postDelayed(new DismissAdRunnable(), 1000L);
        }
        @Override
        public void onAdFailedToLoad(int i) {

        }
        class DismissAdRunnable implements Runnable {
            @Override
            public void run() {
                // Reads the outer fields when it runs. It dismisses the spinner last assigned to
                // progressDialog and shows the InterstitialAd the field holds then, which need not
                // be the instance whose load fired onAdLoaded().
                ShareActivity1.this.progressDialog.dismiss();
                interstitialAd.show();
            }
        }
    }
    class FacebookShareListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)+" Create By : https://play.google.com/store/apps/details?id="+getPackageName());
            try {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(RepixActivity.resultPath)));
                shareIntent.setPackage("com.facebook.katana");
                startActivity(shareIntent);
            } catch (Exception e) {
                // A missing Facebook app makes startActivity throw ActivityNotFoundException; a
                // null resultPath throws earlier, from new File. Both end here.
                Toast.makeText(ShareActivity1.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shares image using the Instagram application.
     * <p>
     * On success, starts share intent.
     * On failure, shows toast message to user.
     */
    class InstagramShareListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)+" Create By : https://play.google.com/store/apps/details?id="+getPackageName());
            try {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(RepixActivity.resultPath)));
                shareIntent.setPackage("com.instagram.android");
                startActivity(shareIntent);
            } catch (Exception e) {
                Toast.makeText(ShareActivity1.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shares image using the WhatsApp application.
     * <p>
     * On success, starts share intent.
     * On failure, shows toast message to user.
     */
    class WhatsAppShareListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            try {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("image/jpeg");

                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(RepixActivity.resultPath)));
                share.setPackage("com.whatsapp");
                startActivity(share);
            } catch (Exception e) {
                Toast.makeText(ShareActivity1.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the full-screen ad if it is loaded, then starts main activity.
     */
    class AdThenMainListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            // The callback is set and show() is called only when isLoaded() is true; the return
            // keeps MainActivity2 from also being started directly.
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(ShareActivity1.this, MainActivity2.class);
                        // NEW_TASK together with CLEAR_TASK starts MainActivity2 as the root of a
                        // cleared task, so back from there does not return to this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ShareActivity1.this.startActivity(intent);
                    }
                });
                interstitialAd.show();
                return;
            }
            Intent intent = new Intent(ShareActivity1.this, MainActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ShareActivity1.this.startActivity(intent);
        }
    }
    /**
     * super.onBackPressed() is never called. Back instead restarts MainActivity2 in a cleared
     * task, which also removes this screen.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ShareActivity1.this, MainActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ShareActivity1.this.startActivity(intent);
    }

    /**
     * Shows dialog box to choose from all available compatible sharing applications.
     */
    class ShareChooserListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)+" Create By : https://play.google.com/store/apps/details?id="+getPackageName());
            try {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(RepixActivity.resultPath)));
                // The chooser is not tied to one package, so any exception is only printed to the
                // log and the user sees no toast.
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
