/*
 * Reserves an empty MediaStore entry first so the camera app writes the full-size photo to a known
 * URI. That URI is kept across recreation so the result can still be matched to it. The result
 * then either sends the URI as a string extra to Crop2Activity or deletes the entry, and the
 * activity finishes either way.
 */
package app.vd.xs.backgroundchanger.Cameradata;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import app.vd.xs.backgroundchanger.Activity1.Crop2Activity;

/**
 * Has the device's camera app take a photo into a new MediaStore image, then hands that image to
 * Crop2Activity as the gallery pick does. A cancelled shot drops the empty image.
 */
public class CameraActivity extends AppCompatActivity {
    private Uri photoUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the camera is already running, so only the URI is restored and the
        // pending result arrives in onActivityResult.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photo_Uri");
            return;
        }
        try {
            // Any failure here lands in the catch, including the insert or the absence of an app
            // to handle the capture intent.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, photoUri), 1);
        } catch (Exception e) {
            Toast.makeText(this, "Camera not available", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated activity would lose the URI and could neither forward nor
        // delete the entry.
        outState.putParcelable("photo_Uri", photoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && photoUri != null) {
            startActivity(new Intent(this, Crop2Activity.class).putExtra("image_Uri", photoUri.toString()));
        } else if (photoUri != null) {
            getContentResolver().delete(photoUri, null, null);
        }
        finish();
    }
}
