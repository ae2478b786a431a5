/*
 * Computes a weight-based oral antibiotic dose for syrup or tablets and shows it in a dialog. The
 * weight arrives as a string extra and is parsed once in onCreate. The user then picks a form with
 * two radio buttons, and four spinners cascade in turn: family, antibiotic, medicine and dose
 * value. Each listener loads the next spinner's adapter from a string-array resource and sets
 * static flags that the next listener tests. The medicine listener fixes the strength mg, the
 * divisor and a cond code, the dose listener parses the chosen number, and Modal reads all of this
 * shared static state to pick one DosisXdia formula and format its result.
 */
package app.ejemplo.elebe.antibiotico;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The dose fields and flags below are static, so they outlive any single instance of this
 * activity. A new instance sees the previous values until its own listeners overwrite them.
 */
public class ViaOral extends AppCompatActivity {

    RadioButton jarab;
    RadioButton table;
    TextView tp;
    Spinner combo_fami, combo_medi, combo_antib, combo_dosis;
    Button calcula;
    /**
     * pesos is the patient weight, and dosis is the per-kg amount parsed from the dose spinner. mg
     * is the strength per 5 ml of syrup or per tablet, and divisor is the number of doses per day.
     * Xdosis and UnitariaDosis receive the mg per dose and the ml or tablets per dose computed by
     * the DosisXdia methods.
     */
    public static double pesos, Xdosis, UnitariaDosis, ml_tab, mg, divisor, dosis;
    /**
     * Formula selector read by Modal: for syrup, 2, 3, 4 and 5 map to DosisXdia, DosisXdia1,
     * DosisXdia2 and DosisXdia3; for tablets, 2, 6 and 7 map to DosisXdia2, DosisXdia4 and
     * DosisXdia5.
     */
    public static int cond;
    public static String tipo, opcion;
    static int rbj, rbt, Jpeni, Jcefa, Jmacro, Jquilo, Tpeni, Tcefa, Tmacro, Tquilo,
               Tamoxici, TCefale, TMacrolid, TTetraci, TCiproflo, Jamoxici, JCefale,
               JMacrolid, JCiproflo;

    /**
     * Kept in a field so the anonymous close and list listeners can dismiss the dialog that Modal
     * just built.
     */
    Dialog modal;

    //JARABES
    public static void DosisXdia(double peso, double dosis, double pd, double mltab, double mg) {
        // Splits the daily total (weight × dose per kg) into three doses, then converts mg to ml
        // with mg taken as the amount per 5 ml. Example: 20 kg and 50 give 1000 / 3 = 333.33 mg
        // per dose, and 333.33 × 5 / 125 = 13.33 ml.
        double pdi = 3d;
        Xdosis = (peso * dosis)/pdi;
        UnitariaDosis = (Xdosis*5d)/mg;
    }

    /**
     * Same as DosisXdia but with two doses a day. Example: 20 kg and 30 give 600 / 2 = 300 mg, and
     * 300 × 5 / 200 = 7.5 ml.
     */
    public static void DosisXdia1(double peso, double dosis, double pd, double mltab, double mg) {
        double pdi = 2d;
        Xdosis = (peso * dosis)/pdi;
        UnitariaDosis = (Xdosis*5d)/mg;
    }

    /**
     * Divides by the static divisor, which Modal also passes as pd, so both hold the same value;
     * mg is taken per unit, with no ×5 step. Example: 30 kg, 50, divisor 3 and 500 mg give 1500 /
     * 3 = 500 mg, which is 1.0 tablet.
     */
    public static void DosisXdia2(double peso, double dosis, double pd, double mltab, double mg) {
        Xdosis = (peso * dosis)/divisor;
        UnitariaDosis = Xdosis/mg;
    }

    /**
     * Treats the whole daily total as one dose. Example: 10 kg and 10 give 100 mg, and 100 × 5 /
     * 200 = 2.5 ml.
     */
    public static void DosisXdia3(double peso, double dosis, double pd, double mltab, double mg) {
        Xdosis = (peso * dosis);
        UnitariaDosis = (Xdosis*5d)/mg;
    }


