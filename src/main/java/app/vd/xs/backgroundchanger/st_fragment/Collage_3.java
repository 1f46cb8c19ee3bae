/*
 * Collage frame whose photo slots come from the collage_3 layout.
 */
package app.vd.xs.backgroundchanger.st_fragment;

import app.vd.xs.backgroundchanger.R;

public class Collage_3 extends CollageFragment {
    public Collage_3() {
        super(R.layout.collage_3);
    }
}
