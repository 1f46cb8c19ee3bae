/*
 * Shows a bitmap taken from the Global application object as up to four mirrored or flipped copies
 * over a blurred copy of the same image, and lets the user drop stickers onto the square picture
 * area. onCreate binds the views, shows the first arrangement, fills a horizontal sticker list and
 * sizes the picture container to the screen width; after that everything runs through onClick. Ten
 * effect buttons each call an applyEffectN method that rebuilds the pane bitmaps from
 * sourceBitmap, and two toggle buttons swap the effect strip for the sticker list. Saving captures
 * fullLayout's drawing cache, writes it as a JPEG and opens ViewActivity. If an interstitial ad is
 * loaded it is shown first, and AdCloseListener does the save when it closes.
 */
package app.vd.xs.backgroundchanger.Activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.vd.xs.backgroundchanger.Const;
import app.vd.xs.backgroundchanger.R;
import app.vd.xs.backgroundchanger.Utils.Global;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.StickerAdapter;
import unnamed.StickerView;

/**
 * Activity and the single click listener for every effect, toggle and save button; all UI state
 * lives in the fields below.
 */
public class MirrorImageEditing extends AppCompatActivity implements View.OnClickListener {


    /**
     * Read by AdCloseListener when an ad closes: 0 means the close should trigger a save. The save
     * button sets it to 0 just before showing the ad.
     */
    int saveRequested;
    /**
     * Thirty drawable ids handed as a whole to StickerAdapter in onCreate; the order here is the
     * order of the horizontal sticker list.
     */
    public static final int[] stickerIds = new int[]{
            R.drawable.sticker1,
            R.drawable.sticker2,
            R.drawable.sticker3,
            R.drawable.sticker4,
            R.drawable.sticker5,
            R.drawable.sticker6,
            R.drawable.sticker7,
            R.drawable.sticker8,
            R.drawable.sticker9,
            R.drawable.sticker10,
            R.drawable.sticker11,
            R.drawable.sticker12,
            R.drawable.sticker13,
            R.drawable.sticker14,
            R.drawable.sticker15,
            R.drawable.sticker16,
            R.drawable.sticker17,
            R.drawable.sticker18,
            R.drawable.sticker19,
            R.drawable.sticker20,
            R.drawable.sticker21,
            R.drawable.sticker22,
            R.drawable.sticker23,
            R.drawable.sticker24,
            R.drawable.sticker25,
            R.drawable.sticker26,
            R.drawable.sticker27,
            R.drawable.sticker28,
            R.drawable.sticker29,
            R.drawable.sticker30
    };


    RecyclerView stickerRecycler;
    LinearLayoutManager layoutManager;
    /**
     * Stickers currently on the picture, in stacking order: onBringToFront moves the touched one
     * to the end, so the last element counts as topmost. onDelete removes entries.
     */
    private ArrayList<View> stickerViews;
    /**
     * Null until the first sticker is added; selectSticker, onSelect and deselectSticker turn its
     * edit state on and off.
     */
    private StickerView selectedSticker;
    /**
     * Display width in pixels, set by adjustContainerSize and used as both sides of the square
     * container and of each sticker's layout.
     */
    int screenWidth;

    /**
     * The image every effect method mirrors; read once from Global in bindViews and never
     * replaced, so each effect starts from the unflipped picture.
     */
    Bitmap sourceBitmap;
    /**
     * RenderScript.create in blurBitmap uses this as its context.
     */
    Context context = this;

    /**
     * Latest transformed copies shown in previewImage1 to previewImage4; each effect method
     * overwrites only the ones for the panes it uses.
     */
    Bitmap mirrorBitmap1;
    Bitmap mirrorBitmap2;
    Bitmap mirrorBitmap3;
    Bitmap mirrorBitmap4;

    LinearLayout topLayout;
    LinearLayout bottomLayout;

