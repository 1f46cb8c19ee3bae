package app.vd.xs.backgroundchanger;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.github.jinatonic.confetti.CommonConfetti;
import com.github.jinatonic.confetti.ConfettiManager;

/**
 * Rains confetti of a fixed set of drawables once, shortly after start, then finishes.
 */
public class GiftCardLay extends Activity {

    private final List<ConfettiManager> confettiManagers = new ArrayList<ConfettiManager>();
    private ViewGroup container;
    private Runnable delayedStart = new StartRunnable(this);
    protected int[] drawableIds;

    protected ConfettiManager rainConfetti() {
        return CommonConfetti.rainingConfetti(container, drawableIds).oneShot();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dilog_native);
        container = (ViewGroup) findViewById(R.id.viewflipper);
        // The size must match the 16 ids assigned below.
        int[] ids = new int[16];
        ids[0] = R.drawable.d3;
        ids[1] = R.drawable.d4;
        ids[2] = R.drawable.d5;
        ids[3] = R.drawable.d6;
        ids[4] = R.drawable.d7;
        ids[5] = R.drawable.d12;
        ids[6] = R.drawable.d15;
        ids[7] = R.drawable.d16;
        ids[8] = R.drawable.d17;
        ids[9] = R.drawable.d19;
        ids[10] = R.drawable.d21;
        ids[11] = R.drawable.d23;
        ids[12] = R.drawable.d24;
        ids[13] = R.drawable.d25;
        ids[14] = R.drawable.d26;
        ids[15] = R.drawable.d28;
        drawableIds = ids;

        // The Handler binds to the UI thread's looper, so the confetti starts there about 100 ms
        // later.
        new Handler().postDelayed(delayedStart, 100);
    }

    class StartRunnable implements Runnable {

        final GiftCardLay owner;

        StartRunnable(GiftCardLay owner) {
            this.owner = owner;
        }

        /**
         * Keeps the confetti's manager in the list, then closes the activity at once.
         */
        public void run() {
            owner.confettiManagers.add(owner.rainConfetti());
            finish();
        }
    }
}
