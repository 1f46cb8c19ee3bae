// Stand-in for KProgressHUD under its readable names (it is also fps): a modal dialog with a spinner and the label.
package unnamed;

import android.content.Context;

public class ProgressHud extends fps {
    public enum Style { SPIN_INDETERMINATE }

    private ProgressHud(Context context) {
        super(context);
    }

    public static ProgressHud create(Context context) {
        return new ProgressHud(context);
    }

    public ProgressHud setStyle(Style style) {
        return this;
    }

    public ProgressHud setLabel(String text) {
        a(text);
        return this;
    }

    public ProgressHud setCancellable(boolean cancellable) {
        a(cancellable);
        return this;
    }

    public void show() {
        a();
    }

    public void dismiss() {
        c();
    }
}
