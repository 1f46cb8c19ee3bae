/*
 * Tests for the save-and-share screen, reached by pressing Next in the editor on the two-colour
 * test picture. The @Before step saves the picture, which sets PolicyConfig.savedImagePath and
 * resultBitmap, and opens SaveShare from the recorded intent. Each test then works on that screen
 * or starts the editor again with a different source bitmap. The saved file is decoded to check
 * its shape and colours, and the share buttons are checked through the intents they start.
 */
package app.vd.xs.backgroundchanger;

import static app.vd.xs.backgroundchanger.EditorEntryTest.next;
import static app.vd.xs.backgroundchanger.EditorEntryTest.open;
import static app.vd.xs.backgroundchanger.EditorEntryTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import app.vd.xs.backgroundchanger.Activity1.EditingActivity;
import app.vd.xs.backgroundchanger.Activity1.SaveShare;
import app.vd.xs.backgroundchanger.Activity1.StartActivity;
import app.vd.xs.backgroundchanger.activity.MyCreationActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.PolicyConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorSaveShareTest {
    private SaveShare share;

    @Before
    public void saveFromTheEditor() {
        // The source and base bitmaps must both be set before the editor opens, because the editor
        // reads its picture from these static fields.
        PolicyConfig.sourceBitmap = picture();
        PolicyConfig.baseBitmap = PolicyConfig.sourceBitmap;
        EditingActivity editor = open(EditingActivity.class, null);
        editor.findViewById(R.id.editing_Next).performClick();
        Intent intent = next(editor);
        assertEquals(SaveShare.class.getName(), intent.getComponent().getClassName());
        share = open(SaveShare.class, intent);
    }

    @Test
    public void saveWritesTheCroppedPictureAndShowsIt() throws Exception {
        File file = new File(PolicyConfig.savedImagePath);
        // The file is written into PolicyConfig.folderName under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), PolicyConfig.folderName), file.getParentFile());
        byte[] jpeg = java.nio.file.Files.readAllBytes(file.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // the letterbox around the picture is cut away: the file keeps the picture's 4:3 shape
        assertEquals(saved.getWidth() * 3 / 4, saved.getHeight(), 2);
        // The right edge must come from the blue half and the left edge from the red half. A
        // reading above 200 allows for JPEG colour loss.
        assertTrue(Color.blue(saved.getPixel(saved.getWidth() - 3, saved.getHeight() / 2)) > 200);
        assertTrue(Color.red(saved.getPixel(2, saved.getHeight() / 2)) > 200);
        // The preview shows the very bitmap that was saved, not a copy.
        assertSame(PolicyConfig.resultBitmap,
                ((BitmapDrawable) ((ImageView) share.findViewById(R.id.finalimg)).getDrawable()).getBitmap());
        assertEquals(PolicyConfig.savedImagePath, ((TextView) share.findViewById(R.id.ic_path)).getText().toString());
    }

    @Test
    public void aSaveThatFailsIsToldAndStaysInTheEditor() {
        // With a fully transparent 40x30 source, Next must start no activity and must report the
        // failure instead.
        PolicyConfig.sourceBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        EditingActivity editor = open(EditingActivity.class, null);
        editor.findViewById(R.id.editing_Next).performClick();
        assertEquals(null, next(editor));
        // The snackbar is added through posted work, so the looper must be idled before its text
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Image Not Saved", ((TextView) editor.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void sharesToOneAppOrThroughTheChooser() {
        // This share targets one fixed app package and sends the saved file as a file URI in
        // EXTRA_STREAM.
        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent sent = next(share);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.fromFile(new File(PolicyConfig.savedImagePath)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        share.findViewById(R.id.iv_Share_More).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(share).getAction());
    }

    @Test
    public void missingAppIsToldByAToast() {
        // With checkActivities on, the intent for an app that is not installed cannot resolve, and
        // the screen falls back to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_instagram).performClick();
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void creationsListTheSavedPictureAndBackLeavesTheScreen() {
        share.findViewById(R.id.cration).performClick();
        Intent creations = next(share);
        assertEquals(MyCreationActivity.class.getName(), creations.getComponent().getClassName());
        open(MyCreationActivity.class, creations);
        assertTrue(MyCreationActivity.creationPaths.contains(PolicyConfig.savedImagePath));
        // The creations screen is started with FLAG_ACTIVITY_CLEAR_TASK, and SaveShare finishes
        // itself. Back on SaveShare then leads to StartActivity.
        assertTrue((creations.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(share.isFinishing());
        share.onBackPressed();
        assertEquals(StartActivity.class.getName(), next(share).getComponent().getClassName());
    }
}
