/*
 * Tests st_CollageEditingActivity, which each test reaches from st_MainActivity's collage button
 * using the intent that button started for a result. Static helpers act the way a user would:
 * tapping list items, serving a generated PNG as the gallery result, entering text through the
 * text dialog, and adding stickers through the picker result. CollageSaveShareTest reuses them on
 * the image editor. The editor keeps state in statics (textSelected, snapshot, the sticker
 * registry), so setup resets textSelected and tests read snapshot after a save. Most checks
 * inspect save_layout, where texts and stickers are added as children and the last child is drawn
 * on top.
 */
package app.vd.xs.backgroundchanger.st_activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.vd.xs.backgroundchanger.Activity1.AddStickerActivity;
import app.vd.xs.backgroundchanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import unnamed.StickerItem;
import unnamed.StickerRegistry;
import unnamed.StickerView;
import unnamed.TextStickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageEditorTest {
    st_MainActivity main;
    st_CollageEditingActivity collage;

    @Before
    public void openCollage() {
        // textSelected is static and a selected text changes how buttons act, so it is cleared
        // before each activity is built.
        ReflectionHelpers.setStaticField(st_CollageEditingActivity.class, "textSelected", false);
        main = Robolectric.buildActivity(st_MainActivity.class).setup().get();
        main.findViewById(R.id.btn_collage).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(st_CollageEditingActivity.class.getName(), started.intent.getComponent().getClassName());
        // Builds the collage screen from the intent main started, so it gets the same extras.
        collage = Robolectric.buildActivity(st_CollageEditingActivity.class, started.intent).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks with a null view and uses the position as the id, then idles so posted work is done
     * before assertions.
     */
    static void tapItem(Activity a, int listId, int position) {
        ((AdapterView<?>) a.findViewById(listId)).performItemClick(null, position, position);
        idle();
    }

    /** Photo made in code, handed to the slot through the gallery result. */
    static Uri photo(Activity a, int color) {
        // A 60x40 solid PNG at a URI that includes the colour, so photos of different colours
        // never share a URI.
        Bitmap bmp = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        new Canvas(bmp).drawColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        Uri uri = Uri.parse("content://media/external/images/media/" + color);
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(out.toByteArray()));
        return uri;
    }

    /**
     * Opens the text dialog, types and presses done, then returns the last child of save_layout;
     * when the text is refused, that is whatever child was last before.
     */
    static View addText(Activity a, String text) {
        a.findViewById(R.id.lltext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText(text);
        dialog.findViewById(R.id.ll_donedialog).performClick();
        idle();
        ViewGroup save = a.findViewById(R.id.save_layout);
        return save.getChildAt(save.getChildCount() - 1);
    }

    /** Two stickers from the picker; a touch on the first one brings it to the front. */
    static FrameLayout addStickers(Activity a, Intent picker) {
        // Stickers are queued in the static registry and the result carries no data, so the
        // activity must read the registry to add them.
        StickerRegistry.selectedStickers.add(new StickerItem(R.mipmap.thum3));
        StickerRegistry.selectedStickers.add(new StickerItem(R.mipmap.thum3));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, null);
        FrameLayout save = a.findViewById(R.id.save_layout);
        idle();
        View first = save.getChildAt(save.getChildCount() - 2);
        // A down event at the centre of the first of the two new stickers must move it to the end
        // of the child list, on top.
        first.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, first.getWidth() / 2f, first.getHeight() / 2f, 0));
        assertSame(first, save.getChildAt(save.getChildCount() - 1));
        return save;
    }

    @Test
    public void frameStripSwapsCollageAndSlotShowsPickedPhoto() {
        // The editor opens on Collage_1; the third entry of the strip switches it to Collage_12.
        assertNotNull(collage.getFragmentManager().findFragmentByTag("Collage_1"));
        tapItem(collage, R.id.hlv_Collage, 2);
        assertNotNull(collage.getFragmentManager().findFragmentByTag("Collage_12"));

        ViewGroup container = collage.findViewById(R.id.container);
        // Second image of the first row inside the layout the collage fragment put in the
        // container.
        ImageView slot = (ImageView) ((ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getChildAt(1);
        slot.performClick();
        // Peeks instead of popping so the started request stays queued.
        Intent pick = shadowOf(collage).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(collage).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(collage, Color.RED)));
        Bitmap shown = ((BitmapDrawable) slot.getDrawable()).getBitmap();
        // The slot shows the decoded photo at its own 60 px width, not scaled.
        assertEquals(60, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(5, 5));
    }

    @Test
    public void textIsAddedStyledAndDeleted() {
        TextStickerView text = (TextStickerView) addText(collage, "Hello");
        assertEquals("Hello", text.getText().toString());
        // The first text added gets id 0.
        assertEquals(0, text.getId());
        TextStickerView other = (TextStickerView) addText(collage, "World");
        text.performClick(); // selects the first text again
        // Edit opens the dialog filled with the selected text; done changes that text only, not
        // the other one.
        collage.findViewById(R.id.iv_edit).performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.edittext);
        assertEquals("Hello", input.getText().toString());
        input.setText("Bye");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_donedialog).performClick();
        assertEquals("Bye", text.getText().toString());
        assertEquals("World", other.getText().toString());

        collage.findViewById(R.id.iv_font).performClick();
        android.graphics.Typeface before = text.getTypeface();
        // Position 16 is the last of the 17 fonts; any change of Typeface object counts.
        tapItem(collage, R.id.hlv_font, 16);
        assertNotSame(before, text.getTypeface());

        collage.findViewById(R.id.iv_text_color).performClick();
        tapItem(collage, R.id.text_picker, 4);
        // Colour position 4 maps to the c4 integer resource.
        assertEquals(collage.getResources().getInteger(R.integer.c4), text.getCurrentTextColor());
        Dialog textDialog = ShadowDialog.getLatestDialog();
        // Tapping the same colour again must leave a newly shown dialog in place of the earlier
        // one.
        tapItem(collage, R.id.text_picker, 4);
        assertNotSame(textDialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        collage.findViewById(R.id.iv_text_bg).performClick();
        tapItem(collage, R.id.text_picker, 2);
        // In the background list, position 2 maps to c1, and it is applied as a ColorDrawable
        // background.
        assertEquals(collage.getResources().getInteger(R.integer.c1),
                ((android.graphics.drawable.ColorDrawable) text.getBackground()).getColor());

        collage.findViewById(R.id.iv_flip_vert).performClick();
        // Flips mirror the selected text by setting its scale to -1 on the matching axis.
        assertEquals(-1f, text.getScaleY(), 0f);
        collage.findViewById(R.id.iv_flip_hori).performClick();
        assertEquals(-1f, text.getScaleX(), 0f);
        collage.findViewById(R.id.btndelete).performClick();
        // Delete removes the selected text from save_layout.
        assertNull(text.getParent());
    }

    @Test
    public void emptyTextIsRefused() {
        ViewGroup save = collage.findViewById(R.id.save_layout);
        int before = save.getChildCount();
        // An empty text adds no child and keeps the dialog open, so the retry below uses the same
        // dialog.
        addText(collage, "");
        assertEquals(before, save.getChildCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext)).setText("Hi");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_donedialog).performClick();
        assertEquals(before + 1, save.getChildCount());
    }

    @Test
    public void stickerPickerAddsStickerAndFlipMirrorsCollage() {
        collage.findViewById(R.id.llsticker).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(AddStickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The sticker picker is started with request code 12, which the result must match.
        assertEquals(12, picker.requestCode);
        FrameLayout save = addStickers(collage, picker.intent);
        assertTrue(save.getChildAt(save.getChildCount() - 1) instanceof StickerView);

        collage.findViewById(R.id.llflip).performClick();
        // Each flip adds 180 degrees of Y rotation to save_layout, so two flips give 360 rather
        // than 0.
        assertEquals(180f, save.getRotationY(), 0f);
        collage.findViewById(R.id.llflip).performClick();
        assertEquals(360f, save.getRotationY(), 0f);
    }

    @Test
    public void flippedCollageIsSavedMirrored() {
        // First image of the first row, the left slot, which the mirror checks below rely on.
        ImageView slot = (ImageView) ((ViewGroup) ((ViewGroup) ((ViewGroup)
                collage.findViewById(R.id.container)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        slot.performClick();
        shadowOf(collage).receiveResult(shadowOf(collage).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(photo(collage, Color.RED)));
        collage.findViewById(R.id.llflip).performClick();
        collage.findViewById(R.id.iv_save).performClick();
        // Save leaves the captured picture in the static snapshot field.
        Bitmap mirrored = st_CollageEditingActivity.snapshot;
        int w = mirrored.getWidth(), h = mirrored.getHeight();
        // Flipped, the red left slot shows in the right quarter of the capture, so the capture
        // includes the rotation.
        assertEquals(Color.RED, mirrored.getPixel(w * 3 / 4, h / 2));
        assertNotEquals(Color.RED, mirrored.getPixel(w / 4, h / 2));

        collage.findViewById(R.id.llflip).performClick();
        collage.findViewById(R.id.iv_save).performClick();
        Bitmap unflipped = st_CollageEditingActivity.snapshot;
        // After the second flip (360 degrees) the red is back in the left quarter.
        assertEquals(Color.RED, unflipped.getPixel(w / 4, h / 2));
        assertNotEquals(Color.RED, unflipped.getPixel(w * 3 / 4, h / 2));
    }

    @Test
    public void fontListsOfferOnlyTheFontFiles() {
        // Both font lists hold the same 17 entries.
        assertEquals(17, ((AdapterView<?>) collage.findViewById(R.id.hlv_font)).getAdapter().getCount());
        assertEquals(17, ((AdapterView<?>) collage.findViewById(R.id.gv_font2)).getAdapter().getCount());
    }
}
