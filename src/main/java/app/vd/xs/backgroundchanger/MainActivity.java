/*
 * Home screen that opens one of six feature screens or a camera/gallery chooser, putting an
 * interstitial ad before each. Every tap stores an index in selectedIndex and either shows a
 * loaded ad or acts at once; AdClosedListener reads the same index to carry out the deferred
 * action and then loads the next ad. The chooser starts the camera or a gallery pick for a result,
 * and onActivityResult passes the picked or captured image's URI to EraserActivity. onResume asks
 * for storage write permission whenever it is not yet granted.
 */
package app.vd.xs.backgroundchanger;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.vd.xs.backgroundchanger.Activity1.StartActivity;
import app.vd.xs.backgroundchanger.Activitys.FirstActivity;
import app.vd.xs.backgroundchanger.activity.MainActivity2;
import app.vd.xs.backgroundchanger.app.MainActivity1;
import app.vd.xs.backgroundchanger.st_activities.st_MainActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;

import photo.editor.cndy.camera.DemoActivity;

public class MainActivity extends Activity {

    
    private ImageView colorSplashButton, labButton, dslrButton, mirrorButton, candyButton, snapButton;
    private File tempFile = null;
    Typeface typeface;
    /**
     * Static so the gallery-picked URI stays reachable beyond this instance; request code 906
     * reads it back.
     */
    public static Uri selectedUri;
    SharedPreferences prefs;
    /**
     * Read from the "needForTut" preference, which defaults to true when the key was never
     * written.
     */
    private boolean showTutorial = true;
    
    private InterstitialAd interstitialAd;
    /**
     * Values 0 to 5 stand for the six feature screens and 6 for the chooser dialog;
     * AdClosedListener switches on the same values, so both places must change together.
     */
    int selectedIndex;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        interstitialAd = new InterstitialAd(this);
        // The listener and first request are set up only when ads are on. The InterstitialAd itself
        // is always created, because every click handler calls interstitialAd.isLoaded().
        if(Const.adsEnabled)
        {
            interstitialAd.setAdUnitId(getString(R.string.admob_inter_id));
            interstitialAd.setAdListener(new AdClosedListener());
            requestAd();
        }

        // The font is loaded once and kept both as a local, for the dialog built in the click
        // handler, and in typeface, for the dialog built after an ad closes.
        final Typeface font = Typeface.createFromAsset(getAssets(), "DejaVuSans.ttf");
        typeface = font;
        
