/*
 * Inflates the layout given by its subclass and registers every ImageView in it, found
 * depth-first, as a slot. A slot's index doubles as the request code for its gallery pick.
 * onActivityResult uses that code to find the slot and decodes the chosen picture into it at full
 * size. Slots are rebuilt on each onCreateView, so the indices always match the current view.
 */
package app.vd.xs.backgroundchanger.st_fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * A collage frame: the photo slots of its layout. A tap on a slot picks a photo from the gallery
 * and shows it in that slot.
 */
public class CollageFragment extends Fragment {
    private final int layoutId;
    private final ArrayList<ImageView> slots = new ArrayList<>();

    /**
     * Package-private, so it is reached through the subclasses in this package, which supply the
     * layout.
     */
    CollageFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(layoutId, container, false);
        slots.clear();
        findSlots(root);
        return root;
    }

    private void findSlots(View view) {
        // Any ImageView, including subclasses, becomes a slot; other views are searched only if
        // they are ViewGroups.
        if (view instanceof ImageView) {
            final int slot = slots.size();
            slots.add((ImageView) view);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, slot);
                }
            });
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findSlots(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a missing result leaves the slot as it was, as does any error while
        // reading, which is only printed.
        if (resultCode != android.app.Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
            slots.get(requestCode).setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
