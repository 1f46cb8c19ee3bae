/*
 * Shows the saved creations as a two-column grid. onCreate clears the static creationPaths list,
 * fills it with the image files from the app's folder on external storage, and gives the same list
 * to ImageAdapter. The adapter calls back through ItemListener to zoom, share or delete by
 * position, and each of those methods indexes creationPaths directly, so the list and the grid
 * must stay in step.
 */
package app.vd.xs.backgroundchanger.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.vd.xs.backgroundchanger.MyBounceInterpolator;
import app.vd.xs.backgroundchanger.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.ImageAdapter;
import unnamed.Prefs;

public class MyCreationActivity extends AppCompatActivity
        implements ImageAdapter.ItemListener {
    private AdView adView;
    ImageAdapter adapter;

    
    ImageView backButton;
    
    /**
     * Static and handed to the adapter; onCreate clears it before loading, so reopening the screen
     * does not duplicate entries.
     */
    public static ArrayList<String> creationPaths = new ArrayList<>();

    private InterstitialAd interstitialAd;
    RecyclerView recyclerView;
    

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        adView = ((AdView)findViewById(R.id.adView));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        initInterstitialAd();

        backButton = (ImageView)findViewById(R.id.iv_back);
        backButton.setOnClickListener(new BackClickListener());
        TextView textView = (TextView)findViewById(R.id.txt1);
        
        // createFromAsset throws when the font asset is missing, which stops the screen from
        // opening.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "MavenPro-Bold.ttf");
        textView.setTypeface(typeface);
        creationPaths.clear();
        
        // The folder path is the external storage root plus Prefs.folderName.
        loadCreations(new File(Environment.getExternalStorageDirectory().getPath() + "/" + Prefs.folderName + "/"));
        this.recyclerView = ((RecyclerView)findViewById(R.id.rv_mycreation));
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        this.adapter = new ImageAdapter(this, this, creationPaths);
        this.recyclerView.setAdapter(this.adapter);
    }
    

    private void initInterstitialAd()
    {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_inter_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
    

    /**
     * Walks the listing from its last entry down and keeps files over 1024 bytes whose path
     * contains ".jpg", ".png" or ".jpeg". It then sorts the full paths and reverses them, so names
     * that sort later come first. Example: a 900-byte a.jpg is skipped and a 5000-byte b.png is
     * kept.
     */
    private void loadCreations(File file)
    {
        File[] files = file.listFiles();
        if (files != null)
        {
            // The loop has no condition; it ends only through the return once i drops below 0.
            for (int i = files.length - 1;; i--)
            {
                if (i < 0)
                {
                    Collections.sort(creationPaths);
                    Collections.reverse(creationPaths);
                    return;
                }
                String path = files[i].toString();
                file = new File(path);
                Log.d(file.length() + "", file.length() + "");
                // Files of 1024 bytes or less are logged and left out of the list; the file stays
                // on disk.
                if (file.length() <= 1024L)
                {
                    Log.e("Invalid Image", "Delete Image");
                }
                else if ((file.toString().contains(".jpg")) || (file.toString().contains(".png")) || (file.toString().contains(".jpeg"))) {
                    creationPaths.add(path);
                }
                System.out.println(path);
            }
        }
        // An empty folder gives an empty array and returns from inside the loop, so this line runs
        // only when listFiles returned null, as for a missing folder.
        System.out.println("Empty Folder");
    }
    

    /**
     * Opens a full-screen dialog with no title and a transparent background, and shows the
     * creation at position with a bouncing bubble animation.
     */
    @Override
    public void showZoomDialog(int position)
    {
        Dialog dialog = new Dialog(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        double height = metrics.heightPixels;
        double width = metrics.widthPixels;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.cancel();
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.creationzoom);
        // Multiplying by 1.0 keeps the display size unchanged; a 1080×1920 display gives a
        // 1080×1920 window.
        dialog.getWindow().setLayout((int)(width * 1.0D), (int)(height * 1.0D));
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.s_bubble);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2D, 20.0D);
        animation.setInterpolator(interpolator);
        ImageView imageView = (ImageView)dialog.findViewById(R.id.iv_creationzoom);
        // The stored file path itself is parsed as the uri.
        imageView.setImageURI(Uri.parse(creationPaths.get(position)));
        imageView.startAnimation(animation);
        dialog.show();
    }
    

    @Override
    public void onPause()
    {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    

    @Override
    public void onResume()
    {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    

    @Override
    public void onDestroy()
    {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    

    /**
     * Sends the image at position as a file uri stream, with a text line made of the app name and
     * its store link, through a chooser.
     */
    @Override
    public void shareCreation(int position)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        StringBuilder text = new StringBuilder();
        text.append(getResources().getString(R.string.app_name));
        text.append(" Create By : https://play.google.com/store/apps/details?id=");
        text.append(getPackageName());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(creationPaths.get(position))));
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }
    

    @Override
    public void confirmDelete(final int position)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want delete this?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
        {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(DialogInterface dialog, int which)
            {
                // The file is deleted only if it exists, but the list entry is removed either way,
                // so the grid drops the item even when the file was already gone.
                File file = new File(creationPaths.get(position));
                if (file.exists()) {
                    file.delete();
                }
                creationPaths.remove(position);
                // Redraws the grid after the shared list has changed.
                adapter.notifyDataSetChanged();
                if (creationPaths.size() == 0) {
                    Toast.makeText(MyCreationActivity.this, "No Image Found..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("NO", new CancelClickListener());
        builder.show();
    }
    
    class BackClickListener
            implements View.OnClickListener
    {

    
        @Override
        public void onClick(View view)
        {
            // Closes this screen and returns to whichever screen started it.
            MyCreationActivity.this.finish();
        }
    }
    
    class CancelClickListener
            implements DialogInterface.OnClickListener
    {

    
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // NO only closes the dialog and leaves the file and the list untouched.
            dialog.cancel();
        }
    }
}
