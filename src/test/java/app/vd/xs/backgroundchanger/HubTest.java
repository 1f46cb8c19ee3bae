package app.vd.xs.backgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Idles the main looper until the activity started another one (saves run on threads). */
    private static Intent awaitStarted(Activity a) throws Exception {
        for (int i = 0; i < 100 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        return shadowOf(a).getNextStartedActivity();
    }

    private static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** A w x h photo of one colour, registered as the content of uri. */
    private static void registerPhoto(Uri uri, int w, int h, int color) {
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
    }

    /** The hub's background button → the dialog's gallery or camera → the photo's Uri sent to the eraser. */
    private static Intent pickPhoto(boolean camera) {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        hub.findViewById(R.id.btn_camgal).performClick();
        if (camera) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "camera";
            info.activityInfo.name = "Camera";
            shadowOf(hub.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);
            // MediaStore.insertImage writes the thumbnail to the first inserted row
            shadowOf(hub.getContentResolver()).registerOutputStreamSupplier(
                    Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), ByteArrayOutputStream::new);
            click(R.id.cam);
            Bitmap thumb = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            shadowOf(hub).receiveResult(shadowOf(hub).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("data", thumb));
        } else {
            click(R.id.gal);
            shadowOf(hub).receiveResult(shadowOf(hub).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        }
        Intent eraser = shadowOf(hub).getNextStartedActivity();
        assertEquals(EraserActivity.class.getName(), eraser.getComponent().getClassName());
        return eraser;
    }

    /** Erases a stroke along the top, picks the next backdrop, Done, and opens the feather screen. */
    private static FeatherActivity eraseAndFeather(Intent eraserIntent) {
        registerPhoto(eraserIntent.getData(), 100, 80, Color.RED);
        EraserActivity.backgroundType = 1;
        EraserActivity eraser = Robolectric.buildActivity(EraserActivity.class, eraserIntent).setup().get();
        idle();
        ViewGroup rel = eraser.findViewById(R.id.eraser_rel);
        long t = SystemClock.uptimeMillis();
        rel.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        rel.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, 5, 0));
        eraser.findViewById(R.id.btn_bg).performClick();
        eraser.findViewById(R.id.btn_done).performClick();
        assertEquals(2, EraserActivity.backgroundType);
        assertEquals(0, Color.alpha(EraserActivity.erasedBitmap.getPixel(100, 5)));
        assertEquals(Color.RED, EraserActivity.erasedBitmap.getPixel(100, 200));

        Intent feather = shadowOf(eraser).getNextStartedActivity();
        assertEquals(FeatherActivity.class.getName(), feather.getComponent().getClassName());
        FeatherActivity activity = Robolectric.buildActivity(FeatherActivity.class, feather).setup().get();
        idle();
        return activity;
    }

    /** Save → PNG or JPG → Max; returns the share screen's intent. */
    private static Intent save(FeatherActivity feather, int formatButton) throws Exception {
        feather.findViewById(R.id.save_image_btn).performClick();
        click(formatButton);
        click(R.id.btn_add_bg);
        Intent share = awaitStarted(feather);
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
        }
    }

    @Test
    public void featherScreenDragsAndSmoothsCutout() {
        FeatherActivity feather = eraseAndFeather(pickPhoto(false));
        View cutout = feather.findViewById(R.id.main_img);
        long t = SystemClock.uptimeMillis();
        cutout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        cutout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 30, 0));
        assertEquals(30f, cutout.getTranslationX(), 0.01f);
        assertEquals(20f, cutout.getTranslationY(), 0.01f);

        SeekBar bar = feather.findViewById(R.id.seekbar);
        bar.setProgress(8);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertTrue(Color.alpha(FeatherActivity.resultBitmap.getPixel(160, 252)) < 128);
        assertEquals(Color.RED, FeatherActivity.resultBitmap.getPixel(160, 128));
    }

    @Test
    public void galleryPhotoSavedAsPngReachesShare() throws Exception {
        Intent intent = save(eraseAndFeather(pickPhoto(false)), R.id.btn_save_png);
        String path = intent.getStringExtra("path");
        assertTrue(path, path.contains("Change Photo Background/Photo_") && path.endsWith(".png"));
        assertTrue(intent.getBooleanExtra("showTbg", false));
        Bitmap saved = decode(path);
        assertEquals(100, saved.getWidth());
        assertEquals(0, Color.alpha(saved.getPixel(30, 1)));
        assertEquals(Color.RED, saved.getPixel(50, 60));

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        idle();
        assertNotNull(share.bitmap);
    }

    @Test
    public void cameraPhotoSavedAsJpgWithLogoReachesShare() throws Exception {
        Intent intent = save(eraseAndFeather(pickPhoto(true)), R.id.btn_save_jpg);
        assertTrue(intent.getStringExtra("path").endsWith(".jpg"));
        Bitmap saved = decode(intent.getStringExtra("path"));
        assertTrue(Color.red(saved.getPixel(30, 1)) > 240 && Color.blue(saved.getPixel(30, 1)) > 240);
        assertTrue(Color.red(saved.getPixel(99, 79)) < 120);

        Robolectric.buildActivity(ShareActivity.class, intent).setup();
        idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer.findViewById(R.id.watch_ad));
    }

    @Test
    public void watchedVideoRebuildsImageWithoutLogo() throws Exception {
        Intent intent = save(eraseAndFeather(pickPhoto(false)), R.id.btn_save_jpg);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        idle();
        click(R.id.watch_ad);
        share.startAppAd.completeVideo();
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(100);
            idle();
        }
        Bitmap rebuilt = decode(intent.getStringExtra("path"));
        assertEquals(Color.RED, rebuilt.getPixel(99, 79));
        assertEquals(Color.WHITE, rebuilt.getPixel(30, 1));
    }

    @Test
    public void addBackgroundPutsCutoutOnPickedPhotoAndShares() throws Exception {
        FeatherActivity feather = eraseAndFeather(pickPhoto(false));
        feather.findViewById(R.id.save_image_btn).performClick();
        click(R.id.btn_add_bg);
        Intent add = shadowOf(feather).getNextStartedActivity();
        AddBackgroundActivity activity = Robolectric.buildActivity(AddBackgroundActivity.class, add).setup().get();

        Uri background = Uri.parse("content://media/external/images/media/8");
        registerPhoto(background, 200, 160, Color.BLUE);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(background));

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("fromAddBackground", false));
        Bitmap result = AddBackgroundActivity.resultBitmap;
        assertEquals(Color.BLUE, result.getPixel(100, 1));
        assertEquals(Color.RED, result.getPixel(160, 100));
        assertTrue(new java.io.File(share.getStringExtra("path")).exists());
    }
}
