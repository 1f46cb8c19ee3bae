/*
 * Shows the cut-out image left by EraserActivity over a template background, lets the user soften
 * its edges with a seek bar, and writes the result to a DCIM folder as PNG or JPG at one of three
 * sizes. onCreate reads EraserActivity's static sourceImage, erasedBitmap and backgroundType, and
 * SeekListener replaces the static resultBitmap with erasedBitmap or with applyMask's output.
 * Saving runs from onClick, through the interstitial or straight to showSaveDialog, then
 * showResolutionDialog and saveAtResolution, whose worker thread calls saveAsPng or saveAsJpg.
 * Those set saved and, in their finally blocks, rebuild resultBitmap from erasedBitmap and the
 * seek value. The progress dialog's dismiss listener then opens ShareActivity or an error dialog
 * that reopens the size choices, where each size already used is greyed out.
 */
package app.vd.xs.backgroundchanger;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

public class FeatherActivity extends Activity implements View.OnClickListener {

    /**
     * Static and shared with other classes: the bitmap shown in mainImage, which a save
     * temporarily replaces with the full-size combined image and then restores. onDestroy recycles
     * it.
     */
    public static Bitmap resultBitmap;
    /**
     * Set to the screen width in onCreate and to the chosen longest side in saveAtResolution.
     */
    public static int targetSize;
    LinearLayout logoLayout;
    Typeface typeface;
    /**
     * 0 makes AdCallback.onAdClosed open the save dialog; any other value reloads the ad instead.
     * The shown code only ever sets 0.
     */
    int adAction;
    /**
     * Chosen in the save dialog; it selects the file extension, the saver method and the showTbg
     * extra sent to ShareActivity.
     */
    private boolean pngOutput = true;
    private ImageView templateImage;
    private ImageView mainImage;
    private RelativeLayout mainLayout;
    private SeekBar seekBar;
    /**
     * The original photo scaled to erasedBitmap's width; applyMask takes its colours and replaces
     * it with a copy at the mask's size.
     */
    private Bitmap sourceBitmap;
    /**
     * Snapshot of logoLayout taken when JPG is chosen; saveAsJpg stamps it into the bottom-right
     * corner and recycles it after a successful write.
     */
    private Bitmap overlayBitmap = null;
    private int screenWidth;
    /**
     * Screen height minus the pixel size of 105 dp, used as the height of the template background.
     */
    private int availableHeight;
    /**
     * Written by the saver thread and read on the UI thread by the progress dialog's dismiss
     * listener.
     */
    private boolean saved = false;
    private String savedPath;
    private InterstitialAd interstitialAd;

    /**
     * Only runs when Const.adsEnabled is set, at startup or from AdCallback.onAdClosed() when
     * adAction is not 0.
     */
    private void loadTestAd() {
        interstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, which is why the window setup comes
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_feather);

        // The banner loads whether or not Const.adsEnabled is set; only the interstitial depends
        // on that flag.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Created even when ads are off, so onClick can call isLoaded() without a null check. With
        // ads off loadAd is never called, so isLoaded() stays false and the save dialog opens at
        // once.
        interstitialAd = new InterstitialAd(this);
        if (Const.adsEnabled) {
            interstitialAd.setAdUnitId(getString(R.string.admob_inter_id));
            interstitialAd.setAdListener(new AdCallback());
            loadTestAd();
        }

        typeface = Typeface.createFromAsset(getAssets(), "DejaVuSans.ttf");

        templateImage = findViewById(R.id.tbg_img);
        mainImage = findViewById(R.id.main_img);
        mainLayout = findViewById(R.id.main_rel);
        logoLayout = findViewById(R.id.logo_ll);

