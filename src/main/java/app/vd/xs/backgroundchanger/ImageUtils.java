/*
 * Decodes pictures from Uris and resources at a target size, and masks one bitmap by another's
 * alpha. getScaledBitmap first reads the bounds through getBitmapBounds, then decodes again with a
 * power-of-two sample size, and ends with an exact rescale. Both reads go through open, so the
 * stream is opened twice. combineBitmaps does not depend on the loaders.
 */
package app.vd.xs.backgroundchanger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers of the background changer: loading photos and backdrops at a given size and
 * cutting the source photo out along the erased picture.
 */
public class ImageUtils {

    /**
     * Opens a content or file Uri, or a bare path (a Uri with no scheme).
     */
    private static InputStream open(Uri uri, Context context) throws IOException {
        // A Uri built from a plain file path has no scheme, so it is read straight from the file
        // system; every other Uri goes to the content resolver.
        if (uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }

    /**
     * Width and height of the picture at uri (outWidth/outHeight), without decoding it.
     */
    public static BitmapFactory.Options getBitmapBounds(Uri uri, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel memory
        // is used. If opening fails, the error is printed and the options come back with sizes
        // that were never filled in.
        options.inJustDecodeBounds = true;
        try {
            InputStream in = open(uri, context);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return options;
    }

    /**
     * Loads the picture at uri scaled so that its longest side is maxSide, e.g. 4000 x 3000 at
     * 1080 gives 1080 x 810.
     */
    public static Bitmap getScaledBitmap(Uri uri, Context context, int maxSide) throws IOException {
        BitmapFactory.Options options = getBitmapBounds(uri, context);
        int longest = Math.max(options.outWidth, options.outHeight);
        // A picture the decoder can't read leaves a longest side of zero or less, so it fails here
        // before the stream is opened a second time.
        if (longest <= 0) {
            throw new IOException("Can't decode " + uri);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while the halved picture would still be at least maxSide on its
        // longest side, so the decoded bitmap is never below maxSide there: 4000 at 1080 stops at
        // 2 and decodes 2000 x 1500. A picture already shorter than maxSide keeps 1.
        while (longest / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        InputStream in = open(uri, context);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        // The exact rescale to maxSide: 2000 x 1500 gives scale 0.54 and so 1080 x 810, while an
        // 800 x 600 picture is enlarged by 1.35. Math.max(1, ...) keeps a thin side from rounding
        // to zero.
        float scale = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Decodes the resource at full size, then stretches it to exactly width x height, ignoring its
     * aspect ratio.
     */
    public static Bitmap getResourceBitmap(Context context, int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * For example, 16 dp at density 2.75 gives 44 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The source's pixels where the cut-out (same size) is opaque, transparent elsewhere.
     */
    public static Bitmap combineBitmaps(Bitmap source, Bitmap cutout) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The cut-out goes down first as the destination. SRC_IN then keeps the source only where
        // that destination has alpha, multiplying the two alphas, so half-transparent cut-out
        // edges give half-transparent results. The result takes the source's size, with the
        // cut-out placed at its top left.
        canvas.drawBitmap(cutout, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return result;
    }
}
