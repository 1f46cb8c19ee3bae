/*
 * Drives the background changer through its screens under Robolectric with native graphics, so
 * bitmaps hold real pixels that the assertions read back. The helpers chain together: pickPhoto
 * returns the intent the hub sends to EraserActivity, and eraseAndFeather serves a photo at that
 * intent's Uri, erases part of it and returns the open FeatherActivity. save then clicks through
 * the two save dialogs and waits for the background save. Screens pass their images on through
 * static fields such as EraserActivity.erasedBitmap, FeatherActivity.resultBitmap and
 * AddBackgroundActivity.resultBitmap, which the tests read directly. Dialog clicks always act on
 * the latest dialog, and posted work runs only when the main looper is idled.
 */
package app.vd.xs.backgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.vd.xs.backgroundchanger.Activity1.StartActivity;
import app.vd.xs.backgroundchanger.Activitys.FirstActivity;
import app.vd.xs.backgroundchanger.activity.MainActivity2;
import app.vd.xs.backgroundchanger.app.MainActivity1;
import app.vd.xs.backgroundchanger.st_activities.st_MainActivity;
import photo.editor.cndy.camera.DemoActivity;

/** The hub's buttons and the background changer: photo → eraser → feather → save → share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HubTest {

    /**
     * Runs every task already queued on the main looper, so results that screens post to it take
     * effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(int id) {
        // Only the newest dialog is searched, so the dialog holding id must be the last one shown;
        // otherwise findViewById returns null and the click throws.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Runs action, waits for the threads that it started (the saves) to end, and idles the main looper. */
    private static void runAndJoin(Runnable action) throws InterruptedException {
        // A snapshot of the live threads; any thread seen afterwards that is not in it was started
        // by action and is joined. A thread that already ended is simply not seen, and one that
        // never ends would hang the test.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        action.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join();
            }
        }
        // Idled last, so that what the joined threads posted back to the main thread also runs.
        idle();
    }

    private static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** A w x h photo of one colour in the given format, registered as the content of uri; returns its decoded colour. */
    private static int registerPhoto(Uri uri, int w, int h, int color, Bitmap.CompressFormat format) {
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(format, 100, out);
        final byte[] bytes = out.toByteArray();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        // Decoding the compressed bytes gives the colour a reader really sees; for JPEG it can
        // differ from color, so callers compare against this value.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(0, 0);
    }

    /** The hub's background button → the dialog's camera → a thumbnail back, which the image store takes if it can. */
    private static MainActivity takePhoto(boolean storable) {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        hub.findViewById(R.id.btn_camgal).performClick();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "camera";
        info.activityInfo.name = "Camera";
        // Gives the package manager an activity for ACTION_IMAGE_CAPTURE, so the camera intent has
        // something to resolve to.
        shadowOf(hub.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);
        // MediaStore.insertImage writes the thumbnail to the first inserted row, unless storage is denied
        shadowOf(hub.getContentResolver()).registerOutputStreamSupplier(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), storable ? ByteArrayOutputStream::new
                        : () -> { throw new SecurityException("storage permission denied"); });
        click(R.id.cam);
        Bitmap thumb = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // The capture result carries the 10 x 10 thumbnail as the "data" extra, the form in which
        // camera thumbnails come back.
        shadowOf(hub).receiveResult(shadowOf(hub).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", thumb));
        return hub;
    }

    /** The hub's background button → the dialog's gallery or camera → the photo's Uri sent to the eraser. */
    private static Intent pickPhoto(boolean camera) {
        MainActivity hub;
        if (camera) {
            hub = takePhoto(true);
        } else {
            hub = Robolectric.buildActivity(MainActivity.class).setup().get();
            hub.findViewById(R.id.btn_camgal).performClick();
            click(R.id.gal);
            // The gallery answer is a content Uri, and this same Uri is what the eraser intent
            // must carry.
            shadowOf(hub).receiveResult(shadowOf(hub).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        }
        // Checking the component here makes every caller fail early if the pick did not lead to
        // the eraser.
        Intent eraser = shadowOf(hub).getNextStartedActivity();
        assertEquals(EraserActivity.class.getName(), eraser.getComponent().getClassName());
        return eraser;
    }

    private static FeatherActivity eraseAndFeather(Intent eraserIntent) {
        return eraseAndFeather(eraserIntent, 100, Bitmap.CompressFormat.PNG);
    }

    /**
     * On a red 5:4 photo of the given width and format: erases a stroke along the top, picks the next backdrop,
     * Done, and opens the feather screen. The eraser shows the photo 320 px wide.
     */
    private static FeatherActivity eraseAndFeather(Intent eraserIntent, int width, Bitmap.CompressFormat format) {
        // The photo is width by width*4/5, so 100 gives 100 x 80; shown 320 wide it becomes 320 x
        // 256, a scale of 3.2.
        int red = registerPhoto(eraserIntent.getData(), width, width * 4 / 5, Color.RED, format);
        // backgroundType is static and keeps its value from earlier tests, so it is reset to 1;
        // btn_bg then moves it to 2, as checked below.
        EraserActivity.backgroundType = 1;
        EraserActivity eraser = Robolectric.buildActivity(EraserActivity.class, eraserIntent).setup().get();
        idle();
        ViewGroup rel = eraser.findViewById(R.id.eraser_rel);
        long t = SystemClock.uptimeMillis();
        // A stroke at y = 5 from x = 5 to x = 300 on the eraser's first child clears a band along
        // the top of the 320-wide image.
        rel.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        rel.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, 5, 0));
        eraser.findViewById(R.id.btn_bg).performClick();
        eraser.findViewById(R.id.btn_done).performClick();
        assertEquals(2, EraserActivity.backgroundType);
        assertEquals(320, EraserActivity.erasedBitmap.getWidth());
        // (100, 5) lies on the stroke and is fully transparent, while (100, 200) is well below it
        // and keeps the photo's decoded red.
        assertEquals(0, Color.alpha(EraserActivity.erasedBitmap.getPixel(100, 5)));
        assertEquals(red, EraserActivity.erasedBitmap.getPixel(100, 200));

        Intent feather = shadowOf(eraser).getNextStartedActivity();
        assertEquals(FeatherActivity.class.getName(), feather.getComponent().getClassName());
        FeatherActivity activity = Robolectric.buildActivity(FeatherActivity.class, feather).setup().get();
        idle();
        return activity;
    }

    /** Save → PNG or JPG → Max; returns the share screen's intent. */
    private static Intent save(FeatherActivity feather, int formatButton) throws Exception {
        // Save opens the format dialog; the format button then opens a second dialog, in which
        // btn_add_bg is Max.
        feather.findViewById(R.id.save_image_btn).performClick();
        click(formatButton);
        // Only the last click starts the save thread, so only that click is joined.
        runAndJoin(() -> click(R.id.btn_add_bg));
        Intent share = shadowOf(feather).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        return share;
    }

    @Test
    public void hubButtonsOpenTheirScreens() {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] ids = {R.id.colorsplash, R.id.lab, R.id.dslr, R.id.mirror, R.id.candy, R.id.snap};
        Class<?>[] screens = {MainActivity1.class, MainActivity2.class, StartActivity.class, FirstActivity.class,
                DemoActivity.class, st_MainActivity.class};
        for (int i = 0; i < ids.length; i++) {
            hub.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
            // the same screen when the tap showed an interstitial and the user closes it
            hub.new AdClosedListener().onAdClosed();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void cameraPhotoTheStoreRefusesIsReported() {
        MainActivity hub = takePhoto(false);
        // nothing opens after the camera
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(hub).getNextStartedActivity().getAction());
        assertEquals(hub.getString(R.string.error_on_save), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void featherScreenDragsAndSmoothsCutout() {
        FeatherActivity feather = eraseAndFeather(pickPhoto(false));
        View cutout = feather.findViewById(R.id.main_img);
        long t = SystemClock.uptimeMillis();
        cutout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A drag from (10, 10) to (40, 30) moves the cutout by (30, 20).
        cutout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 30, 0));
        assertEquals(30f, cutout.getTranslationX(), 0.01f);
        assertEquals(20f, cutout.getTranslationY(), 0.01f);

        SeekBar bar = feather.findViewById(R.id.seekbar);
        // Progress 8, applied on release, softens the edges. (160, 252), four pixels above the
        // bottom of the 256-high image, becomes mostly transparent, while the centre (160, 128)
        // keeps its exact PNG red.
        bar.setProgress(8);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertTrue(Color.alpha(FeatherActivity.resultBitmap.getPixel(160, 252)) < 128);
        assertEquals(Color.RED, FeatherActivity.resultBitmap.getPixel(160, 128));
    }

    @Test
    public void galleryPhotoSavedAsPngReachesShare() throws Exception {
        Intent intent = save(eraseAndFeather(pickPhoto(false)), R.id.btn_save_png);
        String path = intent.getStringExtra("path");
        // The path is also the assertion's message, so a failure shows where the file went.
        assertTrue(path, path.contains("Change Photo Background/Photo_") && path.endsWith(".png"));
        assertTrue(intent.getBooleanExtra("showTbg", false));
        Bitmap saved = decode(path);
        // Max writes at the photo's own width of 100, not the screen's 320. (30, 1) falls in the
        // erased top band and is transparent; (50, 60) lies below it.
        assertEquals(100, saved.getWidth());
        assertEquals(0, Color.alpha(saved.getPixel(30, 1)));
        assertEquals(Color.RED, saved.getPixel(50, 60));

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        idle();
        // The share screen loads the saved file into its bitmap field.
        assertNotNull(share.bitmap);
    }

    @Test
    public void cameraPhotoSavedAsJpgWithLogoReachesShare() throws Exception {
        Intent intent = save(eraseAndFeather(pickPhoto(true)), R.id.btn_save_jpg);
        assertTrue(intent.getStringExtra("path").endsWith(".jpg"));
        Bitmap saved = decode(intent.getStringExtra("path"));
        // JPEG has no alpha, so the erased top band comes out near white. The bottom-right corner
        // (99, 79) is dark rather than red, which is the logo this test's name refers to.
        assertTrue(Color.red(saved.getPixel(30, 1)) > 240 && Color.blue(saved.getPixel(30, 1)) > 240);
        assertTrue(Color.red(saved.getPixel(99, 79)) < 120);

        Robolectric.buildActivity(ShareActivity.class, intent).setup();
        idle();
        // The share screen then shows a dialog offering a video, recognised by its watch_ad view.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer.findViewById(R.id.watch_ad));
    }

    @Test
    public void saveFailuresEndInNotSavedDialog() throws Exception {
        FeatherActivity feather = eraseAndFeather(pickPhoto(false));
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File folder = new File(dcim, "Change Photo Background");
        // first a dead link keeps the folder from being made, then a file stands where the folder should be
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                // A link to a missing target: the folder's path is taken, yet no directory exists
                // there, so the folder cannot be made.
                Files.createSymbolicLink(folder.toPath(), new File(dcim, "gone").toPath());
            } else {
                assertTrue(folder.createNewFile());
            }
            feather.findViewById(R.id.save_image_btn).performClick();
            // In the second dialog, btn_save_jpg chooses a size other than Max;
            // largePhotoKeepsScreenAndSavedSizes uses the same clicks.
            click(R.id.btn_save_png);
            runAndJoin(() -> click(R.id.btn_save_jpg));
            AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
            // Both failures must end in the same AlertDialog message, not in a crash or a share
            // screen.
            assertEquals(feather.getString(R.string.rsolution_error_msg), shadowOf(shown).getMessage().toString());
            // Removes the link or the file, so the next round and later tests start without it.
            folder.delete();
        }
    }

    @Test
    public void watchedVideoRebuildsImageWithoutLogo() throws Exception {
        Intent intent = save(eraseAndFeather(pickPhoto(false)), R.id.btn_save_jpg);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        idle();
        click(R.id.watch_ad);
        // The video ad's completion starts the rebuild on a thread, which is joined before the
        // file is read.
        runAndJoin(share.startAppAd::completeVideo);
        Bitmap rebuilt = decode(intent.getStringExtra("path"));
        // After the rebuild, the corner is the photo's red and the erased band is pure white: the
        // file at the same path was rewritten without the logo.
        assertEquals(Color.RED, rebuilt.getPixel(99, 79));
        assertEquals(Color.WHITE, rebuilt.getPixel(30, 1));
    }

    @Test
    public void watchedVideoWithUnreadablePhotos() throws Exception {
        Intent intent = save(eraseAndFeather(pickPhoto(false)), R.id.btn_save_jpg);
        File saved = new File(intent.getStringExtra("path"));
        // With the saved file deleted, the share screen opens with nothing to show.
        assertTrue(saved.delete());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        idle();
        // the source photo can't be read: nothing is written and the user is told
        shadowOf(share.getContentResolver()).registerInputStream(EraserActivity.sourceImage, new ByteArrayInputStream(new byte[0]));
        runAndJoin(share.startAppAd::completeVideo);
        assertFalse(saved.exists());
        assertEquals(share.getString(R.string.error_on_save), ShadowToast.getTextOfLatestToast());
        // readable again: the image the screen could not show at first is written and shown
        registerPhoto(EraserActivity.sourceImage, 100, 80, Color.RED, Bitmap.CompressFormat.PNG);
        runAndJoin(share.startAppAd::completeVideo);
        assertEquals(Color.RED, decode(saved.getPath()).getPixel(99, 79));
        assertNotNull(share.bitmap);
    }

    @Test
    public void addBackgroundPutsJpegCutoutOnPickedPhotoAndShares() throws Exception {
        // A JPEG source, so the cutout's colours are the decoded JPEG red, which is compared pixel
        // for pixel below.
        FeatherActivity feather = eraseAndFeather(pickPhoto(false), 100, Bitmap.CompressFormat.JPEG);
        feather.findViewById(R.id.save_image_btn).performClick();
        // In the first dialog, btn_add_bg opens the add-background screen instead of choosing a
        // format.
        click(R.id.btn_add_bg);
        Intent add = shadowOf(feather).getNextStartedActivity();
        AddBackgroundActivity activity = Robolectric.buildActivity(AddBackgroundActivity.class, add).setup().get();

        Uri background = Uri.parse("content://media/external/images/media/8");
        registerPhoto(background, 200, 160, Color.BLUE, Bitmap.CompressFormat.PNG);
        // The screen asks for a photo when it starts; answering with the blue 200 x 160 image
        // places the cutout on it and goes straight to share.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(background));

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("fromAddBackground", false));
        Bitmap result = AddBackgroundActivity.resultBitmap;
        // (100, 1) shows the blue backdrop, while (160, 100) holds exactly the cutout's pixel at
        // erasedBitmap (100, 200).
        assertEquals(Color.BLUE, result.getPixel(100, 1));
        assertEquals(EraserActivity.erasedBitmap.getPixel(100, 200), result.getPixel(160, 100));
        assertTrue(new java.io.File(share.getStringExtra("path")).exists());
    }

    @Test
    public void largePhotoKeepsScreenAndSavedSizes() throws Exception {
        // A 700 x 560 photo, wider than the 320-wide screen image.
        FeatherActivity feather = eraseAndFeather(pickPhoto(false), 700, Bitmap.CompressFormat.PNG);
        feather.findViewById(R.id.save_image_btn).performClick();
        click(R.id.btn_save_png);
        runAndJoin(() -> click(R.id.btn_save_jpg));
        Bitmap saved = decode(shadowOf(feather).getNextStartedActivity().getStringExtra("path"));
        // The size chosen in the second dialog writes 280 x 224, which keeps the 5:4 ratio.
        assertEquals(280, saved.getWidth());
        assertEquals(224, saved.getHeight());
    }
}
