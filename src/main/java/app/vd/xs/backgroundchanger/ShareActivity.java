/*
 * Shows a finished image from the path passed in the launching intent, with share, rate,
 * more-apps, home and back actions. It saves a new version of the image only after a rewarded
 * video completes. The image is scaled to screen width after onCreate returns. When the video
 * completes, saveImage runs saveBitmap on a worker thread. saveBitmap rebuilds the output from
 * static results held by AddBackgroundActivity or FeatherActivity and writes it as PNG over the
 * same path. The progress dialog's dismiss listener then reports the outcome and reloads the file.
 * A watermark dialog opens on its own once, recorded in shared preferences, unless the template
 * background is shown. A loaded interstitial is shown after a one-second spinner.
 */
package app.vd.xs.backgroundchanger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareActivity extends Activity{
    ImageButton shareButton,homeButton;
    ImageButton removeWatermarkButton;
    ImageButton moreButton, rateButton;
    RelativeLayout mainLayout;
    RelativeLayout templateBackground;
    ImageView imageView;

    Typeface typeface;
    TextView headerText;
    /**
     * Image location from the "path" extra. It is parsed as a Uri for display and used directly as
     * a file path when saving and sharing.
     */
    String path;
    /**
     * Scaled bitmap currently shown in imageView; it is replaced after each successful save and
     * recycled in onDestroy.
     */
    Bitmap bitmap;
    SharedPreferences prefs;
    /**
     * Chooses which static result saveBitmap copies: AddBackgroundActivity's when true,
     * FeatherActivity's otherwise.
     */
    private boolean fromAddBackground = false;
    /**
     * When true, the rwm_rel section is hidden, the tbg1 drawable is drawn behind the image, and
     * the watermark dialog never opens automatically.
     */
    private boolean showTemplateBackground = false;
    /**
     * Written by saveImage's worker thread and read by the dismiss listener on the UI thread to
     * pick the success or error toast.
     */
    private boolean saved = false;
    StartAppAd startAppAd;
    /**
     * Created in onAdLoaded and dismissed by ShowAdTask just before the interstitial appears.
     */
    KProgressHUD progressHud;
    private InterstitialAd interstitialAd;

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or Android throws when the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_share);

        // The interstitial object is always created, but it gets an ad unit, a request and a
        // listener only when Const.adsEnabled is true; otherwise onAdLoaded never fires.
        interstitialAd = new InterstitialAd(this);
        if(Const.adsEnabled){
            interstitialAd.setAdUnitId(getString(R.string.admob_inter_id));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new InterstitialAdListener());
        }

        // The banner and the rewarded video are requested whatever the value of Const.adsEnabled;
        // the rewarded video must be loaded before the watermark dialog can show it.
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);

        imageView = (ImageView)findViewById(R.id.image);
        templateBackground = (RelativeLayout)findViewById(R.id.tbg);
        View back_button  = findViewById(R.id.btn_back);
        homeButton = (ImageButton)findViewById(R.id.btn_home);
        shareButton = (ImageButton)findViewById(R.id.btn_share);
        moreButton = (ImageButton)findViewById(R.id.btn_more);
        rateButton = (ImageButton)findViewById(R.id.btn_rate);
        removeWatermarkButton = (ImageButton)findViewById(R.id.removewatermark);
        headerText = (TextView)findViewById(R.id.headertext);

        // The same typeface is applied to the toolbar here and later to the watermark dialog's
        // texts and buttons.
        typeface = Typeface.createFromAsset(getAssets(), "DejaVuSans.ttf");
        TextView toolbar= (TextView) findViewById(R.id.txt_toolbar);
        toolbar.setTypeface(typeface);

        Intent i = getIntent();
        path = i.getStringExtra("path");
        showTemplateBackground = i.getBooleanExtra("showTbg", false);
        fromAddBackground = i.getBooleanExtra("fromAddBackground", false);
        if (showTemplateBackground){
            findViewById(R.id.rwm_rel).setVisibility(View.GONE);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width in pixels, used as the target width when scaling the image for display.
        final int width = metrics.widthPixels;

        mainLayout = (RelativeLayout)findViewById(R.id.main_rel);
        // Loading is posted to the UI thread's queue, so it runs after onCreate has finished
        // instead of blocking it.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                    try {
                        bitmap = ImageUtils.getScaledBitmap(Uri.parse(path), ShareActivity.this, width);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A null result covers both a failed scale and a caught IOException; in that
                    // case the view loads the Uri itself as a fallback.
                    if(bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                        if (showTemplateBackground){
                            ImageView imageView = (ImageView) findViewById(R.id.tbg_img);
                            // This local imageView shadows the field. tbg1 is scaled to the loaded
                            // bitmap's width and height so the background lines up with the image
                            // exactly.
                            imageView.setImageBitmap(ImageUtils.getResourceBitmap(ShareActivity.this, R.drawable.tbg1, bitmap.getWidth(), bitmap.getHeight()));
                        }
                    }
                    else {
                        try {
                            imageView.setImageURI(Uri.parse(path));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        });

        back_button.setOnClickListener(new BackClickListener());
        homeButton.setOnClickListener(new HomeClickListener());
        shareButton.setOnClickListener(new ShareClickListener());
        moreButton.setOnClickListener(new DeveloperClickListener());
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url= "https://play.google.com/store/apps/details?id="+getPackageName();
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(viewIntent);
            }
        });
        removeWatermarkButton.setOnClickListener(new WatermarkClickListener());
        // Completing the rewarded video is the only path shown that calls saveImage.
        startAppAd.setVideoListener(new VideoCompletionListener());

        if (!showTemplateBackground){
            prefs = getSharedPreferences("WatermarkPrefs", Context.MODE_PRIVATE);

            // The flag defaults to true, so on first use the dialog opens through performClick.
            // The flag is then committed as false, so later visits skip it until the app's data is
            // cleared.
            if (prefs.getBoolean("showWatermarkDialog",true)){
                removeWatermarkButton.performClick();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("showWatermarkDialog", false);
                editor.commit();
            }
        }
    }

    /**
     * Returns true only when an active network exists and reports connected; a null active
     * network, meaning no network at all, gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void saveImage() {
        // A non-cancelable spinner stays up until the worker thread dismisses it, so the user
        // can't act while the file is being written.
        final ProgressDialog progress = ProgressDialog.show(this, "",getString(R.string.save_image_), true);
        progress.setCancelable(false);
        // Reset before each run, so a result from an earlier save can't be reported again.
        saved = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    saved=saveBitmap();
                    // The one-second sleep keeps the spinner up a little longer even after a fast
                    // save. Exceptions are swallowed, so dismiss is still reached and the listener
                    // below always runs.
                    Thread.sleep(1000);
                } catch(Exception ex) {
                }
                progress.dismiss();
            }
        }).start();

        // The outcome is handled in the dismiss listener, which fires once the worker thread has
        // dismissed the dialog.
        progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDismiss(DialogInterface arg0) {
                if(saved){
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.saved) + " " + path, Toast.LENGTH_SHORT).show();
                    try {
                        // Reloads the file just written at the current width (the screen's when
                        // none was loaded), so the view shows the saved result.
                        bitmap = ImageUtils.getScaledBitmap(Uri.parse(path), ShareActivity.this, bitmap != null ? bitmap.getWidth() : getResources().getDisplayMetrics().widthPixels);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if(bitmap != null)
                        imageView.setImageBitmap(bitmap);
                    else {
                        try {
                            imageView.setImageURI(Uri.parse(path));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                else{
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_on_save), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the output bitmap and writes it as PNG to path. It returns false on OutOfMemoryError,
     * when the source photo can't be loaded, or on a write failure. copy() makes new mutable
     * bitmaps, so recycling them leaves the static result bitmaps intact.
     */
    private boolean saveBitmap(){

        Bitmap bmp;
        // This branch writes AddBackgroundActivity's result as it is, with no recombining or
        // background fill.
        if(fromAddBackground){
            bmp = AddBackgroundActivity.resultBitmap.copy(AddBackgroundActivity.resultBitmap.getConfig(), true);
        }

        else{
            // The feathered cutout is combined with the image from EraserActivity.sourceImage, loaded
            // at FeatherActivity.targetSize, and then flattened onto white.
            bmp = FeatherActivity.resultBitmap.copy(FeatherActivity.resultBitmap.getConfig(), true);

            try {
                Bitmap bitmap = ImageUtils.getScaledBitmap(EraserActivity.sourceImage, this, FeatherActivity.targetSize);
                // The cutout is stretched to exactly the source's size before combining. For
                // example, a source loaded as 1080x1440 makes the cutout 1080x1440, whatever its
                // own size was.
                bmp = ImageUtils.combineBitmaps(bitmap, Bitmap.createScaledBitmap(bmp, bitmap.getWidth(), bitmap.getHeight(), true));
                // The source is no longer needed once combined, so its memory is freed right away.
                bitmap.recycle();

                // A new bitmap of the same size and config is filled with white and the combined
                // image is drawn over it, so transparent pixels come out white in the PNG.
                Bitmap bm = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
                Canvas canvas = new Canvas(bm);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bmp, 0, 0, null);
                bmp = bm;

            }catch (OutOfMemoryError ex) {
                try {
                    ex.printStackTrace();
                    Log.i("texting", "In OutOfMemoryError " + ex.getMessage());
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        // Any existing file at path is overwritten; the file is created first if it does not
        // exist.
        File outFile = new File(path);
        try {
            if(!outFile.exists()) outFile.createNewFile();
            FileOutputStream out = new FileOutputStream(outFile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            bmp.recycle();
            // Asks the media scanner to index the written file, so gallery apps can see it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Frees the displayed bitmap's pixels and clears the field, so the bitmap is not used
        // again after recycling.
        if(bitmap != null){
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity without calling super or finish, so this activity stays on the back
        // stack underneath it.
        startActivity(new Intent(ShareActivity.this, MainActivity.class));
    }

    /**
     * Shows the interstitial as soon as it loads, with a one-second non-cancelable spinner first;
     * the other callbacks do nothing.
     */
    class InterstitialAdListener extends AdListener {

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdLoaded() {
            progressHud = KProgressHUD.create(ShareActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Showing Ad").setCancellable(false);

            progressHud.show();
            // After 1000 ms ShowAdTask hides the spinner and shows the ad, which is why
            // progressHud must be set before this post.
            new Handler().postDelayed(new ShowAdTask(), 1000L);
        }

        class ShowAdTask implements Runnable {
            @Override
            public void run() {
                progressHud.dismiss();
                interstitialAd.show();
            }
        }


        @Override
        public void onAdFailedToLoad(int errorCode) {

        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdLeftApplication() {

        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class HomeClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity is reused and every activity
            // above it is cleared; finish then removes this one as well.
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The share intent is built on a worker thread behind a spinner. Any exception is
            // ignored, and the spinner is dismissed either way.
            final ProgressDialog progress = ProgressDialog.show(ShareActivity.this, "",getString(R.string.plzwait), true);
            progress.setCancelable(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        File shareFile = new File(path);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        String shareBody = getResources().getString(R.string.sharetext)+" "+getResources().getString(R.string.app_name)+". "+getResources().getString(R.string.sharetext1)+"https://play.google.com/store/apps/details?id="+getPackageName();
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        // The image is attached as a file Uri of path, with the app name as
                        // subject and a Play Store link in the text.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.shareusing)));
                    } catch (Exception  ex) {
                    }
                    progress.dismiss();
                }
            }).start();
            progress.setOnDismissListener(new ShareDismissListener());
        }
        /**
         * Dismissing the share spinner triggers no further action.
         */
        class ShareDismissListener implements DialogInterface.OnDismissListener {
            @Override
            public void onDismiss(DialogInterface arg0) {

            }
        }
    }

    class DeveloperClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
            startActivity(browse);
        }
    }

    /**
     * Builds and opens the watermark dialog. Its Watch Ad button shows the rewarded video, whose
     * completion leads to the save.
     */
    class WatermarkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final Dialog d = new Dialog(ShareActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
            d.setContentView(R.layout.remove_watermark_dialog);

            // The dialog uses the ad-themed animation style only when a network is available.
            if(isNetworkAvailable()) {
                d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimTheme_withads;
            }
            else {
                d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimTheme;
            }
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            // Window attributes are set before show. For example, a 1080x1920 screen gives a
            // 1080x960 dialog: full width, half height.
            d.getWindow().getAttributes().width = metrics.widthPixels;
            d.getWindow().getAttributes().height = height/2;


            TextView dialogheader = (TextView) d.findViewById(R.id.headertext);
            dialogheader.setTypeface(typeface);
            TextView msg = (TextView) d.findViewById(R.id.remove_watermark_msg);
            msg.setTypeface(typeface);

            Button cancelButton = (Button)d.findViewById(R.id.no_thanks);
            cancelButton.setTypeface(typeface);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });

            Button okButton = (Button)d.findViewById(R.id.watch_ad);
            okButton.setTypeface(typeface);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a network and a ready ad, the video is shown and the next one is
                    // requested at once. If the ad is not ready, an internet warning appears and a
                    // reload is requested. In both cases the dialog closes.
                    if(isNetworkAvailable()) {
                        if ( startAppAd.isReady()) {
                            startAppAd.showAd();
                            startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
                        }
                        else {
                            AlertDialog dialog = new AlertDialog.Builder(ShareActivity.this,android.R.style.Theme_DeviceDefault_Dialog_NoActionBar).create();
                            dialog.setMessage(getResources().getString(R.string.check_internet));
                            dialog.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog2, int which) {
                                    dialog.dismiss();
                                    dialog2.dismiss();
                                }
                            });
                            dialog.show();
                            startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
                        }
                        d.dismiss();
                    }
                    else {
                        // With no network, only the warning appears and the watermark dialog stays
                        // open.
                        AlertDialog dialog = new AlertDialog.Builder(ShareActivity.this,android.R.style.Theme_DeviceDefault_Dialog_NoActionBar).create();
                        dialog.setMessage(getResources().getString(R.string.check_internet));
                        dialog.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog2, int which) {
                                dialog.dismiss();
                                dialog2.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            });
            d.show();
        }
    }

    class VideoCompletionListener implements VideoListener {
        @Override
        public void onVideoCompleted() {
            saveImage();
        }
    }

}
