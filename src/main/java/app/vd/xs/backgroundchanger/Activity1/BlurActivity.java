/*
 * Builds a blur editor over the bitmap held in EditingActivity.currentBitmap. The brush-blur and
 * brush-pixelate modes each stack a BrushView over a processed copy. The radial and linear modes
 * show the source under an overlay of one of five filtered variants, punched out around the last
 * touch point by renderMask. BlurBitmapTask makes those variants off the UI thread and picks which
 * to compute first from "yes"/"no" flags in SharedPreferences, which the filter buttons rewrite.
 * Views must be found in onCreate before onResume runs showEditingPanels. Done redraws without
 * guides, captures the container, crops it to opaque pixels and writes it back.
 */
package app.vd.xs.backgroundchanger.Activity1;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.vd.xs.backgroundchanger.R;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.sample.GPUImageFilterTools;
import unnamed.BitmapBlurUtils;
import unnamed.BrushView;
import unnamed.RadialBlurUtils;

/**
 * Blur editor with three modes sharing one container: brush blur (dslrView), brush pixelation
 * (pixelView), and a radial or linear focus blur (radialView). Only one mode view is visible at a
 * time. It reads the image from EditingActivity.currentBitmap and, on Done, writes the captured container
 * back there.
 */
public class BlurActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {



    /**
     * Filled by computeRadius from canvasBitmap; when canvasBitmap is null they keep whatever they
     * held before, which is 0 until the first non-null call.
     */
    int imageHeight = 0;
    int imageWidth = 0;
    /**
     * Screen width in pixels; renderMask uses it as the right edge of the linear band and its
     * guide lines, not the bitmap width.
     */
    private int displayWidth;
    /**
     * The container captured into the result bitmap when Done is pressed.
     */
    private RelativeLayout editContainer;

    /**
     * Holds the filter-selection flags that onTouch and BlurBitmapTask read to know which variant
     * is active.
     */
    private SharedPreferences prefs;

    private TextView simpleLabel, radialLabel, linearLabel, pixelLabel;
    /**
     * Filter variants of editingBitmap made by BlurBitmapTask; static, so they are shared by every
     * instance of this activity and outlive it.
     */
    public static Bitmap simpleBlurBitmap, lineBlurBitmap, glassBlurBitmap, boxBlurBitmap, pixelBlurBitmap;



    /**
     * workingBitmap is the active variant scaled to canvasBitmap's size and is what renderMask
     * masks; resultBitmap keeps the unscaled variant.
     */
    Bitmap dslrBitmap, workingBitmap, resultBitmap;
    /**
     * canvasBitmap is the radial-mode source whose size drives the container layout and the
     * scaling of workingBitmap; originalCopyBitmap gets the same reference.
     */
    private Bitmap originalCopyBitmap, canvasBitmap;


    private ImageView compareOriginal, compareReset;
    private RelativeLayout dslrView;

    /**
     * Editor on the same preferences file as prefs; every write is committed at once so later
     * reads see it.
     */
    private SharedPreferences.Editor editor;


    private RelativeLayout radialView;
    private ImageView radialImage;
    private RelativeLayout completeImageLayout;
    /**
     * Sits above radialImage, shows the masked filter result and receives the touches that move
     * the sharp area.
     */
    private ImageView overlayImage;

    /**
     * radialSeek sets blurSize for the mask; radialOverlayTransparency sets the overlay alpha.
     */
    private SeekBar radialSeek, radialOverlayTransparency;

    private LinearLayout radialFooter;
    private ImageView radialTypeIcon;

    private LinearLayout radialSeekPanel;

    /**
     * Thumbnails of the five variants, filled once on the first task result.
     */
    private ImageView filterPreview1, filterPreview2, filterPreview3, filterPreview4, filterPreview5;


    /**
     * Set to true on every overlay touch.
     */
    Boolean touched = false;
    /**
     * Shared by two uses: computeRadius sets it from the image size, and renderMask overwrites it
     * with a screen-based edge softness on every call.
     */
    float blurRadius = 60;

    //SHAPE LINEAR OR CIRCLE
    private String blurShape = "circle";


    /**
     * Divisor for computeRadius; initRadialView sets it to baseOffset + 1, which is 2.
     */
    int sizeDivisor = 4;


    private Paint guidePaint;
    private Paint dashedGuidePaint;


    /**
     * Static, so every instance reads the values from the most recent loadScreenMetrics call.
     */
    static float screenWidth;
    static float screenHeight;

    /**
     * Last overlay touch point and the centre of the sharp area; a zero on either axis makes the
     * line filter fall back to the image centre.
     */
    float touchX = 0, touchY = 0;

    /**
     * True until the first BlurBitmapTask result arrives, which does the one-time radial setup in
     * showResult.
     */
    boolean initialSetup = true;
    /**
     * True until one task run has computed all five variants; later runs recompute only the
     * selected one.
     */
    boolean filterPending = true;
    /**
     * This class's own static field, separate from EditingActivity.currentBitmap; holds the
     * unscaled active variant.
     */
    static Bitmap currentBitmap;

    /**
     * Added to the overlay seekbar progress and to the divisor, so 1 turns progress 0..254 into
     * alpha 1..255 and gives a divisor of 2.
     */
    int baseOffset = 1;

    int overlayAlpha = 0;
    /**
     * Circle radius, or basis of the band height, in pixels; showResult later sets its maximum and
     * starting value from the image size.
     */
    int blurSize = 250;

    /**
     * Grid cells per side for the first pixelation, applied before any seekbar movement.
     */
    private int initialPixelSize = 50;

    /**
     * Parallel arrays: the button at index i is recoloured together with the label at the same
     * index in highlightButton.
     */
    private View[] blurButtons = new View[5];
    private TextView[] blurLabels = new TextView[5];

    /**
     * Guards against starting a second BlurBitmapTask while one is running; showResult sets it
     * back to true.
     */
    boolean taskIdle = true;


    private ImageView simpleIcon, radialIcon, linearIcon, pixelIcon;



    private ImageView backButton, doneButton;

    private LinearLayout simpleButton, linearButton, radialButton, pixelButton;

    /**
     * Source image for all five filter variants in BlurBitmapTask.
     */
    private Bitmap editingBitmap;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call in initializeViews.
        setContentView(R.layout.activity_show);

