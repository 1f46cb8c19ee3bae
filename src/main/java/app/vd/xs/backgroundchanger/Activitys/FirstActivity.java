/*
 * Start screen that offers either picking a photo from the gallery or browsing saved images in
 * ViewActivity, showing an AdMob interstitial first when one is loaded. The chosen action is
 * stored in target, so onAdClosed can carry it out after the ad; a new interstitial is then
 * requested. A gallery pick comes back with request code 2, and ImageLoadTask looks up the file
 * path and size through MediaStore, decodes a downsampled bitmap in the background, stores it in
 * the application-wide Global object, and opens MirrorImageEditing. A StartApp native ad, once
 * received, fills the free-app image and text.
 */
package app.vd.xs.backgroundchanger.Activitys;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.vd.xs.backgroundchanger.Const;
import app.vd.xs.backgroundchanger.MainActivity;
import app.vd.xs.backgroundchanger.R;
import app.vd.xs.backgroundchanger.Utils.Global;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class FirstActivity extends AppCompatActivity implements View.OnClickListener {

    public static ImageView dummyImage;
    int pickMode;
    /**
     * Application object cast to Global; it carries the decoded bitmap to the editing screen.
     */
    Global globalState;
    InterstitialAd adManager;
    Bitmap photoBitmap;
    /**
     * 0 means the gallery button, 1 the saved-images button; read by onAdClosed after an ad.
     */
    int target;
    ProgressDialog loadingDialog;
    Uri imageUri;
    Context context = this;
    Handler handler = new Handler();
    Runnable resetRunnable = new ResetFlagTask();
    Boolean busy = false;
    private ImageView galleryButton;
    private ImageView albumButton;
    private ImageView freeAppImage = null;
    private NativeAdDetails nativeAd = null;
    private TextView freeAppText = null;
    private AdEventListener adListener = new NativeAdListener();

    private StartAppNativeAd nativeAdLoader = new StartAppNativeAd(this);

    @Override
    public void onBackPressed() {

        // Opens MainActivity instead of the default back behaviour; this activity is not finished
        // here.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dz_activity_main);
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        // Created even when ads are off; then no unit id is set and nothing loads, so isLoaded
        // stays false and both buttons go straight to their screens.
        adManager = new InterstitialAd(this);

        if (Const.adsEnabled) {
            adManager.setAdUnitId(getString(R.string.admob_inter_id));
            adManager.setAdListener(new EditorInterstitialCallback());
            requestInterstitialAd();
        }

        this.freeAppImage = (ImageView) findViewById(R.id.imgFreeApp);
        this.freeAppText = (TextView) findViewById(R.id.txtFreeApp);
        // Asks for a single native ad with its image downloaded; the result arrives in
        // NativeAdListener.
        this.nativeAdLoader.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(2), this.adListener);

        // The cast only works if the app's application class is Global; otherwise it throws
        // ClassCastException.
        globalState = (Global) this.getApplicationContext();
        bindViews();
        bindClickListeners();


    }

    private void requestInterstitialAd() {
        adManager.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
    }

    private void bindViews() {
        galleryButton = findViewById(R.id.btn_gallery);
        albumButton = findViewById(R.id.btn_album);
        dummyImage = findViewById(R.id.dummy_image);
    }

    private void bindClickListeners() {
        galleryButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_gallery:
                target = 0;

                // When adManager.show() is taken, the gallery opens later from onAdClosed, using
                // target.
                if (adManager.isLoaded()) {
                    adManager.show();

                }else{

                    openGalleryPicker();
                }
                break;
            case R.id.btn_album:
                target = 1;


                if (adManager.isLoaded()) {
                    adManager.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), ViewActivity.class));

                }
                break;

        }
    }


    private void openGalleryPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 2 matches the gallery branch of onActivityResult.
        startActivityForResult(intent, 2);
    }


    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 decodes the image from a fixed file under external storage.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // decodeFile returns null for a missing or undecodable file; that value is stored as
            // is, and the editor opens either way.
            this.photoBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Mirror/temp.jpg");
            this.globalState.setBitmap(this.photoBitmap);
            Log.i("photo", "" + this.globalState.getBitmap());
            startActivity(new Intent(this, MirrorImageEditing.class));
        }

        if (requestCode == 2 && resultCode == RESULT_OK) {
            // Content URI of the chosen image; ImageLoadTask reads it from this field.
            this.imageUri = data.getData();

            // Runs on the thread pool executor, so it does not queue behind other AsyncTasks; the
            // log on the next line runs at once and does not wait for the decode.
            new ImageLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            Log.i("photo", "" + globalState.getBitmap());



        }
    }

    class EditorInterstitialCallback extends AdListener {

        EditorInterstitialCallback() {
        }


        @Override
        public void onAdLeftApplication() {
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onAdClosed() {

            // Two separate checks, but target holds one value, so at most one screen opens.
            if (target == 0) {

                openGalleryPicker();
            }
            if (target == 1) {
                pickMode = 1;
                startActivity(new Intent(getApplicationContext(), ViewActivity.class));

            }

            // A shown interstitial cannot be shown again, so a fresh one is loaded for the next
            // click.
            requestInterstitialAd();

        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);

        }
    }

    /**
     * onPreExecute shows a dialog that cannot be cancelled, doInBackground decodes off the main
     * thread, and onPostExecute closes the dialog and opens the editor on the main thread.
     */
    class ImageLoadTask extends AsyncTask {
        ImageLoadTask() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadImageInBackground((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResultAndOpenEditor((Void) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(FirstActivity.this, "", "Please wait...");
            loadingDialog.setCancelable(false);
        }

        protected void showResultAndOpenEditor(Void v) {
            super.onPostExecute(v);
            // Any exception from dismissing is ignored, so the bitmap check below still runs.
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
            }
            if (globalState.getBitmap() == null) {
                Toast.makeText(FirstActivity.this, "Could not open the image", Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(new Intent(FirstActivity.this, MirrorImageEditing.class));
        }

        protected Void loadImageInBackground(Void... params) {
            Log.i("asynk call ", "from");
            // The order of this projection matters: getInt(1) reads the height and getInt(2) the
            // width.
            String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.WIDTH};
            Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
            // No cursor, no row or a missing column leaves the bitmap null, and
            // showResultAndOpenEditor then says so instead of opening the editor.
            globalState.setBitmap(null);
            if (cursor != null) {
                String imagePath;
                int height;
                int width;
                try {
                    // The result of moveToFirst is not checked; on an empty cursor the getString
                    // call throws, which the catch turns into a null result.
                    cursor.moveToFirst();
                    imagePath = cursor.getString(cursor.getColumnIndexOrThrow(filePathColumn[0]));
                    height = cursor.getInt(1);
                    width = cursor.getInt(2);
                } catch (RuntimeException e) {
                    return null;
                } finally {
                    // Closes the cursor on both the normal and the exception path.
                    cursor.close();
                }

                System.err.println("Image URI=====>" + imageUri);
                System.err.println("Image Path =====>" + imagePath);
                System.out.println("Image Height=====>" + height);
                System.out.println("Image Width=====>" + width);
                BitmapFactory.Options o = new BitmapFactory.Options();


                // Downsample large images before decoding
                if (height >= 7000 && width >= 3000) {
                    // Each branch needs both height and width to reach its limits; inSampleSize
                    // divides each side by that factor.
                    o.inSampleSize = 6;
                } else if (height >= 6000 && width >= 3200) {
                    o.inSampleSize = 6;
                } else if (height >= 5000 && width >= 2900) {
                    o.inSampleSize = 4;
                } else if (height >= 4000 && width >= 2200) {
                    // Example: height 4000 and width 3000 fail the three tests above and meet this
                    // one, so sample size 4 decodes a 1000 by 750 bitmap.
                    o.inSampleSize = 4;
                } else if (height >= 3000 && width >= 2000) {
                    o.inSampleSize = 4;
                } else if (height > 1024 && width > 1024) {
                    // Images with either side at or below 1024 keep the default sample size and
                    // decode at full size.
                    o.inSampleSize = 2;
                }


                // Null when the path is null or the file cannot be decoded; the stored null makes
                // showResultAndOpenEditor show the toast.
                Bitmap b = BitmapFactory.decodeFile(imagePath, o);
                globalState.setBitmap(b);
                return null;
            }
            return null;
        }
    }

    class ResetFlagTask implements Runnable {
        ResetFlagTask() {
        }

        @Override
        public void run() {
            busy = false;
        }
    }

    class NativeAdListener implements AdEventListener {
        NativeAdListener() {
        }

        @Override
        public void onReceiveAd(Ad ad) {
            // Only the first ad is used; an empty list keeps any earlier nativeAd.
            ArrayList<NativeAdDetails> adsList = nativeAdLoader.getNativeAds();
            if (adsList.size() > 0) {
                nativeAd = (NativeAdDetails) adsList.get(0);
            }
            if (nativeAd != null) {
                nativeAd.sendImpression(FirstActivity.this);
                if (!(freeAppImage == null)) {
                    if (!(freeAppText == null)) {
                        // Views are filled only when both lookups succeeded.
                        freeAppImage.setEnabled(true);
                        freeAppText.setEnabled(true);
                        freeAppImage.setImageBitmap(nativeAd.getImageBitmap());
                        freeAppText.setText(nativeAd.getTitle());
                    }
                }
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad arg0) {
            if (!(freeAppText == null)) {
                freeAppText.setText("Error while loading Native Ad");
            }
        }
    }

}
