/*
 * Tests for entering the editor: the hub's button, the start screen's gallery, camera and album
 * buttons, the crop screen, permission refusals and the privacy page. The static helpers open,
 * next, picture and touch are also used by the other editor tests. open() always idles the main
 * looper so posted work has run before the caller's checks. Pictures reach the crop screen through
 * content URIs registered with the shadow ContentResolver. Crop results are then read from the
 * static PolicyConfig bitmaps rather than from intents.
 */
package app.vd.xs.backgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


import app.vd.xs.backgroundchanger.Activity1.BlurActivity;
import app.vd.xs.backgroundchanger.Activity1.Crop2Activity;
import app.vd.xs.backgroundchanger.Activity1.EditingActivity;
import app.vd.xs.backgroundchanger.Activity1.StartActivity;
import app.vd.xs.backgroundchanger.Activity1.WebviewActivity;
import app.vd.xs.backgroundchanger.Cameradata.CameraActivity;
import app.vd.xs.backgroundchanger.activity.MyCreationActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.PolicyConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorEntryTest {

    /**
     * A 40x30 test picture whose left half (x 0 to 19) is red and whose right half (x 20 to 39) is
     * blue, so a crop or flip can be checked by colour.
     */
    static Bitmap picture() {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.RED);
        c.clipRect(20, 0, 40, 30);
        c.drawColor(Color.BLUE);
        return b;
    }

    /**
     * Builds the activity with its intent and runs it to resumed. It then idles the main looper so
     * handlers posted during setup have run.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Both the down time and the event time are set to now, with no meta state. The event goes to
     * dispatchTouchEvent, so the view's touch listeners see it as a real gesture.
     */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * The permissions are granted before MainActivity opens. Recorded launches are cleared so that
     * next(hub) returns only the intent from the dslr click.
     */
    private StartActivity start(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        MainActivity hub = open(MainActivity.class, null);
        shadowOf(hub).clearNextStartedActivities();
        hub.findViewById(R.id.dslr).performClick();
        Intent intent = next(hub);
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        return open(StartActivity.class, intent);
    }

    /**
     * The PNG bytes are made once, and the supplier returns a new stream on each open. The image
     * can therefore be read more than once, for example once for its bounds and again to decode
     * it.
     */
    private Uri registerPicture(Uri uri, Bitmap picture) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(out.toByteArray()));
        return uri;
    }

    @Test
    public void nativeAdFailureIsShown() {
        // No permissions are granted here, which is enough for the start screen to show its
        // ad-failure text.
        assertEquals("Error while loading Native Ad",
                ((TextView) start().findViewById(R.id.txtFreeApp)).getText().toString());
    }

    @Test
    public void galleryPickIsCroppedAndEdited() {
        StartActivity start = start(Manifest.permission.READ_EXTERNAL_STORAGE);
        start.findViewById(R.id.btnstart).performClick();
        Intent pick = next(start);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri uri = registerPicture(Uri.parse("content://media/external/images/media/7"), picture());
        // This stands in for the gallery's reply, with the registered URI as the result data. The
        // crop intent must pass the same URI on as a string.
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent crop = next(start);
        assertEquals(Crop2Activity.class.getName(), crop.getComponent().getClassName());
        assertEquals(uri.toString(), crop.getStringExtra("image_Uri"));

        Crop2Activity cropper = open(Crop2Activity.class, crop);
        View frame = cropper.findViewById(R.id.crop_View);
        // Worked case: if the 4:3 picture fills a 400-wide frame, then cx is 200 and the picture
        // spans cy plus or minus 150. The touch y of cy + 75 is then inside the picture on its
        // right edge.
        int cx = frame.getWidth() / 2, cy = frame.getHeight() / 2;
        // drag the frame's right edge (at the picture's right) to the middle: only the red half stays
        touch(frame, MotionEvent.ACTION_DOWN, frame.getWidth() - 2, cy + cx * 3 / 8);
        touch(frame, MotionEvent.ACTION_MOVE, cx - 2, cy + cx * 3 / 8);
        touch(frame, MotionEvent.ACTION_UP, cx - 2, cy + cx * 3 / 8);
        cropper.findViewById(R.id.crop_Done).performClick();
        Bitmap cropped = PolicyConfig.sourceBitmap;
        // Half of the 40-pixel width is 20, so a width between 16 and 21 accepts a small margin
        // where the dragged edge lands. The middle pixel must be from the red half.
        assertTrue(cropped.getWidth() < 22 && cropped.getWidth() > 15);
        assertEquals(Color.RED, cropped.getPixel(cropped.getWidth() / 2, 15));
        // After the crop, both static bitmaps point to the same result.
        assertEquals(cropped, PolicyConfig.baseBitmap);
        assertEquals(EditingActivity.class.getName(), next(cropper).getComponent().getClassName());
    }

    @Test
    public void largePhotoCroppedWholeComesBackWholeFromBlur() {
        // AsyncTasks run at once on the calling thread, so the blur result exists as soon as Done
        // is clicked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap photo = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        int[] corners = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(corners[i]);
            // The 60-pixel squares go to x 0 or 580 (i % 2) and y 0 or 340 (i / 2). That puts red
            // top-left, green top-right, blue bottom-left and yellow bottom-right.
            new Canvas(photo).drawRect(i % 2 * 580, i / 2 * 340, i % 2 * 580 + 60, i / 2 * 340 + 60, paint);
        }
        Uri uri = registerPicture(Uri.parse("content://media/external/images/media/9"), photo);
        Crop2Activity cropper = open(Crop2Activity.class, new Intent().putExtra("image_Uri", uri.toString()));
        cropper.findViewById(R.id.crop_Done).performClick();
        EditingActivity editor = open(EditingActivity.class, next(cropper));
        editor.findViewById(R.id.iv_Blur).performClick();
        open(BlurActivity.class, next(editor)).findViewById(R.id.buttonDone).performClick();

        Bitmap result = EditingActivity.currentBitmap;
        int w = result.getWidth(), h = result.getHeight();
        // A tolerance of 640 on 640*h against 400*w lets the height be off by at most one pixel
        // from the 16:10 shape.
        assertEquals(640 * h, 400 * w, 640);
        for (int i = 0; i < 4; i++) {
            // The sample sits 3 pixels inside each corner: x is 3 or w-4, and y is 3 or h-4.
            assertEquals(corners[i], result.getPixel(i % 2 * (w - 7) + 3, i / 2 * (h - 7) + 3));
        }
    }

    @Test
    public void cameraPhotoGoesToCrop() {
        StartActivity start = start(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start.findViewById(R.id.btncamera).performClick();
        CameraActivity camera = open(CameraActivity.class, next(start));
        Intent capture = next(camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture result carries no data, so the crop must take the image from the
        // EXTRA_OUTPUT URI that the camera was given.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = next(camera);
        assertEquals(Crop2Activity.class.getName(), crop.getComponent().getClassName());
        assertEquals(output.toString(), crop.getStringExtra("image_Uri"));
        assertTrue(camera.isFinishing());
    }

    @Test
    public void cancelledShotDropsTheEmptyImage() {
        CameraActivity camera = open(CameraActivity.class, null);
        Intent capture = next(camera);
        // After a cancelled capture nothing may be launched, and the URI prepared for the photo
        // must have been deleted through the content resolver.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals(null, next(camera));
        assertTrue(shadowOf(camera.getContentResolver()).getDeletedUris()
                .contains(capture.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
    }

    @Test
    public void unreadablePickClosesTheCropScreen() {
        // This URI was never registered, so opening it fails. The crop screen then shows a toast
        // and finishes.
        Crop2Activity cropper = open(Crop2Activity.class, new Intent().putExtra("image_Uri", "content://media/none/1"));
        assertEquals("Could not open the image", ShadowToast.getTextOfLatestToast());
        assertTrue(cropper.isFinishing());
    }

    @Test
    public void deniedPermissionsAreToldAndNotAskedAgain() {
        StartActivity start = start();
        int[][] asks = {{R.id.btnstart, 1}, {R.id.btnAlbum, 3}};
        for (int[] ask : asks) {
            // Toasts are cleared for each button, so the check only sees the toast from this
            // refusal.
            ShadowToast.reset();
            start.findViewById(ask[0]).performClick();
            Intent request = next(start);
            assertTrue(request.getAction().endsWith("REQUEST_PERMISSIONS"));
            // A permission request is started as an activity intent. Returning the names with
            // result -1 (denied) drives onRequestPermissionsResult, which must show the toast and
            // start nothing.
            shadowOf(start).receiveResult(request, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1}));
            assertEquals("Storage Permission required for this app", ShadowToast.getTextOfLatestToast());
            assertEquals(null, next(start));
        }
        start.findViewById(R.id.btncamera).performClick();
        assertTrue(next(start).getAction().endsWith("REQUEST_PERMISSIONS"));
        // For the camera, the result is fed in by calling the handler directly with request code 6
        // and all three permissions denied.
        start.onRequestPermissionsResult(6, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1, -1, -1});
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(start));
    }

    @Test
    public void albumOpensCreations() {
        StartActivity start = start(Manifest.permission.READ_EXTERNAL_STORAGE);
        start.findViewById(R.id.btnAlbum).performClick();
        assertEquals(MyCreationActivity.class.getName(), next(start).getComponent().getClassName());
    }

    @Test
    public void privacyPolicyOpensFromStartScreenAndLoads() throws Exception {
        StartActivity start = start();
        TextView privacy = start.findViewById(R.id.txtPrivacy);
        assertEquals("Privacy policy", privacy.getText().toString());
        privacy.performClick();
        Intent intent = next(start);
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        WebviewActivity web = open(WebviewActivity.class, intent);
        assertEquals("file:///android_asset/privacy.html",
                shadowOf((WebView) web.findViewById(R.id.wvPrivacyPolicy)).getLastLoadedUrl());
        // open() throws if the asset is missing, so closing the stream right away only checks that
        // privacy.html is bundled.
        web.getAssets().open("privacy.html").close();
        // With checkActivities on, starting an intent that no activity resolves fails. That sends
        // the mail link to the "no app" toast, and shouldOverrideUrlLoading still returns true.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView view = web.findViewById(R.id.wvPrivacyPolicy);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:policy@example.com"));
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }
}
