/*
 * Runs a color-splash photo editor. It loads a picture through Glide, either the bundled default,
 * a gallery pick or a camera shot, and builds a grayscale copy. The user then paints back full
 * color, gray or a picked tint through a shared TouchImageView brush. Static fields (sourceBitmap,
 * grayBitmap, history, canvasView, brushView, dir) hold the state that the canvas, undo and save
 * code share. Undo reloads numbered JPEG snapshots of the canvas from a scratch folder, and reset
 * or a new picture empties that folder and the stroke history. Saving writes a JPEG to the output
 * folder, connects a media scanner and opens ShareActivity, after an interstitial ad closes when
 * one is loaded.
 */
package app.vd.xs.backgroundchanger.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.vd.xs.backgroundchanger.Const;
import app.vd.xs.backgroundchanger.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Vector;

import unnamed.HistoryEntry;
import unnamed.MediaScanClient;

/**
 * Serves as the click listener for every tool button and as the change listener for all three seek
 * bars, dispatching on view id in onClick and onProgressChanged.
 */
public class MainActivity1 extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	 /**
	  * Output folder for finished JPEGs, created in onCreate when missing.
	  */
	 String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Color Splash";
    /**
     * Scratch folder for canvas snapshots; undo reads files named canvasLog<n>.jpg from it and
     * clearCanvasFiles empties it.
     */
    static String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ColorSplashBlueFish";
    static BrushView brushView;
    static TouchImageView canvasView;
    static ImageView preview;
    Context context;
    Bitmap handBitmap;
    public static String savedImagePath;
    LinearLayout offsetPanel;
    static SeekBar offsetSeekBar, widthSeekBar, opacitySeekBar;

    static File dir;
    ImageView offsetDemoView;
    Button offsetOkButton;
    ImageButton newButton, resetButton, undoButton, colorButton, saveButton, shareButton, fitButton, zoomButton,
            recolorButton, grayButton, offsetButton;
    /**
     * Stroke log of HistoryEntry items (color, strokeWidth, getPath(scale)); saveHdImage replays
     * it in order, undo drops its last item, and reset or a new picture clears it.
     */
    static Vector history;
    /**
     * normalColor marks an idle tool button and highlightColor the active one; selectedColor seeds
     * the color picker and keeps the last picked tint.
     */
    int normalColor = 1644825, highlightColor = Color.DKGRAY, selectedColor = Color.RED;

    /**
     * sourceBitmap is the current full-color picture; grayBitmap is its grayscale copy, which a
     * color pick tints in place.
     */
    static Bitmap sourceBitmap, grayBitmap;

    ProgressDialog loadingDialog, videoLoadingDialog;


    static int screenWidth, screenHeight;

    /**
     * Shader chosen for the current stroke color while saveHdImage replays history; it carries
     * over between entries that share a color.
     */
    private BitmapShader brushShader;


    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private int cameraRequestCode = 0;
    private int galleryRequestCode = 1;
    /**
     * Builds a photoFile path in the storage root named by the current time in milliseconds;
     * launchCamera replaces it on each capture.
     */
    public MainActivity1() {
        String root = Environment.getExternalStorageDirectory().getPath();
        long timeStamp=System.currentTimeMillis();
        photoFile = new File(root,timeStamp+"" + ".jpg");
    }
    private InterstitialAd interstitialAd;
    Uri imageUri;
    /**
     * Chooses which action onRequestPermissionsResult starts once the permission is granted.
     */
    private String pendingPermissionAction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         context = this;
        loadingDialog = new ProgressDialog(this);
        videoLoadingDialog = new ProgressDialog(this);
        videoLoadingDialog.setMessage("Video is LOADING");
        videoLoadingDialog.setIndeterminate(true);
        videoLoadingDialog.setCancelable(false);
        videoLoadingDialog.setTitle("Please wait...");
        // The history must exist before the canvas or any loader can clear it or read it.
        history = new Vector();

        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;

        setContentView(R.layout.activity_main1);

        // The ad object is created even when ads are off, so the isLoaded check in onClick has an
        // object to ask; with no unit id and no load it never reports loaded, and save runs at
        // once.
        interstitialAd=new InterstitialAd(this);
        if (Const.adsEnabled == false) {

        } else {
            try {
                interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_id));
                interstitialAd.setAdListener(new AdCloseListener());
                loadAdRequest();
            } catch (Exception e) {

            }
        }

        AdView adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        if (Const.adsEnabled) adView.loadAd(adRequest);
        // Hand icon at 120x120 px, drawn at (95,150) in the 300x300 offset demo.
        handBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hand);
        handBitmap = Bitmap.createScaledBitmap(handBitmap, 120, 120, true);
        canvasView = (TouchImageView) this.findViewById(R.id.drawingImageView);
        preview = (ImageView) this.findViewById(R.id.preview);

        // Default picture used until the user loads one; its gray copy is made right away.
        sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.me);
        grayBitmap = toGrayscale(sourceBitmap);

        offsetPanel = (LinearLayout) this.findViewById(R.id.offsetLayout);
        newButton = (ImageButton) this.findViewById(R.id.newBtn);
        resetButton = (ImageButton) this.findViewById(R.id.resetBtn);
        undoButton = (ImageButton) this.findViewById(R.id.undoBtn);
        fitButton = (ImageButton) this.findViewById(R.id.fitBtn);
        saveButton = (ImageButton) this.findViewById(R.id.saveBtn);
        shareButton = (ImageButton) this.findViewById(R.id.shareBtn);
        colorButton = (ImageButton) this.findViewById(R.id.colorBtn);
        recolorButton = (ImageButton) this.findViewById(R.id.recolorBtn);
        grayButton = (ImageButton) this.findViewById(R.id.grayBtn);
        zoomButton = (ImageButton) this.findViewById(R.id.zoomBtn);
        offsetButton = (ImageButton) this.findViewById(R.id.offsetBtn);
        offsetOkButton = (Button) this.findViewById(R.id.offsetOk);
        offsetDemoView = (ImageView) this.findViewById(R.id.offsetDemo);
        newButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        fitButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        recolorButton.setOnClickListener(this);
        grayButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
        offsetButton.setOnClickListener(this);
        offsetOkButton.setOnClickListener(this);

        offsetSeekBar = (SeekBar) this.findViewById(R.id.offsetBar);
        widthSeekBar = (SeekBar) this.findViewById(R.id.widthSeekBar);
        opacitySeekBar = (SeekBar) this.findViewById(R.id.opacitySeekBar);
        brushView = (BrushView) this.findViewById(R.id.magnifyingView);
        // This ratio uses the progress and max from the layout, because the max only becomes 300
        // on the next line.
        brushView.setShapeRadiusRatio((float) widthSeekBar.getProgress() / (float) widthSeekBar.getMax());
        widthSeekBar.setMax(300);
        // The float brushSize is truncated to an int progress.
        widthSeekBar.setProgress((int) canvasView.brushSize);
        offsetSeekBar.setProgress(0);
        offsetSeekBar.setMax(100);
        // Opacity runs 0 to 240 here; onProgressChanged adds 15, so the brush opacity spans 15 to
        // 255.
        opacitySeekBar.setMax(240);
        opacitySeekBar.setProgress(canvasView.brushOpacity);
        widthSeekBar.setOnSeekBarChangeListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        offsetSeekBar.setOnSeekBarChangeListener(this);

        File saveDirectory = new File(saveDir);
        if (!saveDirectory.exists()) saveDirectory.mkdirs();

        // The snapshot folder is emptied before the canvas is built, so undo cannot reload a
        // snapshot left from an earlier run.
        clearCanvasFiles();
        canvasView.initCanvas();

        WelcomeDialog welcomeDialog = new WelcomeDialog(this, MainActivity1.this);
        // The "show" preference defaults to "yes" when absent, so the welcome dialog appears until
        // something stores another value.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity1.this);
        String show = sharedPreferences.getString("show", "yes");
        if (show.equals("yes")) {
            welcomeDialog.show();
        }
    }

    private void loadAdRequest() {
        interstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build());
    }

    /**
     * Inflates menu_main into the action bar menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * EXTRA_OUTPUT tells the camera app to write the full photo to this new timestamped file;
     * handleCameraResult later loads it through imageUri.
     */
    private void launchCamera() {
        String root = Environment.getExternalStorageDirectory().getPath();
        long timeStamp=System.currentTimeMillis();
        photoFile = new File(root,timeStamp+"" + ".jpg");
        imageUri = Uri.fromFile(photoFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, cameraRequestCode);
    }

    /**
     * Asks for any image with ACTION_GET_CONTENT inside a chooser titled "Select File"; the result
     * comes back with galleryRequestCode.
     */
    private void openGallery() {
        Intent intent = new Intent();
        // Show only images, no videos or anything else
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Always show the chooser (if there are multiple options available)
        startActivityForResult(Intent.createChooser(intent, "Select File"), galleryRequestCode);
    }

    /**
     * Loads from imageUri rather than from data, because with EXTRA_OUTPUT the photo is in the
     * file launchCamera chose.
     */
    private void handleCameraResult(Intent data) {
        Glide.with(this)
                .load(imageUri)
                .asBitmap()
                .into(loadTarget);
        }
    /**
     * Glide delivers the picture fitted to the 512x512 target size. The shared bitmaps are
     * replaced, the snapshot folder emptied, the canvas rebuilt at scale 1 and fitted, the color
     * tool highlighted and the stroke history cleared, so undo and HD save start fresh on the new
     * picture.
     */
    private SimpleTarget loadTarget = new SimpleTarget<Bitmap>(512, 512) {
        @Override
        public void onResourceReady(final Bitmap picture, GlideAnimation<? super Bitmap> glideAnimation) {

            sourceBitmap = picture;
            grayBitmap = toGrayscale(sourceBitmap);

            clearCanvasFiles();
            canvasView.initCanvas();
            canvasView.scale = 1;
            canvasView.applyScale();
            canvasView.fitToScreen();

            grayButton.setBackgroundColor(normalColor);
            zoomButton.setBackgroundColor(normalColor);
            colorButton.setBackgroundColor(highlightColor);
            recolorButton.setBackgroundColor(normalColor);
            history.clear();
        }
    };

    // Loads the picture in a larger size and saves it in HD quality
    private SimpleTarget hdSaveTarget = new SimpleTarget<Bitmap>(1100, 1100) {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            // The HD render and file write run on a SaveTask worker thread while a progress dialog
            // shows.
            new SaveTask(MainActivity1.this).execute(bitmap);
        }
    };

    /**
     * Keeps the picked Uri in imageUri and decodes it through the same loadTarget used by the
     * camera.
     */
    private void handleGalleryResult(Intent data) {
        imageUri = data.getData();

        Glide.with(this)
                .load(data.getData())
                .asBitmap()
                .into(loadTarget);


    }

    /**
     * Creates the scratch folder when missing, then deletes each entry in it; File.delete does not
     * remove a subfolder that still holds files.
     */
    void clearCanvasFiles() {

        dir = new File(baseDir);
        if (!dir.exists()) dir.mkdirs();
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                new File(dir, child).delete();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == galleryRequestCode) {
                handleGalleryResult(data);
            } else if (requestCode == cameraRequestCode) {
                handleCameraResult(data);
            }
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        Log.wtf("Click : ", "Inside onclick");
        switch (view.getId()) {

            case R.id.saveBtn:

                // Either interstitialAd.show() runs or the image is saved at once. AdCloseListener,
                // registered in onCreate only when ads are on, calls saveImage and then
                // loadAdRequest.
                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                }else{
                    saveImage();
                }
                break;
            // Opens the offset panel and highlights its button; offsetOk hides the panel again.
            case R.id.offsetBtn:
                offsetButton.setBackgroundColor(highlightColor);
                offsetPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.offsetOk:
                offsetButton.setBackgroundColor(normalColor);
                offsetPanel.setVisibility(View.INVISIBLE);
                break;
            case R.id.newBtn:
                openGallery();
                break;
            case R.id.resetBtn:
                resetCanvas();

                break;
            case R.id.undoBtn:
                // Restores the previous canvas state saved on disk
                String path = baseDir + "/canvasLog" + (canvasView.historyIndex - 1) + ".jpg";
                Log.wtf("Current Image ", path);
                File previousSnapshot = new File(path);
                if (previousSnapshot.exists()) {
                    canvasView.canvasBitmap = null;
                    // BitmapFactory returns an immutable bitmap unless inMutable is set, and
                    // drawCanvas.setBitmap needs a mutable one to draw further strokes on it.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    options.inMutable = true;
                    canvasView.canvasBitmap = BitmapFactory.decodeFile(path, options);
                    canvasView.setImageBitmap(canvasView.canvasBitmap);
                    canvasView.drawCanvas.setBitmap(canvasView.canvasBitmap);

                    File currentSnapshot = new File(baseDir + "/canvasLog" + canvasView.historyIndex + ".jpg");
                    if (currentSnapshot.exists()) currentSnapshot.delete();
                    canvasView.historyIndex--;
                    // Drops the newest logged stroke so the HD replay stays in step with the
                    // restored canvas.
                    history.remove(history.size() - 1);
                }
                break;
            case R.id.fitBtn:
                // Example: at scale 1 and width progress 100 the brush size becomes (100 + 50) / 1
                // = 150.
                canvasView.scale = 1;
                canvasView.brushSize = ((float) widthSeekBar.getProgress() + 50) / canvasView.scale;
                brushView.setShapeRadiusRatio(canvasView.scale);
                canvasView.applyScale();
                canvasView.fitToScreen();

                break;
            // Paints from the full-color source; paintColor -1 is the same marker saveHdImage
            // treats as the source image.
            case R.id.colorBtn:
                canvasView.mode = 0;
                recolorButton.setBackgroundColor(normalColor);
                grayButton.setBackgroundColor(normalColor);
                zoomButton.setBackgroundColor(normalColor);
                colorButton.setBackgroundColor(highlightColor);
                canvasView.brushBitmap = sourceBitmap;
                canvasView.applyBrushBitmap();
                canvasView.updateBrush();
                canvasView.paintColor = -1;
                break;
            case R.id.grayBtn:
                canvasView.mode = 0;
                recolorButton.setBackgroundColor(normalColor);
                colorButton.setBackgroundColor(normalColor);
                zoomButton.setBackgroundColor(normalColor);
                grayButton.setBackgroundColor(highlightColor);
                // A fresh grayscale is built from sourceBitmap instead of using grayBitmap,
                // because a color pick tints grayBitmap in place; -2 is the gray marker in
                // saveHdImage.
                canvasView.brushBitmap = toGrayscale(sourceBitmap);
                canvasView.applyBrushBitmap();
                canvasView.updateBrush();
                canvasView.paintColor = -2;
                break;
            case R.id.zoomBtn:
                // Switches the canvas to zoom mode and leaves the brush as it is.
                canvasView.mode = 1;
                recolorButton.setBackgroundColor(normalColor);
                grayButton.setBackgroundColor(normalColor);
                colorButton.setBackgroundColor(normalColor);
                zoomButton.setBackgroundColor(highlightColor);
                break;
            // Only highlights the button and opens the picker here; the brush changes in
            // ColorPickListener when "ok" is pressed, while live color changes and "cancel" do
            // nothing.
            case R.id.recolorBtn:
                canvasView.mode = 0;
                colorButton.setBackgroundColor(normalColor);
                zoomButton.setBackgroundColor(normalColor);
                recolorButton.setBackgroundColor(highlightColor);
                grayButton.setBackgroundColor(normalColor);

                ColorPickerDialogBuilder.with(context)
                        .setTitle("Choose color")
                        .initialColor(selectedColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorChangedListener(new ColorChangeListener(this))
                        .setPositiveButton("ok", new ColorPickListener(this))
                        .setNegativeButton("cancel", new EmptyClickListener(this))

                        .build()
                        .show();
                break;
        }
    }


    /**
     * Rebuilding grayBitmap from the source drops any tint from an earlier color pick before the
     * canvas, zoom and history are reset, as after a new picture loads.
     */
    void resetCanvas() {
        grayBitmap = toGrayscale(sourceBitmap);
        clearCanvasFiles();
        canvasView.initCanvas();
        canvasView.scale = 1;
        canvasView.applyScale();
        canvasView.fitToScreen();

        grayButton.setBackgroundColor(normalColor);
        zoomButton.setBackgroundColor(normalColor);
        colorButton.setBackgroundColor(highlightColor);
        recolorButton.setBackgroundColor(normalColor);
        history.clear();

    }

    /**
     * Saves once the shown ad closes, then loads the next ad so a later save can show one again.
     */
    class AdCloseListener extends AdListener {
        @Override
        public void onAdClosed() {
            saveImage();
            loadAdRequest();
        }
    }


    /**
     * Shows a non-cancelable progress dialog on the main thread, runs saveHdImage on a worker
     * thread and dismisses the dialog afterwards.
     */
    class SaveTask extends AsyncTask<Bitmap, Integer, Void> {
        final MainActivity1 activity;

        private SaveTask(MainActivity1 activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.loadingDialog.setMessage("Saving in HD quality");
            activity.loadingDialog.setIndeterminate(true);
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.show();
        }

        @Override
        protected Void doInBackground(Bitmap... values) {
            activity.saveHdImage(values[0]);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (activity.loadingDialog.isShowing()) activity.loadingDialog.dismiss();
        }
    }

    /**
     * Writes the canvas bitmap as JPEG at quality 90 to a file named by the current milliseconds.
     * A false return from compress or any exception, including a null canvas bitmap, deletes the
     * file, so the check below skips the scan and share screen.
     */
    void saveImage() {
        savedImagePath = saveDir + "/" + System.currentTimeMillis() + ".jpg";
        File file = new File(savedImagePath);

        try {
            OutputStream fOutputStream = new FileOutputStream(file);
            Bitmap bitmap = canvasView.canvasBitmap;
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOutputStream)) file.delete();
            fOutputStream.flush();
            fOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }

        if (file.exists()) {
            // Hands the path and the connection to MediaScanClient, then connects;
            // MediaScannerConnection reports back to that client.
            MediaScanClient scanner = new MediaScanClient(savedImagePath);
            MediaScannerConnection msc = new MediaScannerConnection(MainActivity1.this, scanner);
            scanner.setConnection(msc);
            msc.connect();

            Intent intent = new Intent(MainActivity1.this, ShareActivity.class);

            intent.putExtra("imageSaveLocation", savedImagePath);
            startActivity(intent);
        }
    }

    /**
     * Replays every logged stroke onto a grayscale copy of the HD picture. scale maps canvas
     * pixels to HD pixels: an 1100 px HD width over a 512 px canvas gives about 2.15, so a 40 px
     * stroke becomes about 86 px and the 30 px blur about 64 px.
     */
    void saveHdImage(Bitmap sourceHdBitmap) {
        savedImagePath = saveDir + "/" + System.currentTimeMillis() + ".jpg";
        File file = new File(savedImagePath);
        Bitmap grayHdBitmap = toGrayscale(sourceHdBitmap);
        Bitmap finalBitmap = grayHdBitmap.copy(Bitmap.Config.ARGB_8888, true);
        float scale = (float) finalBitmap.getWidth() / canvasView.canvasBitmap.getWidth();
        Canvas c = new Canvas(finalBitmap);
        // Starting at -10 builds a new paint and shader for the first entry unless its color is
        // exactly -10, and again only when the color changes between consecutive entries.
        int lastColor = -10;
        Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Replays the recorded strokes on the full size picture
        for (int i = 0; i < history.size(); i++) {
            HistoryEntry entry = (HistoryEntry) history.elementAt(i);
            if (lastColor != entry.color) {
                if (entry.color == -1) {
                    brush = new Paint(Paint.ANTI_ALIAS_FLAG);
                    brushShader = new BitmapShader(sourceHdBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                } else if (entry.color == -2) {
                    brush = new Paint(Paint.ANTI_ALIAS_FLAG);
                    brushShader = new BitmapShader(grayHdBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                } else {
                    // For a tint, each channel is divided by 256, so 255 maps to about 0.996.
                    // Example: 0xFFFF0000 keeps only the red channel of the gray image, at about
                    // 0.996 strength, with alpha near full.
                    Bitmap selectedBitmap = grayHdBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas = new Canvas(selectedBitmap);
                    float red = (entry.color >> 16 & 0xff) / 256.0f;
                    float green = (entry.color >> 8 & 0xff) / 256.0f;
                    float blue = (entry.color & 0xff) / 256.0f;
                    float alpha = (entry.color >> 24 & 0xff) / 256.0f;

                    ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                            red, 0, 0, 0, 0,       //red color between 0 and 1
                            0, green, 0, 0, 0,       //green color between 0 and 1
                            0, 0, blue, 0, 0,       //blue color between 0 and 1
                            0, 0, 0, alpha, 0        //alpha transparency between 0 and 1
                    });
                    Paint tintPaint = new Paint();
                    tintPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                    canvas.drawBitmap(grayHdBitmap, 0, 0, tintPaint);

                    brush = new Paint(Paint.ANTI_ALIAS_FLAG);
                    BitmapShader shader = new BitmapShader(selectedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    brush.setShader(shader);
                    brush.setStyle(Paint.Style.STROKE);
                    brush.setStrokeWidth(entry.strokeWidth * scale);
                    brush.setStrokeCap(Paint.Cap.ROUND);
                    brush.setStrokeJoin(Paint.Join.ROUND);
                    brush.setMaskFilter(new BlurMaskFilter(30.0f * scale, BlurMaskFilter.Blur.NORMAL));
                    brushShader = shader;
                }
                brush.setShader(brushShader);
            }
            lastColor = entry.color;
            // Style, width, caps and blur are set again for each entry because stroke width may
            // differ even when the color does not.
            brush.setStyle(Paint.Style.STROKE);
            brush.setStrokeWidth(entry.strokeWidth * scale);
            brush.setStrokeCap(Paint.Cap.ROUND);
            brush.setStrokeJoin(Paint.Join.ROUND);
            brush.setMaskFilter(new BlurMaskFilter(30.0f * scale, BlurMaskFilter.Blur.NORMAL));
            c.drawPath(entry.getPath(scale), brush);
        }
        try {
            OutputStream fOutputStream = new FileOutputStream(file);
            // Quality 100 here, unlike the 90 used by saveImage; both working bitmaps are recycled
            // only after a successful write.
            if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream)) file.delete();
            fOutputStream.flush();
            fOutputStream.close();
            grayHdBitmap.recycle();
            finalBitmap.recycle();

        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }

        // The share screen opens only when the file exists. A failed write deletes it.
        if (file.exists()) {
            MediaScanClient scanner = new MediaScanClient(savedImagePath);
            MediaScannerConnection msc = new MediaScannerConnection(MainActivity1.this, scanner);
            scanner.setConnection(msc);
            msc.connect();

            Intent intent = new Intent(MainActivity1.this, ShareActivity.class);

            intent.putExtra("imageSaveLocation", savedImagePath);
            startActivity(intent);
        }
    }

    /**
     * Draws the picture through a zero-saturation color matrix onto a new bitmap of the same size.
     * ARGB_4444 keeps only 4 bits per channel, so the gray copy has 16 levels per channel and uses
     * half the memory of ARGB_8888.
     */
    public Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    /**
     * Receives live color changes from the picker and ignores them.
     */
    class ColorChangeListener implements OnColorChangedListener {
        final MainActivity1 activity;

        ColorChangeListener(MainActivity1 a) {
            
            activity = a;
            
        }

        @Override
        public void onColorChanged(int selectedcolor) {
        }
    }

    /**
     * Handler for the picker's "cancel" button; it takes no action.
     */
    class EmptyClickListener implements DialogInterface.OnClickListener {
        final MainActivity1 activity;

        EmptyClickListener(MainActivity1 a) {
            
            activity = a;
            
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * On "ok", stores the color, rebuilds grayBitmap from the source and tints it in place by
     * drawing it onto itself through a channel-scaling matrix. The tinted bitmap becomes the
     * brush, and paintColor takes the picked color, which saveHdImage handles in its tint branch.
     */
    class ColorPickListener implements ColorPickerClickListener {
        final MainActivity1 activity;

        ColorPickListener(MainActivity1 a) {
            
            activity = a;
            
        }

        @Override
        public void onClick(DialogInterface dialog, int selectedcolor, Integer allcolors[]) {

            selectedColor = selectedcolor;
            grayBitmap = toGrayscale(sourceBitmap);

            // Tints the grayscale picture with the picked color
            Canvas canvas = new Canvas(grayBitmap);
            Paint paint = new Paint();

            float r = ((selectedColor >> 16) & 0xFF) / 256.0f;
            float g = ((selectedColor >> 8) & 0xFF) / 256.0f;
            float b = (selectedColor & 0xFF) / 256.0f;
            float a = ((selectedColor >> 24) & 0xFF) / 256.0f;
            float[] matrix = {
                    r, 0, 0, 0, 0,       //red color between 0 and 1
                    0, g, 0, 0, 0,       //green color between 0 and 1
                    0, 0, b, 0, 0,       //blue color between 0 and 1
                    0, 0, 0, a, 0        //alpha transparency between 0 and 1
            };
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            canvas.drawBitmap(grayBitmap, 0, 0, paint);
            canvasView.brushBitmap = grayBitmap;
            canvasView.applyBrushBitmap();
            canvasView.updateBrush();
            canvasView.paintColor = selectedColor;
        } 
    }

    /**
     * Dialog shown from onCreate when the "show" preference is "yes"; it keeps the activity and
     * context it was built with.
     */
    class WelcomeDialog extends Dialog {
        final MainActivity1 activity;

        public WelcomeDialog(MainActivity1 a, Context context) {
            super(context);
            
            activity = a;
            
            this.context = context;
        }
        Context context;
        
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.offsetBar:
                Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.GREEN);
                canvas.drawCircle(150, 150 - offsetSeekBar.getProgress(), 30f, paint);
                canvas.drawBitmap(handBitmap, 95, 150, null);
                offsetDemoView.setImageBitmap(bitmap);
                break;
            case R.id.opacitySeekBar:
                brushView.filled = false;
                brushView.setShapeRadiusRatio(canvasView.scale);
                brushView.shapeHelper.setAlpha(progress);
                brushView.invalidate();
                canvasView.brushOpacity = progress + 15;
                break;
            case R.id.widthSeekBar:
                brushView.filled = true;
                brushView.shapeHelper.setAlpha(255);
                brushView.setShapeRadiusRatio(canvasView.scale);
                Log.wtf("radious :", widthSeekBar.getProgress() + "");
                brushView.invalidate();
                canvasView.brushSize = ((float) widthSeekBar.getProgress() + 50) / canvasView.scale;
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 123: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (pendingPermissionAction.equals("Take Photo")) {
                        launchCamera();
                    } else if (pendingPermissionAction.equals("Choose from Gallery")) {
                        openGallery();
                    }
                }
                return;
            }


        }
    }

    private File photoFile;

    @Override
    @SuppressLint("WrongConstant")
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.offsetBar) {
            offsetDemoView.setVisibility(View.VISIBLE);
            Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.GREEN);
            canvas.drawCircle(150, 150 - offsetSeekBar.getProgress(), 30f, paint);
            canvas.drawBitmap(handBitmap, 95, 150, null);
            offsetDemoView.setImageBitmap(bitmap);
        } else
            brushView.setVisibility(View.VISIBLE);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.offsetBar)
            offsetDemoView.setVisibility(View.INVISIBLE);
        else
            brushView.setVisibility(View.INVISIBLE);
    }

}
