/*
 * Collage frame whose photo slots come from the collage_10 layout.
 */
package app.vd.xs.backgroundchanger.st_fragment;

import app.vd.xs.backgroundchanger.R;

public class Collage_10 extends CollageFragment {
    public Collage_10() {
        super(R.layout.collage_10);
    }
}
