/*
 * Tests the oral calculator with the syrup form at 10 kg and the tablet form at 20 kg. Each case
 * picks spinner positions and compares the amount text with the formula in the comment above it.
 * Syrup amounts end in ml and tablet amounts end in Tab.
 */
package app.ejemplo.elebe.antibiotico;

import static app.ejemplo.elebe.antibiotico.Calculator.calculate;
import static app.ejemplo.elebe.antibiotico.Calculator.image;
import static app.ejemplo.elebe.antibiotico.Calculator.open;
import static app.ejemplo.elebe.antibiotico.Calculator.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViaOralTest {

    @Test
    public void syrupAmountsAndBothCloseControls() {
        // Choosing syrup before any pick sets the dialog's type label to JARABE and its picture.
        ViaOral screen = open(ViaOral.class, "10.0", R.id.rb_jarab);

        // Amoxicilina 250 mg/5 ml, 30 mg/kg/day in three doses: 10 * 30 / 3 * 5 / 250.
        Dialog result = calculate(screen, 0, 0, 1, 0);
        assertEquals("JARABE", text(result, R.id.tipo));
        assertEquals(R.drawable.jarabe, image(result));
        assertEquals("2.0 ml", text(result, R.id.pesosF));
        result.findViewById(R.id.close).performClick();
        assertFalse(result.isShowing());

        // Macrólido 200 mg/5 ml, 15 mg/kg/day undivided: 10 * 15 * 5 / 200.
        result = calculate(screen, 2, 0, 1, 1);
        assertEquals("3.75 ml", text(result, R.id.pesosF));
        // This dialog is dismissed through R.id.list, after the first one went through R.id.close,
        // so both controls are covered.
        result.findViewById(R.id.list).performClick();
        assertFalse(result.isShowing());

        // Ciprofloxacino 250 mg/5 ml, 20 mg/kg/day in two doses: 10 * 20 / 2 * 5 / 250.
        assertEquals("2.0 ml", text(calculate(screen, 3, 0, 1, 0), R.id.pesosF));
    }

    /**
     * Cefalexina follows an amoxicillin pick on the same screen, so its amount must carry nothing
     * over from the first calculation.
     */
    @Test
    public void tabletAmountsDoNotDependOnThePreviousPick() {
        ViaOral screen = open(ViaOral.class, "20.0", R.id.rb_table);

        // Amoxicilina 250 mg, 40 mg/kg/day in four doses: 20 * 40 / 4 / 250.
        Dialog result = calculate(screen, 0, 0, 3, 0);
        assertEquals("TABLETA", text(result, R.id.tipo));
        assertEquals(R.drawable.tablet, image(result));
        // The next case works out to 1000 / 1500 = 0.666..., shown as 0.67, so tablet amounts are
        // rounded to two decimals.
        assertEquals("0.8 Tab", text(result, R.id.pesosF));

        // Cefalexina 500 mg, 50 mg/kg/day in three doses: 20 * 50 / 3 / 500.
        assertEquals("0.67 Tab", text(calculate(screen, 1, 0, 0, 1), R.id.pesosF));
    }
}
