/*
 * Serves as the home screen, with three entry points: pick an image from the gallery, open saved
 * creations, or open the camera, plus a privacy link and a StartApp native ad slot. The gallery
 * and creations buttons first show an AdMob interstitial when one is loaded, store the choice in
 * pendingAction, and let InterstitialCloseHandler resume it on close; otherwise they go straight
 * to a storage permission check. Permissions are requested from this class with codes 1 (gallery),
 * 3 (creations) and 6 (camera and storage), and onRequestPermissionsResult resumes the matching
 * action once access is granted. A picked image is passed on to Crop2Activity, and
 * PolicyConfig.imageSource records whether gallery or camera mode was chosen.
 */
package app.vd.xs.backgroundchanger.Activity1;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.vd.xs.backgroundchanger.Cameradata.CameraActivity;
import app.vd.xs.backgroundchanger.Const;
import app.vd.xs.backgroundchanger.MainActivity;
import app.vd.xs.backgroundchanger.R;
import app.vd.xs.backgroundchanger.activity.MyCreationActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PolicyConfig;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView btnStart;
    private ImageView btnAlbum;
    private ImageView btncamera;
    /**
     * Set from the gallery result in onActivityResult and left in a static field; it is null until
     * an image has been picked.
     */
    public static Uri selectedImageUri;
    private InterstitialAd interstitialManager;
    /**
     * 0 means the gallery pick and 1 means opening creations; InterstitialCloseHandler reads it to
     * know what to do after the ad.
     */
    int pendingAction;
    private AdView adView;




    /**
     * Views for the native ad, with the ad details that onReceiveAd stores; they stay null until
     * onCreate and the ad callback fill them.
     */
    private ImageView freeAppImage = null;
    private NativeAdDetails nativeAd = null;
    private TextView freeAppText = null;

    private AdEventListener adListener = new NativeAdListener();

    /**
     * Created during field setup with this activity as context; its results reach adListener.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

    /**
     * Reports a click on the stored native ad; does nothing until onReceiveAd has stored one.
     */
    public void freeAppClick(View view) {
        if (nativeAd != null) {
            nativeAd.sendClick(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // The interstitial is created even when ads are off, because onClick and the close handler
        // call isLoaded() on it without checking for null.
        interstitialManager = new InterstitialAd(StartActivity.this);

        freeAppImage = (ImageView) findViewById(R.id.imgFreeApp);
        freeAppText = (TextView) findViewById(R.id.txtFreeApp);

        // Requests one native ad and has its image downloaded automatically, so onReceiveAd can
        // set the bitmap directly.
        startAppNativeAd.loadAd(
                new NativeAdPreferences()
                        .setAdsNumber(1)
                        .setAutoBitmapDownload(true)
                        .setPrimaryImageSize(2),
                adListener);


        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);


        // When ads are off no interstitial is requested, so the buttons take the direct path.
        // Errors during setup are swallowed so the screen still opens.
        if (Const.adsEnabled) {
            try {
                interstitialManager.setAdUnitId(getResources().getString(R.string.admob_inter_id));
                interstitialManager.setAdListener(new InterstitialCloseHandler());
                loadAdRequest();
            } catch (Exception e) {
            }
        }
        btnStart = (ImageView) findViewById(R.id.btnstart);
        btnStart.setOnClickListener(this);

        btnAlbum = (ImageView) findViewById(R.id.btnAlbum);
        btnAlbum.setOnClickListener(this);

        btncamera = (ImageView) findViewById(R.id.btncamera);
        btncamera.setOnClickListener(this);

        findViewById(R.id.txtPrivacy).setOnClickListener(this);

        // The return value is ignored; on devices without the reflected API nothing changes.
        setStatusBarDark(StartActivity.this, true);
    }


    private void loadAdRequest() {
        interstitialManager.loadAd(new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build());
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnstart:
                // The value is stored before show() because the gallery action then runs later,
                // from onAdClosed.
                pendingAction = 0;
                if (interstitialManager.isLoaded()) {
                    interstitialManager.show();
                } else {
                    PolicyConfig.imageSource = PolicyConfig.galleryMode;
                    // Below API 23 (M) storage access is granted at install time, so the picker
                    // opens without a runtime check.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        pickImage();
                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED) {
                        pickImage();
                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // Code 1 sends the result to the case that calls pickImage once access is
                        // granted.
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, }, 1);
                    }
                }
                return;
            case R.id.btnAlbum:
                // Same pattern as the gallery button, but it opens creations and requests with
                // code 3.
                pendingAction = 1;
                if (interstitialManager.isLoaded()) {
                    interstitialManager.show();
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openCreations();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    openCreations();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                }
                return;
            case R.id.btncamera:
                // The camera path skips the interstitial and leaves pendingAction unchanged.
                PolicyConfig.imageSource = PolicyConfig.cameraMode;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openCamera();
                } else if (checkPermissions()) {
                    openCamera();
                }
                return;
            case R.id.txtPrivacy:
                startActivity(new Intent(this, WebviewActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Returns true only when camera, read and write storage are all granted. Otherwise it requests
     * just the missing ones in one call with code 6; for example, with storage held and camera
     * denied, the array holds only CAMERA.
     */
    private boolean checkPermissions() {
        int readResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (cameraResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (readResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writeResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 6);
        return false;
    }

    private void openCamera() {
        startActivity(new Intent(this, CameraActivity.class));
    }

    private void openCreations() {
        startActivity(new Intent(this, MyCreationActivity.class));
    }

    private void pickImage() {
        // Code 2 is matched in onActivityResult to handle the chosen image.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Request code 2 matches pickImage, and a cancelled pick is ignored. The
        // Uri is kept in a static field and also passed as the "image_Uri" string extra.
        if (resultCode == RESULT_OK && requestCode == 2) {
            // getData gives the content Uri of the picked image; it is passed to Crop2Activity
            // both through the static field and as a string extra.
            selectedImageUri = resultIntent.getData();
            Intent intent = new Intent(this, Crop2Activity.class);
            intent.putExtra("image_Uri",selectedImageUri.toString());
            startActivity(intent);
        }
    }






    @Override
    @SuppressLint("WrongConstant")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request codes match those used in onClick, checkPermissions and the close handler.
        Log.d("StartActivity", "Permission callback called-------");
        switch (requestCode) {
            case 1:
               // A denial is told by a toast; tapping the button again asks again.
               if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Storage Permission required for this app", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 3:
                // Same handling as code 1, but a grant opens the creations list.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCreations();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Storage Permission required for this app", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 5:
                // When a code 5 request is denied and camera access is still missing, it asks
                // again with the same code.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA,}, 5);
                    }
                }
                break;
            case 6:
                // Each entry starts at 0, which is PackageManager.PERMISSION_GRANTED, because
                // checkPermissions requests only what was missing; permissions already held do not
                // appear in the result arrays, so they count as granted.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.CAMERA, 0);
                // An empty result, as when the request is interrupted, does nothing.
                if (grantResults.length > 0) {
                    // Each returned permission overwrites its default with the real result, so
                    // only the ones actually asked for can turn out denied.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Log.d("StartActivity", "sms & location services permission granted");
                        openCamera();
                    } else {
                        Log.d("StartActivity", "Some permissions are not granted ask again ");
                        // The dialog appears when the system says a rationale is due for either
                        // storage permission, or when camera was granted; otherwise a toast points
                        // to the settings screen.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                                perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            showPermissionDialog("Storage Permission required for this app", new PermissionDialogListener());
                            return;
                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                return;
            default:
        }
    }

    // Sets the MIUI dark status bar flag via reflection; returns false where it is unavailable.
    public static boolean setStatusBarDark(Activity activity, boolean isDark) {
        // Every failure, including a missing class, field or method, is caught and reported as
        // false after printing the stack trace.
        Class windowClass = activity.getWindow().getClass();
        try {
            Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
            Method setExtraFlags = windowClass.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
            // The flag is passed as the mask, with either the flag or 0 as the value, so only that
            // one bit is turned on or off.
            setExtraFlags.invoke(activity.getWindow(), new Object[]{Integer.valueOf(isDark ? darkModeFlag : 0), Integer.valueOf(darkModeFlag)});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Both buttons use the same listener, which tells them apart by the button code.
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then MainActivity is started.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Resumes the action the user tapped before the interstitial appeared, with the same
     * permission checks and request codes as onClick, then loads the next ad.
     */
    class InterstitialCloseHandler extends AdListener {
        InterstitialCloseHandler() {
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onAdClosed() {
            if (pendingAction == 0) {
                // The gallery source is set again here because this path replaces the one in
                // onClick that was skipped when the ad was shown.
                PolicyConfig.imageSource = PolicyConfig.galleryMode;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    pickImage();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            } else if (pendingAction == 1) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openCreations();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openCreations();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                }
            }
            // Runs after every close, so a later tap can show another ad.
            loadAdRequest();
        }
    }

    class PermissionDialogListener implements DialogInterface.OnClickListener {
        PermissionDialogListener() {
        }

        @Override
        public void onClick(DialogInterface dialogView, int whichButton) {
            switch (whichButton) {
                // OK runs checkPermissions again, which re-requests with code 6. Cancel does nothing.
                case DialogInterface.BUTTON_POSITIVE:
                    checkPermissions();
                    return;
                default:
                    return;
            }
        }
    }



    // Listener for StartApp native ads: shows the first ad's image and title
    // and reports its impression.
    class NativeAdListener implements AdEventListener {

        @Override
        public void onReceiveAd(Ad arg0) {

            // get the NativeAdDetails object.
            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds(); // get NativeAds list
            // if ads in list
            if (ads.size() > 0) {
                // set first ad in list
                nativeAd = ads.get(0);
            }
            // if ad ready
            if (nativeAd != null) {

                // The impression is reported before the view check, so it is sent even if the
                // views are missing.
                nativeAd.sendImpression(StartActivity.this);

                // if UI components are not null
                if ((freeAppImage != null) && (freeAppText != null)) {
                    // display ad banner image
                    freeAppImage.setEnabled(true);
                    // Enables the ad views, which the layout may have disabled until an ad
                    // arrives.
                    freeAppText.setEnabled(true);
                    freeAppImage.setImageBitmap(nativeAd.getImageBitmap());
                    // set title text
                    freeAppText.setText(nativeAd.getTitle());
                }
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad arg0) {
            // set error text
            if (freeAppText != null) {
                // Only the text is changed; the image view and nativeAd keep their earlier state.
                freeAppText.setText("Error while loading Native Ad");
            }
        }
    }
}
