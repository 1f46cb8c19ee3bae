/*
 * Collage frame whose photo slots come from the collage_8 layout.
 */
package app.vd.xs.backgroundchanger.st_fragment;

import app.vd.xs.backgroundchanger.R;

public class Collage_8 extends CollageFragment {
    public Collage_8() {
        super(R.layout.collage_8);
    }
}