    //TABLET
    public static void DosisXdia4(double peso, double dosis, double pd, double mltab, double mg) {
        // Four doses a day; the int pdi is widened to double, so the division is not truncated.
        // Example: 20 kg and 50 give 1000 / 4 = 250 mg, which at 250 mg is 1.0 tablet.
        int pdi = 4;
        Xdosis = (peso * dosis)/pdi;
        UnitariaDosis = Xdosis/mg;
    }

    /**
     * Two doses a day. Example: 40 kg and 25 give 1000 / 2 = 500 mg, which at 500 mg is 1.0
     * tablet.
     */
    public static void DosisXdia5(double peso, double dosis, double pd, double mltab, double mg) {
        int pdi = 2;
        Xdosis = (peso * dosis)/pdi;
        UnitariaDosis = Xdosis/mg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_via_oral);


        tp = (TextView) findViewById(R.id.Tpeso);
        jarab = (RadioButton) findViewById(R.id.rb_jarab);
        table = (RadioButton) findViewById(R.id.rb_table);
        combo_fami = (Spinner) findViewById(R.id.fami);
        combo_antib= (Spinner) findViewById(R.id.antib);
        combo_medi = (Spinner) findViewById(R.id.medi);
        combo_dosis= (Spinner) findViewById(R.id.dos);
        calcula = (Button) findViewById(R.id.cl);

        // getStringExtra returns null when the extra is absent, and Double.parseDouble then
        // throws; non-numeric text throws NumberFormatException. Either way, onCreate stops here.
        String peso = getIntent().getStringExtra("peso");
        pesos = Double.parseDouble(peso);
        // Shows the parsed double, so an input of "20" appears as "20.0".
        tp.setText(String.valueOf(pesos));

        //SP_FAMILIAS
        final ArrayAdapter adap = ArrayAdapter.createFromResource(this, R.array.familiaJ, android.R.layout.simple_spinner_item);
        // Every adapter is created once, up front, and declared final so the anonymous listeners
        // below can capture it. adap feeds the family spinner in syrup mode and adap1 in tablet
        // mode.
        final ArrayAdapter adap1 = ArrayAdapter.createFromResource(this, R.array.familiaT, android.R.layout.simple_spinner_item);

