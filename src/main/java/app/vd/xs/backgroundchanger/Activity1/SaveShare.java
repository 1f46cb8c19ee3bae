/*
 * Shows the finished image and its saved file path, and offers buttons that share that file or
 * move on to the creations list. onCreate sets up the interstitial and banner ads, then setupViews
 * binds the image, path and buttons and calls loadAppList, which reads a cached JSON list into
 * three parallel lists. The image and path come from static fields in PolicyConfig, so they must
 * be set before this activity starts. The creations button goes through the interstitial:
 * pendingAction is set to 0 before show(), and InterstitialCloseListener reads it when the ad
 * closes. Back returns to StartActivity in a new task.
 */
package app.vd.xs.backgroundchanger.Activity1;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.vd.xs.backgroundchanger.Const;
import app.vd.xs.backgroundchanger.R;
import app.vd.xs.backgroundchanger.activity.MyCreationActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PolicyConfig;
import unnamed.PrefsHelper;

public class SaveShare extends AppCompatActivity implements View.OnClickListener {

    private ImageView creationButton;
    private ImageView whatsappButton;
    private ImageView facebookButton;
    private ImageView instagramButton;
    private ImageView hikeButton;
    private ImageView shareMoreButton;
    private TextView pathText;
    private ImageView finalImage;
    /**
     * Which action to resume after the interstitial closes; only 0 is set in this class, and
     * onAdClosed acts only on 0.
     */
    int pendingAction;
    private PrefsHelper prefsHelper;
    /**
     * Parallel lists filled by loadAppList: index k of each list holds the icon URL, name and link
     * of the same entry.
     */
    private  ArrayList<String> photoUrls = new ArrayList<String>();
    private  ArrayList<String> appNames = new ArrayList<String>();
    private  ArrayList<String> appLinks = new ArrayList<String>();
    private InterstitialAd interstitialManager;
    private AdView adView;

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, whose findViewById calls would otherwise
        // return null.
        setContentView(R.layout.activity_save_share);

        /*ads*/
        interstitialManager = new InterstitialAd(SaveShare.this);
        // The interstitial is built even when ads are off, because onClick calls isLoaded() on it
        // unconditionally. Any exception during setup is swallowed, so the screen still opens
        // without the ad.
        if (Const.adsEnabled) {
            try {
                interstitialManager.setAdUnitId(getResources().getString(R.string.admob_inter_id));
                interstitialManager.setAdListener(new SaveShare.InterstitialCloseListener());
                loadAdRequest();


            } catch (Exception e) {
            }
        }

        //******* apps load *******/
        prefsHelper = new PrefsHelper();
        photoUrls.clear();
        appNames.clear();
        appLinks.clear();

        // prefsHelper must already exist here, because setupViews ends by calling loadAppList,
        // which reads through it.
        setupViews();
        // The banner is loaded with a plain request whether or not Const.adsEnabled is set.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Requests a fresh interstitial; it is called once during setup and again after every close,
     * so a later tap can show another ad.
     */
    private void loadAdRequest() {
        interstitialManager.loadAd(new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build());
    }

