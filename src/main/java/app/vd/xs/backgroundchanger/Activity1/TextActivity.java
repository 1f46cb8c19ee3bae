/*
 * Keeps one TextView on top of the image inside the main FrameLayout. Add copies the typed text
 * into it and shows it, swatch taps recolour it, and TextDragListener moves it by setting its x
 * and y. Next captures the layout through FrameActivity.captureView, so the text lands where it
 * sits on screen, scaled with the rest to currentBitmap's size. Swatches have none of the button
 * ids, so they fall to the default branch.
 */
package app.vd.xs.backgroundchanger.Activity1;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.vd.xs.backgroundchanger.R;

/**
 * Puts a typed text on the current image; the text is dragged into place and its colour picked
 * from a strip. Next stores the image with the text, at the image's own size, in
 * EditingActivity.currentBitmap; Back leaves it unchanged.
 */
public class TextActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The first colour is the text's starting colour. Each entry also becomes a swatch whose tag
     * carries it.
     */
    private int[] colors = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.BLUE, Color.GREEN};
    private FrameLayout mainLayout;
    private TextView textView;
    private EditText textInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        findViewById(R.id.text_Back).setOnClickListener(this);
        findViewById(R.id.text_Next).setOnClickListener(this);
        findViewById(R.id.text_btn_Add).setOnClickListener(this);
        mainLayout = findViewById(R.id.text_fl_Main);
        ((ImageView) findViewById(R.id.text_iv_Original_Image)).setImageBitmap(EditingActivity.currentBitmap);
        textInput = findViewById(R.id.text_et_Text);
        textView = findViewById(R.id.text_tv_Text);
        textView.setTextColor(colors[0]);
        textView.setOnTouchListener(new TextDragListener());

        LinearLayout list = findViewById(R.id.text_ll_Colors);
        for (int color : colors) {
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            // Square swatches at the strip's fixed layout height, with 8 px between them.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(list.getLayoutParams().height, LinearLayout.LayoutParams.MATCH_PARENT);
            params.rightMargin = 8;
            list.addView(swatch, params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_Back:
                finish();
                break;
            case R.id.text_Next:
                EditingActivity.currentBitmap = FrameActivity.captureView(mainLayout);
                finish();
                break;
            case R.id.text_btn_Add:
                // Each Add replaces the text rather than adding a second one. An empty field
                // leaves an empty but visible TextView.
                textView.setText(textInput.getText());
                textView.setVisibility(View.VISIBLE);
                break;
            default:
                // A colour swatch: its tag is the colour.
                textView.setTextColor((Integer) v.getTag());
        }
    }

    /** Moves the text with the finger, keeping the offset at which it was grabbed. */
    class TextDragListener implements View.OnTouchListener {
        /**
         * Difference between the view's position and the finger's screen position at touch-down.
         */
        private float offsetX, offsetY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Raw screen coordinates are used because the view moves under the finger, so its
                // own event coordinates would shift with each setX and setY. View at x 200 with
                // the finger at raw 250 gives an offset of −50; the finger at 400 then puts the
                // view at 350.
                offsetX = v.getX() - event.getRawX();
                offsetY = v.getY() - event.getRawY();
            } else {
                // Every action other than DOWN repositions the view, including UP, which is just
                // one more move to the last finger point.
                v.setX(event.getRawX() + offsetX);
                v.setY(event.getRawY() + offsetY);
            }
            // Returning true keeps the rest of the gesture coming to this listener.
            return true;
        }
    }
}
