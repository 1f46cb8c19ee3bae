/*
 * Collage frame whose photo slots come from the collage_4 layout.
 */
package app.vd.xs.backgroundchanger.st_fragment;

import app.vd.xs.backgroundchanger.R;

public class Collage_4 extends CollageFragment {
    public Collage_4() {
        super(R.layout.collage_4);
    }
}
