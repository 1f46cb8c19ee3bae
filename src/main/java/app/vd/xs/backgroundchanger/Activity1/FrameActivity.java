/*
 * Stacks the current image and a frame ImageView in one FrameLayout. A thumbnail tap swaps the
 * frame drawable, and Next renders the layout through captureView into a bitmap of currentBitmap's
 * dimensions. Thumbnails and the Back and Next buttons share one click handler, told apart by view
 * id.
 */
package app.vd.xs.backgroundchanger.Activity1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.vd.xs.backgroundchanger.R;

/**
 * Draws a chosen frame around the edge of the current image. Next stores the framed image, at the
 * image's own size, in EditingActivity.currentBitmap; Back leaves it unchanged.
 */
public class FrameActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Drawable ids offered as thumbnails. Each id also rides on its thumbnail's tag for the click
     * handler.
     */
    private int[] frames = {R.drawable.et_frame1, R.drawable.et_frame2, R.drawable.et_frame3};
    private FrameLayout mainLayout;
    private ImageView frameImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);

        findViewById(R.id.frame_Back).setOnClickListener(this);
        findViewById(R.id.frame_Next).setOnClickListener(this);
        mainLayout = findViewById(R.id.frame_fl_Main);
        ((ImageView) findViewById(R.id.frame_iv_Original_Image)).setImageBitmap(EditingActivity.currentBitmap);
        frameImage = findViewById(R.id.frame_iv_Frame);

        LinearLayout list = findViewById(R.id.frame_ll_List);
        for (int frame : frames) {
            ImageView thumb = new ImageView(this);
            thumb.setImageResource(frame);
            thumb.setTag(frame);
            thumb.setOnClickListener(this);
            // The strip's layout height is used as each thumbnail's width, so the strip needs a
            // fixed height for the thumbnails to come out square.
            list.addView(thumb, new LinearLayout.LayoutParams(list.getLayoutParams().height, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_Back:
                finish();
                break;
            case R.id.frame_Next:
                EditingActivity.currentBitmap = captureView(mainLayout);
                finish();
                break;
            default:
                // A frame thumbnail: its tag is the drawable id.
                frameImage.setImageResource((Integer) v.getTag());
        }
    }

    /** Draws the view scaled to the size of the image it shows, so the image keeps its resolution
     * (OverLayActivity and TextActivity hand back the same way). */
    static Bitmap captureView(View v) {
        // currentBitmap must be set before the capture. Its size, not the view's, sets the output
        // size.
        Bitmap source = EditingActivity.currentBitmap;
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // For a 2000×1500 image in a 1000×750 view, both factors are 2. When the two aspect ratios
        // differ, the factors differ and the drawing is stretched to fill the bitmap.
        canvas.scale((float) source.getWidth() / v.getWidth(), (float) source.getHeight() / v.getHeight());
        v.draw(canvas);
        return bitmap;
    }
}
