/*
 * Lists the images in the "Photo Mirror Effects" folder on external storage in a grid and opens
 * ViewImage at the tapped position. files and filePaths are parallel arrays, and filePaths goes
 * both to GridImageAdapter and to ViewImage. A tap stores selectedPosition and pendingAction, then
 * either shows a loaded interstitial, whose onAdClosed opens the viewer from those fields, or
 * opens the viewer directly. After each ad closes a new one is loaded.
 */
package app.vd.xs.backgroundchanger.Activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import app.vd.xs.backgroundchanger.Const;
import app.vd.xs.backgroundchanger.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import unnamed.GridImageAdapter;

public class ViewActivity extends Activity {
    private File[] files;
    /**
     * Same indexing as files, so a grid position maps directly to a path.
     */
    private String[] filePaths;
    private InterstitialAd adManager;
    int selectedPosition;
    ImageView emptyView;
    GridImageAdapter gridAdapter;
    GridView gridView;
    File photoDir;
    int pendingAction;


    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dz_view_activity);
        this.adManager = new InterstitialAd(this);
        if (Const.adsEnabled) {
            // Any exception from ad setup is swallowed so the grid still loads.
            try {
                adManager.setAdUnitId(getResources().getString(R.string.admob_inter_id));
                adManager.setAdListener(new ViewInterstitialCallback());
                loadAd();
            } catch (Exception e) {
            }
        }
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        this.emptyView = (ImageView) findViewById(R.id.nohistry);


        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            this.photoDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Photo Mirror Effects/");
            // Creates the folder on first use; the return value is not checked, and the
            // isDirectory test below decides instead.
            this.photoDir.mkdirs();
        } else {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }
        // With storage not mounted, photoDir stays null and so do files and filePaths, which the
        // emptiness check below treats as no images.
        if (this.photoDir != null && this.photoDir.isDirectory()) {
            this.files = this.photoDir.listFiles();
            if (this.files == null) {
                // listFiles returns null on an I/O error; an empty array lets the length checks
                // work.
                this.files = new File[0];
            }
            this.filePaths = new String[this.files.length];
            for (int i = 0; i < this.files.length; i++) {
                this.filePaths[i] = this.files[i].getAbsolutePath();
            }
        }
        this.gridView = (GridView) findViewById(R.id.gridView);
        // The adapter is built even with no files but is attached only when there is something to
        // show.
        this.gridAdapter = new GridImageAdapter(this, this.filePaths);

        if (this.files == null || this.files.length == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            // The grid is hidden but still takes up layout space.
            this.gridView.setVisibility(View.INVISIBLE);
        } else {
            this.emptyView.setVisibility(View.INVISIBLE);
            this.gridView.setVisibility(View.VISIBLE);
            this.gridView.setAdapter(this.gridAdapter);
        }
        this.gridView.setOnItemClickListener(new ItemClickListener());
    }

    @Override
    public void onBackPressed() {
        // Starts FirstActivity and closes this screen, so it leaves the back stack.
        startActivity(new Intent(getApplication(), FirstActivity.class));
        finish();
    }

    private void loadAd() {
        this.adManager.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    class ViewInterstitialCallback extends AdListener {
        ViewInterstitialCallback() {
        }

        @Override
        public void onAdClosed() {
            // Opens the viewer only for action 0, the value the item click stores.
            if (pendingAction == 0) {
                Intent intent = new Intent(ViewActivity.this, ViewImage.class);
                // Passes the whole path list in grid order plus the tapped index.
                intent.putExtra("filepath", filePaths);
                intent.putExtra("position", selectedPosition);
                startActivity(intent);
                finish();
            }



            // Reloads after every close so the next tap can show an ad again.
            loadAd();
        }
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        ItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            selectedPosition = position;
            // Saved for onAdClosed, which opens the image when the ad path through adManager.show()
            // is taken.
            pendingAction = 0;
            if (adManager.isLoaded()) {
                adManager.show();
            } else {
                Intent intent = new Intent(ViewActivity.this, ViewImage.class);
                intent.putExtra("filepath", filePaths);
                intent.putExtra("position", selectedPosition);
                startActivity(intent);
                finish();
            }
        }
    }
}
