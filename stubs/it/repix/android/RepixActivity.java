// Stand-in for the Repix photo editor (it.repix.android.RepixActivity), another product that can't be had.
package it.repix.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.vd.xs.backgroundchanger.activity.ShareActivity1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import unnamed.Prefs;

/**
 * Plain stand-in for another product's photo editor, which can't be had. It shows the picked photo
 * ("path", or else "imageUri") turned by "orientation" degrees; its one button saves it as a JPEG into
 * <external storage>/<Prefs.folderName>/, sets resultBitmap and resultPath and opens ShareActivity1.
 */
public class RepixActivity extends Activity {
    public static Bitmap resultBitmap;
    public static String resultPath;
    private Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        try (InputStream in = path != null ? new FileInputStream(path)
                : getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("imageUri")))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int orientation = getIntent().getIntExtra("orientation", 0);
        if (bitmap != null && orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        layout.addView(save);
        layout.addView(imageView, new LinearLayout.LayoutParams(-1, -1));
        setContentView(layout);
    }

    private void save() {
        File dir = new File(Environment.getExternalStorageDirectory(), Prefs.folderName);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_LONG).show();
            return;
        }
        resultBitmap = bitmap;
        resultPath = file.getPath();
        startActivity(new Intent(this, ShareActivity1.class));
    }
}
