/*
 * Places stickers over the shared EditingActivity.currentBitmap and saves the combined result back
 * to that field. Tapping add clears StickerRegistry.selectedStickers and opens AddStickerActivity.
 * When that screen returns, onActivityResult turns each registry entry into a StickerView with a
 * random positive id, adds it to the sticker layer and records the id in stickerIds. Most actions
 * first hide the control items of every recorded sticker through those ids. Next captures
 * mainLayout, trims its fully transparent edges with cropTransparent and stores the result.
 */
package app.vd.xs.backgroundchanger.Activity1;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.vd.xs.backgroundchanger.R;

import java.util.ArrayList;
import java.util.Random;

import unnamed.StickerItem;
import unnamed.StickerRegistry;
import unnamed.StickerView;

public class StickerActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;
    private ImageView nextButton;
    private FrameLayout mainLayout;
    private FrameLayout stickerLayer;
    private Bitmap originalBitmap;
    private ImageView originalImageView;
    private ImageView compareImage;
    private ImageView compareButton;
    private ImageView addStickerButton;
    private StickerView stickerView;
    /**
     * Given to every StickerView so that a sticker can ask the activity to hide the controls of
     * all stickers.
     */
    private StickerView.OperationListener hideListener = new HideControlsListener();

    private Integer stickerResId;
    private int stickerId;
    /**
     * Ids of every sticker added so far; hideStickerControls finds the views again only through
     * this list.
     */
    ArrayList<Integer> stickerIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);

        originalBitmap = EditingActivity.currentBitmap;
        setupViews();
    }

    private void setupViews() {

        backButton = findViewById(R.id.sticker_Back);
        backButton.setOnClickListener(this);
        nextButton = findViewById(R.id.sticker_Next);
        nextButton.setOnClickListener(this);

        mainLayout = findViewById(R.id.sticker_fl_Main);
        stickerLayer = findViewById(R.id.fl_Sticker);

        originalImageView = findViewById(R.id.sticker_iv_Original_Image);
        originalImageView.setImageBitmap(originalBitmap);
        originalImageView.setOnClickListener(this);

        compareImage = findViewById(R.id.sticker_iv_CompareImage);
        compareImage.setImageBitmap(EditingActivity.currentBitmap);

        compareButton = findViewById(R.id.sticker_iv_Compare);
        compareButton.setOnTouchListener(new CompareTouchListener());

        addStickerButton = findViewById(R.id.ll_Add_Sticker);
        addStickerButton.setOnClickListener(this);
    }

    private Bitmap captureView(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return cropTransparent(bitmap);
    }

    /**
     * Scans every pixel, takes alpha from the top eight bits of the ARGB int, and keeps the
     * bounding box of pixels whose alpha is above zero. Example: in a 100x80 bitmap whose visible
     * pixels span x 10 to 59 and y 5 to 24, the crop starts at (10, 5) and is 50 by 20. getPixel
     * is called width times height times.
     */
    Bitmap cropTransparent(Bitmap source) {
        int minX = source.getWidth();
        int minY = source.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                int alpha = (source.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // With no visible pixel, maxX stays -1 while minX keeps the width, so this test catches a
        // bitmap that is transparent everywhere.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(source, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sticker_iv_Original_Image:
                hideStickerControls();
                break;
            case R.id.sticker_Back:
                hideStickerControls();
                finish();
                break;
            case R.id.sticker_Next:
                // Controls are set hidden before the capture, so the layout is drawn with every
                // recorded sticker's control items in the hidden state.
                hideStickerControls();

                EditingActivity.currentBitmap = captureView(mainLayout);
                finish();
                break;
            case R.id.ll_Add_Sticker:
                hideStickerControls();
                // Cleared before launch so that, on return, the registry holds only the stickers
                // picked this time.
                StickerRegistry.selectedStickers.clear();
                // 123 is the request code that onActivityResult checks for.
                startActivityForResult(new Intent(this, AddStickerActivity.class), 123);
                break;
        }
    }

    /**
     * Looks up each recorded id inside stickerLayer and skips any id that does not resolve to a
     * StickerView.
     */
    private void hideStickerControls() {
        for (int i = 0; i < stickerIds.size(); i++) {
            View view = stickerLayer.findViewById(stickerIds.get(i));
            if (view instanceof StickerView) {
                ((StickerView) view).setControlItemsHidden(true);
            }
        }
    }

    class CompareTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    compareImage.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    compareImage.setVisibility(View.GONE);
                    break;
                default:
                    return false;
            }
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code; if nothing was picked, the cleared registry is empty and no
        // view is added.
        if (requestCode == 123) {
            for (int i = 0; i < StickerRegistry.selectedStickers.size(); i++) {
                stickerView = new StickerView(this, hideListener);
                stickerResId = StickerRegistry.selectedStickers.get(i).getImageResId();
                stickerView.setImageResource(stickerResId);
                // A negative id is made positive: stickerId - stickerId * 2 equals -stickerId, so
                // -42 becomes 42.
                stickerId = new Random().nextInt();
                if (stickerId < 0) {
                    stickerId = stickerId - stickerId * 2;
                }

                stickerView.setId(stickerId);
                stickerIds.add(stickerId);
                stickerView.setOnClickListener(new StickerClickListener());
                stickerLayer.addView(stickerView);
            }
        }
    }

    /**
     * Tapping a sticker shows its own control items; the other stickers are left as they are here.
     */
    class StickerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((StickerView) v).setControlItemsHidden(false);
        }
    }

    /**
     * Passes a sticker's request on to hideStickerControls, which hides the controls on every
     * recorded sticker.
     */
    class HideControlsListener implements StickerView.OperationListener {
        @Override
        public void onHideControls() {
            hideStickerControls();
        }
    }
}
