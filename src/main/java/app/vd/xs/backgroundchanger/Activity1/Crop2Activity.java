/*
 * Decodes the chosen photo at a capped size and hands it to the nested CropView, which keeps two
 * rectangles in view coordinates: shown, where the whole picture is drawn, and crop, the frame
 * inside it. A touch picks a corner or the whole frame, and moves are clamped to shown with at
 * least MIN_SIDE on each side. On Done the frame is mapped back to bitmap pixels, cut out and
 * stored in PolicyConfig before EditingActivity starts.
 */
package app.vd.xs.backgroundchanger.Activity1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import app.vd.xs.backgroundchanger.R;

import java.io.InputStream;

import unnamed.PolicyConfig;

/**
 * Shows the photo named by the "image_Uri" extra under a crop frame whose corners (or the whole
 * frame) follow the finger. Done puts the framed part in PolicyConfig.sourceBitmap and baseBitmap
 * and opens EditingActivity.
 */
public class Crop2Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Upper bound on the longer side of the decoded bitmap, reached by power-of-two sampling.
     */
    private static final int MAX_SIDE = 1280;
    private CropView cropView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop2);
        cropView = findViewById(R.id.crop_View);
        findViewById(R.id.crop_Back).setOnClickListener(this);
        findViewById(R.id.crop_Done).setOnClickListener(this);
        // decode returns null on any failure. The toast and finish keep the crop screen from
        // showing without a picture.
        Bitmap bitmap = decode(Uri.parse(getIntent().getStringExtra("image_Uri")));
        if (bitmap == null) {
            Toast.makeText(this, "Could not open the image", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cropView.setImageBitmap(bitmap);
    }

    // Decodes at most MAX_SIDE pixels a side, halving the sample size as needed.
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only outWidth and outHeight, allocating no pixels. The stream
            // is opened again for the real decode because the first pass consumed it.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Integer division, doubling until the longer side fits. For a 4000×3000 photo: 4000/1
            // and 4000/2 exceed 1280, 4000/4 = 1000 does not, so inSampleSize is 4 and the bitmap
            // is about 1000×750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crop_Back:
                finish();
                return;
            case R.id.crop_Done:
                PolicyConfig.sourceBitmap = cropView.getCroppedBitmap();
                // Both fields now reference the same bitmap object, so a change to the pixels of
                // one shows in the other.
                PolicyConfig.baseBitmap = PolicyConfig.sourceBitmap;
                startActivity(new Intent(this, EditingActivity.class));
                // Finishing removes the crop screen, so Back from EditingActivity does not return
                // here.
                finish();
                return;
            default:
        }
    }

    public static class CropView extends View {
        private static final float MIN_SIDE = 48f;
        /**
         * shown is set only by fit. crop is kept inside shown by move.
         */
        private final RectF shown = new RectF();
        private final RectF crop = new RectF();
        private final Paint frame = new Paint();
        private final Paint shade = new Paint();
        private Bitmap bitmap;
        // 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right corner, 4 the whole frame
        private int dragged = -1;
        private float lastX;
        private float lastY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            frame.setStyle(Paint.Style.STROKE);
            frame.setStrokeWidth(4f);
            frame.setColor(Color.WHITE);
            shade.setColor(0x88000000);
        }

        public void setImageBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            // fit needs both a bitmap and a laid-out size. Whichever comes second, setImageBitmap
            // or onSizeChanged, does the fitting.
            fit();
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            fit();
        }

        // Fits the picture into the view and frames all of it.
        private void fit() {
            // Before layout the width is 0 and the scale would be 0, so fitting waits for
            // onSizeChanged.
            if (bitmap == null || getWidth() == 0) {
                return;
            }
            // Uniform fit, centred. A 1000×750 bitmap in a 1080×1500 view gives scale min(1.08,
            // 2.0) = 1.08, a 1080×810 picture, and shown = (0, 345, 1080, 1155).
            float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            shown.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            // Each refit resets the frame to the whole picture, so a size change discards the
            // current crop.
            crop.set(shown);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null) {
                return;
            }
            canvas.drawBitmap(bitmap, null, shown, null);
            // Four bands darken the picture outside the frame: above it, below it, then left and
            // right of it between its top and bottom, so no area is shaded twice.
            canvas.drawRect(shown.left, shown.top, shown.right, crop.top, shade);
            canvas.drawRect(shown.left, crop.bottom, shown.right, shown.bottom, shade);
            canvas.drawRect(shown.left, crop.top, crop.left, crop.bottom, shade);
            canvas.drawRect(crop.right, crop.top, shown.right, crop.bottom, shade);
            canvas.drawRect(crop, frame);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // reach is 96 px. Left is tested before right and top before bottom, so on a
                    // frame small enough for both edges to be in reach, the left or top corner
                    // wins.
                    float reach = 2 * MIN_SIDE;
                    boolean left = Math.abs(x - crop.left) < reach;
                    boolean right = !left && Math.abs(x - crop.right) < reach;
                    boolean top = Math.abs(y - crop.top) < reach;
                    boolean bottom = !top && Math.abs(y - crop.bottom) < reach;
                    // Corner code: bottom adds 2 and right adds 1, so a touch near the right and
                    // bottom edges gives 3. Near a corner wins over inside. Inside but near no
                    // corner moves the whole frame. Elsewhere, -1 ignores the gesture.
                    dragged = (left || right) && (top || bottom) ? (bottom ? 2 : 0) + (right ? 1 : 0)
                            : crop.contains(x, y) ? 4 : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    move(x - lastX, y - lastY);
                    invalidate();
                    break;
                default:
            }
            // Updated on every event, including DOWN, so the first MOVE's delta is measured from
            // the touch-down point.
            lastX = x;
            lastY = y;
            // Returning false on DOWN when nothing is grabbed means this view gets no further
            // events of that gesture.
            return dragged >= 0;
        }

        private void move(float dx, float dy) {
            if (dragged == 4) {
                crop.offset(dx, dy);
                // After the shift, the frame is pushed back by however far it crossed shown. With
                // crop.left 10 px left of shown.left, the x offset is +10. Because crop is never
                // larger than shown, at most one term of each pair is non-zero.
                crop.offset(Math.max(shown.left - crop.left, 0) + Math.min(shown.right - crop.right, 0),
                        Math.max(shown.top - crop.top, 0) + Math.min(shown.bottom - crop.bottom, 0));
                return;
            }
            if (dragged == 0 || dragged == 2) {
                // An edge moves by the delta but stays inside shown and at least MIN_SIDE from the
                // opposite edge. With left 400, right 500 and dx 70: min(470, 452) = 452.
                crop.left = Math.max(shown.left, Math.min(crop.left + dx, crop.right - MIN_SIDE));
            } else if (dragged == 1 || dragged == 3) {
                crop.right = Math.min(shown.right, Math.max(crop.right + dx, crop.left + MIN_SIDE));
            }
            if (dragged == 0 || dragged == 1) {
                crop.top = Math.max(shown.top, Math.min(crop.top + dy, crop.bottom - MIN_SIDE));
            } else if (dragged == 2 || dragged == 3) {
                crop.bottom = Math.min(shown.bottom, Math.max(crop.bottom + dy, crop.top + MIN_SIDE));
            }
        }

        // The framed part of the picture at the size it is shown, never larger than its own pixels.
        public Bitmap getCroppedBitmap() {
            // Converts view pixels to bitmap pixels. With the fit example, 1000 / 1080 ≈ 0.926.
            float scale = bitmap.getWidth() / shown.width();
            int x = Math.max(0, Math.round((crop.left - shown.left) * scale));
            int y = Math.max(0, Math.round((crop.top - shown.top) * scale));
            // Rounding can reach one pixel past the bitmap, so width and height are cut to what
            // lies right of x and below y. Math.max(1, …) below keeps createBitmap from getting a
            // zero size.
            int w = Math.min(bitmap.getWidth() - x, Math.round(crop.width() * scale));
            int h = Math.min(bitmap.getHeight() - y, Math.round(crop.height() * scale));
            // When the picture is shown larger than its pixels (scale < 1), factor stays 1 and the
            // cut keeps its own pixel count. When it is shown smaller, as with scale 2, factor 0.5
            // shrinks the result to its on-screen size.
            float factor = Math.min(1f, 1 / scale);
            Matrix shrink = new Matrix();
            shrink.setScale(factor, factor);
            return Bitmap.createBitmap(bitmap, x, y, Math.max(1, w), Math.max(1, h), shrink, true);
        }
    }
}
