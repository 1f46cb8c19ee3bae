/*
 * Tests for the start sequence. Each activity is built, the activity it launched is read back from
 * the shadow, and that one is built in turn. The main looper is advanced by hand so delayed starts
 * and posted work run at chosen points. Screens are reached only through recorded intents, never
 * by building them directly, so the navigation itself is what gets checked.
 */
package app.vd.xs.backgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The start command (README): SplashScreen, its delay, then the screen it opens, printed and saved as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** Starts the activity the given one asked for last. */
    @SuppressWarnings("unchecked")
    static Activity follow(Activity from) throws Exception {
        // The intent comes from the recorded launch, and its component class name is loaded by
        // reflection. setup() takes the activity through create, start and resume, and idle() then
        // runs the work it posted.
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(c, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void splashOpensStartScreen() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advancing the clock by 6000 ms lets the splash's delayed launch fire before the next
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        Activity screen = follow(splash);
        System.out.println("Started: " + screen.getClass().getName());

        View decor = screen.getWindow().getDecorView();
        // The decor view has been laid out by setup(), so its size is the screen size. Drawing it
        // into an ARGB bitmap gives the screenshot.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // The path is relative, so the PNG lands under target/ in the working directory of the
        // test run.
        File png = new File("target/start-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen saved: " + png.getAbsolutePath());

        assertEquals(Start_Activity.class, screen.getClass());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void splashLeftWithBackOpensNothing() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        splash.get().onBackPressed();
        // The splash is backed out of and destroyed before the delay runs out. After the full 6000
        // ms nothing may have been launched.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void startScreenOpensHubAndHubBackReturns() throws Exception {
        Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        start.findViewById(R.id.btn_start).performClick();
        Activity hub = follow(start);
        assertEquals(MainActivity.class, hub.getClass());

        // Back on the hub starts Start_Activity again and finishes the hub.
        hub.onBackPressed();
        assertEquals(Start_Activity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, hub.isFinishing());
    }
}