    RelativeLayout imageContainer;
    HorizontalScrollView mirrorScroller;
    Global appState;
    private ImageView backgroundImage;
    private ImageView previewImage1;
    private ImageView previewImage2;
    private ImageView previewImage3;
    private ImageView previewImage4;
    RelativeLayout fullLayout;

    private ImageView effectButton1;
    private ImageView effectButton2;
    private ImageView effectButton3;
    private ImageView effectButton4;
    private ImageView effectButton5;
    private ImageView effectButton6;
    private ImageView effectButton7;
    private ImageView effectButton8;
    private ImageView effectButton9;
    private ImageView effectButton10;
    private ImageView mirrorEffectsButton;
    private ImageView stickersButton;
    private ImageView saveButton;

    private ImageView frameImage;
    private InterstitialAd interstitialAd;

    /**
     * Setup order matters: appState must be set before bindViews reads the bitmap from it, and
     * bindViews must run before setClickListeners, applyEffect1 and adjustContainerSize, which all
     * use the views it looks up. stickerViews is created here, so addSticker has to run after
     * onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dz_activity_image_editing);
        // Created even when ads are off, so onClick can always call isLoaded(). With ads off it is
        // never loaded and the save button saves at once.
        interstitialAd = new InterstitialAd(this);
        if(Const.adsEnabled) {
            // Any failure setting up the ad is swallowed, and the screen then works as if ads were
            // off.
            try {
                interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_id));
                interstitialAd.setAdListener(new AdCloseListener());
                loadInterstitialAd();
            } catch (Exception ignored) {

            }
        }
        // The banner is requested whether or not Const.adsEnabled is set.
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adrequest = new AdRequest.Builder().build();
        adView.loadAd(adrequest);

        appState = ((Global) getApplicationContext());
        bindViews();
        setClickListeners();
        // Shows the first arrangement at startup: two unflipped copies in the top row and the
        // bottom row hidden.
        applyEffect1();
        stickerRecycler = (RecyclerView) findViewById(R.id.grid);
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        stickerRecycler.setLayoutManager(layoutManager);
        stickerRecycler.setAdapter(new StickerAdapter(this, stickerIds));

        stickerViews = new ArrayList<>();
        // Runs last so the square size replaces whatever size the layout file gave the container.
        adjustContainerSize();
    }

    /**
     * Makes the picture container a square as wide as the screen, placed under the top row with
     * margins from dimension resources. On a 1080 pixel wide display it becomes 1080 by 1080
     * pixels, top margin and bottom margin not counted in that size.
     */
    public void adjustContainerSize() {
        RelativeLayout.LayoutParams params;
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        this.screenWidth = display.getWidth();
        params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        params.addRule(RelativeLayout.BELOW, R.id.layout1);
        int marginTop = (int) getResources().getDimension(R.dimen.top_margin);
        int marginBottom = (int) getResources().getDimension(R.dimen.bottom_margin);
        params.topMargin = marginTop;
        params.bottomMargin = marginBottom;
        imageContainer.setLayoutParams(params);
    }

