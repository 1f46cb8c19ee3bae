/*
 * Runs the home screen: four animated image buttons, a banner ad, an interstitial ad and one
 * native ad slot. Tapping start shows the interstitial if it has loaded and, once it closes (or at
 * once if it has not), checks READ_EXTERNAL_STORAGE before opening the gallery picker with request
 * code 200. A denied check asks for the permission with code 3, and onRequestPermissionsResult
 * then opens the same picker. The picked uri goes into the static imageUri, resolveSelectedImage
 * turns it into a path in the static imagePath, and both go to RepixActivity together with the
 * EXIF rotation. The creation button follows the same show-ad-then-navigate pattern to
 * MyCreationActivity, and back returns to MainActivity.
 */
package app.vd.xs.backgroundchanger.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.vd.xs.backgroundchanger.MainActivity;
import app.vd.xs.backgroundchanger.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import it.repix.android.RepixActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.Prefs;

public class MainActivity2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the document id split on ':' while resolveSelectedImage runs; it is rewritten by each
     * document branch and has no meaning outside one call.
     */
    private String[] pathParts;
    private AdView adView;
    private ImageView creationButton;
    /**
     * Created and loaded once in onCreate. onClick sets a new listener before each show, so only
     * the action of the latest tap runs when the ad closes.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set in onCreate only for four device makers while the "isPermission" pref is false; on any
     * other device both names stay null.
     */
    String settingsActivityName;
    /**
     * Static, so every instance shares it and it outlives this activity; resolveSelectedImage
     * resets it to null before each resolution.
     */
    public static String imagePath = null;
    /**
     * Static as well. onActivityResult must store the picked uri here before calling
     * resolveSelectedImage, because that method reads this field and takes no parameter.
     */
    public static Uri imageUri = null;
    String settingsPackageName;
    
    /**
     * Chosen at the end of onCreate; its path is sent to the editor when a result with request
     * code 2 arrives.
     */
    private File tempFile = null;
    private ImageView freeAppImage = null;
    /**
     * Null until the native ad listener receives an ad; freeAppClick reports a click only after
     * this is set.
     */
    private NativeAdDetails freeAppDetails = null;
    private TextView freeAppText = null;
    private AdEventListener adListener = new NativeAdListener();
    /**
     * Field initializers run before onCreate, so the native ad object is built with this activity
     * as its context before any view exists.
     */
    private StartAppNativeAd nativeAd = new StartAppNativeAd(this);
    
    
    /**
     * Order matters here: the window flags come before the layout, the views come after it, and
     * the native ad views are looked up before the load so the listener can fill them when an ad
     * arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; calling it after the content is
        // added makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main2);
    
        freeAppImage = (ImageView) findViewById(R.id.imgFreeApp);
        freeAppText = (TextView) findViewById(R.id.txtFreeApp);
    
        // Asks for a single ad and has the SDK download its bitmap, so onReceiveAd can call
        // getImageBitmap directly; the primary image size value is passed through unchanged.
        NativeAdPreferences prefs = new NativeAdPreferences()
                .setAdsNumber(1) // Load one ad
                .setAutoBitmapDownload(true) // Download image bitmap
                .setPrimaryImageSize(2);
    
        // Load an ad
        nativeAd.loadAd(prefs, adListener);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        initInterstitialAd();
        initButtons();
        
        
        // The launch request uses code 1, which onRequestPermissionsResult does not act on. On a
        // first launch the rationale flag is false, so the dialog appears; after one denial the
        // flag turns true and no request is made here.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE },
                        1);
            }
        }
        
        // Remember the vendor's auto-start settings screen
        if (!Prefs.getBoolean(this, "isPermission")){
            // The maker name is compared without regard to case.
            if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                settingsPackageName = "com.miui.securitycenter";
                settingsActivityName = "com.miui.permcenter.autostart.AutoStartManagementActivity";
            } else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                settingsPackageName = "com.coloros.safecenter";
                settingsActivityName = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
            } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                settingsPackageName = "com.vivo.permissionmanager";
                settingsActivityName = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
            } else if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                settingsPackageName = "com.huawei.systemmanager";
                settingsActivityName = "com.huawei.systemmanager.optimize.process.ProtectActivity";
            }
        }
        // "mounted" is the value of Environment.MEDIA_MOUNTED. A read-only or missing card gives a
        // different state, so the file is placed in the private files directory.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        } else {
            tempFile = new File(getFilesDir(), "temp.jpg");
        }
    }
    
    
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
    
    
    /**
     * Must run after setContentView, because findViewById needs the inflated layout. Start and
     * rate get the "right" animation, share and creation the "left" one, and every button reports
     * to onClick.
     */
    private void initButtons() {
        startButton = (ImageView) findViewById(R.id.iv_start);
        startButton.setOnClickListener(this);
        final Animation myAnimLR =
                AnimationUtils.loadAnimation(this, R.anim.left);
        final Animation myAnimRL =
                AnimationUtils.loadAnimation(this, R.anim.right);
        startButton.startAnimation(myAnimRL);
        
        
        rateButton = (ImageView) findViewById(R.id.iv_rate);
        rateButton.setOnClickListener(this);
        rateButton.startAnimation(myAnimRL);
        
        this.shareButton = (ImageView) findViewById(R.id.share);
        this.shareButton.setOnClickListener(this);
        this.shareButton.startAnimation(myAnimLR);
        
        creationButton = (ImageView) findViewById(R.id.iv_creation);
        creationButton.setOnClickListener(this);
        creationButton.startAnimation(myAnimLR);
        AnimationUtils.loadAnimation(this, R.anim.rotate);
    }
    
    
    /**
     * Assigned in initButtons; only the ids of these views are used afterwards, in onClick.
     */
    private ImageView startButton;
    private ImageView rateButton;
    private ImageView shareButton;
    
    
    /**
     * Chooses the action by view id. Start and creation defer their action to the interstitial's
     * close callback when an ad is loaded and act at once otherwise. Nothing here loads a new
     * interstitial, so after the loaded ad has been shown, later taps take the direct path.
     */
    @Override
    @SuppressLint({ "WrongConstant" })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start:
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Below API 23, storage permission is granted at install, and
                            // Activity.checkSelfPermission exists only from API 23 on, so the
                            // picker opens without a check.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                MainActivity2.this.pickImageFromGallery();
                            } else if (MainActivity2.this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                                MainActivity2.this.pickImageFromGallery();
                            } else if (MainActivity2.this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                MainActivity2.this.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 3);
                            }
                        }
                    });
                    this.interstitialAd.show();
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    pickImageFromGallery();
                } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    pickImageFromGallery();
                } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 3);
                }
            // Returning from inside the case ends onClick and does the job of a break.
            return;
            case R.id.iv_creation:
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            MainActivity2.this.startActivity(new Intent(MainActivity2.this, MyCreationActivity.class));
                        }
                    });
                    this.interstitialAd.show();
                    return;
                } else {
                    startActivity(new Intent(this, MyCreationActivity.class));
                    return;
                }
            case R.id.iv_rate:
                // The market scheme opens the store listing for this install's package; when no
                // app can handle it, openUrl catches the ActivityNotFoundException.
                openUrl("market://details?id=" + getPackageName());
                return;
            case R.id.share:
                // The shared link is built from the runtime package name, so it follows the
                // application id. The intent is sent without a chooser.
                String appPackageName = getPackageName();
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Check out Aap Ka Sewak App at: https://play.google.com/store/apps/details?id=" + appPackageName);
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
            return;
            // Any other id does nothing.
            default:
        }
    }
    
    
    /**
     * loadAd is asynchronous, so isLoaded stays false until the load finishes, and taps made
     * before then skip the ad.
     */
    private void initInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.admob_inter_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(adRequest);
    }
    
    
    /**
     * onActivityResult matches request code 200 to resolve the picked image.
     */
    private void pickImageFromGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 200);
    }
    
    
    /**
     * Any uri that no installed activity can view ends in the catch; the toast wording assumes a
     * store uri.
     */
    @SuppressLint({ "WrongConstant" })
    public void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
    
    
    /**
     * The banner is paused before super.onPause; the null check covers a layout without the adView
     * id.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        
        super.onPause();
    }
    
    
    /**
     * The banner is resumed only after super.onResume has run.
     */
    @Override
    public void onResume() {
        super.onResume();
        
        if (adView != null) {
            adView.resume();
        }
    }
    
    
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        
        super.onDestroy();
    }
    
    
    /**
     * Replaces the default back behaviour: a new MainActivity starts and this one finishes,
     * whatever lay below it in the task.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
    
    
    /**
     * Turns imageUri into a filesystem path in imagePath, then opens RepixActivity with the uri,
     * the path and the EXIF rotation. Below API 19, or for a uri it cannot resolve, imagePath is
     * null.
     */
    public void resolveSelectedImage() {
        // Cleared first, so a path from an earlier pick never survives a resolution that fails.
        imagePath = null;
        Context context = getApplicationContext();
        Uri uri = imageUri;
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isKitKat) {
            // A document uri comes from the storage access framework, and its authority decides
            // how the document id maps to a path; an unknown authority leaves imagePath null.
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    // Example: the id "primary:DCIM/a.jpg" splits to ["primary", "DCIM/a.jpg"] and
                    // gives the external storage directory plus "/DCIM/a.jpg". Other volumes leave
                    // imagePath null.
                    pathParts = DocumentsContract.getDocumentId(uri).split(":");
                    if ("primary".equalsIgnoreCase(pathParts[0])) {
                        imagePath = Environment.getExternalStorageDirectory() + "/" + pathParts[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // A numeric document id is appended to the public downloads uri. Newer devices
                    // give ids such as "msf:42"; those leave imagePath null, and the editor opens
                    // the uri itself.
                    String id = DocumentsContract.getDocumentId(uri);
                    imagePath = TextUtils.isDigitsOnly(id) ? getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id)), null, null) : null;
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    Uri contentUri = null;
                    // Example: the id "image:57" splits to ["image", "57"] and selects the row
                    // with _id 57 in the external images table. Any other type prefix leaves
                    // contentUri null before the query.
                    pathParts = DocumentsContract.getDocumentId(uri).split(":");
                    String type = pathParts[0];
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    imagePath = getDataColumn(context, contentUri, "_id=?", new String[]{pathParts[1]});
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                imagePath = getDataColumn(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                // A file uri already holds the path.
                imagePath = uri.getPath();
            }
        }
        // Runs even when imagePath is null; getExifRotation then returns 0.
        int orientation = getExifRotation(getApplicationContext(), imageUri, imagePath);
        Intent editorIntent = new Intent(getApplicationContext(), RepixActivity.class);
        // The uri goes as a string, the path may be null, and the orientation is one of 0, 90, 180
        // or 270 degrees.
        editorIntent.putExtra("imageUri", imageUri.toString());
        editorIntent.putExtra("path", imagePath);
        editorIntent.putExtra("orientation", orientation);
        startActivity(editorIntent);
        // Passing zero for both animation ids turns off the transition into the editor.
        overridePendingTransition(0, 0);
    }
    
    
    /**
     * Maps the EXIF orientation tag to degrees: ROTATE_90 gives 90, ROTATE_180 gives 180 and
     * ROTATE_270 gives 270. Every other value gives 0, including flips and a missing tag, which
     * reads as NORMAL. Any exception is printed and also gives 0; for example, new File(null)
     * throws NullPointerException when the path is unknown.
     */
    private static int getExifRotation(Context context, Uri imgUri, String imageFilePath) {
        int rotate = 0;
        try {
            // notifyChange sits inside the same try as the EXIF read, so a failure in it also
            // gives 0.
            context.getContentResolver().notifyChange(imgUri, null);
            ExifInterface exif = new ExifInterface(new File(imageFilePath).getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
            }
            try {
                Log.i("RotateImage", "Exif orientation: " + orientation);
                Log.i("RotateImage", "Rotate value: " + rotate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return rotate;
    }
    
    
    /**
     * Reads the "_data" column of the first row. Returns null when the cursor is null or empty,
     * or if the query or the read throws.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = "_data";
        try {
            // Only the _data column is projected. Selection and args are passed through and are
            // both null for a direct uri.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // getColumnIndexOrThrow throws when the provider has no _data column, and
                        // the inner catch handles it.
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(column));
                        if (cursor != null) {
                            cursor.close();
                        }
                        return path;
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            } catch (Throwable throwable) {
                // closes the cursor and falls back to null below
                cursor.close();
            }

        } catch (Throwable throwable) {
            // falls back to null below
        }

        return null;
    }
    
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK (-1) pick with code 200 is resolved. A failure while resolving is
        // printed, a toast tells the user, and this screen stays open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                try {
                    // The static field is set before the call, because resolveSelectedImage reads
                    // it rather than taking a parameter.
                    imageUri = data.getData();
                    resolveSelectedImage();
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Could not open the image", Toast.LENGTH_LONG).show();
                }
            }
        }
        // Code 2 is handled whatever the result code, and it opens the editor with only the
        // tempFile path: no uri and no orientation extra.
        if (requestCode == 2) {
            Intent intent = new Intent(this, RepixActivity.class);
            intent.putExtra("path", tempFile.getPath());
            startActivity(intent);
        }
    }

    
    /**
     * Only code 3, from the start button, is acted on; the code 1 request from onCreate falls
     * through the switch.
     */
    @SuppressLint({ "WrongConstant" })
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                        @NonNull String[] permissions,
                                        @NonNull int[] grantResults) {
        switch (requestCode) {
            case 3:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0) {
                    break;
                }
                // On denial the permission is requested again with code 3 only while the system
                // would show its dialog again; after "don't ask again" it would deny at once, so no
                // request is made.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted: let the user pick an image.
                    pickImageFromGallery();
                } else {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]
                                        { Manifest.permission.READ_EXTERNAL_STORAGE },
                                3);
                    }
                }
                break;
        
        }
    }
    
    
    /**
     * Native ad SDK callbacks that write into the outer activity's freeApp fields. Only the first
     * ad in the list is used, which matches the request for one ad.
     */
    class NativeAdListener implements AdEventListener {
        @Override
        public void onReceiveAd(Ad ad) {
            // Get native ads list
            ArrayList<NativeAdDetails> nativeAdsList = nativeAd.getNativeAds();
            // An empty list leaves freeAppDetails as it was, null on a first load, so nothing is
            // shown.
            if (nativeAdsList.size() > 0) {
                freeAppDetails = nativeAdsList.get(0);
            }
            if (freeAppDetails != null) { // Native ad received
                // Report Impression event. Should be called upon showing the ad
                // to user.
                freeAppDetails.sendImpression(MainActivity2.this);
            
                // Set ad image and text
                if (freeAppImage != null && freeAppText != null) {
                    // Both views are enabled and filled together, so the image and the title
                    // always come from the same ad.
                    freeAppImage.setEnabled(true);
                    freeAppText.setEnabled(true);
                    freeAppImage.setImageBitmap(freeAppDetails.getImageBitmap());
                    freeAppText.setText(freeAppDetails.getTitle());
                }
            }
        }
    
        @Override
        public void onFailedToReceiveAd(Ad ad) {
            // Native ad failed to load.
            if (freeAppText != null) {
                // Only the text changes; the image view keeps whatever it showed before.
                freeAppText.setText("Error while loading Native Ad");
            }
        }
    }
    
    
    /**
     * A tap before an ad has arrived does nothing.
     */
    public void freeAppClick(View v) {
        if (freeAppDetails != null) {
            // Report click event. Should be called upon any
            // click on ad element.
            freeAppDetails.sendClick(MainActivity2.this);
        }
    }
}
