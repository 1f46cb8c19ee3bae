/*
 * Has no layout: onCreate goes straight to a picker, and onActivityResult does all the work and
 * always finishes. The picked background is decoded scaled to FeatherActivity.targetSize and made
 * mutable. FeatherActivity.resultBitmap is drawn over it, the result is written as a JPEG, and the
 * file path goes to ShareActivity with fromAddBackground set.
 */
package app.vd.xs.backgroundchanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Lets the user pick a background photo, draws the cut-out over it (fitted and centred), saves
 * the result next to the other saves and opens ShareActivity with it.
 */
public class AddBackgroundActivity extends Activity {

    /**
     * Holds the composite after a successful pick and stays set after this screen closes.
     */
    public static Bitmap resultBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                resultBitmap = ImageUtils.getScaledBitmap(data.getData(), this, FeatherActivity.targetSize)
                        .copy(Bitmap.Config.ARGB_8888, true);
                Bitmap cutout = FeatherActivity.resultBitmap;
                // Fits the cut-out inside the background and centres it. With a 1000×1500
                // background and an 800×800 cut-out: scale min(1.25, 1.875) = 1.25, drawn
                // 1000×1000 at left 0, top 250.
                float scale = Math.min((float) resultBitmap.getWidth() / cutout.getWidth(),
                        (float) resultBitmap.getHeight() / cutout.getHeight());
                float left = (resultBitmap.getWidth() - cutout.getWidth() * scale) / 2;
                float top = (resultBitmap.getHeight() - cutout.getHeight() * scale) / 2;
                new Canvas(resultBitmap).drawBitmap(cutout, null,
                        new RectF(left, top, left + cutout.getWidth() * scale, top + cutout.getHeight() * scale), null);

                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Change Photo Background");
                // The result of mkdirs is ignored. If the folder cannot be made, FileOutputStream
                // throws and the error toast is shown.
                folder.mkdirs();
                // The millisecond timestamp keeps file names distinct between saves.
                File file = new File(folder, "Photo_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();

                Intent share = new Intent(this, ShareActivity.class);
                share.putExtra("path", file.getPath());
                share.putExtra("fromAddBackground", true);
                startActivity(share);
            } catch (IOException e) {
                Toast.makeText(this, R.string.error_on_save, Toast.LENGTH_SHORT).show();
            }
        }
        // Reached on every path: success, cancel or failed save.
        finish();
    }
}
