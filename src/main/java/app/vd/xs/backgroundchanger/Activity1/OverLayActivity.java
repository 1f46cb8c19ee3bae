/*
 * Layers the current image and an overlay ImageView in one FrameLayout. The slider drives only the
 * overlay's image alpha and a thumbnail tap swaps its drawable, so the base image is not changed.
 * Next hands the layout to FrameActivity.captureView, so the result has currentBitmap's dimensions
 * and shows the overlay as it looks on screen at that moment.
 */
package app.vd.xs.backgroundchanger.Activity1;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.vd.xs.backgroundchanger.R;

/**
 * Lays a chosen overlay texture over the current image, its opacity set by a slider. Next stores
 * the image with the overlay, at the image's own size, in EditingActivity.currentBitmap; Back leaves
 * it unchanged.
 */
public class OverLayActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Drawable ids offered as thumbnails. Each id also rides on its thumbnail's tag for the click
     * handler.
     */
    private int[] overlays = {R.drawable.et_overlay1, R.drawable.et_overlay2, R.drawable.et_overlay3};
    private FrameLayout mainLayout;
    private ImageView overlayImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay);

        findViewById(R.id.overlay_Back).setOnClickListener(this);
        findViewById(R.id.overlay_Next).setOnClickListener(this);
        mainLayout = findViewById(R.id.overlay_fl_Main);
        ((ImageView) findViewById(R.id.overlay_iv_Original_Image)).setImageBitmap(EditingActivity.currentBitmap);
        overlayImage = findViewById(R.id.overlay_iv_Overlay);

        SeekBar opacitySeek = findViewById(R.id.overlay_seek_Opacity);
        opacitySeek.setOnSeekBarChangeListener(this);
        // The listener is attached first so that this starting value reaches onProgressChanged and
        // is applied to the overlay.
        opacitySeek.setProgress(128);

        LinearLayout list = findViewById(R.id.overlay_ll_List);
        for (int overlay : overlays) {
            ImageView thumb = new ImageView(this);
            thumb.setImageResource(overlay);
            thumb.setTag(overlay);
            thumb.setOnClickListener(this);
            // Square thumbnails as wide as the strip's fixed layout height.
            list.addView(thumb, new LinearLayout.LayoutParams(list.getLayoutParams().height, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.overlay_Back:
                finish();
                break;
            case R.id.overlay_Next:
                EditingActivity.currentBitmap = FrameActivity.captureView(mainLayout);
                finish();
                break;
            default:
                // A texture thumbnail: its tag is the drawable id.
                overlayImage.setImageResource((Integer) v.getTag());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used directly as the alpha, from 0 (hidden) to 255 (opaque). 128 is about
        // half.
        overlayImage.setImageAlpha(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
