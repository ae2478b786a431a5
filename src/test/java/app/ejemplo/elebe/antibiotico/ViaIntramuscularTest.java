/*
 * Tests the intramuscular calculator for a 20 kg patient, opened with the ampoule form before each
 * test. Each case sets the four spinners and compares the amount in R.id.pesosF with the formula
 * in the comment above it. The ml helper dismisses the dialog before reading its amount.
 */
package app.ejemplo.elebe.antibiotico;

import static app.ejemplo.elebe.antibiotico.Calculator.calculate;
import static app.ejemplo.elebe.antibiotico.Calculator.image;
import static app.ejemplo.elebe.antibiotico.Calculator.open;
import static app.ejemplo.elebe.antibiotico.Calculator.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** For a patient of 20 kg. */
@RunWith(RobolectricTestRunner.class)
public class ViaIntramuscularTest {

    private ViaIntramuscular screen;

    @Before
    public void openWithAmpoule() {
        screen = open(ViaIntramuscular.class, "20.0", R.id.rb_ampo);
    }

    /**
     * Each call also checks that R.id.close dismisses the dialog; the amount text stays readable
     * after dismissal.
     */
    private String ml(int... positions) {
        Dialog result = calculate(screen, positions);
        result.findViewById(R.id.close).performClick();
        assertFalse(result.isShowing());
        return text(result, R.id.pesosF);
    }

    /**
     * Under the es-ES locale, whose decimal separator is a comma, the amounts must still be
     * printed with a dot.
     */
    @Test
    @Config(qualifiers = "es-rES")
    public void ampouleAmountsFollowTheFormulaOnASpanishPhone() {
        // Penicilina 500000 UI, 50000 UI/kg/day: 20 * 50000 / 2 * 3 / 500000.
        Dialog result = calculate(screen, 0, 0, 0, 0);
        assertEquals("AMPOLLA", text(result, R.id.tipo));
        assertEquals(R.drawable.jering, image(result));
        assertEquals("3.0 ml", text(result, R.id.pesosF));
        // R.id.list dismisses the dialog as well, just as R.id.close does.
        result.findViewById(R.id.list).performClick();
        assertFalse(result.isShowing());

        // Cefalosporina 250 mg (DO 21), 50 mg/kg/day: 20 * 50 / 4 * 4 / 250.
        assertEquals("4.0 ml", ml(1, 0, 3, 0));
        // Aminoglucósido 40 mg, 6 mg/kg/day: 20 * 6 / 4 * 2 / 40.
        assertEquals("1.5 ml", ml(2, 0, 3, 1));
        // Macrólido 600 mg, 30 mg/kg/day: 20 * 30 / 2 * 4 / 600.
        assertEquals("2.0 ml", ml(2, 1, 1, 1));
        // Macrólido 300 mg, 30 mg/kg/day: 20 * 30 / 2 * 2 / 300.
        assertEquals("2.0 ml", ml(2, 1, 0, 1));
    }

    /**
     * A macrolide pick comes first on the same screen, so any value kept over from it would show
     * up as a wrong penicillin amount.
     */
    @Test
    public void penicillinAfterAMacrolideGivesTheFreshAmount() {
        assertEquals("2.0 ml", ml(2, 1, 1, 1));
        assertEquals("3.0 ml", ml(0, 0, 0, 0));
    }
}