        colorSplashButton = (ImageView)findViewById(R.id.colorsplash);
        colorSplashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If interstitialAd.isLoaded() is true, interstitialAd.show() runs instead of
                // opening the screen. The screen is then opened from AdClosedListener.onAdClosed()
                // using this index.
                selectedIndex = 0;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(MainActivity.this, MainActivity1.class));
                }
            }
        });
        
        labButton = (ImageView)findViewById(R.id.lab);
        labButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 1;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(MainActivity.this, MainActivity2.class));
                }
            }
        });
        
        dslrButton = (ImageView)findViewById(R.id.dslr);
        dslrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 2;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(MainActivity.this, StartActivity.class));
                }
            }
        });

        mirrorButton = (ImageView)findViewById(R.id.mirror);
        mirrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 3;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(MainActivity.this, FirstActivity.class));
                }
            }
        });


        candyButton = (ImageView)findViewById(R.id.candy);
        candyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 4;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(MainActivity.this, DemoActivity.class));
                }
            }
        });


        snapButton = (ImageView)findViewById(R.id.snap);
        snapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 5;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(MainActivity.this, st_MainActivity.class));
                }
            }
        });


        // camera / gallery picker dialog
        findViewById(R.id.btn_camgal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 6;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    final Dialog dialog;
                    dialog = new Dialog(MainActivity.this);
                    // Must run before setContentView, because window features cannot be requested
                    // once content has been added.
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.camgal_dialog);

                    TextView textView =(TextView)dialog.findViewById(R.id.headertext);
                    textView.setTypeface(font);

                    Button cambutton = (Button)dialog.findViewById(R.id.cam);
                    cambutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed right after the request starts; the image
                            // arrives later through onActivityResult.
                            openCamera();
                            dialog.dismiss();
                        }
                    });
                    Button galbutton = (Button)dialog.findViewById(R.id.gal);
                    galbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openGallery();
                            dialog.dismiss();
                        }
                    });

                    // The animation style is set on the window attributes before show() so it
                    // applies when the dialog appears.
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
                    dialog.show();

                }
            }
        });


        prefs=getSharedPreferences("MyPrefs", MODE_PRIVATE);
        showTutorial = prefs.getBoolean("needForTut",true);

        //if application opens for the first time
        if(showTutorial){
            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT){

            }

        }



    }

    /**
     * Each shown ad is used up, so this runs once at start and again after every close to have an
     * ad ready for the next tap.
     */
    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the system prompt can come back after a denial until permission
        // is granted.
        if (hasStoragePermission() == false) requestStoragePermission();
    }

    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasStoragePermission()
    {
        // Before Android 6.0 (API 23) permissions are granted at install time, so this reports
        // true without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return(true);

        return(PackageManager.PERMISSION_GRANTED==checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE"));
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermission()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            return;
        }

        // When the system says a rationale should be shown, this returns without requesting, so no
        // prompt appears on that resume.
        if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE"))
        {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            }
            return;
        }

        // 922 is the request code the system hands back with the user's answer.
        requestPermissions(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 922);
    }
    




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick or capture leaves the screen as it
        // is.
        if (resultCode == RESULT_OK) {

            // 907 is the gallery pick from openGallery; its URI is kept in selectedUri and sent to
            // EraserActivity as the intent data.
            if(requestCode==907)
            {
                selectedUri = data.getData();
                Intent openEraser = new Intent(MainActivity.this, EraserActivity.class);
                openEraser.setData(selectedUri);
                startActivity(openEraser);
            }

            // 906 forwards whatever selectedUri already holds, without reading the result intent.
            if(requestCode==906)
            {
                Intent openEraser = new Intent(MainActivity.this, EraserActivity.class);
                openEraser.setData(selectedUri);
                startActivity(openEraser);
            }

            // 2 is the camera request from openCamera; with no output file given, the camera
            // returns a small bitmap under the "data" extra, which is saved through bitmapToUri to
            // get a URI.
            if(requestCode==2) {
                if (resultCode == RESULT_OK) {
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    Uri tempUri = bitmapToUri(getApplicationContext(), photo);
                    if (tempUri == null) {
                        // If the image store rejects the insert there is no URI to pass on, so a
                        // toast is shown and nothing opens.
                        Toast.makeText(this, R.string.error_on_save, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    File finalFile = new File(getPathFromUri(tempUri));


                    Intent openEraser = new Intent(MainActivity.this, EraserActivity.class);
                    openEraser.setData(tempUri);
                    startActivity(openEraser);

                }
            }



        }
    }


    /**
     * Saves the bitmap into the shared image store through MediaStore and returns the content URI
     * it gets back, or null when the store refuses it.
     */
    public Uri bitmapToUri(Context inContext, Bitmap inImage)
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }


    public String getPathFromUri(Uri uri)
    {
        String res = "";
        // The result stays "" when there is no resolver or the query returns no cursor.
        if(getContentResolver()!=null)
        {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null)
            {
                // Reads only the first row; for a single-image content URI that row is the image
                // itself, and its DATA column holds the file path.
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                res = cursor.getString(idx);
                cursor.close();
            }
        }
        return res;
    }

    public void openCamera() {

        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // resolveActivity returns null when no app can take pictures; the request is then skipped
        // rather than starting an intent nobody handles.
        if (camera_intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(camera_intent, 2);
        }
        
    }
    public void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // The chooser lets the user pick which app serves ACTION_PICK; code 907 routes its reply
        // in onActivityResult.
        startActivityForResult(Intent.createChooser(intent,
                getResources().getString(R.string.select_picture)), 907);
    }

    @Override
    public void onBackPressed() {
        // Back goes to Start_Activity and finishes this one, so it does not stay on the back
        // stack.
        Intent intent = new Intent(this, Start_Activity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the temporary file, if one is set and still exists, before the activity is torn
        // down.
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }

        super.onDestroy();
    }


    /**
     * Registered only when Const.adsEnabled; it performs the action put off by whichever tap
     * showed the ad.
     */
    class AdClosedListener extends AdListener {
        @Override
        public void onAdClosed() {
            // Exactly one branch matches, since selectedIndex holds the single value 0 to 6 set by
            // the last tap.
            if(selectedIndex == 0) {
                startActivity(new Intent(MainActivity.this, MainActivity1.class));
            }
            if(selectedIndex == 1) {
                startActivity(new Intent(MainActivity.this, MainActivity2.class));
            }
            if(selectedIndex == 2) {
                startActivity(new Intent(MainActivity.this, StartActivity.class));
            }
            if(selectedIndex == 3) {
                startActivity(new Intent(MainActivity.this, FirstActivity.class));
            }
            if(selectedIndex == 4) {
                startActivity(new Intent(MainActivity.this, DemoActivity.class));
            }
            if(selectedIndex == 5) {
                startActivity(new Intent(MainActivity.this, st_MainActivity.class));
            }
            // Same chooser dialog as the direct click path, but the font comes from the typeface
            // field because the onCreate local is not in scope here.
            if(selectedIndex == 6) {
                final Dialog dialog;
                dialog = new Dialog(MainActivity.this);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.camgal_dialog);

                TextView textView =(TextView)dialog.findViewById(R.id.headertext);
                textView.setTypeface(typeface);

                Button cambutton = (Button)dialog.findViewById(R.id.cam);
                cambutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                        dialog.dismiss();
                    }
                });
                Button galbutton = (Button)dialog.findViewById(R.id.gal);
                galbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openGallery();
                        dialog.dismiss();
                    }
                });

                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
                dialog.show();

            }
                // Starts loading a fresh ad so the next tap can show one; until it loads, taps act
                // directly.
                requestAd();
        }

        @Override
        public void onAdLoaded() {

        }
    }
}
