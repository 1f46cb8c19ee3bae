/*
 * Collage frame whose photo slots come from the collage_9 layout.
 */
package app.vd.xs.backgroundchanger.st_fragment;

import app.vd.xs.backgroundchanger.R;

public class Collage_9 extends CollageFragment {
    public Collage_9() {
        super(R.layout.collage_9);
    }
}