    /**
     * Looks up every view, then loads the source image: a blurred copy goes in the background view
     * and the unflipped bitmap goes in all four panes until an effect replaces them.
     */
    private void bindViews() {
        topLayout = (LinearLayout) findViewById(R.id.layout1);
        bottomLayout = (LinearLayout) findViewById(R.id.layout2);

        imageContainer = (RelativeLayout) findViewById(R.id.rel_image);
        previewImage1 = (ImageView) findViewById(R.id.effect_image1);
        previewImage2 = (ImageView) findViewById(R.id.effect_image2);
        previewImage3 = (ImageView) findViewById(R.id.effect_image3);
        previewImage4 = (ImageView) findViewById(R.id.effect_image4);

        fullLayout = (RelativeLayout) findViewById(R.id.full_relative);

        effectButton1 = (ImageView) findViewById(R.id.effect1);
        effectButton2 = (ImageView) findViewById(R.id.effect2);
        effectButton3 = (ImageView) findViewById(R.id.effect3);
        effectButton4 = (ImageView) findViewById(R.id.effect4);
        effectButton5 = (ImageView) findViewById(R.id.effect5);
        effectButton6 = (ImageView) findViewById(R.id.effect6);
        effectButton7 = (ImageView) findViewById(R.id.effect7);
        effectButton8 = (ImageView) findViewById(R.id.effect8);
        effectButton9 = (ImageView) findViewById(R.id.effect9);
        effectButton10 = (ImageView) findViewById(R.id.effect10);

        mirrorEffectsButton = (ImageView) findViewById(R.id.btn_mirroreffects);
        stickersButton = (ImageView) findViewById(R.id.btn_stickers);
        saveButton = (ImageView) findViewById(R.id.btn_save);

        frameImage = (ImageView) findViewById(R.id.frameimage);
        mirrorScroller = (HorizontalScrollView) findViewById(R.id.horisontal_scv_mirror);

        backgroundImage = (ImageView) findViewById(R.id.backgroundimage);

        // appState.getBitmap() is read twice, once here and once for the blur. A null result makes
        // blurBitmap throw, which leaves onCreate with an exception.
        sourceBitmap = appState.getBitmap();
        backgroundImage.setImageBitmap(blurBitmap(appState.getBitmap(), 20));
        previewImage1.setImageBitmap(sourceBitmap);
        previewImage2.setImageBitmap(sourceBitmap);
        previewImage3.setImageBitmap(sourceBitmap);
        previewImage4.setImageBitmap(sourceBitmap);
    }

    /**
     * This activity is the one listener for all thirteen buttons; onClick tells them apart by view
     * id.
     */
    private void setClickListeners() {
        effectButton1.setOnClickListener(this);
        effectButton2.setOnClickListener(this);
        effectButton3.setOnClickListener(this);
        effectButton4.setOnClickListener(this);
        effectButton5.setOnClickListener(this);
        effectButton6.setOnClickListener(this);
        effectButton7.setOnClickListener(this);
        effectButton8.setOnClickListener(this);
        effectButton9.setOnClickListener(this);
        effectButton10.setOnClickListener(this);
        mirrorEffectsButton.setOnClickListener(this);
        stickersButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    /**
     * Creates a sticker view from a drawable id, adds it to the picture container at full
     * container size, records it as topmost and selects it. Its listener keeps stickerViews, the
     * container and selectedSticker in step when the sticker is deleted, selected or raised.
     */
    public void addSticker(final int sticker) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(sticker);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                // Both the list and the container must drop the view; removing only one would
                // leave a view on screen that the list no longer knows about, or the reverse.
                stickerViews.remove(stickerView);
                imageContainer.removeView(stickerView);
            }

