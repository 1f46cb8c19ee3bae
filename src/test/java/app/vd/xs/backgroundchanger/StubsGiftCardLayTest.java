/*
 * Checks that GiftCardLay, once set up, adds exactly one ConfettiView to its R.id.viewflipper
 * container and finishes itself within 100 ms of main-looper time.
 */
package app.vd.xs.backgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.github.jinatonic.confetti.ConfettiView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StubsGiftCardLayTest {

    @Test
    public void startedItRainsConfettiThenCloses() {
        GiftCardLay activity = Robolectric.buildActivity(GiftCardLay.class).setup().get();
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.viewflipper);
        assertFalse(activity.isFinishing());
        final List<View> added = new ArrayList<View>();
        // The listener is set after setup, so it counts only the children added from here on.
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                added.add(child);
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });

        // Moves the looper clock forward by 100 ms, running the delayed tasks that add the
        // confetti and close the screen.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals(1, added.size());
        assertTrue(added.get(0) instanceof ConfettiView);
        assertTrue(activity.isFinishing());
    }
}
