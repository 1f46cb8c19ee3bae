// Stand-in for the candy camera, another app's module (photo.editor.cndy.camera.DemoActivity): an empty screen.
package photo.editor.cndy.camera;

import android.app.Activity;

public class DemoActivity extends Activity {
}