        // Depends on EraserActivity having set sourceImage and erasedBitmap. On failure the error
        // is only printed, leaving sourceBitmap null and resultBitmap unchanged.
        try {
            // erasedBitmap's width is passed as the target size, so the source photo comes out
            // close to the cut-out's size and applyMask only has to rescale it slightly.
            sourceBitmap = ImageUtils.getScaledBitmap(EraserActivity.sourceImage, this, EraserActivity.erasedBitmap.getWidth());

            resultBitmap = EraserActivity.erasedBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
        availableHeight = screenHeight - ImageUtils.dpToPx(this, 105);

        // Starts at the screen width; saveAtResolution overwrites it with the chosen output size.
        targetSize = screenWidth;

        final int backgroundRes;

        // Values 2 to 6 select tbg1 to tbg5; 1 and any value outside 1 to 6 fall back to
        // layoutfile.
        if (EraserActivity.backgroundType == 1) {
            backgroundRes = R.drawable.layoutfile;
        } else if (EraserActivity.backgroundType == 2) {
            backgroundRes = R.drawable.tbg1;
        } else if (EraserActivity.backgroundType == 3) {
            backgroundRes = R.drawable.tbg2;
        } else if (EraserActivity.backgroundType == 4) {
            backgroundRes = R.drawable.tbg3;
        } else if (EraserActivity.backgroundType == 5) {
            backgroundRes = R.drawable.tbg4;
        } else if (EraserActivity.backgroundType == 6) {
            backgroundRes = R.drawable.tbg5;
        } else {
            backgroundRes = R.drawable.layoutfile;
        }

        // post queues the bitmap setup on the UI thread to run after onCreate returns, and the
        // lambda-free Runnable needs backgroundRes to be final.
        mainLayout.post(new Runnable() {

            public void run() {
                // The template is scaled to the full screen width by the height left after the
                // reserved 105 dp.
                templateImage.setImageBitmap(ImageUtils.getResourceBitmap(FeatherActivity.this, backgroundRes, screenWidth, availableHeight));
                mainImage.setImageBitmap(resultBitmap);
            }
        });

        mainImage.setOnTouchListener(new MultiTouchListener()
                .enableRotation(true));

        seekBar = findViewById(R.id.seekbar);
        // Progress 0 means the unblurred erasedBitmap is shown, which matches resultBitmap as set
        // above.
        seekBar.setProgress(0);

        seekBar.setOnSeekBarChangeListener(new SeekListener());

        ((TextView) findViewById(R.id.headertext)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_smooth)).setTypeface(typeface);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // While isLoaded() returns false the save dialog opens at once. Otherwise show() is
            // called, and AdCallback.onAdClosed() opens the dialog later because adAction is 0.
            case R.id.save_image_btn:
                adAction = 0;
                if (!interstitialAd.isLoaded()) {
                    showSaveDialog();
                } else {
                    interstitialAd.show();
                }
                break;
        }
    }

    private void showSaveDialog() {

        // Resetting all three flags lets each new save session offer every size again, even those
        // used in an earlier session.
        maxResolutionAvailable = true;
        highResolutionAvailable = true;
        normalResolutionAvailable = true;

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_save);

        TextView btnAddBg = dialog.findViewById(R.id.btn_add_bg);
        btnAddBg.setTypeface(typeface);
        btnAddBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(FeatherActivity.this, AddBackgroundActivity.class));
            }
        });

        TextView btnSavePng = dialog.findViewById(R.id.btn_save_png);
        btnSavePng.setTypeface(typeface);
        btnSavePng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showResolutionDialog();
                // Setting pngOutput after the resolution dialog opens is enough, because saving
                // starts only on a later click in that dialog.
                pngOutput = true;
            }
        });

        TextView btnSaveJpg = dialog.findViewById(R.id.btn_save_jpg);
        btnSaveJpg.setTypeface(typeface);
        btnSaveJpg.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                // The logo layout is made visible just long enough to copy its drawing cache into
                // overlayBitmap, then hidden again. Only the JPG path takes this snapshot because
                // only saveAsJpg draws the overlay.
                logoLayout.setVisibility(View.VISIBLE);
                logoLayout.setDrawingCacheEnabled(true);
                overlayBitmap = Bitmap.createBitmap(logoLayout.getDrawingCache());
                logoLayout.setDrawingCacheEnabled(false);
                logoLayout.setVisibility(View.INVISIBLE);

                dialog.dismiss();
                showResolutionDialog();

                pngOutput = false;
            }
        });

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        dialog.show();
    }

    private boolean maxResolutionAvailable;
    private boolean highResolutionAvailable;
    private boolean normalResolutionAvailable;

    private void showResolutionDialog() {

        // Only the bounds of the source image are read, so the offered sizes come from the
        // original file's dimensions and not from the on-screen bitmaps.
        BitmapFactory.Options bounds = ImageUtils.getBitmapBounds(EraserActivity.sourceImage, this);
        final int width = bounds.outWidth;
        final int height = bounds.outHeight;

        // High is 60% and normal is 40% of each side; for a 4000 x 3000 source, high is 2400 x
        // 1800 and normal is 1600 x 1200.
        final int highWidth = (int) (bounds.outWidth * 0.6f);
        final int highHeight = (int) (bounds.outHeight * 0.6f);

        final int normalWidth = (int) (bounds.outWidth * 0.4f);
        final int normalHeight = (int) (bounds.outHeight * 0.4f);


        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_save);

        // The same layout_save layout is reused, and its three buttons are relabelled as the max,
        // high and normal choices.
        TextView btnMax = dialog.findViewById(R.id.btn_add_bg);
        btnMax.setText(getResources().getString(R.string.max_resol) + "\n" + width + " x " + height);
        btnMax.setTypeface(typeface);
        if (maxResolutionAvailable) {
            btnMax.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The longer side is passed as the target, so a 4000 x 3000 source saves at
                    // 4000.
                    int targetSize = width > height ? width : height;
                    saveAtResolution(targetSize);
                    // The flag is cleared once the save has started. The next time this dialog
                    // opens, the button is grey and has no listener, and a cleared normal flag
                    // enables the 90% retries in the savers.
                    maxResolutionAvailable = false;
                }
            });
            btnMax.setBackgroundColor(Color.parseColor("#FF0B2E"));
            btnMax.setTextColor(Color.BLACK);
        } else {
            // A used option keeps its label but gets no click listener, so tapping it does
            // nothing.
            btnMax.setBackgroundColor(Color.GRAY);
            btnMax.setTextColor(Color.parseColor("#FFFFFF"));
        }

        TextView btnHigh = dialog.findViewById(R.id.btn_save_png);
        btnHigh.setText(getResources().getString(R.string.high_resol) + "\n" + highWidth + " x " + highHeight);
        btnHigh.setTypeface(typeface);
        if (highResolutionAvailable) {
            btnHigh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    int targetSize = highWidth > highHeight ? highWidth : highHeight;
                    saveAtResolution(targetSize);
                    highResolutionAvailable = false;
                }
            });
            btnHigh.setBackgroundColor(Color.parseColor("#FF0B2E"));
            btnHigh.setTextColor(Color.BLACK);
        } else {
            btnHigh.setBackgroundColor(Color.GRAY);
            btnHigh.setTextColor(Color.parseColor("#FFFFFF"));
        }

        TextView btnNormal = dialog.findViewById(R.id.btn_save_jpg);
        // Unlike the other two options, the normal option does not show its dimensions.
        btnNormal.setText(getResources().getString(R.string.normal_resol));
        btnNormal.setTypeface(typeface);
        if (normalResolutionAvailable) {
            btnNormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    int targetSize = normalWidth > normalHeight ? normalWidth : normalHeight;
                    saveAtResolution(targetSize);
                    normalResolutionAvailable = false;
                }
            });
            btnNormal.setBackgroundColor(Color.parseColor("#FF0B2E"));
            btnNormal.setTextColor(Color.BLACK);
        } else {
            btnNormal.setBackgroundColor(Color.GRAY);
            btnNormal.setTextColor(Color.parseColor("#FFFFFF"));
        }

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        dialog.show();
    }

    private void saveAtResolution(final int resolutionTargetSize) {

        targetSize = resolutionTargetSize;
        // Cleared before the thread starts, so the dismiss listener reports only this attempt.
        saved = false;

        // Indeterminate and not cancelable, so the user waits until the worker thread dismisses
        // it.
        final ProgressDialog pd = ProgressDialog.show(FeatherActivity.this, "", getString(R.string.save_image_), true);
        pd.setCancelable(false);

        new Thread(new Runnable() {

            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                try {

                    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Change Photo Background");

                    if (folder.exists() || folder.mkdirs()) {

                        // The file name is the current epoch milliseconds, for example
                        // Photo_<millis>.png, so successive saves do not overwrite each other.
                        long time = System.currentTimeMillis();
                        String fileName = "Photo_" + time;
                        if (pngOutput) {
                            fileName = fileName + ".png";
                        } else {
                            fileName = fileName + ".jpg";
                        }

                        savedPath = folder.getPath() + File.separator + fileName;
                        File imageFile = new File(savedPath);

                        if (pngOutput) {
                            saveAsPng(imageFile, resolutionTargetSize);
                            pd.dismiss();
                        } else {
                            saveAsJpg(imageFile, resolutionTargetSize);
                            pd.dismiss();
                        }

                        // The dialog has already been dismissed after the write; this second
                        // dismiss after one second comes after the listener below has been
                        // attached.
                        Thread.sleep(1000);
                        pd.dismiss();
                    } else {
                        Log.d("", "Can't create directory to save image.");
                        pd.dismiss();
                        // Toasts must be shown from the main thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Can't create directory to save image.", Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // The listener runs on the UI thread and uses the saved flag to choose between opening
        // ShareActivity and showing the error dialog.
        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (saved == true) {
                    Toast.makeText(getApplicationContext(), getString(R.string.saved) + " " + savedPath, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(FeatherActivity.this, ShareActivity.class);
                    intent.putExtra("path", savedPath);
                    intent.putExtra("showTbg", pngOutput);
                    FeatherActivity.this.startActivity(intent);
                } else {
                    int style;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                        style = android.R.style.Theme_DeviceDefault_Dialog;
                    else
                        style = android.R.style.Theme_Dialog;

                    // The error dialog cannot be cancelled; its OK button reopens the resolution
                    // choices, where sizes already tried are greyed out.
                    AlertDialog dlg = new AlertDialog.Builder(FeatherActivity.this, style)
                            .setTitle(getResources().getString(R.string.resolution_error_title))
                            .setMessage(getResources().getString(R.string.rsolution_error_msg))
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.ok),
                                    new RetryListener())
                            .create();
                    dlg.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
                    dlg.show();
                }
            }

            class RetryListener implements DialogInterface.OnClickListener {
                @Override
                @TargetApi(Build.VERSION_CODES.M)
                public void onClick(DialogInterface dialog, int id) {
                    showResolutionDialog();
                }
            }
        });
    }

    /**
     * Scales the source photo to targetSize on its longest side, stretches resultBitmap to match,
     * merges the two with ImageUtils.combineBitmaps, and writes a PNG. On success it sets saved
     * and asks the media scanner to index the file.
     */
    private void saveAsPng(File file, int targetSize) {
        Log.i("texting", "In savePNGImage " + targetSize);
        Bitmap frame = null;
        try {
            frame = ImageUtils.getScaledBitmap(EraserActivity.sourceImage, this, targetSize);
            // Stretching to the frame's exact width and height makes the two layers line up pixel
            // for pixel in combineBitmaps.
            resultBitmap = Bitmap.createScaledBitmap(resultBitmap, frame.getWidth(), frame.getHeight(), true);

            resultBitmap = ImageUtils.combineBitmaps(frame, resultBitmap);

            frame.recycle();

            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect here.
            resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            saved = true;

            // The scan broadcast makes the new file show up in gallery apps.
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)
            ));

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Log.i("texting", "In OutOfMemoryError " + e.getMessage());
        } catch (Throwable e) {
            // other failures fall through to the cleanup and retry below
        } finally {
            try {
                Log.i("texting", "In Finally");
                if (frame != null)
                    frame.recycle();

                // resultBitmap now holds the frame-sized merge, so it is rebuilt from erasedBitmap
                // at screen size, reapplying the current seek value, before the display or a retry
                // uses it.
                if (seekBar.getProgress() == 0) {
                    resultBitmap = EraserActivity.erasedBitmap;
                } else {
                    resultBitmap = applyMask(EraserActivity.erasedBitmap, seekBar.getProgress());
                }

                // retry at 90% of the size until the image could be written or the size is 1
                if (!normalResolutionAvailable && !saved && targetSize > 1) {
                    // Retries only after the normal option has been used: for example 1600, then
                    // 1440, then 1296, until a write succeeds or the size is down to 1.
                    saveAsPng(file, (int) (targetSize * 0.9f));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does the same as saveAsPng, then also fits the logo snapshot inside the frame and draws
     * everything onto a white canvas before writing a JPEG.
     */
    private void saveAsJpg(File file, int targetSize) {
        Log.i("texting", "In saveJPGImage " + targetSize);
        Bitmap frame = null;
        try {
            frame = ImageUtils.getScaledBitmap(EraserActivity.sourceImage, this, targetSize);

            float frameWidth = frame.getWidth();
            float frameHeight = frame.getHeight();
            float logoWidth = overlayBitmap.getWidth();
            float logoHeight = overlayBitmap.getHeight();
            // For a 600 x 200 logo, logoRatio is 3 and logoRatioInverse is about 0.33; these keep
            // the logo's shape when only one side is limited.
            float logoRatio = logoWidth / logoHeight;
            float logoRatioInverse = logoHeight / logoWidth;

            resultBitmap = Bitmap.createScaledBitmap(resultBitmap, frame.getWidth(), frame.getHeight(), true);

            resultBitmap = ImageUtils.combineBitmaps(frame, resultBitmap);

            frame.recycle();

            // With that logo and a 480-wide frame, the logo becomes 480 x 160. The height branch
            // is only checked when the width already fits.
            if (logoWidth > frameWidth) {

                overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap,
                        (int) frameWidth, (int) (logoRatioInverse * frameWidth), false);
            } else if (logoHeight > frameHeight) {

                overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap,
                        (int) (logoRatio * frameHeight), (int) frameHeight, false);
            }

            // The canvas is filled with white first because JPEG has no alpha, so transparent
            // areas come out white rather than black.
            Bitmap merged = Bitmap.createBitmap(resultBitmap.getWidth(),
                    resultBitmap.getHeight(), resultBitmap.getConfig());
            Canvas canvas = new Canvas(merged);
            canvas.drawColor(Color.WHITE);

            canvas.drawBitmap(resultBitmap, 0, 0, null);
            // Placing the logo at frame size minus logo size pins it to the bottom-right corner.
            canvas.drawBitmap(overlayBitmap, frameWidth - overlayBitmap.getWidth(),
                    frameHeight - overlayBitmap.getHeight(), null);

            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);
            merged.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            merged.recycle();
            // The overlay is recycled after each successful JPG write; choosing JPG again in
            // showSaveDialog takes a new snapshot.
            overlayBitmap.recycle();
            saved = true;

            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)
            ));

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Log.i("texting", "In OutOfMemoryError " + e.getMessage());
        } catch (Throwable e) {
            // other failures fall through to the cleanup and retry below
        } finally {
            try {
                Log.i("texting", "In Finally");
                if (frame != null)
                    frame.recycle();

                if (seekBar.getProgress() == 0) {
                    resultBitmap = EraserActivity.erasedBitmap;
                } else {
                    resultBitmap = applyMask(EraserActivity.erasedBitmap, seekBar.getProgress());
                }

                // retry at 90% of the size until the image could be written or the size is 1
                if (!normalResolutionAvailable && !saved && targetSize > 1) {
                    saveAsJpg(file, (int) (targetSize * 0.9f));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only onStopTrackingTouch does work, so the costly mask is built once when the drag is
     * released, not on every progress step.
     */
    class SeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.getProgress() == 0) {
                resultBitmap = EraserActivity.erasedBitmap;
                mainImage.setImageBitmap(resultBitmap);
            } else {
                resultBitmap = applyMask(EraserActivity.erasedBitmap, seekBar.getProgress());
                mainImage.setImageBitmap(resultBitmap);
            }
        }
    }

    /**
     * Returns sourceBitmap's colours with the alpha of a blurred, inset copy of bitmap's silhouette,
     * which softens the cut-out edges. progress must be above 0 and less than half of each side.
     */
    Bitmap applyMask(Bitmap bitmap, int progress) {

        // The output matches the cut-out's size and config and starts fully transparent.
        Bitmap masked = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        // sourceBitmap is replaced by a copy at bitmap's size, so later calls reuse the resized
        // source.
        sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, bitmap.getWidth(), bitmap.getHeight(), false);

        // From here on, bitmap refers to the blurred, inset shadow, so the recycle below frees
        // that shadow and not the caller's erasedBitmap.
        bitmap = createShadow(bitmap, progress);

        Canvas c = new Canvas();
        c.setBitmap(masked);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        c.drawBitmap(bitmap, 0, 0, paint);
        // SRC_IN keeps source pixels only where the shadow drawn first has alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(sourceBitmap, 0, 0, paint);

        bitmap.recycle();

        return masked;
    }

    /**
     * Takes the alpha channel of bitmap, draws it blurred with a radius of progress pixels onto a
     * blank bitmap of the same size, and returns that shadow shrunk inward by insetBitmap.
     */
    public Bitmap createShadow(Bitmap bitmap, int progress) {

        Bitmap shadow = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        // extractAlpha yields an alpha-only copy, so only the silhouette's shape is blurred and
        // not its colours.
        Bitmap shadowMask = bitmap.extractAlpha();

        Canvas c = new Canvas();
        c.setBitmap(shadow);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(progress, BlurMaskFilter.Blur.NORMAL));

        c.drawBitmap(shadowMask, 0, 0, paint);

        return insetBitmap(shadow, progress);
    }

    /**
     * Shrinks bitmap by 2 * progress on each axis and centres it on a blank canvas of the original
     * size. For example, 500 x 400 with progress 10 becomes 480 x 380 drawn at (10, 10), which
     * pulls every edge 10 px inward.
     */
    public Bitmap insetBitmap(Bitmap bitmap, int progress) {
        Bitmap inset = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        Bitmap bitmapCopy = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() - progress * 2, bitmap.getHeight() - progress * 2, true);

        Canvas c = new Canvas();
        c.setBitmap(inset);
        c.drawBitmap(bitmapCopy, progress, progress, null);

        return inset;
    }

    @Override
    protected void onDestroy() {
        // resultBitmap is static and, when the seek value is 0, is the same object as
        // EraserActivity.erasedBitmap, so that bitmap is recycled here too.
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }

        if (overlayBitmap != null) {
            overlayBitmap.recycle();
            overlayBitmap = null;
        }

        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }

        super.onDestroy();
    }

    class AdCallback extends AdListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onAdClosed() {

            // adAction is 0 after a save click, so closing the ad shown by that click leads
            // straight to the save dialog.
            if (adAction == 0) {
                showSaveDialog();
            } else {
                loadTestAd();
            }
        }

        @Override
        public void onAdLoaded() {

        }
    }
}
