/*
 * Collage frame whose photo slots come from the collage_1 layout.
 */
package app.vd.xs.backgroundchanger.st_fragment;

import app.vd.xs.backgroundchanger.R;

public class Collage_1 extends CollageFragment {
    public Collage_1() {
        super(R.layout.collage_1);
    }
}