            @Override
            public void onSelect(StickerView view) {
                // By the time any sticker exists, addSticker has already stored one in
                // selectedSticker through selectSticker, so the old selection is taken out of edit
                // mode before the new one is stored.
                selectedSticker.setInEdit(false);
                selectedSticker = view;
                selectedSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(StickerView stickerView) {
                // Move the touched sticker to the end of the list so it is treated as topmost
                int position = stickerViews.indexOf(stickerView);
                // With list [A, B, C], touching A finds index 0, removes it to get [B, C], then
                // adds it at index 2 to get [B, C, A]. Touching C, already last, changes nothing.
                // Only the list order changes here; the container's child order is left as it is.
                if (position != stickerViews.size() - 1) {
                    View toBringToFront = stickerViews.remove(position);
                    stickerViews.add(stickerViews.size(), toBringToFront);
                }
            }
        });

        // The sticker layout covers the whole square container, screenWidth by screenWidth.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        imageContainer.addView(stickerView, params);
        stickerViews.add(stickerView);
        selectSticker(stickerView);
    }

    /**
     * Takes the previous sticker out of edit mode so only one sticker is in edit mode at a time,
     * then marks the new one.
     */
    private void selectSticker(StickerView stickerView) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Acts on the selectedSticker field rather than the argument, and leaves the field set, so a
     * later onSelect can still turn that sticker off before switching.
     */
    private void deselectSticker(StickerView stickerView) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
    }

    /**
     * Copies the view's drawing cache into a new bitmap and then turns the cache off. After an
     * OutOfMemoryError it requests garbage collection and tries the copy once more. If that also
     * fails, or anything else goes wrong, it returns null, and saveBitmap then reports "Image Not
     * Saved".
     */
    @SuppressLint("WrongConstant")
    public Bitmap captureView( View view) {
        Bitmap bitmap = null;
        try {
            view.setDrawingCacheEnabled(true);
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            try {
                view.buildDrawingCache();
                // The cache bitmap belongs to the view and is dropped when the cache is turned off
                // below, so it is copied first.
                bitmap = Bitmap.createBitmap(view.getDrawingCache());
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
                System.gc();
                try {
                    bitmap = Bitmap.createBitmap(view.getDrawingCache());
                } catch (OutOfMemoryError retryError) {
                    retryError.printStackTrace();
                }
            } catch (Throwable t) {
                view.setDrawingCacheEnabled(false);
            }
            try {
                new BitmapDrawable(bitmap);
            } catch (Exception e) {
            }
            view.setDrawingCacheEnabled(false);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Compresses the bitmap in memory before touching the file system, creates the folder if
     * needed, writes one timestamped file and, on success, opens ViewActivity and finishes this
     * screen. Any failure shows "Image Not Saved" and leaves the user on the editor.
     */
    @SuppressLint("WrongConstant")
    private void saveBitmap(Bitmap bitmap) {
        // A null bitmap, for example from a failed captureView, makes compress throw. This outer
        // catch then shows "Image Not Saved" too, so nothing is written and the screen stays.
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // JPEG at quality 40 out of 100, so the file is much smaller than the captured pixels
            // at the cost of visible compression.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream);
            // The folder is a fixed subfolder of the external storage root; writing there depends
            // on the app having storage access at run time.
            String folderPath = Environment.getExternalStorageDirectory() + "/Photo Mirror Effects/";
            File folder = new File(folderPath);

            // A failed mkdirs is ignored here; createNewFile below then throws and the inner catch
            // shows "Image Not Saved".
            try {
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            } catch (Exception e) {
            }

            // Named after the current time in milliseconds, giving a thirteen digit name followed
            // by .jpeg.
            File file = new File(folderPath + String.valueOf(System.currentTimeMillis()) + ".jpeg");
            try {
                // If a file with that name already exists it is deleted and replaced rather than
                // written under another name.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(byteArrayOutputStream.toByteArray());
                } finally {
                    // The stream is closed in finally so a failed write still releases the file
                    // before the catch shows the error toast.
                    out.close();
                }
                Toast.makeText(getApplicationContext(), "Image Saved Successfully", Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplicationContext(), ViewActivity.class));
                // Ending the editor after a save means the back button from ViewActivity does not
                // come back here.
                finish();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Image Not Saved", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Image Not Saved", Toast.LENGTH_LONG).show();
        }
    }

    // The blur radius is fixed at 20 regardless of the radius argument
    @SuppressLint("NewApi")
    private Bitmap blurBitmap(Bitmap sentBitmap, int radius) {
        // The blur works on an ARGB_8888 copy, which matches the four-byte pixel element the blur
        // script is created with. If the copy throws an Exception, the original bitmap is used as
        // it is.
        try {
            sentBitmap = copyBitmap(sentBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty output bitmap of the same size and config receives the blurred pixels.
        Bitmap bitmap = Bitmap.createBitmap(sentBitmap.getWidth(), sentBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context);

        Allocation input = Allocation.createFromBitmap(rs, sentBitmap);
        Allocation output = Allocation.createFromBitmap(rs, bitmap);

        // The intrinsic blur reads the whole input allocation and writes every pixel of the output
        // allocation in one forEach pass.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(20.f);
        script.forEach(output);

        output.copyTo(bitmap);

        // The RenderScript context is created and destroyed on each call, so it does not outlive
        // this method.
        rs.destroy();
        return bitmap;
    }

    // Copies the pixels into a new ARGB_8888 bitmap
    private Bitmap copyBitmap(Bitmap source) throws Exception {

        // Reads every pixel into one int array. A 4000 by 3000 image needs 12,000,000 ints, about
        // 48 MB, on top of both bitmaps.
        int newWidth = source.getWidth();
        int newHeight = source.getHeight();

        int numPixels = newWidth * newHeight;

        int[] argbData = new int[numPixels];

        source.getPixels(argbData, 0, newWidth, 0, 0, newWidth, newHeight);

        Bitmap newBitmap = Bitmap
                .createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        // A stride equal to the width means the rows sit one after another in the array with no
        // padding.
        newBitmap.setPixels(argbData, 0, newBitmap.getWidth(), 0, 0,
                newBitmap.getWidth(), newBitmap.getHeight());

        return newBitmap;
    }

    /**
     * Effect buttons only rebuild the panes. The two toggle buttons swap the effect strip for the
     * sticker list and back. The save button either shows the interstitial or saves at once.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.effect10:
                applyEffect10();
                break;

            case R.id.effect9:
                applyEffect9();
                break;

            case R.id.effect8:
                applyEffect8();
                break;

            case R.id.effect7:
                applyEffect7();
                break;

            case R.id.effect6:
                applyEffect6();
                break;

            case R.id.effect5:
                applyEffect5();
                break;

            case R.id.effect4:
                applyEffect4();
                break;

            case R.id.effect3:
                applyEffect3();
                break;

            case R.id.effect2:
                applyEffect2();
                break;

            case R.id.effect1:
                applyEffect1();
                break;

            case R.id.btn_stickers:
                stickerRecycler.setVisibility(View.VISIBLE);
                mirrorScroller.setVisibility(View.GONE);
                break;

            case R.id.btn_save:

                // Setting this before show() makes AdCloseListener treat the coming ad close as a
                // save request.
                saveRequested = 0;
                if (interstitialAd.isLoaded()) {
                    // The save does not happen here; it happens in AdCloseListener.onAdClosed once
                    // the user dismisses the ad.
                    interstitialAd.show();
                } else {
                    // The selected sticker leaves edit mode before the capture, so the saved image
                    // shows it as it looks outside edit mode.
                    deselectSticker(selectedSticker);
                    fullLayout.setDrawingCacheEnabled(true);
                    Bitmap capturedBitmap = captureView(fullLayout);
                    saveBitmap(capturedBitmap);
                }
                break;

            case R.id.btn_mirroreffects:
                mirrorScroller.setVisibility(View.VISIBLE);
                stickerRecycler.setVisibility(View.GONE);
                // Leaving sticker mode also takes the current sticker out of edit mode.
                deselectSticker(selectedSticker);
                break;

            default:
                break;
        }
    }

    /**
     * Two-pane layout: top row visible, bottom row hidden, both panes get unflipped copies. Each
     * pane has its own try block catching Error as well as Exception, so an OutOfMemoryError on
     * one copy still lets the other pane update and leaves the failed pane with its previous
     * bitmap.
     */
    @SuppressLint("WrongConstant")
    public void applyEffect1() {
        previewImage2.setVisibility(View.VISIBLE);
        previewImage1.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);

        try {
            Matrix m = new Matrix();
            m.preScale(1, 1);
            // createBitmap applies the matrix to the full source rectangle; with scale (1, 1) the
            // result has the same pixels as the source.
            mirrorBitmap1 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage1.setImageBitmap(mirrorBitmap1);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(1, 1);
            mirrorBitmap2 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage2.setImageBitmap(mirrorBitmap2);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Two panes: the first is mirrored left to right, the second is unflipped. Panes 3 and 4 are
     * not touched; the bottom row is hidden.
     */
    @SuppressLint("WrongConstant")
    public void applyEffect2() {
        previewImage2.setVisibility(View.VISIBLE);
        previewImage1.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);

        try {
            Matrix m = new Matrix();
            // A scale of (-1, 1) mirrors columns. createBitmap moves the result back into view, so
            // on a 100 pixel wide image column 0 ends up at column 99 and column 99 at column 0.
            m.preScale(-1, 1);
            mirrorBitmap1 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage1.setImageBitmap(mirrorBitmap1);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(1, 1);
            mirrorBitmap2 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage2.setImageBitmap(mirrorBitmap2);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Two panes: the first is unflipped and the second mirrored left to right, the reverse of
     * applyEffect2.
     */
    @SuppressLint("WrongConstant")
    public void applyEffect3() {
        previewImage2.setVisibility(View.VISIBLE);
        previewImage1.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);

        try {
            Matrix m = new Matrix();
            m.preScale(1, 1);
            mirrorBitmap1 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage1.setImageBitmap(mirrorBitmap1);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(-1, 1);
            mirrorBitmap2 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage2.setImageBitmap(mirrorBitmap2);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Two panes: the first is unflipped and the second is scaled by (-1, -1), flipping both axes,
     * which looks the same as turning it by 180 degrees.
     */
    @SuppressLint("WrongConstant")
    public void applyEffect4() {
        previewImage2.setVisibility(View.VISIBLE);
        previewImage1.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);

        try {
            Matrix m = new Matrix();
            m.preScale(1, 1);
            mirrorBitmap1 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage1.setImageBitmap(mirrorBitmap1);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(-1, -1);
            mirrorBitmap2 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage2.setImageBitmap(mirrorBitmap2);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses both rows but only panes 1 and 3, both unflipped; panes 2 and 4 are set to GONE, so
     * each row shows a single copy.
     */
    @SuppressLint("WrongConstant")
    public void applyEffect5() {
        previewImage2.setVisibility(View.GONE);
        previewImage1.setVisibility(View.VISIBLE);
        previewImage3.setVisibility(View.VISIBLE);
        previewImage4.setVisibility(View.GONE);
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        try {
            Matrix m = new Matrix();
            m.preScale(1, 1);
            mirrorBitmap1 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage1.setImageBitmap(mirrorBitmap1);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(1, 1);
            mirrorBitmap3 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage3.setImageBitmap(mirrorBitmap3);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Four panes: 1 and 3 mirrored left to right, 2 and 4 unflipped, so both rows show the same
     * mirrored pair.
     */
    @SuppressLint("WrongConstant")
    public void applyEffect6() {
        previewImage2.setVisibility(View.VISIBLE);
        previewImage1.setVisibility(View.VISIBLE);
        previewImage3.setVisibility(View.VISIBLE);
        previewImage4.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        try {
            Matrix m = new Matrix();
            m.preScale(-1, 1);
            mirrorBitmap1 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage1.setImageBitmap(mirrorBitmap1);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(1, 1);
            mirrorBitmap2 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage2.setImageBitmap(mirrorBitmap2);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(-1, 1);
            mirrorBitmap3 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage3.setImageBitmap(mirrorBitmap3);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(1, 1);
            mirrorBitmap4 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage4.setImageBitmap(mirrorBitmap4);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Four panes: 1 flipped top to bottom by (1, -1), 2 flipped on both axes, 3 unflipped, 4
     * mirrored left to right.
     */
    @SuppressLint("WrongConstant")
    public void applyEffect7() {
        previewImage2.setVisibility(View.VISIBLE);
        previewImage1.setVisibility(View.VISIBLE);
        previewImage3.setVisibility(View.VISIBLE);
        previewImage4.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        try {
            Matrix m = new Matrix();
            m.preScale(1, -1);
            mirrorBitmap1 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage1.setImageBitmap(mirrorBitmap1);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(-1, -1);
            mirrorBitmap2 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage2.setImageBitmap(mirrorBitmap2);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(1, 1);
            mirrorBitmap3 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage3.setImageBitmap(mirrorBitmap3);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(-1, 1);
            mirrorBitmap4 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage4.setImageBitmap(mirrorBitmap4);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Four panes arranged crosswise: 1 and 4 unflipped, 2 and 3 mirrored left to right.
     */
    @SuppressLint("WrongConstant")
    public void applyEffect8() {
        previewImage2.setVisibility(View.VISIBLE);
        previewImage1.setVisibility(View.VISIBLE);
        previewImage3.setVisibility(View.VISIBLE);
        previewImage4.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        try {
            Matrix m = new Matrix();
            m.preScale(1, 1);
            mirrorBitmap1 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage1.setImageBitmap(mirrorBitmap1);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(-1, 1);
            mirrorBitmap2 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage2.setImageBitmap(mirrorBitmap2);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(-1, 1);
            mirrorBitmap3 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage3.setImageBitmap(mirrorBitmap3);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(1, 1);
            mirrorBitmap4 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage4.setImageBitmap(mirrorBitmap4);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Four panes in which each pane is the mirror of its neighbours: 1 unflipped, 2 mirrored left
     * to right, 3 flipped top to bottom, 4 flipped on both axes.
     */
    @SuppressLint("WrongConstant")
    public void applyEffect9() {
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        previewImage3.setVisibility(View.VISIBLE);
        previewImage1.setVisibility(View.VISIBLE);
        previewImage2.setVisibility(View.VISIBLE);
        previewImage4.setVisibility(View.VISIBLE);

        try {
            Matrix m = new Matrix();
            m.preScale(1, 1);
            mirrorBitmap1 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage1.setImageBitmap(mirrorBitmap1);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(-1, 1);
            mirrorBitmap2 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage2.setImageBitmap(mirrorBitmap2);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(1, -1);
            mirrorBitmap3 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage3.setImageBitmap(mirrorBitmap3);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(-1, -1);
            mirrorBitmap4 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage4.setImageBitmap(mirrorBitmap4);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Four panes: 1 mirrored left to right, 2 unflipped, 3 flipped on both axes, 4 flipped top to
     * bottom; applyEffect9 with each row's two panes swapped.
     */
    @SuppressLint("WrongConstant")
    public void applyEffect10() {
        previewImage2.setVisibility(View.VISIBLE);
        previewImage1.setVisibility(View.VISIBLE);
        previewImage3.setVisibility(View.VISIBLE);
        previewImage4.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        try {
            Matrix m = new Matrix();
            m.preScale(-1, 1);
            mirrorBitmap1 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage1.setImageBitmap(mirrorBitmap1);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(1, 1);
            mirrorBitmap2 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage2.setImageBitmap(mirrorBitmap2);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(-1, -1);
            mirrorBitmap3 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage3.setImageBitmap(mirrorBitmap3);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix m = new Matrix();
            m.preScale(1, -1);
            mirrorBitmap4 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, false);
            previewImage4.setImageBitmap(mirrorBitmap4);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Requests a new interstitial. It is only called after onCreate has set the ad unit id, either
     * from onCreate itself or from AdCloseListener, which is attached only when ads are enabled.
     */
    private void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    // Saves the edited image once the interstitial ad is dismissed
    class AdCloseListener extends AdListener {
        /**
         * Closing the ad is the second half of the save button's ad path. The save runs here with
         * the same steps onClick uses when no ad is loaded.
         */
        @Override
        public void onAdClosed() {
            // When saveRequested is 0 the screen is captured and saved, and on success saveBitmap
            // finishes the activity. Any other value only requests the next ad.
            if ( saveRequested == 0 ) {
                deselectSticker ( selectedSticker );
                fullLayout.setDrawingCacheEnabled(true);
                Bitmap capturedBitmap = captureView(fullLayout);
                saveBitmap(capturedBitmap);
            } else {
                loadInterstitialAd();
            }
        }
    }
}
