/*
 * Collage frame whose photo slots come from the collage_13 layout.
 */
package app.vd.xs.backgroundchanger.st_fragment;

import app.vd.xs.backgroundchanger.R;

public class Collage_13 extends CollageFragment {
    public Collage_13() {
        super(R.layout.collage_13);
    }
}
