/*
 * Collage frame whose photo slots come from the collage_14 layout.
 */
package app.vd.xs.backgroundchanger.st_fragment;

import app.vd.xs.backgroundchanger.R;

public class Collage_14 extends CollageFragment {
    public Collage_14() {
        super(R.layout.collage_14);
    }
}
