/*
 * Builds a list of thirty drawable ids by name and shows them in a grid through an inline
 * ArrayAdapter. On Done, the grid's checked positions are read back against the same list to fill
 * StickerRegistry.selectedStickers. A grid position and its list index are the same number, and
 * that is what ties a tick to its sticker.
 */
package app.vd.xs.backgroundchanger.Activity1;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

import app.vd.xs.backgroundchanger.R;
import unnamed.StickerItem;
import unnamed.StickerRegistry;

/**
 * The sticker picker of the photo editor and the collage: a grid of sticker1 … sticker30 where one
 * or more are ticked. Done adds the picks to StickerRegistry.selectedStickers (the caller clears it
 * before opening this screen) and returns RESULT_OK; Back returns without picks.
 */
public class AddStickerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Drawable ids in grid order: index i holds sticker(i+1). getIdentifier yields 0 for a name
     * with no drawable, and that 0 is kept in the list at its position.
     */
    private ArrayList<Integer> stickers = new ArrayList<>();
    private GridView grid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sticker);

        for (int i = 1; i <= 30; i++) {
            stickers.add(getResources().getIdentifier("sticker" + i, "drawable", getPackageName()));
        }
        findViewById(R.id.addsticker_Back).setOnClickListener(this);
        findViewById(R.id.addsticker_Done).setOnClickListener(this);
        grid = findViewById(R.id.addsticker_grid);
        // The adapter's layout resource is 0. That works only because getView is overridden and
        // never inflates it.
        grid.setAdapter(new ArrayAdapter<Integer>(this, 0, stickers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid offers one. The height is set to the column
                // width and the width fills the column, so every cell comes out square.
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, grid.getColumnWidth()));
                view.setBackgroundResource(R.drawable.et_pick);
                view.setImageResource(getItem(position));
                return view;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addsticker_Back:
                finish();
                break;
            case R.id.addsticker_Done:
                // get(i) is false for any position never ticked, so unticked stickers are skipped.
                // Picks are appended in grid order: ticks at 5 and 2 add sticker3 then sticker6.
                SparseBooleanArray picked = grid.getCheckedItemPositions();
                for (int i = 0; i < stickers.size(); i++) {
                    if (picked.get(i)) {
                        StickerRegistry.selectedStickers.add(new StickerItem(stickers.get(i)));
                    }
                }
                // RESULT_OK tells the caller the registry now holds new picks. Back finishes
                // without setting a result, so the caller sees RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
