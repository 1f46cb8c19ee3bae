/*
 * Tests the photo-editing path from MainActivity2. The start button asks for the read permission
 * if needed and starts a pick with request code 200. It hands the picked photo to RepixActivity as
 * "imageUri", adding "path" and "orientation" when they can be worked out. pickEditSave runs that
 * path on a file photo, saves from the editor and builds ShareActivity1 from the intent that
 * follows, and the share tests reuse it. Other tests cover pick Uris with no file path, a pick
 * with no data, and a denied permission.
 */
package app.vd.xs.backgroundchanger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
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
        // Seeding Random with w gives each size the same noise on every run; OR-ing in 0xFF000000
        // keeps every pixel opaque.
        Random random = new Random(w);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) bitmap.setPixel(x, y, random.nextInt() | 0xFF000000);
        // Makes the folder exist, since it may be the empty save folder.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A gallery app's provider whose rows have no "_data" column. */
    public static class NoDataColumn extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query answers with one row holding only "_id", so a lookup of "_data" never finds
         * the column.
         */
        @Override public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id"});
            c.addRow(new Object[]{1});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    static MainActivity2 main() {
        return Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    private ShareActivity1 pickEditSave() throws Exception {
        // Granted up front, so the start button goes straight to the pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity2 main = main();
        main.findViewById(R.id.iv_start).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(200, pick.requestCode);

        File photo = photo(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg", 120, 60);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // EXIF orientation 6 means the image must be turned 90 degrees clockwise; the main screen
        // passes it on as 90.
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
        // The 120 x 60 photo comes back 60 x 120, so the saved image has been turned by the
        // orientation.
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
        // The share screen shows the very bitmap the editor kept, not one decoded again from the
        // file.
        assertSame(RepixActivity.resultBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        share.findViewById(R.id.iv_facebook).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // This button sends ACTION_SEND aimed at a single app package, with the saved file as the
        // stream and a caption that starts with the app name.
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
        // From here on, starting an activity that no installed app handles fails, so the targeted
        // share falls back to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_whatsandroid).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.txtHome).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), home.getComponent().getClassName());
        // The flags must be exactly NEW_TASK | CLEAR_TASK, so that the main screen replaces the
        // whole task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        share.onBackPressed();
        assertEquals(MainActivity2.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    private static Intent pick(MainActivity2 main, ShadowActivity.IntentForResult pick, String uri) {
        // Answers the same pick request again; each answer starts one new activity, which is
        // returned.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void picksWithoutAPathOpenTheEditorByUriAndAFailedPickToasts() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Serves NoDataColumn under the authority "photos", which the third Uri below uses.
        Robolectric.setupContentProvider(NoDataColumn.class, "photos");
        // the system's storage and Downloads document providers
        for (String authority : new String[]{"com.android.externalstorage.documents", "com.android.providers.downloads.documents"}) {
            ResolveInfo info = new ResolveInfo();
            info.providerInfo = new ProviderInfo();
            info.providerInfo.authority = authority;
            // DocumentsContract treats a Uri as a document only when its authority belongs to a
            // documents provider, found through PROVIDER_INTERFACE; these entries make the two
            // system authorities count.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), info);
        }
        MainActivity2 main = main();
        main.findViewById(R.id.iv_start).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        pick(main, pick, Uri.fromFile(photo(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg", 120, 60)).toString());
        // a memory card's photo, a newer device's Downloads id, a provider without "_data"
        for (String uri : new String[]{"content://com.android.externalstorage.documents/document/1234-5678%3Aa.jpg",
                "content://com.android.providers.downloads.documents/document/msf%3A42", "content://photos/1"}) {
            Intent edit = pick(main, pick, uri);
            // For each of these Uris the editor gets the Uri as given and no file path.
            assertEquals(uri, edit.getStringExtra("imageUri"));
            assertNull(edit.getStringExtra("path"));
        }
        // None of the picks so far raised a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        // A result without a data Uri is the failed pick.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Could not open the image", ShadowToast.getTextOfLatestToast());
    }

    /** The user denies the permission dialog that is open, with "don't ask again". */
    private static void deny(MainActivity2 main) {
        // requestPermissions starts the request activity for result; answering it with the
        // platform's names and results extras delivers the denial back to the screen.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void startWithoutPermissionAsksStopsOnDenialAndPicksOnGrant() {
        MainActivity2 main = main();
        // The screen asks for the permission as soon as it starts.
        deny(main); // the ask at start
        main.findViewById(R.id.iv_start).performClick();
        // The start button asks again, with request code 3.
        assertEquals(3, shadowOf(main).getLastRequestedPermission().requestCode);
        deny(main);
        // After this second denial, no further request is started.
        assertNull(shadowOf(main).getNextStartedActivityForResult()); // asked no more
        // A grant for request 3, delivered directly, makes the screen start the pick with code
        // 200.
        main.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(200, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }
}
