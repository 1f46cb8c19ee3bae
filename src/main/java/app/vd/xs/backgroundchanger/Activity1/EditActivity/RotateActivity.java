/*
 * Lets the user mirror the current editing image horizontally or vertically and turn it with a
 * slider, then writes a snapshot back to EditingActivity.currentBitmap. The flips and the rotation
 * are view transforms on originalImage (rotationY, rotationX, rotation), so the bitmap pixels are
 * never changed while editing. On Next, captureView draws mainFrame with those transforms applied
 * into a new bitmap, and cropToContent trims the transparent margins. The tool buttons share
 * resetIconTints, so only the last chosen tool stays highlighted. Holding the compare button shows
 * compareImage until the finger lifts.
 */
package app.vd.xs.backgroundchanger.Activity1.EditActivity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.vd.xs.backgroundchanger.Activity1.EditingActivity;
import app.vd.xs.backgroundchanger.R;

public class RotateActivity extends AppCompatActivity implements View.OnClickListener {

    private Bitmap backupBitmap;
    private FrameLayout mainFrame;
    /**
     * Bitmap read from the shared EditingActivity.currentBitmap when the screen opens; shown in
     * originalImage and not modified here.
     */
    private Bitmap originalBitmap;
    private ImageView originalImage;



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotate);



        // Must run before initViews, which hands originalBitmap to the image view.
        originalBitmap = EditingActivity.currentBitmap;
        backupBitmap = originalBitmap;
        initViews();

    }


    /**
     * Must run after setContentView, because every lookup below reads the inflated layout, and
     * before any click, because onClick and resetIconTints use these fields.
     */
    private void initViews() {
        backButton = findViewById(R.id.rotate_Back);
        backButton.setOnClickListener(this);
        nextButton = findViewById(R.id.rotate_Next);
        nextButton.setOnClickListener(this);
        mainFrame = findViewById(R.id.rotate_fl_Main);
        originalImage = findViewById(R.id.rotate_iv_Original_Image);
        originalImage.setImageBitmap(originalBitmap);
        panelFrame = findViewById(R.id.fl_ListPanel);
        footer = findViewById(R.id.rotate_ll_Footer);
        hFlipButton = findViewById(R.id.lll_H_Flip);
        hFlipButton.setOnClickListener(this);
        vFlipButton = findViewById(R.id.lll_V_Flip);
        vFlipButton.setOnClickListener(this);
        rotateButton = findViewById(R.id.lll_Rotate);
        rotateButton.setOnClickListener(this);
        hFlipIcon = findViewById(R.id.ll_H_Flip);
        vFlipIcon = findViewById(R.id.ll_V_Flip);
        rotateIcon = findViewById(R.id.ll_Rotate);
        hFlipLabel = findViewById(R.id.tv_H_Flip);
        vFlipLabel = findViewById(R.id.tv_V_Flip);
        rotateLabel = findViewById(R.id.tv_Rotate);
        rotatePanel = findViewById(R.id.rotat_ll_pannel);
        seekBar = findViewById(R.id.Rotate_seek);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
        compareImage = findViewById(R.id.rotate_iv_CompareImage);
        // compareImage gets the unedited bitmap; the flip and rotation transforms go only to
        // originalImage, so pressing compare shows the image as it was before editing.
        compareImage.setImageBitmap(EditingActivity.currentBitmap);
        compareButton = findViewById(R.id.rotate_iv_Compare);
        compareButton.setOnTouchListener(new ComparePressListener());


    }


    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        // Slides the view up from 200 pixels below its final place; only the rotate case uses this
        // animation.
        Animation animate = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);
        switch (v.getId()) {
            case R.id.lll_H_Flip:
                resetIconTints();
                // Picking a flip hides the rotate slider panel.
                rotatePanel.setVisibility(View.GONE);
                hFlipIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                hFlipLabel.setTextColor(getResources().getColor(R.color.custom_main));


                // True means not mirrored. Each tap toggles: 180 degrees around the Y axis mirrors
                // left to right, and the next tap sets it back to 0.
                if (this.horizontalUnflipped) {
                    horizontalUnflipped = false;
                    this.originalImage.setRotationY(180.0f);
                    return;
                }
                horizontalUnflipped = true;
                this.originalImage.setRotationY(0.0f);
                return;
            case R.id.lll_Rotate:
                resetIconTints();
                rotateIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                rotateLabel.setTextColor(getResources().getColor(R.color.custom_main));
                rotatePanel.setVisibility(View.VISIBLE);
                // fillAfter keeps panelFrame at its end position once the 500 ms slide finishes.
                animate.setDuration(500);
                animate.setFillAfter(true);
                panelFrame.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                panelFrame.startAnimation(animate);
                return;
            case R.id.lll_V_Flip:
                 resetIconTints();
                 rotatePanel.setVisibility(View.GONE);
                 vFlipIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                 vFlipLabel.setTextColor(getResources().getColor(R.color.custom_main));

                 // Same toggle as the horizontal flip, but around the X axis, which mirrors top to
                 // bottom.
                 if (verticalUnflipped) {
                    verticalUnflipped = false;
                     this.originalImage.setRotationX(180.0f);
                    return;
                }
                verticalUnflipped = true;
                 this.originalImage.setRotationX(0.0f);
                return;

            case R.id.rotate_Back:
                rotatePanel.setVisibility(View.GONE);
                // Back ends the screen without writing currentBitmap, so the flips and rotation
                // are dropped.
                finish();
                return;
            case R.id.rotate_Next:
                rotatePanel.setVisibility(View.GONE);
                // The snapshot includes the view transforms of originalImage; when every pixel is
                // transparent, cropToContent returns null and that null is what gets stored.
                EditingActivity.currentBitmap = captureView(mainFrame);
                finish();
                return;
            default:
                return;
        }
    }




    /**
     * Starts true (no horizontal mirror); toggled in onClick.
     */
    private boolean horizontalUnflipped = true;
    private ImageView backButton;
    private ImageView nextButton;
    private LinearLayout footer;
    private LinearLayout hFlipButton;
    private LinearLayout vFlipButton;
    private LinearLayout rotateButton;
    private ImageView hFlipIcon;
    private ImageView vFlipIcon;
    private ImageView rotateIcon;
    private TextView hFlipLabel;
    private TextView vFlipLabel;
    private TextView rotateLabel;
    private FrameLayout panelFrame;
    private LinearLayout rotatePanel;
    private SeekBar seekBar;
    private ImageView compareImage;
    private ImageView compareButton;

    /**
     * Starts true (no vertical mirror); toggled in onClick.
     */
    private boolean verticalUnflipped = true;

    private Bitmap captureView(View view) {
        // Uses the laid-out size of the view; Bitmap.createBitmap throws if either size is 0, so
        // this needs the frame to have been measured.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(returnedBitmap));
        return cropToContent(returnedBitmap);
    }

    // Crops to the bounding box of the non-transparent pixels; null if every pixel is transparent.
    Bitmap cropToContent(Bitmap bitmap) {
        // Bounds start inverted (first = size, last = -1) so the first visible pixel sets all
        // four; if none is found, last stays below first.
        int firstX = bitmap.getWidth();
        int lastX = -1;
        int firstY = bitmap.getHeight();
        int lastY = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Takes the alpha byte of the ARGB pixel; any alpha above 0 counts as content,
                // even a nearly transparent pixel.
                if (((bitmap.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < firstX) {
                        firstX = x;
                    }
                    if (x > lastX) {
                        lastX = x;
                    }
                    if (y < firstY) {
                        firstY = y;
                    }
                    if (y > lastY) {
                        lastY = y;
                    }
                }
            }
        }
        if (lastX < firstX || lastY < firstY) {
            return null;
        }
        // Example: visible pixels spanning x 10 to 19 and y 5 to 7 give a 10 by 3 crop whose
        // top-left corner is (10, 5).
        return Bitmap.createBitmap(bitmap, firstX, firstY, (lastX - firstX) + 1, (lastY - firstY) + 1);
    }


    /**
     * Puts all three tool icons and labels back to black so the caller can tint just the chosen
     * one.
     */
    private void resetIconTints() {
        rotateIcon.setColorFilter(getResources().getColor(R.color.black));
        hFlipIcon.setColorFilter(getResources().getColor(R.color.black));
        vFlipIcon.setColorFilter(getResources().getColor(R.color.black));
        rotateLabel.setTextColor(getResources().getColor(R.color.black));
        vFlipLabel.setTextColor(getResources().getColor(R.color.black));
        hFlipLabel.setTextColor(getResources().getColor(R.color.black));
    }

    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        SeekBarChangeListener() {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is used directly as degrees, clockwise around the view centre. Each value
            // replaces the earlier angle rather than adding to it.
            originalImage.setRotation(progress);
        }
    }

    class ComparePressListener implements View.OnTouchListener {
        ComparePressListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // The compare image is shown for as long as the finger stays down.
                case MotionEvent.ACTION_DOWN:
                    compareImage.setVisibility(View.VISIBLE);
                    break;
                // Releasing, or losing the gesture, hides the compare image again.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    compareImage.setVisibility(View.GONE);
                    break;
                default:
                    // Returning true for ACTION_DOWN keeps this view receiving the rest of the
                    // gesture, so the matching UP or CANCEL arrives here to hide the image.
                    return false;
            }
            return true;
        }
    }
}
