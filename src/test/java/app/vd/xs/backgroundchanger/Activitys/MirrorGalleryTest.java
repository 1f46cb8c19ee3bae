/*
 * Robolectric tests that walk the mirror gallery flow. A JPEG is written into the external "Photo
 * Mirror Effects" folder, FirstActivity's album button opens ViewActivity, and a grid tap opens
 * ViewImage. The viewer's image toggle, share, delete and wallpaper buttons are then checked. The
 * helpers chain in a fixed order: saved() must run before openViewer(), because the grid has to
 * hold exactly one picture. openAlbum() marks external storage as mounted before any activity
 * starts.
 */
package app.vd.xs.backgroundchanger.Activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.vd.xs.backgroundchanger.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorGalleryTest {

    /**
     * Writes MirrorEditorTest.picture() as a quality-90 JPEG named "1000.jpeg" and returns the
     * file so the delete test can check that it exists. mkdirs() creates the folder when it is
     * missing, which the FileOutputStream needs.
     */
    static File saved() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Photo Mirror Effects");
        dir.mkdirs();
        File f = new File(dir, "1000.jpeg");
        FileOutputStream out = new FileOutputStream(f);
        MirrorEditorTest.picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f;
    }

    /** The mirror home's album button opens the gallery. */
    static ViewActivity openAlbum() {
        // The storage state has to be set before FirstActivity is built, so any storage check made
        // during setup already sees a mounted card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // In this environment the home screen shows the ad-failure message.
        assertEquals("Error while loading Native Ad", ((TextView) first.findViewById(R.id.txtFreeApp)).getText().toString());
        first.findViewById(R.id.btn_album).performClick();
        // The click only records the launch intent. Building ViewActivity from that same intent
        // carries over its extras.
        Intent album = shadowOf(first).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), album.getComponent().getClassName());
        return Robolectric.buildActivity(ViewActivity.class, album).setup().get();
    }

    /** Gallery tap on the first picture, then the viewer on it. */
    static ViewImage openViewer() {
        ViewActivity gallery = openAlbum();
        GridView grid = gallery.findViewById(R.id.gridView);
        // Exactly one item is expected, so the folder must hold only the file that saved() wrote.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent view = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ViewImage.class.getName(), view.getComponent().getClassName());
        // The default of -1 makes a missing "position" extra fail the check instead of passing as
        // 0.
        assertEquals(0, view.getIntExtra("position", -1));
        assertTrue(gallery.isFinishing());
        return Robolectric.buildActivity(ViewImage.class, view).setup().get();
    }

    /**
     * The button opens an AlertDialog, and the latest dialog's button `which` is then pressed. The
     * order matters because getLatestAlertDialog() returns the dialog that was just opened. idle()
     * lets any work posted by the button run before the caller checks results.
     */
    static void confirm(ViewImage viewer, int button, int which) {
        viewer.findViewById(button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        MirrorEditorTest.idle();
    }

    @Test
    public void emptyAlbumShowsNoHistoryImage() {
        ViewActivity gallery = openAlbum();
        // With no saved file, the placeholder is shown and the grid is made INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.nohistry).getVisibility());
        assertEquals(View.INVISIBLE, gallery.findViewById(R.id.gridView).getVisibility());
    }

    @Test
    public void viewerShowsPictureAndTapTogglesControls() throws Exception {
        saved();
        ViewImage viewer = openViewer();
        View image = viewer.findViewById(R.id.full_image_view);
        assertEquals(200, viewer.imageBitmap.getWidth());
        // Each tap on the image flips the LL1 controls: the first tap hides them (GONE) and the
        // second shows them again.
        image.performClick();
        assertEquals(View.GONE, viewer.findViewById(R.id.LL1).getVisibility());
        image.performClick();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.LL1).getVisibility());
    }

    @Test
    public void shareOffersJpegCopyInChooser() throws Exception {
        saved();
        ViewImage viewer = openViewer();
        viewer.findViewById(R.id.sharebutton).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // Sharing writes a copy into the hidden ".Photo Mirror Effects" folder, and exactly one
        // file is expected there.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), ".Photo Mirror Effects").list().length);
    }

    @Test
    public void deleteOnlyAfterYes() throws Exception {
        File f = saved();
        ViewImage viewer = openViewer();
        // Pressing No must leave the file in place. Only the later Yes deletes it, reopens the
        // gallery and finishes the viewer.
        confirm(viewer, R.id.deletebutton, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(f.exists());
        confirm(viewer, R.id.deletebutton, AlertDialog.BUTTON_POSITIVE);
        assertFalse(f.exists());
        assertEquals(ViewActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void wallpaperIsSetAfterYes() throws Exception {
        saved();
        ViewImage viewer = openViewer();
        WallpaperManager wm = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        confirm(viewer, R.id.wallpaperbutton, AlertDialog.BUTTON_POSITIVE);
        // The shadow WallpaperManager records the bitmap set for FLAG_SYSTEM, so a non-null bitmap
        // proves the Yes path set it.
        assertNotNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
