/*
 * Walks the photo mirror flow end to end. The hub's gallery button sends a pick intent, and a test
 * content provider answers the query with a PNG written to external storage. The picked bitmap is
 * kept on the Global application before the mirror editor opens. The tests then check the mirrored
 * tiles, the sticker strip's touch handling and saving. The static photo file is shared between
 * openEditor, which writes it, and Gallery, which reports its path.
 */
package app.vd.xs.backgroundchanger.Activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.vd.xs.backgroundchanger.R;
import app.vd.xs.backgroundchanger.Utils.Global;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorEditorTest {
    /**
     * Set by openEditor before any query, since Gallery reads its path.
     */
    static File photo;

    /** The gallery: one row with the picked photo's path and size; none for content://gallery/0. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(cols);
            // Path /0 gives an empty cursor, which is the no-row case; any other path gives one
            // row whose values fill the requested columns in order.
            if (!u.getPath().equals("/0")) c.addRow(new Object[]{photo.getPath(), 100, 200});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A 200x100 photo, left half red, right half blue. */
    static Bitmap picture() {
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.RED);
        // Clipping to x 100..200 limits the second fill to the right half.
        c.clipRect(100, 0, 200, 100);
        c.drawColor(Color.BLUE);
        return b;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = v.dispatchTouchEvent(e);
        // Returns the event to the pool once dispatch has finished with it.
        e.recycle();
        return handled;
    }

    static boolean tap(View v, float x, float y) {
        // Reports only whether the down was handled, which tells the sticker tests whether the tap
        // hit the view.
        boolean handled = touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        return handled;
    }

    static void drag(View v, float x0, float y0, float x1, float y1) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        touch(v, MotionEvent.ACTION_MOVE, x1, y1);
        touch(v, MotionEvent.ACTION_UP, x1, y1);
    }

    /** The hub's mirror screen: gallery button, pick the photo, the editor opens with it. */
    static MirrorImageEditing openEditor() throws Exception {
        photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        // PNG is lossless, so the red and blue survive exactly for the tile pixel checks.
        picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(first).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
        idle();

        // The picked bitmap is kept on the application object at its full 200 px width.
        Bitmap kept = ((Global) RuntimeEnvironment.getApplication()).getBitmap();
        assertEquals(200, kept.getWidth());
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MirrorImageEditing.class.getName(), next.getComponent().getClassName());
        // visible() attaches the activity's window so its views are laid out before the touch
        // tests.
        MirrorImageEditing editor = Robolectric.buildActivity(MirrorImageEditing.class, next).setup().visible().get();
        idle();
        return editor;
    }

    @Test
    public void pickWithNoCursorOrNoRowSaysSoAndStays() {
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The first URI has no registered provider, so there is no cursor; the second reaches
        // Gallery but gets no row.
        for (String picked : new String[]{"content://nowhere/1", "content://gallery/0"}) {
            first.findViewById(R.id.btn_gallery).performClick();
            Intent pick = shadowOf(first).getNextStartedActivity();
            shadowOf(first).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
            idle();
            assertEquals("Could not open the image", ShadowToast.getTextOfLatestToast());
            // Neither failure may start the editor.
            assertNull(shadowOf(first).getNextStartedActivity());
        }
    }

    static Bitmap tile(Activity a, int id) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void pickedPhotoIsMirroredInTwoOrFourTiles() throws Exception {
        MirrorImageEditing editor = openEditor();
        assertNotNull(((ImageView) editor.findViewById(R.id.backgroundimage)).getDrawable());
        // Before any effect is chosen, the first tile starts with the photo's red left edge.
        assertEquals(Color.RED, tile(editor, R.id.effect_image1).getPixel(0, 0));

        editor.findViewById(R.id.effect2).performClick();
        // After effect2 the first tile is flipped, so its left edge is blue, while the second tile
        // keeps red.
        assertEquals(Color.BLUE, tile(editor, R.id.effect_image1).getPixel(0, 0));
        assertEquals(Color.RED, tile(editor, R.id.effect_image2).getPixel(0, 0));
        // effect2 uses two tiles, so the second row stays hidden; effect6 shows that row for four
        // tiles.
        assertEquals(View.GONE, editor.findViewById(R.id.layout2).getVisibility());

        editor.findViewById(R.id.effect6).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout2).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.effect_image4).getVisibility());
        assertEquals(Color.BLUE, tile(editor, R.id.effect_image3).getPixel(0, 0));
        assertEquals(Color.RED, tile(editor, R.id.effect_image4).getPixel(0, 0));
    }

    @Test
    public void stickersAreAddedMovedScaledSelectedAndDeleted() throws Exception {
        MirrorImageEditing editor = openEditor();
        RelativeLayout image = editor.findViewById(R.id.rel_image);
        RecyclerView strip = editor.findViewById(R.id.grid);
        editor.findViewById(R.id.btn_stickers).performClick();
        idle();
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The strip offers 30 stickers.
        assertEquals(30, strip.getAdapter().getItemCount());

        int before = image.getChildCount();
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // A new sticker is appended after the layout's earlier children.
        StickerView first = (StickerView) image.getChildAt(before);
        // 48 px sticker centred in the 320 px square: 136..184
        drag(first, 160, 160, 260, 260);
        // After the drag by (100, 100) the old centre misses and the new centre (260, 260) hits.
        assertFalse(tap(first, 160, 160));
        assertTrue(tap(first, 260, 260));
        // the corner handle scales it 2.5 times about its centre (260, 260)
        assertFalse(tap(first, 305, 215));
        // The half size grows from 24 (corner at 284) to 60 (corner at 320), so the box becomes
        // 200..320 and now contains (305, 215).
        drag(first, 284, 284, 320, 320);
        assertTrue(tap(first, 305, 215));

        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        StickerView second = (StickerView) image.getChildAt(image.getChildCount() - 1);
        assertNotSame(first, second);
        // Tapping the first sticker raises it to the top of the layout.
        tap(first, 260, 260);
        assertSame(first, image.getChildAt(image.getChildCount() - 1));
        // the second is no longer selected: its corner selects it instead of deleting it
        tap(second, 136, 136);
        assertSame(image, second.getParent());
        // Now that the second sticker is selected, the same corner deletes it and leaves the first
        // in place.
        tap(second, 136, 136);
        assertNull(second.getParent());
        assertSame(image, first.getParent());
    }

    @Test
    public void saveWritesJpegAndOpensGallery() throws Exception {
        MirrorImageEditing editor = openEditor();
        editor.findViewById(R.id.btn_save).performClick();
        // Save writes into this folder under external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Photo Mirror Effects").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpeg"));
        // After saving, the editor opens ViewActivity and finishes.
        assertEquals(ViewActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
