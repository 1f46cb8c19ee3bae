/*
 * Collage frame whose photo slots come from the collage_7 layout.
 */
package app.vd.xs.backgroundchanger.st_fragment;

import app.vd.xs.backgroundchanger.R;

public class Collage_7 extends CollageFragment {
    public Collage_7() {
        super(R.layout.collage_7);
    }
}
