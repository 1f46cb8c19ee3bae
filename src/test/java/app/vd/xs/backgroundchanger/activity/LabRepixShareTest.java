package app.vd.xs.backgroundchanger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.vd.xs.backgroundchanger.R;
import it.repix.android.RepixActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabRepixShareTest {

    /** A noisy w x h JPEG, so that it stays over the 1024 bytes MyCreationActivity asks for. */
    static File photo(File dir, String name, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Random random = new Random(w);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) bitmap.setPixel(x, y, random.nextInt() | 0xFF000000);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static MainActivity2 main() {
        return Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    private ShareActivity1 pickEditSave() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity2 main = main();
        main.findViewById(R.id.iv_start).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(200, pick.requestCode);

        File photo = photo(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg", 120, 60);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(RepixActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo).toString(), edit.getStringExtra("imageUri"));
        assertEquals(photo.getPath(), edit.getStringExtra("path"));
        assertEquals(90, edit.getIntExtra("orientation", 0));

        RepixActivity repix = Robolectric.buildActivity(RepixActivity.class, edit).setup().get();
        ViewGroup content = (ViewGroup) repix.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        File saved = new File(RepixActivity.resultPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), Prefs.folderName), saved.getParentFile());
        Bitmap result = BitmapFactory.decodeStream(new FileInputStream(saved));
        assertEquals(60, result.getWidth());
        assertEquals(120, result.getHeight());

        Intent next = shadowOf(repix).getNextStartedActivity();
        assertEquals(ShareActivity1.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ShareActivity1.class, next).setup().get();
    }

    @Test
    public void startPicksPhotoEditorSavesItAndShareSendsIt() throws Exception {
        ShareActivity1 share = pickEditSave();
        ImageView shown = (ImageView) share.findViewById(R.id.iv_Share);
        assertSame(RepixActivity.resultBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        share.findViewById(R.id.iv_facebook).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals(Uri.fromFile(new File(RepixActivity.resultPath)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(share.getString(R.string.app_name) + " Create By : "));

        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(RepixActivity.resultPath)), inner.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareToMissingAppToastsAndHomeReturnsToMainActivity2() throws Exception {
        ShareActivity1 share = pickEditSave();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_whatsandroid).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.txtHome).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        share.onBackPressed();
        assertEquals(MainActivity2.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startWithoutPermissionAsksThenPicksOnGrant() {
        MainActivity2 main = main();
        main.findViewById(R.id.iv_start).performClick();
        assertEquals(3, shadowOf(main).getLastRequestedPermission().requestCode);
        while (shadowOf(main).getNextStartedActivityForResult() != null) { } // the permission requests
        main.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(200, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }
}
