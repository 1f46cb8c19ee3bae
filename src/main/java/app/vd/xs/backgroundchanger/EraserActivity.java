/*
 * Keeps one mutable copy of the photo, and EraseView's private Canvas draws into that copy, so
 * each stroke changes the bitmap's pixels and not just the screen. The backdrop is loaded lazily
 * in onDraw at the view's size and is dropped on each backdrop tap so the next draw loads the new
 * one. sourceImage, backgroundType and erasedBitmap are static so FeatherActivity can read them
 * after Done.
 */
package app.vd.xs.backgroundchanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.IOException;

/**
 * Shows the photo in the intent's data over the chosen backdrop; finger strokes erase it to
 * transparent. Done hands the photo, a copy of the cut-out and the backdrop to FeatherActivity
 * through the statics.
 */
public class EraserActivity extends Activity {

    /**
     * Set from the intent on every onCreate, before decoding.
     */
    public static Uri sourceImage;
    public static Bitmap erasedBitmap;
    // 1 to 6: layoutfile, tbg1 ... tbg5, as FeatherActivity maps them
    public static int backgroundType = 1;
    /**
     * Indexed by backgroundType − 1.
     */
    private static final int[] BACKDROPS = {R.drawable.layoutfile, R.drawable.tbg1, R.drawable.tbg2,
            R.drawable.tbg3, R.drawable.tbg4, R.drawable.tbg5};

    private Bitmap bitmap;
    private EraseView eraseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);

        sourceImage = getIntent().getData();
        try {
            // The picture is drawn at (0, 0) unscaled, so touches fall on its own pixels.
            bitmap = ImageUtils.getScaledBitmap(sourceImage, this, getResources().getDisplayMetrics().widthPixels)
                    .copy(Bitmap.Config.ARGB_8888, true);
            // A JPEG decodes without alpha, and erased pixels must still show as transparent.
            bitmap.setHasAlpha(true);
        } catch (IOException e) {
            Toast.makeText(this, R.string.error_on_save, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        eraseView = new EraseView(this);
        ((FrameLayout) findViewById(R.id.eraser_rel)).addView(eraseView);

        findViewById(R.id.btn_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 1, 2, … 6 and back to 1, since 6 % 6 + 1 = 1. The value is static, so it
                // carries over to the next EraserActivity.
                backgroundType = backgroundType % 6 + 1;
                // Dropping the cached backdrop makes the next onDraw load the newly chosen one.
                eraseView.backdrop = null;
                eraseView.invalidate();
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy, because FeatherActivity recycles what it was given when it closes.
                erasedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                // This activity is not finished, so Back from FeatherActivity returns here with
                // the erased photo still editable.
                startActivity(new Intent(EraserActivity.this, FeatherActivity.class));
            }
        });
    }

    class EraseView extends View {
        private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Built with the view, so bitmap must already be decoded; onCreate creates EraseView only
         * after that.
         */
        private final Canvas canvas = new Canvas(bitmap);
        private float lastX, lastY;
        Bitmap backdrop;

        EraseView(Context context) {
            super(context);
            erasePaint.setColor(Color.TRANSPARENT);
            // CLEAR makes covered pixels fully transparent whatever the paint colour.
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // Round caps smooth the joins between the short segments drawn for successive touch
            // events.
            erasePaint.setStrokeWidth(ImageUtils.dpToPx(context, 24));
            erasePaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas c) {
            if (backdrop == null) {
                // Loaded on first draw, when getWidth and getHeight are known.
                backdrop = ImageUtils.getResourceBitmap(getContext(), BACKDROPS[backgroundType - 1], getWidth(), getHeight());
            }
            c.drawBitmap(backdrop, 0, 0, null);
            // The photo is drawn unscaled at (0, 0) over the backdrop, so touch coordinates are
            // also bitmap coordinates.
            c.drawBitmap(bitmap, 0, 0, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // On DOWN the segment starts at the touch point itself, so a new stroke does not join
            // the end of the previous one.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastX = event.getX();
                lastY = event.getY();
            }
            canvas.drawLine(lastX, lastY, event.getX(), event.getY(), erasePaint);
            lastX = event.getX();
            lastY = event.getY();
            invalidate();
            // Returning true claims the whole gesture, so MOVE and UP events keep arriving.
            return true;
        }
    }
}
