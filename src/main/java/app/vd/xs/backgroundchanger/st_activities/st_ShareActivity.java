/*
 * Reads the picture and path only from st_ImageEditingActivity's statics, so those must be set
 * before this screen opens. Sharing sends the file at savedPath, not the bitmap on screen.
 */
package app.vd.xs.backgroundchanger.st_activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.vd.xs.backgroundchanger.R;

import java.io.File;

/**
 * Shows the saved picture (st_ImageEditingActivity.resultBitmap, savedPath) and shares the file.
 * Home hands back RESULT_OK, which closes both editors.
 */
public class st_ShareActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_st);
        ((ImageView) findViewById(R.id.iv_result)).setImageBitmap(st_ImageEditingActivity.resultBitmap);
        ((TextView) findViewById(R.id.tv_path)).setText(st_ImageEditingActivity.savedPath);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            // The file is passed as a file: Uri built from savedPath, with its type declared as
            // JPEG.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(st_ImageEditingActivity.savedPath)));
            startActivity(Intent.createChooser(shareIntent, "Share Image using"));
        } else {
            // The screen that started this one waits for RESULT_OK before closing in turn.
            setResult(RESULT_OK);
            finish();
        }
    }
}
