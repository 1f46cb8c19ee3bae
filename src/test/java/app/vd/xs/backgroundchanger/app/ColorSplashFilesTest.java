/*
 * Drives MainActivity1 under Robolectric through its two file paths: loading a new photo from the
 * gallery, and saving the painted canvas as a JPEG that ShareActivity then shows and sends. Both
 * tests start from open() and then read the activity's static fields (canvasView, history,
 * sourceBitmap, savedImagePath) directly. Those statics therefore describe whichever activity was
 * built last. Painting reuses ColorSplashPaintTest.stroke. The save test follows the started
 * intent into a freshly built ShareActivity and presses its send buttons one after another.
 */
package app.vd.xs.backgroundchanger.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.vd.xs.backgroundchanger.R;

/** A gallery photo replaces the picture; save writes a JPEG and the share screen sends it on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorSplashFilesTest {

    /**
     * Runs create, start and resume, then drains the main looper so posted setup has finished
     * before any test reads the static canvas and history.
     */
    static MainActivity1 open() {
        MainActivity1 activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void newPhotoFromTheGalleryReplacesThePictureAndClearsTheHistory() throws Exception {
        MainActivity1 activity = open();
        TouchImageView canvas = MainActivity1.canvasView;
        ColorSplashPaintTest.stroke(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        // One stroke makes one history entry; the later assert of 0 is what proves the new photo
        // cleared it.
        assertEquals(1, MainActivity1.history.size());

        activity.findViewById(R.id.newBtn).performClick();
        // The button starts a chooser for a result, and the real GET_CONTENT request travels
        // inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A 300x200 solid blue PNG, served through the shadow content resolver at uri so the
        // activity's loader reads these bytes; the width 300 is what the wait loop below watches
        // for.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The result is delivered against the chooser intent, because that is the request the
        // activity started.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        // Glide decodes on its own threads and answers on the main looper.
        for (int i = 0; i < 200 && MainActivity1.sourceBitmap.getWidth() != 300; i++) {
            // Up to 200 rounds of 25 ms, about 5 s; each round idles the main looper so the load
            // callback can run, and the loop ends early once the width reaches 300.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(300, MainActivity1.sourceBitmap.getWidth());
        assertEquals(Color.BLUE, MainActivity1.sourceBitmap.getPixel(150, 100));
        // The canvas shows the new photo in gray: its red and blue stay within 3 of each other
        // even though the source pixel is pure blue.
        int gray = canvas.canvasBitmap.getPixel(150, 100);
        assertEquals(300, canvas.canvasBitmap.getWidth());
        assertEquals(Color.red(gray), Color.blue(gray), 3);
        assertEquals(0, MainActivity1.history.size());
        // A stroke after the swap brings back the source colours, so the painted pixel turns
        // strongly blue with little red.
        ColorSplashPaintTest.stroke(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        int painted = canvas.canvasBitmap.getPixel(150, 100);
        assertTrue(Color.blue(painted) > 200 && Color.red(painted) < 40);
    }

    @Test
    public void saveWritesTheJpegAndTheShareScreenShowsAndSendsIt() {
        MainActivity1 activity = open();
        TouchImageView canvas = MainActivity1.canvasView;
        ColorSplashPaintTest.stroke(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        // Saves a canvas that carries one centre stroke, so the JPEG is expected to hold painted
        // colour.
        activity.findViewById(R.id.saveBtn).performClick();

        File saved = new File(MainActivity1.savedImagePath);
        assertTrue(saved.getParent().endsWith("/Color Splash"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // 400 is the width of the bundled picture; (200, 200) is its centre, where the stroke
        // landed.
        assertEquals(400, jpeg.getWidth());
        // A loose bound (red above 180) allows for JPEG loss while still showing that the stroke
        // was written.
        assertTrue(Color.red(jpeg.getPixel(200, 200)) > 180);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());

        // The share screen is built from the very intent save started, so it gets whatever extras
        // save put in.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.main_share_image)).getDrawable());

        // With activity checking on, starting an intent that nothing resolves fails, so the
        // Facebook button falls back to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.ivFacebook).performClick();
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());

        Intent whatsapp = new Intent(Intent.ACTION_SEND).setPackage("com.whatsapp").setType("image/*");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.whatsapp";
        info.activityInfo.name = "com.whatsapp.ContactPicker";
        // Registers a resolver for a WhatsApp SEND of images, so the WhatsApp button's intent
        // resolves and is recorded as started.
        shadowOf(share.getPackageManager()).addResolveInfoForIntent(whatsapp, info);
        share.findViewById(R.id.ivWhatsapp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        // The stream extra must be the file URI of the JPEG that save wrote.
        assertEquals(Uri.fromFile(saved), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // Checking is turned off so the generic chooser starts even though nothing is registered
        // to handle it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        share.findViewById(R.id.ivMore).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
