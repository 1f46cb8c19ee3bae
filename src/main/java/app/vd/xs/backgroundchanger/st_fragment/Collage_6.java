/*
 * Collage frame whose photo slots come from the collage_6 layout.
 */
package app.vd.xs.backgroundchanger.st_fragment;

import app.vd.xs.backgroundchanger.R;

public class Collage_6 extends CollageFragment {
    public Collage_6() {
        super(R.layout.collage_6);
    }
}
