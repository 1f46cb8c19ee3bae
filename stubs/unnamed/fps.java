// Stand-in for KProgressHUD (obfuscated name fps, with its style enum fps.b): a modal dialog with a spinner and the label.
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class fps {
    public enum b { SPIN_INDETERMINATE }

    private final Dialog dialog;
    private final TextView label;

    protected fps(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(48, 48, 48, 48);
        box.addView(new ProgressBar(context));
        label = new TextView(context);
        box.addView(label);
        dialog.setContentView(box);
    }

    // create
    public static fps a(Context context) {
        return new fps(context);
    }

    // setStyle: the one style, a spinner
    public fps a(b style) {
        return this;
    }

    // setLabel
    public fps a(String text) {
        label.setText(text);
        return this;
    }

    // setCancellable
    public fps a(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    // show
    public void a() {
        dialog.show();
    }

    // dismiss
    public void c() {
        dialog.dismiss();
    }
}
