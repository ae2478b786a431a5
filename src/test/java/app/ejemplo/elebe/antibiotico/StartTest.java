/*
 * Starts whichever activity the package manager reports as the launcher entry and checks that its
 * image and title share one animation. It then carries that activity through to visible and polls
 * until it starts Menu_Activity and is finishing. The menu is finally built from the captured
 * intent, so whatever the splash screen passed must be enough to set it up.
 */
package app.ejemplo.elebe.antibiotico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as the launcher does and waits for the splash screen to open the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherActivityShowsSplashThenOpensMenu() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Reading the launcher from the manifest rather than naming a class makes the test follow
        // whichever activity is declared there.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Only create runs at first, so the animations are inspected before the rest of the
        // lifecycle.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).create();
        Activity splash = controller.get();
        System.out.println("Iniciada: " + splash.getClass().getSimpleName());

        // Image and title run the same transition.
        Animation transition = splash.findViewById(R.id.img).getAnimation();
        assertNotNull(transition);
        assertSame(transition, splash.findViewById(R.id.tx).getAnimation());
        controller.start().postCreate(null).resume().visible();

        Intent next = null;
        // Gives the splash screen up to ten seconds of wall-clock time, checked every 100 ms, and
        // stops at the first started intent or at the deadline.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash screen opened nothing", next);
        assertEquals(Menu_Activity.class.getName(), next.getComponent().getClassName());
        // isFinishing shows the splash screen called finish after starting the menu.
        assertTrue(splash.isFinishing());

        Activity menu = Robolectric.buildActivity(Menu_Activity.class, next).setup().get();
        System.out.println("Abierta: " + menu.getClass().getSimpleName() + "; " + splash.getClass().getSimpleName() + " terminada");
    }
}
