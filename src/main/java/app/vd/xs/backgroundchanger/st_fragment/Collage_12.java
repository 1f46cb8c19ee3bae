/*
 * Collage frame whose photo slots come from the collage_12 layout.
 */
package app.vd.xs.backgroundchanger.st_fragment;

import app.vd.xs.backgroundchanger.R;

public class Collage_12 extends CollageFragment {
    public Collage_12() {
        super(R.layout.collage_12);
    }
}
