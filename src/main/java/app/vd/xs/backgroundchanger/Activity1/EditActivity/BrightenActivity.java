/*
 * Lets the user paint over the image in EditingActivity.currentBitmap with a DarkenView brush or
 * eraser, then writes what the main layout shows back into that shared field. onCreate reads the
 * shared bitmap. setupViews wires the buttons, the brush and erase toggles and a hold-to-compare
 * image. onClick switches tools or leaves, and captureView draws mainLayout into a new bitmap when
 * Next is pressed. Back finishes without writing anything, so the image from before stays current.
 */
package app.vd.xs.backgroundchanger.Activity1.EditActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.vd.xs.backgroundchanger.Activity1.EditingActivity;
import app.vd.xs.backgroundchanger.R;
import app.vd.xs.backgroundchanger.View1.DarkenView;

public class BrightenActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView backButton;
    private ImageView nextButton;
    private FrameLayout mainLayout;
    /**
     * Holds the same bitmap object as EditingActivity.currentBitmap had when the screen opened;
     * the drawing view and the compare image both start from it.
     */
    private Bitmap originalBitmap;

    private DarkenView drawView;
    private ImageView compareImage;
    private ImageView compareButton;

    private ImageView brushIcon;
    private ImageView eraseIcon;
    private TextView brushLabel;
    private TextView eraseLabel;
    private LinearLayout brushLayout;
    private LinearLayout eraseLayout;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brighten);

        // Must be read before setupViews, which hands this bitmap to the drawing view.
        originalBitmap = EditingActivity.currentBitmap;
        setupViews();
    }

    private void setupViews() {

        backButton = findViewById(R.id.brighten_Back);
        backButton.setOnClickListener(this);
        nextButton = findViewById(R.id.brighten_Next);
        nextButton.setOnClickListener(this);

        mainLayout = findViewById(R.id.brighten_fl_Main);

        drawView = findViewById(R.id.brighten_Imageview);
        drawView.setImageBitmap(originalBitmap);
        drawView.setIsTouchAllow(true);
        drawView.initDrawing();
        // The brush colour comes from the lighten colour resource; DarkenActivity wires the same
        // view type with its darken colour instead.
        drawView.setPaintColor(getResources().getColor(R.color.lighten));

        compareImage = findViewById(R.id.brighten_iv_CompareImage);
        // Shows the bitmap as it was on entry; CompareTouchListener makes it visible on press and
        // hides it on release.
        compareImage.setImageBitmap(EditingActivity.currentBitmap);

        compareButton = findViewById(R.id.brighten_iv_Compare);
        compareButton.setOnTouchListener(new CompareTouchListener());

        brushLayout = findViewById(R.id.brighten_ll_Brush);
        brushLayout.setOnClickListener(this);
        eraseLayout = findViewById(R.id.brighten_ll_Erase);
        eraseLayout.setOnClickListener(this);

        brushIcon = findViewById(R.id.brighten_iv_Brush);
        eraseIcon = findViewById(R.id.brighten_iv_Erase);

        brushLabel = findViewById(R.id.brighten_tv_Brush);
        eraseLabel = findViewById(R.id.brighten_tv_Erase);

        // Brush starts as the highlighted tool: the active tool's icon and label get custom_main
        // and the other gets black, the same pair of colours the toggles in onClick swap.
        brushIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        eraseIcon.setColorFilter(getResources().getColor(R.color.black));
        brushLabel.setTextColor(getResources().getColor(R.color.custom_main));
        eraseLabel.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onClick(View v) {
    switch (v.getId()){
        case R.id.brighten_Back:
            finish();
            break;
        case R.id.brighten_Next:
            // Replaces the shared image with a capture of the whole main layout, so whatever that
            // layout draws becomes the input of the next edit.
            EditingActivity.currentBitmap = captureView(mainLayout);
            finish();
            break;
        case R.id.brighten_ll_Brush:
            brushIcon.setColorFilter(getResources().getColor(R.color.custom_main));
            eraseIcon.setColorFilter(getResources().getColor(R.color.black));
            brushLabel.setTextColor(getResources().getColor(R.color.custom_main));
            eraseLabel.setTextColor(getResources().getColor(R.color.black));
            drawView.enableBrush();
            break;
        case R.id.brighten_ll_Erase:
            brushIcon.setColorFilter(getResources().getColor(R.color.black));
            eraseIcon.setColorFilter(getResources().getColor(R.color.custom_main));
            brushLabel.setTextColor(getResources().getColor(R.color.black));
            eraseLabel.setTextColor(getResources().getColor(R.color.custom_main));
            drawView.enableEraser();
            break;
            }
    }
    /**
     * Draws the view into a fresh ARGB_8888 bitmap of its current size; the view must already be
     * laid out, because a zero width or height makes Bitmap.createBitmap throw.
     */
    private Bitmap captureView(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }
    class CompareTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN shows the original and UP or CANCEL hides it, returning true so the rest of the
            // gesture keeps coming here; any other action, such as a move, returns false and
            // changes nothing.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN :
                    compareImage.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP :
                    compareImage.setVisibility(View.GONE);
                    break;
                default:
                    return false;
            }
            return true;
        }
    }
}