        // All three init methods read EditingActivity.currentBitmap, so it must be set before this
        // activity is created.
        initializeViews();
    }

    /**
     * Wires the four mode buttons and the back and Done buttons, then sets up each mode; the
     * radial setup runs last and starts the background filter task.
     */
    private void initializeViews() {


        simpleLabel = findViewById(R.id.ttsimoleblur);
        radialLabel = findViewById(R.id.tt_redailblur);
        linearLabel = findViewById(R.id.tt_linerablur);
        pixelLabel = findViewById(R.id.ttpixalblur);


        simpleIcon = findViewById(R.id.simpleblur);
        radialIcon = findViewById(R.id.redaialblur);
        linearIcon = findViewById(R.id.linrearblur);
        pixelIcon = findViewById(R.id.pixalblur);



        // All mode icons are set to black first, so only the simple-blur mode is highlighted on
        // start.
        resetModeColors();




        simpleIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        simpleLabel.setTextColor(getResources().getColor(R.color.custom_main));

        displayWidth = getResources().getDisplayMetrics().widthPixels;

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        doneButton = findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(this);



        simpleButton = findViewById(R.id.iv_Simpleblur);
        simpleButton.setOnClickListener(this);


        linearButton = findViewById(R.id.iv_Linraerblur);
        linearButton.setOnClickListener(this);


        radialButton = findViewById(R.id.iv_Redialblur);
        radialButton.setOnClickListener(this);


        pixelButton = findViewById(R.id.iv_Pixalblur);
        pixelButton.setOnClickListener(this);


        // The container that holds the three mode views and is captured on Done.
        editContainer = findViewById(R.id.rl_Container);


        /*INITIALIZE ALL MODES*/
        initBlurView();
        initPixelateView();
        initRadialView();
    }

    private SeekBar pixelBrushSeek, pixelSizeSeek;
    private FrameLayout pixelListPanel;
    private LinearLayout pixelBrushSizePanel, pixelPixelPanel, pixelFooter;
    private RelativeLayout pixelView;
    private Bitmap pixelatedBitmap, pixelateBitmap;
    private ImageView pixelCompareView, pixelCompareImage, pixelOriginalImage;
    private LinearLayout pixelBrushButton, pixelPixelateButton, pixelResetButton;
    private ImageView pixelIconBrush, pixelIconPixelate, pixelIconReset;
    private TextView pixelLabelBrush, pixelLabelPixelate, pixelLabelReset;
    private FrameLayout pixelMainFrame;
    private BrushView pixelateBrushView;


    /**
     * Sets up pixelate mode: a BrushView over the original image, above an ImageView showing the
     * pixelated copy, with brush-size and pixel-size seekbars.
     */
    private void initPixelateView() {
        pixelView = findViewById(R.id.pixelate_View);


        // The same reference as EditingActivity.currentBitmap; createPixelatedBitmap reads it, so
        // it must be set first.
        pixelateBitmap = EditingActivity.currentBitmap;


        // The first grid uses initialPixelSize (50), not the 70 that progress 50 would give
        // through PixelSizeListener.
        createPixelatedBitmap(initialPixelSize);


        // The BrushView gets the unpixelated image and is added to a frame sized exactly to the
        // bitmap, centred, so its pixels line up with the layer below.
        pixelateBrushView = new BrushView(this, pixelateBitmap);
        pixelMainFrame = findViewById(R.id.pixelate_fl_Main);
        pixelMainFrame.setLayoutParams(new FrameLayout.LayoutParams(pixelateBitmap.getWidth(), pixelateBitmap.getHeight(), Gravity.CENTER));
        pixelMainFrame.addView(pixelateBrushView);


        pixelOriginalImage = findViewById(R.id.pixelate_iv_Original_Image);
        // The pixelated copy is shown in the layer under the brush view.
        pixelOriginalImage.setImageBitmap(pixelatedBitmap);


        pixelCompareImage = findViewById(R.id.pixelate_iv_CompareImage);
        // Shows the unprocessed source; it is only visible while the compare button is held.
        pixelCompareImage.setImageBitmap(pixelateBitmap);

        pixelCompareView = findViewById(R.id.pixelate_iv_Compare);
        pixelCompareView.setOnTouchListener(new PixelCompareTouchListener());


        pixelListPanel = findViewById(R.id.pixelate_fl_ListPanel);

        pixelBrushSizePanel = findViewById(R.id.pixelate_ll_Brush_Size_Panel);
        pixelPixelPanel = findViewById(R.id.pixelate_ll_Pixel_Panel);


        pixelBrushSeek = findViewById(R.id.pixelate_seek_Brush_Size);
        // Range 0..100 starting at 20; PixelBrushSizeListener maps progress to a point size of
        // progress + 30, e.g. 20 becomes 50.
        pixelBrushSeek.setMax(100);
        pixelBrushSeek.setProgress(20);
        pixelBrushSeek.setOnSeekBarChangeListener(new PixelBrushSizeListener());



        pixelSizeSeek = findViewById(R.id.pixelate_seek_Pixel_Size);
        pixelSizeSeek.setMax(100);
        // setProgress runs before the listener is attached, so this starting value does not
        // trigger a re-pixelation.
        pixelSizeSeek.setProgress(50);
        pixelSizeSeek.setOnSeekBarChangeListener(new PixelSizeListener());

        pixelFooter = findViewById(R.id.pixelate_ll_Footer);

        pixelBrushButton = findViewById(R.id.pixelate_iiv_Brush);
        pixelBrushButton.setOnClickListener(this);

        pixelPixelateButton = findViewById(R.id.pixelate_iiv_Pixelate);
        pixelPixelateButton.setOnClickListener(this);

        pixelResetButton = findViewById(R.id.pixelate_iiv_Reset);
        pixelResetButton.setOnClickListener(this);


        pixelIconBrush = findViewById(R.id.pixelate_iv_Brush);
        pixelIconPixelate = findViewById(R.id.pixelate_iv_Pixelate);
        pixelIconReset = findViewById(R.id.pixelate_iv_Reset);


        pixelLabelBrush = findViewById(R.id.pixelate_tv_Brush);
        pixelLabelPixelate = findViewById(R.id.pixelate_tv_Pixelate);
        pixelLabelReset = findViewById(R.id.pixelate_tv_Reset);


        // All three tool labels are cleared, then Brush is highlighted as the default tool.
        resetPixelateIcons();


        pixelIconBrush.setColorFilter(getResources().getColor(R.color.custom_main));
        pixelLabelBrush.setTextColor(getResources().getColor(R.color.custom_main));
    }

    private void resetPixelateIcons() {
        pixelIconReset.setColorFilter(getResources().getColor(R.color.white));
        pixelIconBrush.setColorFilter(getResources().getColor(R.color.white));
        pixelIconPixelate.setColorFilter(getResources().getColor(R.color.white));

        pixelLabelPixelate.setTextColor(getResources().getColor(R.color.white));
        pixelLabelBrush.setTextColor(getResources().getColor(R.color.white));
        pixelLabelReset.setTextColor(getResources().getColor(R.color.white));
    }

    // Scale down and back up again to get the pixelated look
    private void createPixelatedBitmap(int size) {
        // Nearest-neighbour downscale to size by size, whatever the aspect ratio; e.g. 50 on a
        // 1000x600 image gives cells of 20x12 pixels.
        Bitmap grid = Bitmap.createScaledBitmap(pixelateBitmap, size, size, false);
        // Scaling back up without filtering turns each grid cell into a solid block of colour at
        // the original size.
        pixelatedBitmap = Bitmap.createScaledBitmap(grid, pixelateBitmap.getWidth(), pixelateBitmap.getHeight(), false);
    }

    private SeekBar blurRadiusSeek, blurBrushSeek;
    private FrameLayout blurListPanel;
    private LinearLayout blurBrushSizePanel, blurImagePanel, blurFooter;
    private ImageView blurCompareImage, blurOriginalImage, blurCompareView;
    private LinearLayout blurBrushButton, blurBlurButton, blurResetButton;
    private ImageView blurIconBrush, blurIconBlur, blurIconReset;
    private TextView blurLabelBrush, blurLabelBlur, blurLabelReset;
    private FrameLayout blurMainFrame;
    private BrushView blurBrushView;


    /**
     * Sets up brush-blur mode: a BrushView over the source image, above an ImageView that shows a
     * Gaussian-blurred copy, plus brush-size and blur-radius seekbars.
     */
    private void initBlurView() {
        dslrView = findViewById(R.id.dslr_View);


        // The same reference as EditingActivity.currentBitmap; applyBlur filters this bitmap each
        // time it is called.
        dslrBitmap = EditingActivity.currentBitmap;

        blurBrushView = new BrushView(this, dslrBitmap);
        blurMainFrame = findViewById(R.id.blur_fl_Main);
        // The frame is sized to the bitmap's pixel size and centred so the brush layer matches the
        // image under it.
        blurMainFrame.setLayoutParams(new FrameLayout.LayoutParams(dslrBitmap.getWidth(),
                dslrBitmap.getHeight(), Gravity.CENTER));
        blurMainFrame.addView(blurBrushView);


        blurOriginalImage = findViewById(R.id.blur_iv_Original_Image);
        blurOriginalImage.setImageBitmap(dslrBitmap);
        // Clicks on the blurred image are taken by a listener that does nothing.
        blurOriginalImage.setOnClickListener(new BlurNoOpClickListener());

        blurCompareImage = findViewById(R.id.blur_iv_CompareImage);
        blurCompareImage.setImageBitmap(dslrBitmap);

        blurCompareView = findViewById(R.id.blur_iv_Compare);
        // Holding the compare button shows the source over the edit, and releasing it hides it
        // again.
        blurCompareView.setOnTouchListener(new BlurCompareTouchListener());


        blurListPanel = findViewById(R.id.blur_fl_ListPanel);
        blurBrushSizePanel = findViewById(R.id.blur_ll_Brush_Size_Panel);
        blurImagePanel = findViewById(R.id.blur_ll_Blur_Image_Panel);


        blurBrushSeek = findViewById(R.id.blur_seek_Brush_Size);
        blurBrushSeek.setMax(100);
        // Point size becomes progress + 30, so it ranges from 30 to 130.
        blurBrushSeek.setProgress(20);
        blurBrushSeek.setOnSeekBarChangeListener(new BlurBrushSizeListener());


        blurRadiusSeek = findViewById(R.id.blur_seek_Blur_Radious);
        blurRadiusSeek.setMax(25);
        // Range 0..25; the listener maps progress p to applyBlur(p + 1), so the starting 14
        // matches the applyBlur(15) below, and setting it before the listener means no callback
        // fires.
        blurRadiusSeek.setProgress(14);
        blurRadiusSeek.setOnSeekBarChangeListener(new BlurRadiusListener());


        blurFooter = findViewById(R.id.blur_ll_Footer);

        blurBrushButton = findViewById(R.id.blur_iiv_Brush);
        blurBrushButton.setOnClickListener(this);

        blurBlurButton = findViewById(R.id.blur_iiv_Blur);
        blurBlurButton.setOnClickListener(this);

        blurResetButton = findViewById(R.id.blur_iiv_Reset);
        blurResetButton.setOnClickListener(this);


        blurIconBrush = findViewById(R.id.blur_iv_Brush);
        blurIconBlur = findViewById(R.id.blur_iv_Blur);
        blurIconReset = findViewById(R.id.blur_iv_Reset);

        blurLabelBrush = findViewById(R.id.blur_tv_Brush);
        blurLabelBlur = findViewById(R.id.blur_tv_Blur);
        blurLabelReset = findViewById(R.id.blur_tv_Reset);


        resetBlurIconColors();

        blurIconBrush.setColorFilter(getResources().getColor(R.color.custom_main));
        blurLabelBrush.setTextColor(getResources().getColor(R.color.custom_main));

        // Replaces the plain source shown in blurOriginalImage with the first blurred version.
        applyBlur(15);
    }

    /**
     * Runs a Gaussian blur on dslrBitmap through a fresh GPUImage and shows the result under the
     * brush layer; it is called from seekbar callbacks, so each call re-filters the whole bitmap
     * on the UI thread.
     */
    private void applyBlur(int intensity) {
        // Create GPUImage instance
        GPUImage pipeline = new GPUImage(this);

        // Add filter
        GPUImageGaussianBlurFilter glassBlurFilter = new GPUImageGaussianBlurFilter();
        pipeline.setFilter(glassBlurFilter);

        // Set filter intensity
        GPUImageFilterTools.FilterAdjuster applier = new GPUImageFilterTools.FilterAdjuster(glassBlurFilter);
        // Gets 1..26 from BlurRadiusListener and 15 from setup and reset.
        applier.adjust(intensity);

        // Update and apply
        pipeline.requestRender();
        // The result goes into a local that shadows the resultBitmap field, so only the displayed
        // image changes.
        Bitmap resultBitmap = pipeline.getBitmapWithFilterApplied(dslrBitmap);

        // Show the result
        blurOriginalImage.setImageBitmap(resultBitmap);
    }



    /**
     * Sets up radial and linear mode: guide paints, views, screen metrics and the source bitmap;
     * restores the last filter choice from preferences, starts BlurBitmapTask and attaches the
     * overlay touch handler.
     */
    private void initRadialView() {

        // Set up the guide paints
        initPaints();


        radialView = findViewById(R.id.radial_view);
        radialImage = findViewById(R.id.imageView);
        completeImageLayout = findViewById(R.id.complete_image);

        overlayImage = findViewById(R.id.overlay_image);


        radialSeek = findViewById(R.id.seekbar);
        radialFooter = (LinearLayout) findViewById(R.id.radial_footer);
        radialTypeIcon = findViewById(R.id.radial_img_Radial_Type);



        radialSeekPanel = findViewById(R.id.radial_Seek_Panel);


        filterPreview1 = findViewById(R.id.img1);
        filterPreview2 = findViewById(R.id.img2);
        filterPreview3 = findViewById(R.id.img3);
        filterPreview4 = findViewById(R.id.img4);
        filterPreview5 = findViewById(R.id.img5);


        // Five filter buttons and their labels; each button calls back into onClick, which selects
        // a variant.
        blurButtons[0] = (View) findViewById(R.id.imag_blur_line);
        blurButtons[1] = (View) findViewById(R.id.imag_blur_simple);
        blurButtons[2] = (View) findViewById(R.id.imag_blur_glassrine);
        blurButtons[3] = (View) findViewById(R.id.imag_blur_box);
        blurButtons[4] = (View) findViewById(R.id.imag_blur_pixl);
        blurLabels[0] = (TextView) findViewById(R.id.txtx2);
        blurLabels[1] = (TextView) findViewById(R.id.txtx1);
        blurLabels[2] = (TextView) findViewById(R.id.txtx3);
        blurLabels[3] = (TextView) findViewById(R.id.txtx4);
        blurLabels[4] = (TextView) findViewById(R.id.txtx5);

        blurButtons[0].setOnClickListener(this);
        blurButtons[1].setOnClickListener(this);
        blurButtons[2].setOnClickListener(this);
        blurButtons[3].setOnClickListener(this);
        blurButtons[4].setOnClickListener(this);


        // Must run before any renderMask call, because renderMask derives the edge softness from
        // screenWidth.
        loadScreenMetrics();

        radialOverlayTransparency = (SeekBar) findViewById(R.id.overlay_transparency);
        // Max 254 plus baseOffset gives alpha up to 255; the listener is attached later, so the
        // starting 170 is applied by hand as 171 below.
        radialOverlayTransparency.setMax(254);
        radialOverlayTransparency.setProgress(170);


        canvasBitmap = EditingActivity.currentBitmap;
        originalCopyBitmap = canvasBitmap;
        // With baseOffset 1 the divisor is 2, so computeRadius returns half the shorter side, e.g.
        // 360 for a 1080x720 image.
        sizeDivisor = baseOffset + 1;
        blurRadius = computeRadius();

        // register seekbarTransparency listener
        radialOverlayTransparency.setOnSeekBarChangeListener(this);

        overlayImage.setAlpha(171);

        // The image layout gets the bitmap's pixel size, so the overlay and the image under it
        // match it.
        completeImageLayout.setLayoutParams(new FrameLayout.LayoutParams(canvasBitmap.getWidth(), canvasBitmap.getHeight(), Gravity.CENTER));


        editingBitmap = EditingActivity.currentBitmap;

        editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();


        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);


        // Each read defaults to null, so a missing key shows that no selection has been stored
        // yet.
        String line = prefs.getString("line", null);
        String simple = prefs.getString("simple", null);
        String glass = prefs.getString("glass", null);
        String box = prefs.getString("box", null);


        // On a first run no flag exists, so the line filter is selected and recorded.
        if (line == null) {
            highlightButton(R.id.imag_blur_line);
            editor.putString("line", "yes");
            editor.commit();


        } else if (line.equals("yes")) {
            highlightButton(R.id.imag_blur_line);
        } else if (simple.equals("yes")) {
            highlightButton(R.id.imag_blur_simple);
        } else if (glass.equals("yes")) {
            highlightButton(R.id.imag_blur_glassrine);
        } else if (box.equals("yes")) {
            highlightButton(R.id.imag_blur_box);
        } else {
            highlightButton(R.id.imag_blur_pixl);
        }


        // Build the blurred versions in the background
        if (taskIdle == true) {
            new BlurBitmapTask().execute(new String[]{""});
            taskIdle = false;
        }


        // Overlay touches go to this activity's onTouch, which moves the sharp area.
        overlayImage.setOnTouchListener(this);


        // Code to set Imageview to show the respective image
        radialCompareImage = findViewById(R.id.radial_iv_CompareImage);
        radialCompareImage.setImageBitmap(EditingActivity.currentBitmap);

        radialCompareView = findViewById(R.id.radial_iv_Compare);
        radialCompareView.setOnTouchListener(new RadialCompareTouchListener());


    }

    private ImageView radialCompareImage, radialCompareView;


    // Function to highlight the selected button
    public void highlightButton(int id) {

        for (int i = 0; i < blurButtons.length; i++) {
            if (blurButtons[i].getId() == id) {
                blurButtons[i].setBackgroundResource(R.drawable.new_crop_btn);
                blurLabels[i].setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                blurButtons[i].setBackgroundResource(R.drawable.crop_buttons);
                blurLabels[i].setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    // Function to initialize paint style
    private void initPaints() {
        // Solid outline paint for the selection guides
        guidePaint = new Paint();
        // The solid guide is 10 px wide and marks the inner edge of the sharp area.
        guidePaint.setStrokeWidth(10f);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(Color.WHITE);

        // Dashed outline paint for the selection guides
        dashedGuidePaint = new Paint();
        dashedGuidePaint.setStrokeWidth(7f);
        dashedGuidePaint.setStyle(Paint.Style.STROKE);
        dashedGuidePaint.setColor(Color.WHITE);

        // Create a dashed line for radial
        float step = 20;
        float gap = 25;
        // Dashes are 20 px on and 25 px off, starting at phase 0; this paint marks the outer edge.
        dashedGuidePaint.setPathEffect(new DashPathEffect(new float[]{step, gap}, 0));

    }

    // Function to compute the radius
    @SuppressLint("LongLogTag")
    private float computeRadius() {

        if (canvasBitmap != null) {

            // Get the width and height of the current image
            imageWidth = canvasBitmap.getWidth();
            imageHeight = canvasBitmap.getHeight();




            // The three branches all take the shorter side, and a square uses its width; the
            // division is on ints before widening, so 721 / 2 gives 360.
            if (imageWidth > imageHeight) {
                blurRadius = (imageHeight / sizeDivisor);

            } else if (imageHeight > imageWidth) {
                blurRadius = (imageWidth / sizeDivisor);

            } else if (imageHeight == imageWidth) {

                blurRadius = (imageWidth / sizeDivisor);
            }

        } else {
            // With no bitmap the cached height is used, which is 0 unless an earlier call stored
            // one.
            blurRadius = (imageHeight / sizeDivisor);
            Log.e("complete else  <200 , w=" + imageWidth, "h=" + imageHeight);
        }


        return blurRadius;

    }

    /**
     * Draws the overlay: a soft-edged circle of radius size, or a horizontal band, is painted on a
     * transparent canvas, then workingBitmap is drawn with SRC_OUT so the filter shows only
     * outside that shape. The result goes to overlayImage and the input is returned unchanged.
     * workingBitmap must already be set by showResult or setFilterResult.
     */
    private Bitmap renderMask(int size, float xCircle, float yCircle) {
        // Also stores size into blurSize, so seekbar and touch changes persist for later renders.
        blurSize = size;
        Bitmap maskBitmap;
        // Half-height of the linear band: e.g. size 200 gives 130, a 260 px band centred on the
        // touch y.
        int bandHalfHeight = blurSize / 2 + 30;
        // Edge softness scales with the screen: 1080 px wide gives a 108 px blur on the shape's
        // edge.
        blurRadius = screenWidth / 10.0f;

        // A new mask the size of workingBitmap is allocated on every call, including every touch
        // event.
        maskBitmap = Bitmap.createBitmap(workingBitmap.getWidth(), workingBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas maskCanvas = new Canvas(maskBitmap);
        Paint maskPaint = new Paint();
        maskPaint.setStyle(Paint.Style.FILL);
        // The blur mask filter feathers the painted shape, so the sharp area fades into the
        // filtered area instead of ending in a hard line.
        maskPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        maskPaint.setAntiAlias(true);

        Path path = new Path();

        if (blurShape.equals("linear")) {

            // The band runs from x 0 to displayWidth and is centred vertically on yCircle; xCircle
            // is ignored in this shape.
            path.addRect(0f, yCircle - bandHalfHeight, displayWidth, yCircle + bandHalfHeight, Path.Direction.CW);

        } else {
            path.addCircle(xCircle, yCircle, blurSize, Path.Direction.CW);

        }

        // The mode icon in the footer is updated to match the shape on each render.
        if (blurShape.equals("linear")) {
            radialTypeIcon.setImageResource(R.drawable.blur_linear);

        } else {
            radialTypeIcon.setImageResource(R.drawable.blur_radial);
        }

        // Keep the blurred image only outside the sharp area
        maskCanvas.drawPath(path, maskPaint);
        // SRC_OUT keeps source pixels in proportion to how transparent the destination is, so the
        // filter is hidden inside the shape and fades in across its feathered edge.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // The mask filter is cleared so the bitmap itself is drawn without blurring.
        maskPaint.setMaskFilter(null);
        maskCanvas.drawBitmap(workingBitmap, 0, 0, maskPaint);

        if (blurShape.equals("linear")) {

            // Add top and bottom lines for linear blur
            maskCanvas.drawLine(0, yCircle - bandHalfHeight + 15, displayWidth, yCircle - bandHalfHeight + 15, guidePaint);
            maskCanvas.drawLine(0, yCircle + bandHalfHeight - 15, displayWidth, yCircle + bandHalfHeight - 15, guidePaint);


            // Dashed lines sit 30 px outside the band edges; in the same example they fall at 340
            // and 660.
            maskCanvas.drawLine(0, (yCircle - bandHalfHeight - 15 * 2), displayWidth, yCircle - bandHalfHeight - 15 * 2, dashedGuidePaint);
            maskCanvas.drawLine(0, (yCircle + bandHalfHeight + 15 * 2), displayWidth, yCircle + bandHalfHeight + 15 * 2, dashedGuidePaint);

        } else {


            // Circle
            maskCanvas.drawCircle(xCircle, yCircle, blurSize - 30.0f, guidePaint);
            maskCanvas.drawCircle(xCircle, yCircle, blurSize + 30.0f, dashedGuidePaint);
        }


        // This image replaces the unmasked bitmap that setFilterResult and showResult put on the
        // overlay.
        overlayImage.setImageBitmap(maskBitmap);

        return workingBitmap;
    }

    // Function to load screen metrics
    public void loadScreenMetrics() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels; // get the screen width
        screenHeight = displaymetrics.heightPixels; // get the screen height
    }


    /**
     * Draws the view and its children into a bitmap of its current size, then crops the
     * transparent margin; the view must be laid out, because Bitmap.createBitmap rejects a width
     * or height of 0.
     */
    private Bitmap captureView(View v) {

        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        v.draw(c);

        // Crop the bitmap for the non-removed area
        return cropToContent(bitmap);
    }

    /**
     * Scans every pixel and returns the smallest sub-bitmap holding all pixels with alpha above 0,
     * or null when all of them are transparent.
     */
    Bitmap cropToContent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int x1 = width, x2 = -1;
        int y1 = height, y2 = -1;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The top byte of the ARGB int is the alpha; getPixel is called once per pixel, so
                // the cost grows with width times height.
                int alpha = (bitmap.getPixel(x, y) >> 24) & 0xFF;
                if (alpha > 0) {
                    if (x < x1) x1 = x;
                    if (x > x2) x2 = x;
                    if (y < y1) y1 = y;
                    if (y > y2) y2 = y;
                }
            }
        }

        // The bounds keep their starting values (x2 of -1) when no opaque pixel was found.
        if (x2 < x1 || y2 < y1) {
            return null;
        } else {
            int width1 = x2 - x1 + 1;
            int height1 = y2 - y1 + 1;
            // e.g. opaque pixels from x 10..89 and y 5..54 give an 80x50 bitmap cut at (10, 5).
            return Bitmap.createBitmap(bitmap, x1, y1, width1, height1);
        }
    }

    /**
     * Uses the same bounding-box scan as cropToContent; on Done it runs on a bitmap that is
     * already cropped, where every edge has an opaque pixel, so the box covers the whole input.
     */
    Bitmap cropToContentAlt(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int x1 = width, x2 = -1;
        int y1 = height, y2 = -1;

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                int alpha = (bitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) {
                    if (x < x1) x1 = x;
                    if (x > x2) x2 = x;
                    if (y < y1) y1 = y;
                    if (y > y2) y2 = y;
                }
            }
        }

        if (x2 < x1 || y2 < y1)
        {
            return null;
        } else
        {
            int width1 = x2 - x1 + 1;
            int height1 = y2 - y1 + 1;
            return Bitmap.createBitmap(bitmap, x1, y1, width1, height1);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {

        // Slides a panel up from 200 px below its place; each case that uses it sets a 500 ms
        // duration.
        TranslateAnimation transAnimationUP = new TranslateAnimation(0, 0, 200, 0);


        // A 500 ms fade-in that keeps its end state, played on the container when the mode
        // changes.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);


        anim.setFillAfter(true);

        switch (v.getId()) {


            case R.id.buttonDone:
                // Must come before the capture: it hides every control and redraws the mask
                // without guide lines so they do not appear in the result.
                prepareForSave();
                EditingActivity.currentBitmap = captureView(editContainer);
                EditingActivity.currentBitmap = cropToContentAlt(EditingActivity.currentBitmap);
                finish();

                break;
            case R.id.iv_back:
                // Leaves without writing anything back to EditingActivity.currentBitmap.
                finish();

                break;


            case R.id.iv_Simpleblur:

                resetModeColors();
                // Each mode button hides all three mode views, then shows only its own.
                hideModePanels();
                simpleIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                simpleLabel.setTextColor(getResources().getColor(R.color.custom_main));

                dslrView.setVisibility(View.VISIBLE);

                editContainer.startAnimation(anim);


                break;

            case R.id.iv_Redialblur:

                resetModeColors();
                hideModePanels();

                radialIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                radialLabel.setTextColor(getResources().getColor(R.color.custom_main));
                radialView.setVisibility(View.VISIBLE);


                // The radial mode keeps a circle sharp
                blurShape = "circle";

                renderMask(blurSize, touchX, touchY);

                editContainer.startAnimation(anim);


                break;

            case R.id.iv_Linraerblur:


                resetModeColors();
                hideModePanels();

                linearIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                linearLabel.setTextColor(getResources().getColor(R.color.custom_main));
                radialView.setVisibility(View.VISIBLE);

                // The linear mode keeps a band sharp
                blurShape = "linear";

                renderMask(blurSize, touchX, touchY);

                editContainer.startAnimation(anim);

                break;

            case R.id.iv_Pixalblur:


                resetModeColors();
                hideModePanels();

                pixelIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                pixelLabel.setTextColor(getResources().getColor(R.color.custom_main));
                pixelView.setVisibility(View.VISIBLE);

                editContainer.startAnimation(anim);

                break;


            // Shows the brush-size panel, hides the blur panel, and slides the tinted panel up.
            case R.id.blur_iiv_Brush: {

                resetBlurIconColors();

                blurIconBrush.setColorFilter(getResources().getColor(R.color.custom_main));
                blurLabelBrush.setTextColor(getResources().getColor(R.color.custom_main));

                blurBrushSizePanel.setVisibility(View.VISIBLE);
                blurImagePanel.setVisibility(View.GONE);


                transAnimationUP.setDuration(500);
                transAnimationUP.setFillAfter(true);
                blurListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                blurListPanel.startAnimation(transAnimationUP);


                break;
            }

            case R.id.blur_iiv_Blur:
                resetBlurIconColors();

                blurIconBlur.setColorFilter(getResources().getColor(R.color.custom_main));
                blurLabelBlur.setTextColor(getResources().getColor(R.color.custom_main));

                blurBrushSizePanel.setVisibility(View.GONE);
                blurImagePanel.setVisibility(View.VISIBLE);

                transAnimationUP.setDuration(500);
                transAnimationUP.setFillAfter(true);
                blurListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                blurListPanel.startAnimation(transAnimationUP);

                break;

            // Restores the starting blur and brush; setting the radius bar to 20 fires its
            // listener when the value changes, so the final blur is 21, or 15 if the bar was
            // already at 20.
            case R.id.blur_iiv_Reset:

                resetBlurIconColors();

                blurIconReset.setColorFilter(getResources().getColor(R.color.custom_main));
                blurLabelReset.setTextColor(getResources().getColor(R.color.custom_main));

                blurListPanel.setBackgroundColor(Color.TRANSPARENT);
                blurBrushSizePanel.setVisibility(View.INVISIBLE);
                blurImagePanel.setVisibility(View.GONE);

                applyBlur(15);

                blurBrushSeek.setProgress(20);
                blurRadiusSeek.setProgress(20);
                // Clears what was painted on the blur brush layer.
                blurBrushView.reset();


                break;


            case R.id.imag_blur_line: {

                // Each filter button stores exactly one flag as "yes" and the other four as "no",
                // committed at once so onTouch and the next task see the new choice.
                highlightButton(R.id.imag_blur_line);
                editor.putString("simple", "no");
                editor.putString("line", "yes");
                editor.putString("glass", "no");
                editor.putString("box", "no");
                editor.putString("pixl", "no");
                editor.commit();

                // Shows the stored variant for this button.
                setFilterResult(lineBlurBitmap);

                break;
            }

            case R.id.imag_blur_simple: {

                highlightButton(R.id.imag_blur_simple);
                editor.putString("simple", "yes");
                editor.putString("line", "no");
                editor.putString("glass", "no");
                editor.putString("box", "no");
                editor.putString("pixl", "no");
                editor.commit();

                setFilterResult(simpleBlurBitmap);


                break;
            }

            case R.id.imag_blur_glassrine:

                highlightButton(R.id.imag_blur_glassrine);
                editor.putString("simple", "no");
                editor.putString("line", "no");
                editor.putString("glass", "yes");
                editor.putString("box", "no");
                editor.putString("pixl", "no");
                editor.commit();

                setFilterResult(glassBlurBitmap);

                break;

            case R.id.imag_blur_box:

                highlightButton(R.id.imag_blur_box);
                editor.putString("simple", "no");
                editor.putString("line", "no");
                editor.putString("glass", "no");
                editor.putString("box", "yes");
                editor.putString("pixl", "no");
                editor.commit();

                setFilterResult(boxBlurBitmap);

                break;


            case R.id.imag_blur_pixl: {

                highlightButton(R.id.imag_blur_pixl);
                editor.putString("simple", "no");
                editor.putString("line", "no");
                editor.putString("glass", "no");
                editor.putString("box", "no");
                editor.putString("pixl", "yes");
                editor.commit();

                setFilterResult(pixelBlurBitmap);


                break;
            }


            // Pixelate Mode
            case R.id.pixelate_iiv_Brush:
                resetPixelateIcons();
                pixelIconBrush.setColorFilter(getResources().getColor(R.color.custom_main));
                pixelLabelBrush.setTextColor(getResources().getColor(R.color.custom_main));

                pixelBrushSizePanel.setVisibility(View.VISIBLE);
                pixelPixelPanel.setVisibility(View.GONE);

                transAnimationUP.setDuration(500);
                transAnimationUP.setFillAfter(true);
                pixelListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                pixelListPanel.startAnimation(transAnimationUP);

                break;

            case R.id.pixelate_iiv_Pixelate:

                resetPixelateIcons();

                pixelIconPixelate.setColorFilter(getResources().getColor(R.color.custom_main));
                pixelLabelPixelate.setTextColor(getResources().getColor(R.color.custom_main));

                pixelBrushSizePanel.setVisibility(View.GONE);
                pixelPixelPanel.setVisibility(View.VISIBLE);


                transAnimationUP.setDuration(500);
                transAnimationUP.setFillAfter(true);
                pixelListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                pixelListPanel.startAnimation(transAnimationUP);

                break;

            case R.id.pixelate_iiv_Reset:

                resetPixelateIcons();

                pixelIconReset.setColorFilter(getResources().getColor(R.color.custom_main));
                pixelLabelReset.setTextColor(getResources().getColor(R.color.custom_main));


                pixelListPanel.setBackgroundColor(Color.TRANSPARENT);
                pixelBrushSizePanel.setVisibility(View.INVISIBLE);
                pixelPixelPanel.setVisibility(View.GONE);

                int resetSize = 50;
                // Regrids at 50 cells; setting the pixel-size bar to 20 then fires
                // PixelSizeListener when the value changes, which regrids at 100 cells.
                createPixelatedBitmap(resetSize);

                pixelOriginalImage.setImageBitmap(pixelatedBitmap);

                pixelBrushSeek.setProgress(20);
                pixelSizeSeek.setProgress(20);
                // Clears what was painted on the pixelate brush layer.
                pixelateBrushView.reset();

                break;
        }
    }

    @SuppressLint("WrongConstant")
    private void prepareForSave() {
        // Blur Mode
        blurListPanel.setVisibility(View.GONE);
        blurListPanel.setBackgroundColor(Color.TRANSPARENT);
        blurBrushSizePanel.setVisibility(View.GONE);
        blurImagePanel.setVisibility(View.GONE);


        blurFooter.setVisibility(View.GONE);
        blurCompareView.setVisibility(View.GONE);

        // Pixel Mode
        pixelCompareView.setVisibility(View.GONE);

        pixelListPanel.setVisibility(View.GONE);
        pixelListPanel.setBackgroundColor(Color.TRANSPARENT);
        pixelBrushSizePanel.setVisibility(View.GONE);
        pixelPixelPanel.setVisibility(View.GONE);


        pixelFooter.setVisibility(View.GONE);

        // Radial Mode
        radialCompareView.setVisibility(View.GONE);
        radialSeekPanel.setVisibility(View.GONE);
        radialFooter.setVisibility(View.GONE);

        // Hide the guides before the image is captured
        guidePaint.setColor(Color.TRANSPARENT);
        dashedGuidePaint.setColor(Color.TRANSPARENT);
        renderMask(blurSize, touchX, touchY);

    }

    @SuppressLint("WrongConstant")
    private void hideModePanels() {
        radialView.setVisibility(View.GONE);
        dslrView.setVisibility(View.GONE);
        pixelView.setVisibility(View.GONE);
    }

    private void resetBlurIconColors() {
        blurIconBrush.setColorFilter(getResources().getColor(R.color.black));
        blurIconBlur.setColorFilter(getResources().getColor(R.color.black));
        blurIconReset.setColorFilter(getResources().getColor(R.color.black));

        blurLabelBrush.setTextColor(getResources().getColor(R.color.black));
        blurLabelBlur.setTextColor(getResources().getColor(R.color.black));
        blurLabelReset.setTextColor(getResources().getColor(R.color.black));
    }

    private void resetModeColors() {
        simpleIcon.setColorFilter(getResources().getColor(R.color.black));
        radialIcon.setColorFilter(getResources().getColor(R.color.black));
        linearIcon.setColorFilter(getResources().getColor(R.color.black));
        pixelIcon.setColorFilter(getResources().getColor(R.color.black));

        radialLabel.setTextColor(getResources().getColor(R.color.black));
        simpleLabel.setTextColor(getResources().getColor(R.color.black));
        linearLabel.setTextColor(getResources().getColor(R.color.black));
        pixelLabel.setTextColor(getResources().getColor(R.color.black));
    }


    /**
     * Makes bitmap the active variant: the unscaled one is kept in resultBitmap and the static
     * currentBitmap, and a copy scaled to canvasBitmap's size is masked by renderMask.
     */
    private void setFilterResult(Bitmap bitmap) {
        workingBitmap = bitmap;

        resultBitmap = workingBitmap;
        currentBitmap = workingBitmap;
        // Scaling to the canvas size without filtering keeps the mask and the image under it the
        // same size.
        workingBitmap = Bitmap.createScaledBitmap(workingBitmap, canvasBitmap.getWidth(), canvasBitmap.getHeight(), false);
        // Shown unmasked only until renderMask below replaces it with the masked version.
        overlayImage.setImageBitmap(workingBitmap);


        renderMask(blurSize, touchX, touchY);


    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.overlay_transparency:
                // e.g. progress 170 gives alpha 171, and the maximum 254 gives 255.
                overlayAlpha = baseOffset + progress;
                overlayImage.setAlpha(overlayAlpha);
                Log.e("overlay_transparency", String.valueOf(blurSize));

                break;

            case R.id.seekbar:
                // The radius in pixels, capped by the maximum that showResult set from the image
                // size.
                blurSize = progress;
                renderMask(blurSize, touchX, touchY);

                break;

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {


    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {


    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {


        touchX = event.getX();
        touchY = event.getY();


        // The default is not "yes", so a missing flag counts as not selected.
        String simple = prefs.getString("simple", "No name defined");//"No name defined" is the default value.
        String line = prefs.getString("line", "No name defined");//"No name defined" is the default value.
        String glass = prefs.getString("glass", "No name defined");//"No name defined" is the default value.
        String box = prefs.getString("box", "No name defined");//"No name defined" is the default value.

        // For every filter except line, moving the mask is enough, because the variant does not
        // depend on the touch point.
        if (simple.equals("yes")) {


            renderMask(blurSize, touchX, touchY);


        } else if (line.equals("yes")) {

            // The line variant is centred on the touch point, so it is rebuilt in the background;
            // touches while a task runs are dropped, and the result is masked at the latest touch
            // point.
            if (taskIdle == true) {
                new BlurBitmapTask().execute(new String[]{""});
                taskIdle = false;
            }

        } else if (glass.equals("yes")) {

            renderMask(blurSize, touchX, touchY);


        } else if (box.equals("yes")) {

            renderMask(blurSize, touchX, touchY);
        } else {

            renderMask(blurSize, touchX, touchY);

        }


        touched = true;

        if (touched.booleanValue()) {


        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        showEditingPanels();
    }

    @SuppressLint("WrongConstant")
    private void showEditingPanels() {
        dslrView.setVisibility(View.VISIBLE);
        blurListPanel.setVisibility(View.VISIBLE);
        blurBrushSizePanel.setVisibility(View.INVISIBLE);

        blurCompareView.setVisibility(View.VISIBLE);
        blurFooter.setVisibility(View.VISIBLE);


        pixelView.setVisibility(View.GONE);


        // Pixelate Mode
        pixelListPanel.setVisibility(View.VISIBLE);
        pixelBrushSizePanel.setVisibility(View.INVISIBLE);
        pixelCompareView.setVisibility(View.VISIBLE);

        pixelFooter.setVisibility(View.VISIBLE);

        radialView.setVisibility(View.GONE);
        radialCompareView.setVisibility(View.VISIBLE);
        radialSeekPanel.setVisibility(View.VISIBLE);
        radialFooter.setVisibility(View.VISIBLE);


        guidePaint.setColor(Color.WHITE);
        dashedGuidePaint.setColor(Color.WHITE);


        resetModeColors();
        simpleIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        simpleLabel.setTextColor(getResources().getColor(R.color.custom_main));

    }


    /**
     * The background step makes the filter variants; the pre and post steps show a progress dialog
     * and hand the selected variant to showResult on the UI thread.
     */
    class BlurBitmapTask extends AsyncTask {
        private BlurBitmapTask() {
        }


        ProgressDialog progressDialog;
        /**
         * The task's own field, separate from the activity's resultBitmap, which showResult writes
         * through BlurActivity.this.
         */
        Bitmap resultBitmap;

        @Override
        @SuppressLint("WrongConstant")
        protected void onPostExecute(Object result) {

            showResult((Bitmap) result);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(BlurActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.plzwait));
            Log.e("22", "22");
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // execute receives a String[], so that array is the varargs parameter and the cast
            // holds.
            return generateBitmap((String[]) params);
        }

        /**
         * Computes the selected variant from editingBitmap and returns it; on the first run
         * (filterPending) it also builds the other four so the previews and buttons have bitmaps.
         */
        protected Bitmap generateBitmap(String... params) {

            Log.println(Log.ASSERT, "bitmap", canvasBitmap + "");


            String simple = prefs.getString("simple", "No name defined");
            String line = prefs.getString("line", "No name defined");
            String glass = prefs.getString("glass", "No name defined");
            String box = prefs.getString("box", "No name defined");
            if (simple.equals("yes")) {


                Log.println(Log.ASSERT, "nitmap", editingBitmap + "");


                // Every call site uses these same arguments for the simple variant.
                simpleBlurBitmap = BitmapBlurUtils.blur(editingBitmap, 1.0f, 60);
                resultBitmap = simpleBlurBitmap;
                Log.println(Log.ASSERT, "nitmap", simpleBlurBitmap + "");
                Log.println(Log.ASSERT, "nitmap", editingBitmap + "");


                if (filterPending) {

                    // Apply Line Blur at the image middle, as the line branch does before any touch
                    lineBlurBitmap = RadialBlurUtils.blur(editingBitmap, editingBitmap.getWidth() / 2, editingBitmap.getHeight() / 2, 0.02f);


                    // Apply Glass Blur
                    glassBlurBitmap = createGlassBlur();
                    // Apply Box Blur
                    boxBlurBitmap = createBoxBlur();
                    // Apply Pixel Blur
                    pixelBlurBitmap = createPixelBlur();


                    filterPending = false;
                }

            } else if (line.equals("yes")) {


                // A zero on either axis counts as no touch, so the centre is used, e.g. (540, 360)
                // for a 1080x720 image.
                if (touchX == 0 || touchY == 0) {


                    lineBlurBitmap = RadialBlurUtils.blur(editingBitmap, editingBitmap.getWidth() / 2, editingBitmap.getHeight() / 2, 0.02f);


                } else {


                    // Centred on the last overlay touch point.
                    lineBlurBitmap = RadialBlurUtils.blur(editingBitmap, touchX, touchY, 0.02f);

                }


                resultBitmap = lineBlurBitmap;
                if (filterPending) {


                    // apply simple blur
                    simpleBlurBitmap = BitmapBlurUtils.blur(editingBitmap, 1.0f, 60);

                    // Apply Glass Blur
                    glassBlurBitmap = createGlassBlur();
                    // Apply Box Blur
                    boxBlurBitmap = createBoxBlur();
                    // Apply Pixel Blur
                    pixelBlurBitmap = createPixelBlur();


                    filterPending = false;
                }

            } else if (glass.equals("yes")) {


                // Apply Glass Blur
                glassBlurBitmap = createGlassBlur();
                resultBitmap = glassBlurBitmap;

                if (filterPending) {


                    // apply simple blur
                    simpleBlurBitmap = BitmapBlurUtils.blur(editingBitmap, 1.0f, 60);

                    // Apply Line Blur at the image middle, as the line branch does before any touch
                    lineBlurBitmap = RadialBlurUtils.blur(editingBitmap, editingBitmap.getWidth() / 2, editingBitmap.getHeight() / 2, 0.02f);
                    // Apply Box Blur
                    boxBlurBitmap = createBoxBlur();
                    // Apply Pixel Blur
                    pixelBlurBitmap = createPixelBlur();


                    filterPending = false;
                }

            } else if (box.equals("yes")) {


                // Apply Box Blur
                boxBlurBitmap = createBoxBlur();
                resultBitmap = boxBlurBitmap;

                if (filterPending) {


                    // apply simple blur
                    simpleBlurBitmap = BitmapBlurUtils.blur(editingBitmap, 1.0f, 60);

                    // Apply Line Blur at the image middle, as the line branch does before any touch
                    lineBlurBitmap = RadialBlurUtils.blur(editingBitmap, editingBitmap.getWidth() / 2, editingBitmap.getHeight() / 2, 0.02f);
                    // Apply Glass Blur
                    glassBlurBitmap = createGlassBlur();
                    // Apply Pixel Blur
                    pixelBlurBitmap = createPixelBlur();


                    filterPending = false;
                }

            } else {

                // Apply Pixel Blur
                pixelBlurBitmap = createPixelBlur();
                resultBitmap = pixelBlurBitmap;

                if (filterPending) {


                    // apply simple blur
                    simpleBlurBitmap = BitmapBlurUtils.blur(editingBitmap, 1.0f, 60);

                    // Apply Line Blur at the image middle, as the line branch does before any touch
                    lineBlurBitmap = RadialBlurUtils.blur(editingBitmap, editingBitmap.getWidth() / 2, editingBitmap.getHeight() / 2, 0.02f);
                    // Apply Glass Blur
                    glassBlurBitmap = createGlassBlur();
                    // Apply Box Blur
                    boxBlurBitmap = createBoxBlur();


                    filterPending = false;
                }

            }
            // The selected variant goes to onPostExecute and then to showResult.
            return resultBitmap;
        }

        @SuppressLint("WrongConstant")
        protected void showResult(Bitmap bitmap) {
            progressDialog.dismiss();



            workingBitmap = bitmap;

            BlurActivity.this.resultBitmap = workingBitmap;
            currentBitmap = workingBitmap;
            workingBitmap = Bitmap.createScaledBitmap(workingBitmap, canvasBitmap.getWidth(), canvasBitmap.getHeight(), false);
            overlayImage.setImageBitmap(workingBitmap);




            if (initialSetup) {
                radialImage.setImageBitmap(canvasBitmap);


                // The halves use int division before widening; the larger one caps the radius,
                // e.g. 1080x720 gives a cap of 540, a start of 270 and a centre at (540, 360).
                float halfWidth = workingBitmap.getWidth() / 2, halfHeight = workingBitmap.getHeight() / 2;
                float maxR = halfWidth > halfHeight ? halfWidth : halfHeight;
                radialSeek.setMax((int) maxR);
                blurSize = (int) (maxR / 2);
                radialSeek.setProgress(blurSize);
                // The listener is attached after setProgress, so the starting value does not
                // render; the render below does.
                radialSeek.setOnSeekBarChangeListener(BlurActivity.this);

                touchX = workingBitmap.getWidth() / 2;
                touchY = workingBitmap.getHeight() / 2;

                renderMask(blurSize, touchX, touchY);

                // Preview order is simple, line, glass, box, pixel.
                filterPreview1.setImageBitmap(simpleBlurBitmap);
                filterPreview2.setImageBitmap(lineBlurBitmap);
                filterPreview3.setImageBitmap(glassBlurBitmap);
                filterPreview4.setImageBitmap(boxBlurBitmap);
                filterPreview5.setImageBitmap(pixelBlurBitmap);

                radialFooter.setVisibility(View.VISIBLE);
                initialSetup = false;
            } else {
                renderMask(blurSize, touchX, touchY);

            }


            // Set last, so a new task can start only after this result has been applied.
            taskIdle = true;

        }
    }

    /**
     * Gaussian blur of editingBitmap at adjuster value 100 through a fresh GPUImage.
     */
    private Bitmap createGlassBlur() {
        // Create GPUImage instance
        GPUImage pipeline = new GPUImage(this);

        // Add filter
        GPUImageGaussianBlurFilter glassBlurFilter = new GPUImageGaussianBlurFilter();
        pipeline.setFilter(glassBlurFilter);

        // Set filter intensity
        GPUImageFilterTools.FilterAdjuster gbfApplier = new GPUImageFilterTools.FilterAdjuster(glassBlurFilter);
        gbfApplier.adjust(100);

        // Update and apply
        pipeline.requestRender();
        return pipeline.getBitmapWithFilterApplied(editingBitmap);
    }

    /**
     * Box blur of editingBitmap at adjuster value 100 through a fresh GPUImage.
     */
    private Bitmap createBoxBlur() {
        // Create GPUImage instance
        GPUImage pipeline = new GPUImage(this);

        // Add filter
        GPUImageBoxBlurFilter boxBlurFilter = new GPUImageBoxBlurFilter();
        pipeline.setFilter(boxBlurFilter);

        // Set filter intensity
        GPUImageFilterTools.FilterAdjuster bbfApplier = new GPUImageFilterTools.FilterAdjuster(boxBlurFilter);
        bbfApplier.adjust(100);

        // Update and apply
        pipeline.requestRender();
        return pipeline.getBitmapWithFilterApplied(editingBitmap);
    }

    /**
     * Pixelation of editingBitmap at adjuster value 10 through a fresh GPUImage.
     */
    private Bitmap createPixelBlur() {
        // Create GPUImage instance
        GPUImage pipeline = new GPUImage(this);

        // Add filter
        GPUImagePixelationFilter pixelFilter = new GPUImagePixelationFilter();
        pipeline.setFilter(pixelFilter);

        // Set filter intensity
        GPUImageFilterTools.FilterAdjuster pfApplier = new GPUImageFilterTools.FilterAdjuster(pixelFilter);
        pfApplier.adjust(10);

        // Update and apply
        pipeline.requestRender();
        return pipeline.getBitmapWithFilterApplied(editingBitmap);
    }

    class BlurRadiusListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


            // Maps progress 0..25 to strength 1..26, so the strength is never 0.
            applyBlur(blurRadiusSeek.getProgress() + 1);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }


    class BlurBrushSizeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Point size is progress + 30, from 30 to 130.
            blurBrushView.setPOINTSIZE(progress + 30);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class BlurCompareTouchListener implements View.OnTouchListener {

        @Override
        @SuppressLint("WrongConstant")
        public boolean onTouch(View v, MotionEvent event) {

            // Press shows the source over the edit, and release or cancel hides it; other actions
            // return false.
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // PRESSED
                    blurCompareImage.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // RELEASED
                    blurCompareImage.setVisibility(View.GONE);
                    break;
                default:
                    return false;
            }
            return true;
        }
    }

    class BlurNoOpClickListener implements View.OnClickListener {


        @Override
        public void onClick(View view) {
        }

    }

    class PixelBrushSizeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Same mapping as the blur brush: point size is progress + 30.
            pixelateBrushView.setPOINTSIZE(progress + 30);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }


    class PixelSizeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Inverted: progress 0 gives 120 cells, the finest grid, and 100 gives 20, the
            // coarsest; 50 gives 70.
            int gridSize = Math.abs(progress - 100) + 20;
            createPixelatedBitmap(gridSize);

            pixelOriginalImage.setImageBitmap(pixelatedBitmap);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }


    class PixelCompareTouchListener implements View.OnTouchListener {

        @Override
        @SuppressLint("WrongConstant")
        public boolean onTouch(View v, MotionEvent event) {

            // Same press and release handling as the blur compare button, applied to the pixelate
            // source image.
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // PRESSED
                    pixelCompareImage.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // RELEASED
                    pixelCompareImage.setVisibility(View.GONE);
                    break;
                default:
                    return false;
            }
            return true;
        }
    }
    class RadialCompareTouchListener implements View.OnTouchListener {

        @Override
        @SuppressLint("WrongConstant")
        public boolean onTouch(View v, MotionEvent event) {

            // Same press and release handling, applied to the radial mode's source image.
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // PRESSED
                    radialCompareImage.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // RELEASED
                    radialCompareImage.setVisibility(View.GONE);
                    break;
                default:
                    return false;
            }
            return true;
        }
    }

}
