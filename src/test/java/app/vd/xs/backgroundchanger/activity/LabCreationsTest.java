/*
 * Tests MainActivity2's creations grid and its share and rate buttons. The grid test fills the
 * save folder with two valid JPEGs, a text file and a JPEG under 1024 bytes, then opens
 * MyCreationActivity from the main screen. Only the two JPEGs may be listed, newest first, and
 * each row's buttons then zoom, share and delete. Files come from LabRepixShareTest.photo and the
 * main screen from LabRepixShareTest.main.
 */
package app.vd.xs.backgroundchanger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabCreationsTest {

    private static void tap(RecyclerView grid, int position, int id) {
        // The row must already be laid out; otherwise findViewHolderForAdapterPosition returns
        // null and the click throws.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmDelete() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void creationsListsSavedPicturesThenZoomsSharesAndDeletes() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Prefs.folderName);
        File older = LabRepixShareTest.photo(dir, "100.jpg", 80, 60);
        File newer = LabRepixShareTest.photo(dir, "200.jpg", 80, 60);
        // The same kind of bytes as a valid JPEG but named .txt, so only the extension can keep it
        // out.
        LabRepixShareTest.photo(dir, "300.txt", 80, 60);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "400.jpg"))) {
            // 100 zero bytes: a .jpg name, but below the 1024-byte minimum.
            out.write(new byte[100]);
        }
        MainActivity2 main = LabRepixShareTest.main();
        main.findViewById(R.id.iv_creation).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), open.getComponent().getClassName());

        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class, open).setup().get();
        RecyclerView grid = (RecyclerView) creations.findViewById(R.id.rv_mycreation);
        // Only 100.jpg and 200.jpg are counted, and 200.jpg comes first.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(newer.getPath(), MyCreationActivity.creationPaths.get(0));

        tap(grid, 0, R.id.iv_item);
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        assertNotNull(((ImageView) zoom.findViewById(R.id.iv_creationzoom)).getDrawable());
        zoom.dismiss();

        // Row 1 is the older file; its share goes through a chooser that wraps the send intent in
        // EXTRA_INTENT.
        tap(grid, 1, R.id.btn_item_share);
        Intent chooser = shadowOf(creations).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(older), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // Deleting row 0 twice removes the newer file and then the older one, shrinking the
        // adapter each time; the empty list ends with the toast.
        tap(grid, 0, R.id.btn_item_delete);
        confirmDelete();
        assertFalse(newer.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        tap(grid, 0, R.id.btn_item_delete);
        confirmDelete();
        assertFalse(older.exists());
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateWithoutStoreToastsAndShareSendsTheLink() {
        MainActivity2 main = LabRepixShareTest.main();
        // No native ad loads here, so the label shows the load error text.
        assertEquals("Error while loading Native Ad", ((TextView) main.findViewById(R.id.txtFreeApp)).getText().toString());
        main.findViewById(R.id.share).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + main.getPackageName()));

        // From here on, startActivity fails for intents that nothing resolves, so the rate button
        // falls back to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.iv_rate).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }
}
