/*
 * Collage frame whose photo slots come from the collage_2 layout.
 */
package app.vd.xs.backgroundchanger.st_fragment;

import app.vd.xs.backgroundchanger.R;

public class Collage_2 extends CollageFragment {
    public Collage_2() {
        super(R.layout.collage_2);
    }
}
