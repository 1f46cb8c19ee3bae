/*
 * Shows the shared EditingActivity.currentBitmap in an ImageView under a horizontal list of effect
 * thumbnails and applies the tapped effect to that view. On Next, the whole main layout is drawn
 * into a bitmap that replaces the shared field; Back leaves the field as it was. onCreate must
 * call setupViews before setupEffectList, because the list view is only found in setupViews. A
 * list position maps directly to an ImageEffects method with the same number, so the list built in
 * populateEffects and the switch in EffectItemClickListener have to stay in step.
 */
package app.vd.xs.backgroundchanger.Activity1.EditActivity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.vd.xs.backgroundchanger.Activity1.EditingActivity;
import app.vd.xs.backgroundchanger.R;
import app.vd.xs.backgroundchanger.View1.HorizontalListView;

import java.util.ArrayList;

import unnamed.EffectAdapter;
import unnamed.ImageEffects;
import unnamed.EffectItem;

public class EffectActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView backButton;
    private ImageView nextButton;
    private FrameLayout mainLayout;
    private Bitmap originalBitmap;
    private Bitmap workingBitmap;
    private EffectAdapter effectAdapter;
    /**
     * Built by populateEffects; its order fixes which position, and so which effect method, each
     * thumbnail stands for.
     */
    ArrayList<EffectItem> effects;

    /**
     * The ImageView every chosen effect is passed to; it starts with the shared bitmap.
     */
    private ImageView effectTarget;

    private HorizontalListView effectList;
    private ImageView compareImage;
    private ImageView compareButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);

        originalBitmap = EditingActivity.currentBitmap;
        workingBitmap = originalBitmap;
        // setupViews has to run first: setupEffectList uses effectList, which is only assigned in
        // setupViews.
        setupViews();
        setupEffectList();
    }

    private void setupViews() {
        backButton = findViewById(R.id.effact_Back);
        backButton.setOnClickListener(this);
        nextButton = findViewById(R.id.effact_Next);
        nextButton.setOnClickListener(this);
        mainLayout = findViewById(R.id.effact_fl_Main);

        effectTarget = findViewById(R.id.effact_iv_Original_Image);
        // The effect methods receive this view, not originalBitmap.
        effectTarget.setImageBitmap(originalBitmap);

        compareImage = findViewById(R.id.effact_iv_CompareImage);
        compareImage.setImageBitmap(EditingActivity.currentBitmap);

        compareButton = findViewById(R.id.effact_iv_Compare);
        compareButton.setOnTouchListener(new CompareTouchListener());

        // Only found here; its adapter and click listener are attached later, in setupEffectList.
        effectList = findViewById(R.id.hvEffect);
    }

    private void setupEffectList() {
        // Fills effects before the adapter is built, since the adapter is given that list.
        populateEffects();
        effectAdapter = new EffectAdapter(this, effects);
        effectList.setAdapter(effectAdapter);
        effectList.setOnItemClickListener(new EffectItemClickListener());
    }

    /**
     * Adds 19 items that all show the same flower thumbnail. The count has to match the 19 cases,
     * 0 to 18, handled in EffectItemClickListener; an item at a position without a case would do
     * nothing when tapped.
     */
    private void populateEffects() {
        effects = new ArrayList<EffectItem>();
        effects.add(new EffectItem(R.drawable.flower));
        effects.add(new EffectItem(R.drawable.flower));
        effects.add(new EffectItem(R.drawable.flower));
        effects.add(new EffectItem(R.drawable.flower));
        effects.add(new EffectItem(R.drawable.flower));
        effects.add(new EffectItem(R.drawable.flower));
        effects.add(new EffectItem(R.drawable.flower));
        effects.add(new EffectItem(R.drawable.flower));
        effects.add(new EffectItem(R.drawable.flower));
        effects.add(new EffectItem(R.drawable.flower));
        effects.add(new EffectItem(R.drawable.flower));
        effects.add(new EffectItem(R.drawable.flower));
        effects.add(new EffectItem(R.drawable.flower));
        effects.add(new EffectItem(R.drawable.flower));
        effects.add(new EffectItem(R.drawable.flower));
        effects.add(new EffectItem(R.drawable.flower));
        effects.add(new EffectItem(R.drawable.flower));
        effects.add(new EffectItem(R.drawable.flower));
        effects.add(new EffectItem(R.drawable.flower));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.effact_Back:
                finish();
                break;
            case R.id.effact_Next:
                // The capture of mainLayout, with whichever effect the image view shows, becomes
                // the shared image for the next step.
                EditingActivity.currentBitmap = captureView(mainLayout);
                finish();
                break;
        }
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap; a zero width or
     * height makes Bitmap.createBitmap throw, so the view must have been measured.
     */
    private Bitmap captureView(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Marks the tapped item as selected and calls notifyDataSetChanged so the list rebinds its
     * items with the new selection, then runs the matching ImageEffects method on effectTarget.
     * For example, tapping the fourth thumbnail gives position 3, which runs applyEffect3. A
     * position with no case leaves the image as it is.
     */
    class EffectItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            effectAdapter.setSelectedPosition(position);
            effectAdapter.notifyDataSetChanged();
            switch (position) {
                case 0:
                    ImageEffects.applyEffect0(effectTarget);
                    break;
                case 1:
                    ImageEffects.applyEffect1(effectTarget);
                    break;
                case 2:
                    ImageEffects.applyEffect2(effectTarget);
                    break;
                case 3:
                    ImageEffects.applyEffect3(effectTarget);
                    break;
                case 4:
                    ImageEffects.applyEffect4(effectTarget);
                    break;
                case 5:
                    ImageEffects.applyEffect5(effectTarget);
                    break;
                case 6:
                    ImageEffects.applyEffect6(effectTarget);
                    break;
                case 7:
                    ImageEffects.applyEffect7(effectTarget);
                    break;
                case 8:
                    ImageEffects.applyEffect8(effectTarget);
                    break;
                case 9:
                    ImageEffects.applyEffect9(effectTarget);
                    break;
                case 10:
                    ImageEffects.applyEffect10(effectTarget);
                    break;
                case 11:
                    ImageEffects.applyEffect11(effectTarget);
                    break;
                case 12:
                    ImageEffects.applyEffect12(effectTarget);
                    break;
                case 13:
                    ImageEffects.applyEffect13(effectTarget);
                    break;
                case 14:
                    ImageEffects.applyEffect14(effectTarget);
                    break;
                case 15:
                    ImageEffects.applyEffect15(effectTarget);
                    break;
                case 16:
                    ImageEffects.applyEffect16(effectTarget);
                    break;
                case 17:
                    ImageEffects.applyEffect17(effectTarget);
                    break;
                case 18:
                    ImageEffects.applyEffect18(effectTarget);
                    break;
            }
        }
    }

    class CompareTouchListener implements View.OnTouchListener {
        @Override
        @SuppressLint("WrongConstant")
        public boolean onTouch(View v, MotionEvent event) {
            // Press shows the untouched original over the result, lift or cancel hides it again,
            // and true keeps the gesture here; any other action returns false and changes nothing.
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
}
