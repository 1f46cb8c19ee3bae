/*
 * Collage frame whose photo slots come from the collage_5 layout.
 */
package app.vd.xs.backgroundchanger.st_fragment;

import app.vd.xs.backgroundchanger.R;

public class Collage_5 extends CollageFragment {
    public Collage_5() {
        super(R.layout.collage_5);
    }
}
