/*
 * Shows EditingActivity.currentBitmap in an ImageView. On every slider move, one
 * ColorMatrixColorFilter is rebuilt from all three sliders, so until Next only the view is tinted
 * and the bitmap is not changed. Next draws the whole main layout into a new bitmap of the
 * layout's on-screen size and puts that in place of the shared bitmap.
 */
package app.vd.xs.backgroundchanger.Activity1.EditActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.vd.xs.backgroundchanger.Activity1.EditingActivity;
import app.vd.xs.backgroundchanger.R;

import unnamed.ImageEffects;

/**
 * Brightness, contrast and saturation sliders (100 is unchanged) over EditingActivity.currentBitmap.
 * Next stores a full-size capture of the main layout there; Back leaves it unchanged.
 */
public class AdjustActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private FrameLayout mainLayout;
    private ImageView originalImage;
    private SeekBar brightnessSeek;
    private SeekBar contrastSeek;
    private SeekBar saturationSeek;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);
        findViewById(R.id.adjust_Back).setOnClickListener(this);
        findViewById(R.id.adjust_Next).setOnClickListener(this);
        mainLayout = findViewById(R.id.adjust_fl_Main);
        originalImage = findViewById(R.id.adjust_iv_Original_Image);
        originalImage.setImageBitmap(EditingActivity.currentBitmap);
        brightnessSeek = findViewById(R.id.adjust_seek_Brightness);
        brightnessSeek.setOnSeekBarChangeListener(this);
        contrastSeek = findViewById(R.id.adjust_seek_Contrast);
        contrastSeek.setOnSeekBarChangeListener(this);
        saturationSeek = findViewById(R.id.adjust_seek_Saturation);
        saturationSeek.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // All three sliders are read on each change, not just the one that moved, so the filter
        // always matches the full set. At progress 100 both scales are 1f and the offset is 0.
        // Brightness at 150 gives (150 − 100) × 1.28 = 64.
        originalImage.setColorFilter(new ColorMatrixColorFilter(ImageEffects.matrix(
                saturationSeek.getProgress() / 100f, 1f, 1f, 1f,
                contrastSeek.getProgress() / 100f, (brightnessSeek.getProgress() - 100) * 1.28f)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adjust_Back:
                finish();
                return;
            case R.id.adjust_Next:
                // The capture takes the layout's pixel size, not currentBitmap's. Its resolution
                // therefore follows the screen, unlike the captureView helper the other edit
                // screens use.
                Bitmap bitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
                mainLayout.draw(new Canvas(bitmap));
                EditingActivity.currentBitmap = bitmap;
                finish();
                return;
            default:
        }
    }
}
