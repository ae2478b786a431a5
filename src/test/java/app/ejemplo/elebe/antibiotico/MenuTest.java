/*
 * Robolectric tests of Menu_Activity, which is set up fresh before each test with its weight field
 * R.id.pes kept. They check the expiry AlertDialog shown on opening. They check that the oral and
 * intramuscular buttons start nothing without a usable weight, and otherwise pass it as the "peso"
 * extra that each route screen displays. They also check that each of five reference cards opens a
 * dialog with its own title and picture, which its close view dismisses.
 */
package app.ejemplo.elebe.antibiotico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The menu as the splash screen opens it, worked beneath its expiry notice. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private Menu_Activity menu;
    private EditText weight;

    /**
     * No test acts before reading the notice, so the expiry dialog checked below comes from setup
     * alone.
     */
    @Before
    public void openMenu() {
        menu = Robolectric.buildActivity(Menu_Activity.class).setup().get();
        weight = menu.findViewById(R.id.pes);
    }

    @Test
    public void expiredDemoShowsNoticeThatCannotBeCancelled() {
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals("Fecha Caducidad", shadowOf(notice).getTitle().toString());
        assertFalse(shadowOf(notice).isCancelable());
        assertEquals("Sí comprar ahora", notice.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // catalog_outdated is a static field, so its value is read straight from the class after
        // setup rather than through the dialog.
        assertEquals(1, Menu_Activity.catalog_outdated);
    }

    @Test
    public void routesNeedAWeight() {
        // Both routes are tried with the field empty; each must set the error and start no
        // activity.
        menu.findViewById(R.id.Voral).performClick();
        menu.findViewById(R.id.Vintramuscular).performClick();
        assertEquals("poner peso..", weight.getError().toString());
        assertNull(shadowOf(menu).getNextStartedActivity());

        // A lone dot or minus sign parses to no number, and the menu must reject it just as it
        // rejects an empty field.
        for (String notAWeight : new String[] {".", "-"}) {
            weight.setText(notAWeight);
            // Clearing the error before each click makes the next assertion prove that this click
            // set it, not an earlier one.
            weight.setError(null);
            menu.findViewById(R.id.Voral).performClick();
            assertEquals("poner peso..", weight.getError().toString());
            weight.setError(null);
            menu.findViewById(R.id.Vintramuscular).performClick();
            assertEquals("poner peso..", weight.getError().toString());
            assertNull(shadowOf(menu).getNextStartedActivity());
        }
    }

    @Test
    public void routesCarryTheWeight() {
        weight.setText("70");
        menu.findViewById(R.id.Voral).performClick();
        Intent oral = shadowOf(menu).getNextStartedActivity();
        assertEquals(ViaOral.class.getName(), oral.getComponent().getClassName());
        // The typed 70 comes back as 70.0, so the menu turns the text into a decimal number before
        // passing it on as a string.
        assertEquals("70.0", oral.getStringExtra("peso"));
        // The captured intent is fed into a real ViaOral to check that the weight reaches its
        // R.id.Tpeso label.
        ViaOral viaOral = Robolectric.buildActivity(ViaOral.class, oral).setup().get();
        assertEquals("70.0", ((TextView) viaOral.findViewById(R.id.Tpeso)).getText().toString());

        menu.findViewById(R.id.Vintramuscular).performClick();
        // getNextStartedActivity removed the oral intent when it returned it, so this call yields
        // only the intramuscular one.
        Intent intramuscular = shadowOf(menu).getNextStartedActivity();
        assertEquals(ViaIntramuscular.class.getName(), intramuscular.getComponent().getClassName());
        ViaIntramuscular viaIntramuscular = Robolectric.buildActivity(ViaIntramuscular.class, intramuscular).setup().get();
        assertEquals("70.0", ((TextView) viaIntramuscular.findViewById(R.id.Tpeso)).getText().toString());
    }

    @Test
    public void referenceCardsOpenTheirDialogsWithoutAWeight() {
        // The three arrays run in parallel: card i must show titles[i] and drawable images[i].
        int[] cards = {R.id.emb, R.id.alim, R.id.niño, R.id.penie, R.id.macru};
        int[] images = {R.drawable.emb1, R.drawable.aliment, R.drawable.indicp, R.drawable.peni, R.drawable.marilidos};
        String[] titles = {
                "FARMACOS PRESCRITO EN EL EMBARAZO Y LACTANCIA: ",
                "FARMACOS INDICADOS CON Y SIN ALIMENTOS: ",
                "FARMACOS NO INDICADOS EN NIÑOS: ",
                "FARMACOS PRESCRITO EN CASO DE ALERGIA A PENICILINAS: ",
                "FARMACOS PRESCRITO EN CASO DE ALERGIA A PENICILINA Y MACROLIDOS: "};
        for (int i = 0; i < cards.length; i++) {
            // No weight is entered in this test, so the cards must work whatever the weight field
            // holds.
            menu.findViewById(cards[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(titles[i], ((TextView) dialog.findViewById(R.id.dimelo)).getText().toString());
            ImageView image = dialog.findViewById(R.id.photo_view);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
            // Each dialog must be dismissed by its close view before the next card is tried.
            dialog.findViewById(R.id.close).performClick();
            assertFalse(dialog.isShowing());
        }
    }
}
