/*
 * Test helper that drives a dose calculator screen through Robolectric, in a fixed order. open
 * starts the screen with the weight as the "peso" extra, taps a form button and checks that
 * R.id.cl became visible. calculate then sets the four spinners and taps R.id.cl, returning the
 * dialog that was shown. text and image read that returned dialog.
 */
package app.ejemplo.elebe.antibiotico;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Works a dose calculator as a user does: it opens with the menu's "peso" extra, a form, four pickers. */
final class Calculator {

    static <T extends Activity> T open(Class<T> screen, String weight, int form) {
        T activity = Robolectric.buildActivity(screen, new Intent().putExtra("peso", weight)).setup().get();
        activity.findViewById(form).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl).getVisibility());
        return activity;
    }

    /** Picks family, drug, strength and dose in turn, then taps the calculate button. */
    static Dialog calculate(Activity screen, int... positions) {
        int[] spinners = {R.id.fami, R.id.antib, R.id.medi, R.id.dos};
        // positions needs at least four entries; fewer throw ArrayIndexOutOfBoundsException, and
        // any extra ones are ignored.
        for (int i = 0; i < spinners.length; i++) {
            ((Spinner) screen.findViewById(spinners[i])).setSelection(positions[i]);
            // Idling the main looper after each selection runs the posted selection callbacks
            // before the next spinner is set.
            shadowOf(Looper.getMainLooper()).idle();
        }
        screen.findViewById(R.id.cl).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static int image(Dialog dialog) {
        // getCreatedFromResId yields the drawable resource the image was loaded from, so callers
        // compare it with R.drawable ids.
        return shadowOf(((ImageView) dialog.findViewById(R.id.img)).getDrawable()).getCreatedFromResId();
    }
}