    /**
     * Binds every view and click handler, then fills the app lists; all click handling goes to
     * this activity's onClick.
     */
    private void setupViews() {
        finalImage = (ImageView) findViewById(R.id.finalimg);
        finalImage.setImageBitmap(PolicyConfig.resultBitmap);
        pathText = (TextView) findViewById(R.id.ic_path);
        // The same path is used as the shared file in onClick, so the text shows exactly what gets
        // sent.
        pathText.setText(PolicyConfig.savedImagePath);

        creationButton = (ImageView) findViewById(R.id.cration);
        creationButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoominout));
        creationButton.setOnClickListener(this);

        whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);

        hikeButton = (ImageView) findViewById(R.id.iv_Hike);
        hikeButton.setOnClickListener(this);

        instagramButton = (ImageView) findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);

        facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);

        shareMoreButton = (ImageView) findViewById(R.id.iv_Share_More);
        shareMoreButton.setOnClickListener(this);
        AnimationUtils.loadAnimation(this, R.anim.blink);

        /**
         * load to list
         */
        loadAppList();
    }

    /**
     * A null or empty cached string returns at once and leaves the lists empty. A string that is
     * not valid JSON hits the outer catch, and a missing "data" array hits the inner one; both
     * print the trace and keep whatever the lists held.
     */
    private void loadAppList() {
        String json = prefsHelper.getString("splash1_json");
        if (TextUtils.isEmpty(json))
        return;
        try {
            JSONObject response = null;
            response = new JSONObject(json);
            JSONArray jarray;
            try {
                jarray = response.getJSONArray("data");
                // The lists are cleared only when the array has entries, so an empty array leaves
                // earlier contents in place.
                if (jarray.length()>0){
                    photoUrls.clear();
                    appNames.clear();
                    appLinks.clear();
                    // Copying starts at index 10: with 14 entries, indices 10 to 13 give 4 items
                    // per list, and with 10 or fewer entries nothing is added.
                    for (int i=10; i<jarray.length();i++){
                        JSONObject jobject = jarray.getJSONObject(i);
                        // getString throws JSONException on a missing key, which ends the loop and
                        // keeps the items added so far.
                        String appName = jobject.getString("application_name");
                        String appLink = jobject.getString("application_link");
                        String iconName = jobject.getString("icon");

                        System.out.println("photo_name -"+appName);
                        System.out.println("photo_link -"+appLink);
                        System.out.println("photo_icon -"+iconName);

                        // The icon name is appended to a fixed base URL, giving the image address
                        // for this entry.
                        photoUrls.add("http://apps.example/images/"+iconName);
                        appNames.add(appName);
                        appLinks.add(appLink);
                    }

                    photoUrls.size();
                    photoUrls.size();
                    photoUrls.size();
                    photoUrls.size();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // The shared intent is built before the switch so each single-app case only has to add a
        // package; it carries the message with the creator's name and the saved file as a file
        // Uri.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, PolicyConfig.shareMessage + " Created By : " + PolicyConfig.creatorName);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(PolicyConfig.savedImagePath)));
        switch (v.getId()) {
            case R.id.cration:
                // Set before show() so the close listener knows which action to resume.
                pendingAction = 0;
                if (interstitialManager.isLoaded()) {
                    interstitialManager.show();
                } else {
                    Intent intent = new Intent(this, MyCreationActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                // This runs on both branches. When show() was called, MyCreation is started later
                // from onAdClosed rather than here.
                finish();
                return;
            case R.id.iv_Hike:
                try {
                    // setPackage limits the intent to one app; if it is not installed,
                    // startActivity throws ActivityNotFoundException, which is caught and shown as
                    // a toast.
                    shareIntent.setPackage("com.bsb.hike");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_Share_More:
                Intent shareIntent2 = new Intent(Intent.ACTION_SEND);
                shareIntent2.setType("image/*");
                shareIntent2.putExtra(Intent.EXTRA_TEXT, PolicyConfig.shareMessage + " Create By : " + PolicyConfig.creatorName);
                shareIntent2.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(PolicyConfig.savedImagePath)));
                startActivity(Intent.createChooser(shareIntent2, "Share Image using"));
                return;
            case R.id.iv_facebook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_instagram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_whatsapp:
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, StartActivity.class);
        // NEW_TASK with CLEAR_TASK removes the existing task, so back from the home screen does
        // not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Resumes the creations action after the interstitial is dismissed, then loads the next ad.
     */
    class InterstitialCloseListener extends AdListener {
        InterstitialCloseListener() {
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onAdClosed() {
            // The isLoaded()/show() check is repeated here, so MyCreation opens only when
            // isLoaded() is false.
            if (pendingAction == 0) {
                if (interstitialManager.isLoaded()) {
                    interstitialManager.show();
                } else {
                    Intent intent = new Intent(SaveShare.this, MyCreationActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
            // Runs on every close, whatever pendingAction holds.
            loadAdRequest();
        }
    }


}