        //TIPOS DE ANTIBIOTICOS
        //JARABE
        final ArrayAdapter adap2 = ArrayAdapter.createFromResource(this, R.array.PENICILINA1, android.R.layout.simple_spinner_item);
        // adap2 to adap5 are ordered to match family positions 0 to 3 in the syrup chain of the
        // family listener.
        final ArrayAdapter adap3 = ArrayAdapter.createFromResource(this, R.array.CEFALOSPORINA1, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap4 = ArrayAdapter.createFromResource(this, R.array.MACROLIDOS1, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap5 = ArrayAdapter.createFromResource(this, R.array.QUILONONAS1, android.R.layout.simple_spinner_item);
        //TABLET
        final ArrayAdapter adap6 = ArrayAdapter.createFromResource(this, R.array.PENICILINA2, android.R.layout.simple_spinner_item);
        // adap6 to adap9 are ordered to match family positions 0 to 3 in the tablet chain.
        final ArrayAdapter adap7 = ArrayAdapter.createFromResource(this, R.array.CEFALOSPORINA2, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap8 = ArrayAdapter.createFromResource(this, R.array.MACROLIDOS2, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap9 = ArrayAdapter.createFromResource(this, R.array.QUILONONAS2, android.R.layout.simple_spinner_item);

        //MEDICAMENTOS
        //JARABE
        final ArrayAdapter adap10 = ArrayAdapter.createFromResource(this, R.array.AmoxicilinaJ, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap11 = ArrayAdapter.createFromResource(this, R.array.CefalexinaJ, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap12 = ArrayAdapter.createFromResource(this, R.array.MacrolidosJ, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap13 = ArrayAdapter.createFromResource(this, R.array.CiprofloxacinosJ, android.R.layout.simple_spinner_item);
        //TABLET
        final ArrayAdapter adap14 = ArrayAdapter.createFromResource(this, R.array.AmoxicilinaT, android.R.layout.simple_spinner_item);
        // adap18 is reached only through antibiotic position 1 under the tablet macrolide family.
        final ArrayAdapter adap15 = ArrayAdapter.createFromResource(this, R.array.CefalexinaT, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap16 = ArrayAdapter.createFromResource(this, R.array.MacrolidosT, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap17 = ArrayAdapter.createFromResource(this, R.array.CiprofloxacinosT, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap18 = ArrayAdapter.createFromResource(this, R.array.TetraciclinaT, android.R.layout.simple_spinner_item);

        //DOSIS
        //JARABE
        final ArrayAdapter adap19 = ArrayAdapter.createFromResource(this, R.array.Dosis1, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap20 = ArrayAdapter.createFromResource(this, R.array.Dosis2, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap21 = ArrayAdapter.createFromResource(this, R.array.Dosis3, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap22 = ArrayAdapter.createFromResource(this, R.array.Dosis4, android.R.layout.simple_spinner_item);

        final ArrayAdapter adap23 = ArrayAdapter.createFromResource(this, R.array.Dosis5, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap24 = ArrayAdapter.createFromResource(this, R.array.Dosis6, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap25 = ArrayAdapter.createFromResource(this, R.array.Dosis7, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap26 = ArrayAdapter.createFromResource(this, R.array.Dosis8, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap27 = ArrayAdapter.createFromResource(this, R.array.Dosis9, android.R.layout.simple_spinner_item);

        //TABLET
        final ArrayAdapter adap28 = ArrayAdapter.createFromResource(this, R.array.Dosis10, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap29 = ArrayAdapter.createFromResource(this, R.array.Dosis11, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap30 = ArrayAdapter.createFromResource(this, R.array.Dosis12, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap31 = ArrayAdapter.createFromResource(this, R.array.Dosis13, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap32 = ArrayAdapter.createFromResource(this, R.array.Dosis14, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap33 = ArrayAdapter.createFromResource(this, R.array.Dosis15, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap34 = ArrayAdapter.createFromResource(this, R.array.Dosis16, android.R.layout.simple_spinner_item);
        final ArrayAdapter adap35 = ArrayAdapter.createFromResource(this, R.array.Dosis17, android.R.layout.simple_spinner_item);;

        // Switches the whole cascade to syrup. rbj = 1 and rbt = 0 make later listeners match only
        // their syrup branches. The handler does nothing when the click leaves the button
        // unchecked.
        jarab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jarab.isChecked() == true){
                    combo_fami.setAdapter(adap);
                    rbj = 1;
                    rbt = 0;
                    tipo = "JARABE";
                    calcula.setVisibility(View.VISIBLE);
                    // opcion records the syrup unit, while Modal picks its own "ml" suffix.
                    opcion = "ml";
                }
            }
        });

        // Tablet counterpart of the syrup handler. Setting rbt = 1 and rbt's opposite rbj = 0
        // routes later listeners to the tablet branches.
        table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (table.isChecked() == true){
                    combo_fami.setAdapter(adap1);
                    rbt = 1;
                    rbj = 0;
                    tipo = "TABLETA";
                    calcula.setVisibility(View.VISIBLE); // el boton de calcular
                    opcion = "tab";
                }
            }
        });

        // Maps the chosen family to the antibiotic list. Setting a new adapter typically makes the
        // antibiotic spinner report its first item, which carries the choice down the cascade.
        combo_fami.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Syrup chain: positions 0 to 3 load adap2 to adap5 and mark one J family flag.
                // Any other position, or rbj = 0, leaves the antibiotic spinner unchanged.
                if (position == 0 && rbj == 1) {
                    combo_antib.setAdapter(adap2);
                    Jpeni = 1;
                    Jcefa = 0;
                    Jmacro = 0;
                    Jquilo = 0;
                }else if(position == 1 && rbj == 1){
                    combo_antib.setAdapter(adap3);
                    Jcefa = 1;
                    Jmacro = 0;
                    Jquilo = 0;
                    Jpeni = 0;
                }else if(position == 2 && rbj == 1){
                    combo_antib.setAdapter(adap4);
                    Jmacro = 1;
                    Jcefa = 0;
                    Jquilo = 0;
                    Jpeni = 0;
                }else if(position == 3 && rbj == 1){
                    combo_antib.setAdapter(adap5);
                    Jquilo = 1;
                    Jmacro = 0;
                    Jcefa = 0;
                    Jpeni = 0;
                }

                // This is a separate if rather than an else. Since the radio handlers always set
                // rbj and rbt opposite each other, at most one chain matches once a form is
                // picked. The tablet chain updates only the T flags, so the J flags keep their
                // last values.
                if (position == 0 && rbt == 1) {
                    combo_antib.setAdapter(adap6);
                    Tpeni = 1;
                    Tcefa = 0;
                    Tmacro = 0;
                    Tquilo = 0;
                }else if(position == 1 && rbt == 1){
                    combo_antib.setAdapter(adap7);
                    Tcefa = 1;
                    Tpeni = 0;
                    Tmacro = 0;
                    Tquilo = 0;
                }else if(position == 2 && rbt == 1){
                    combo_antib.setAdapter(adap8);
                    Tmacro = 1;
                    Tcefa = 0;
                    Tpeni = 0;
                    Tquilo = 0;
                }else if(position == 3 && rbt == 1){
                    combo_antib.setAdapter(adap9);
                    Tquilo = 1;
                    Tmacro = 0;
                    Tcefa = 0;
                    Tpeni = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Every branch requires position 0, except the tablet macrolide case at position 1, which
        // loads the tetracycline list. Other positions leave the medicine spinner and the medicine
        // flags as they were.
        combo_antib.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // In syrup mode, the family flag that is set picks one of adap10 to adap13.
                if (position == 0 && rbj == 1 && Jpeni == 1){
                    combo_medi.setAdapter(adap10);
                    Jamoxici = 1;
                    JCefale = 0;
                    JMacrolid = 0;
                    JCiproflo = 0;
                    }else if(position == 0 && rbj == 1 && Jcefa == 1){
                        combo_medi.setAdapter(adap11);
                        Jamoxici = 0;
                        JCefale = 1;
                        JMacrolid = 0;
                        JCiproflo = 0;
                    }else if(position == 0 && rbj == 1 && Jmacro == 1){
                        combo_medi.setAdapter(adap12);
                        Jamoxici = 0;
                        JCefale = 0;
                        JMacrolid = 1;
                        JCiproflo = 0;
                    }else if(position == 0 && rbj == 1 && Jquilo == 1){
                        combo_medi.setAdapter(adap13);
                        Jamoxici = 0;
                        JCefale = 0;
                        JMacrolid = 0;
                        JCiproflo = 1;
                    }

                    // Tablet branches also set TTetraci, so choosing another medicine clears a
                    // prior tetracycline choice.
                    if (position == 0 && Tpeni == 1 && rbt == 1){
                        combo_medi.setAdapter(adap14);
                        Tamoxici = 1;
                        TCefale = 0;
                        TMacrolid = 0;
                        TTetraci = 0;
                        TCiproflo = 0;
                    }else if(position == 0 && Tcefa == 1 && rbt == 1){
                        combo_medi.setAdapter(adap15);
                        Tamoxici = 0;
                        TCefale = 1;
                        TMacrolid = 0;
                        TTetraci = 0;
                        TCiproflo = 0;
                    }else if(position == 0 && Tmacro == 1 && rbt == 1){
                        combo_medi.setAdapter(adap16);
                        Tamoxici = 0;
                        TCefale = 0;
                        TMacrolid = 1;
                        TTetraci = 0;
                        TCiproflo = 0;
                    }else if(position == 1 && Tmacro == 1 && rbt == 1){
                        combo_medi.setAdapter(adap18);
                        Tamoxici = 0;
                        TCefale = 0;
                        TMacrolid = 0;
                        TTetraci = 1;
                        TCiproflo = 0;
                    }else if(position == 0 && Tquilo == 1 && rbt == 1){
                        combo_medi.setAdapter(adap17);
                        Tamoxici = 0;
                        TCefale = 0;
                        TMacrolid = 0;
                        TTetraci = 0;
                        TCiproflo = 1;
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        combo_medi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each branch sets the strength (mg), the unit size (ml_tab), the divisor and
                // cond. Modal uses cond to choose which DosisXdia method runs. A branch that
                // leaves cond unset gets 2, the DosisXdia2 that reads its divisor.
                double pdi = 3d;
                cond = 2;
                // Syrup amoxicillin, positions 0 to 3: strengths of 125, 250, 500 and 750 mg per 5
                // ml, all with the Dosis1 list and three doses a day via DosisXdia. For example,
                // 125 mg gives the 13.33 ml worked above for 20 kg and 50.
                if(position == 0 && rbj == 1 && Jpeni == 1 && Jamoxici == 1){
                    combo_dosis.setAdapter(adap19);
                    ml_tab = 5d;
                    mg = 125d;
                    divisor = pdi;
                    cond =2;
                }else if(position == 1 && rbj == 1 && Jpeni == 1 && Jamoxici == 1){
                    combo_dosis.setAdapter(adap19);
                    ml_tab = 5d;
                    mg= 250d;
                    divisor= pdi;
                    cond = 2;
                }else if(position == 2 && rbj == 1 && Jpeni == 1 && Jamoxici == 1){
                    combo_dosis.setAdapter(adap19);
                    ml_tab = 5d;
                    mg= 500d;
                    divisor= pdi;
                    cond = 2;
                }else if(position == 3 && rbj == 1 && Jpeni == 1 && Jamoxici == 1){
                    combo_dosis.setAdapter(adap19);
                    ml_tab = 5d;
                    mg= 750d;
                    divisor= pdi;
                    cond = 2;
                }else if(position == 4 && rbj == 1 && Jpeni == 1 && Jamoxici == 1){
                    combo_dosis.setAdapter(adap20);
                    ml_tab = 5d;
                    mg= 250d;
                    divisor= pdi;
                    cond = 2;
                }else if(position == 5 && rbj == 1 && Jpeni == 1 && Jamoxici == 1){
                    combo_dosis.setAdapter(adap21);
                    ml_tab = 5d;
                    mg= 250d;
                    divisor= pdi;
                    cond = 3;
                }else if(position == 0 && rbj == 1 && Jcefa == 1 && JCefale == 1){
                    combo_dosis.setAdapter(adap23);
                    ml_tab = 5d;
                    mg= 250d;
                    divisor= pdi;
                    cond = 2;
                }else if(position == 0 && rbj == 1 && Jmacro == 1 && JMacrolid == 1){
                    combo_dosis.setAdapter(adap24);
                    ml_tab = 5d;
                    mg= 75d;
                    divisor= pdi;
                    cond = 2;
                }else if(position == 1 && rbj == 1 && Jmacro == 1 && JMacrolid == 1){
                    combo_dosis.setAdapter(adap25);
                    ml_tab = 5d;
                    mg= 200d;
                    cond = 1;
                    divisor= pdi;
                    cond = 5;
                }else if(position == 0 && rbj == 1 && Jquilo == 1 && JCiproflo == 1){
                    combo_dosis.setAdapter(adap26);
                    ml_tab = 5d;
                    mg= 200d;
                    divisor= 2.0d;
                    cond = 3;
                }else if(position == 1 && rbj == 1 && Jquilo == 1 && JCiproflo == 1){
                    combo_dosis.setAdapter(adap27);
                    ml_tab = 5d;
                    mg= 250d;
                    divisor= 2.0d;
                    cond = 3;
                }

                //TABLETA
                if(position == 0 && Tpeni == 1 && rbt == 1 && Tamoxici == 1){
                    // Tablet chain: ml_tab is 1 in every branch. Amoxicillin at positions 0 to 2
                    // keeps cond 2, so Modal uses DosisXdia2 with divisor 3.
                    combo_dosis.setAdapter(adap28);
                    ml_tab = 1d;
                    mg = 250d;
                    divisor = pdi;
                    cond =2;
                }else if(position == 1 && Tpeni == 1 && rbt == 1 && Tamoxici == 1){
                    combo_dosis.setAdapter(adap28);
                    ml_tab = 1d;
                    mg= 500d;
                    divisor= pdi;
                    cond = 2;
                }else if(position == 2 && Tpeni == 1 && rbt == 1 && Tamoxici == 1){
                    combo_dosis.setAdapter(adap28);
                    ml_tab = 1d;
                    mg= 750d;
                    divisor= pdi;
                    cond = 2;
                }else if(position == 3 && Tpeni == 1 && rbt == 1 && Tamoxici == 1){
                    // Positions 3 and 4 switch to the Dosis11 list and cond 6, the four-dose
                    // DosisXdia4.
                    combo_dosis.setAdapter(adap29);
                    ml_tab = 1d;
                    mg= 250d;
                    divisor= pdi;
                    cond = 6;
                }else if(position == 4 && Tpeni == 1 && rbt == 1 && Tamoxici == 1){
                    combo_dosis.setAdapter(adap29);
                    ml_tab = 1d;
                    mg= 500d;
                    divisor= pdi;
                    cond = 6;
                }else if(position == 5 && Tpeni == 1 && rbt == 1 && Tamoxici == 1){
                    // Position 5 uses cond 7, the two-dose DosisXdia5.
                    combo_dosis.setAdapter(adap30);
                    ml_tab = 1d;
                    mg= 500d;
                    divisor= pdi;
                    cond = 7;
                }else if(position == 0 && Tcefa == 1 && rbt == 1 && TCefale == 1){
                    // No branch from here on sets cond, so it stays 2 and Modal uses DosisXdia2
                    // with the divisor set here. Example: ciprofloxacin at 250 mg with divisor 2,
                    // for 20 kg and 25, gives 500 / 2 = 250 mg, which is 1.0 Tab.
                    combo_dosis.setAdapter(adap31);
                    ml_tab = 1d;
                    mg= 500d;
                    divisor= pdi;
                }else if (position == 1 && Tcefa == 1 && rbt == 1 && TCefale == 1) {
                    combo_dosis.setAdapter(adap31);
                    ml_tab = 1d;
                    mg= 1000d;
                    divisor= pdi;
                }else if (position == 0 && Tmacro == 1 && rbt == 1 && TMacrolid == 1) {
                    combo_dosis.setAdapter(adap32);
                    ml_tab = 1d;
                    mg= 150d;
                    divisor= pdi;
                }else if(position == 1 && Tmacro == 1 && rbt == 1 && TMacrolid == 1){
                    combo_dosis.setAdapter(adap32);
                    ml_tab = 1d;
                    mg= 300d;
                    divisor= pdi;
                }else if(position == 2 && Tmacro == 1 && rbt == 1 && TMacrolid == 1){
                    // Macrolide positions 2 and 3 and every later tablet branch use divisor 2.0,
                    // meaning two doses a day in DosisXdia2.
                    combo_dosis.setAdapter(adap33);
                    ml_tab = 1d;
                    mg= 250d;
                    divisor= 2.0d;
                }else if(position == 3 && Tmacro == 1 && rbt == 1 && TMacrolid == 1){
                    combo_dosis.setAdapter(adap33);
                    ml_tab = 1d;
                    mg= 500d;
                    divisor= 2.0d;
                }else if(position == 0 && Tmacro == 1 && rbt == 1 && TTetraci == 1){
                    combo_dosis.setAdapter(adap34);
                    ml_tab = 1d;
                    mg= 100d;
                    divisor= 2.0d;
                }else if(position == 0 && Tquilo == 1 && rbt == 1 && TCiproflo == 1){
                    combo_dosis.setAdapter(adap35);
                    ml_tab = 1d;
                    mg= 250d;
                    divisor= 2.0d;
                }else if(position ==1 && Tquilo == 1 && rbt == 1 && TCiproflo == 1){
                    combo_dosis.setAdapter(adap35);
                    ml_tab = 1d;
                    mg= 500d;
                    divisor= 2.0d;
                }else if(position ==2 && Tquilo == 1 && rbt == 1 && TCiproflo == 1){
                    combo_dosis.setAdapter(adap35);
                    ml_tab = 1d;
                    mg= 750d;
                    divisor= 2.0d;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The dose list items are numeric text. Their parsed value becomes dosis, the per-kg
        // amount used by every DosisXdia method.
        combo_dosis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String parT = parent.getItemAtPosition(position).toString();
                // Item text that is not a number makes Double.parseDouble throw
                // NumberFormatException.
                dosis = Double.parseDouble(parT);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Builds a fresh dialog on each call and fills it from the static state the listeners left
     * behind. The View parameter is not read in the body.
     */
    public void Modal(View v){
        modal = new Dialog(this);
        modal.setContentView(R.layout.modal_result);

        // The close text and the list button both only dismiss the dialog.
        TextView close = (TextView)modal.findViewById(R.id.close);
        Button list = (Button)modal.findViewById(R.id.list);
        final TextView pf = (TextView) modal.findViewById(R.id.pesosF);
        final TextView t = (TextView) modal.findViewById(R.id.tipo);
        ImageView img = (ImageView) modal.findViewById(R.id.img);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modal.dismiss();
            }
        });

        list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modal.dismiss();
            }
        });

        t.setText(tipo);
        // The syrup case is tested first. If neither form flag is 1, no image or result is set and
        // only the type text appears.
        if (rbj == 1){
            img.setImageResource(R.drawable.jarabe);
            // cond 2 in syrup mode uses the three-dose ×5 formula; any cond outside 2 to 5 leaves
            // pf without a result.
            if (cond == 2){
                DosisXdia(pesos, dosis, divisor,ml_tab, mg);
                // Locale.US fixes "." as the decimal separator so that Double.parseDouble can read
                // the text back. The value is rounded to two places, and re-parsing drops trailing
                // zeros, so 7.50 prints as "7.5 ml".
                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                double f = Double.parseDouble(df.format(UnitariaDosis));
                pf.setText(""+ f + " ml");
            }else if(cond == 3){
                DosisXdia1(pesos, dosis, divisor,ml_tab, mg);
                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                double fo = Double.parseDouble(df.format(UnitariaDosis));
                pf.setText(""+ fo + " ml");
            }else if(cond == 4){
                DosisXdia2(pesos, dosis, divisor,ml_tab, mg);
                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                double fo = Double.parseDouble(df.format(UnitariaDosis));
                pf.setText(""+ fo + " ml");
            }else if(cond == 5){
                DosisXdia3(pesos, dosis, divisor,ml_tab, mg);
                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                double frm = Double.parseDouble(df.format(UnitariaDosis));
                pf.setText(""+ frm + " ml");
            }
        }else if (rbt == 1){
            img.setImageResource(R.drawable.tablet);
            if (cond == 2){
                // Example: 30 kg, 50, divisor 3 and 500 mg give 1.0, shown as "1.0 Tab".
                DosisXdia2(pesos, dosis, divisor,ml_tab, mg);
                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                double r = Double.parseDouble(df.format(UnitariaDosis));
                pf.setText(""+ r + " Tab");
            }else if(cond == 6){
                DosisXdia4(pesos, dosis, divisor,ml_tab, mg);
                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                double r1 = Double.parseDouble(df.format(UnitariaDosis));
                pf.setText(""+ r1 + " Tab");
            }else if(cond == 7){
                DosisXdia5(pesos, dosis, divisor,ml_tab, mg);
                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                double r2 = Double.parseDouble(df.format(UnitariaDosis));
                pf.setText(""+ r2 + " Tab");
            }
        }
        // Replaces the default dialog window background with a transparent one, so only the
        // drawing of modal_result itself shows.
        modal.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Mostramos el modal
        modal.show();
    }

}
