/*
 * Computes a per-administration intramuscular volume in ml from a body weight and the choices made
 * in four chained spinners, then shows it in a dialog. The weight arrives as the "peso" string
 * extra. Checking the radio button fills the family spinner. Each spinner's listener then fills
 * the next spinner and sets integer flags that later listeners test, so selections only take
 * effect in order: family, antibiotic, concentration, dose. The concentration listener stores the
 * divisor mg_UI and the formula code DO, and the dose listener stores the chosen number. ModalA
 * reads these static fields, runs the DosisXdia variant chosen by DO and shows the result, rounded
 * to two decimals except for DO 1.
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
 * Listeners write and read the selection state kept in fields. The static ones outlive this
 * instance and keep their values for any later instance in the same process until a listener or
 * onCreate overwrites them.
 */
public class ViaIntramuscular extends AppCompatActivity {

    //Identificar combobox
    Spinner combo_fami, combo_antib, combo_medi,combo_dosis;
    /**
     * Its visibility is set only once the radio button is checked.
     */
    Button calcula;
    RadioButton ampo;
    Dialog modal;
    TextView tp;

    // variables del primer combo -- false o true.
    int peni=0;
    int cela=0;
    int npb=0;

    //variables del segundo combo -- false o true.
    int penI=0;
    int cefaI=0;
    int amigloI=0;
    int macroI=0;

    /**
     * Set to 1 by the radio button and never reset here. Every listener and ModalA tests rb == 1,
     * so none of their branches runs until the button has been checked once.
     */
    public static int rb;
    /**
     * Copied into the dialog's tipo view, and null until the radio button is checked.
     */
    public static String tipo;

    //datos que se usaran.
    public static double pesos,ml_tab,mg_UI,divisor,dosis,Xdosis,UnitariaDosis;
    /**
     * DO picks the formula in ModalA: 0, 1, 2, 3, 4, 5 or 21.
     */
    public static int DO,DO1,DO2,DO3,DO4,DO5;

    /**
     * Halves pesos * dosis into Xdosis, then multiplies by 3 and divides by mg_UI. With pesos 20,
     * dosis 50 and mg_UI 500000, Xdosis = 500 and UnitariaDosis = 0.003. Results go to static
     * fields rather than a return value, so callers read UnitariaDosis right after the call. An
     * mg_UI of 0 yields Infinity or NaN in double arithmetic instead of an exception.
     */
    public static void DosisXdia (double pesos, double dosis,double ml_tab,double mg_UI)
    {
        Xdosis = pesos * dosis / 2;
        UnitariaDosis = Xdosis * 3 / mg_UI;
    }
    /**
     * Same shape as DosisXdia but with factor 2: pesos 20, dosis 50 and mg_UI 1000000 give Xdosis
     * 500 and UnitariaDosis 0.001.
     */
    public static void DosisXdia1 (double pesos, double dosis,double ml_tab,double mg_UI)
    {
        Xdosis = pesos * dosis / 2;
        UnitariaDosis = Xdosis * 2 / mg_UI;
    }
    /**
     * Quarters instead of halves, then times 3: pesos 20, dosis 100 and mg_UI 500 give Xdosis 500
     * and UnitariaDosis 3.0.
     */
    public static void DosisXdia2 (double pesos, double dosis,double ml_tab,double mg_UI)
    {
        Xdosis = pesos * dosis / 4;
        UnitariaDosis = Xdosis * 3 / mg_UI;
    }
    /**
     * Quarter, then times 4: pesos 20, dosis 100 and mg_UI 1000 give Xdosis 500 and UnitariaDosis
     * 2.0.
     */
    public static void DosisXdia2_1 (double pesos, double dosis,double ml_tab,double mg_UI)
    {
        Xdosis = pesos * dosis / 4;
        UnitariaDosis = Xdosis * 4 / mg_UI;
    }
    /**
     * Quarter, then times 2: pesos 20, dosis 6 and mg_UI 40 give Xdosis 30 and UnitariaDosis 1.5.
     */
    public static void DosisXdia3 (double pesos, double dosis,double ml_tab,double mg_UI)
    {
        Xdosis = pesos * dosis / 4;
        UnitariaDosis = Xdosis * 2 / mg_UI;
    }
    /**
     * Half, then times 2, which reduces to pesos * dosis / mg_UI: pesos 20, dosis 15 and mg_UI 300
     * give 1.0.
     */
    public static void DosisXdia4 (double pesos, double dosis,double ml_tab,double mg_UI)
    {
        Xdosis = pesos * dosis / 2;
        UnitariaDosis = Xdosis * 2 / mg_UI;
    }
    /**
     * Half, then times 4, which equals 2 * pesos * dosis / mg_UI: pesos 20, dosis 15 and mg_UI 600
     * give Xdosis 150 and UnitariaDosis 1.0.
     */
    public static void DosisXdia5 (double pesos, double dosis,double ml_tab,double mg_UI)
    {
        Xdosis = pesos * dosis / 2;
        UnitariaDosis = Xdosis * 4 / mg_UI;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_via_intramuscular);

        //Vincular los componentes
        combo_fami = (Spinner) findViewById(R.id.fami);
        combo_antib = (Spinner) findViewById(R.id.antib);
        combo_medi = (Spinner) findViewById(R.id.medi);
        combo_dosis = (Spinner) findViewById(R.id.dos);
        calcula = (Button) findViewById(R.id.cl);
        ampo = (RadioButton) findViewById(R.id.rb_ampo);
        tp = (TextView) findViewById(R.id.Tpeso);

        //cuadro de datos informativo
        pesos = Double.parseDouble(getIntent().getStringExtra("peso"));
        // pesos was parsed just above, before any listener is registered, so it is set whenever
        // ModalA runs. A missing "peso" extra makes getStringExtra return null and parseDouble
        // throw, and non-numeric text throws NumberFormatException, either of which ends onCreate.
        tp.setText(String.valueOf(pesos));

        //cargar las familias de antibioticos.
        ArrayAdapter<CharSequence> adapFamilia = ArrayAdapter.createFromResource(this, R.array.familiaIN, android.R.layout.simple_spinner_item);

        //Adaptador de antibióticos por familia.
        ArrayAdapter<CharSequence> adapAntibPeni = ArrayAdapter.createFromResource(this, R.array.Antibiotico1, android.R.layout.simple_spinner_item);
        // Every adapter is built once here and captured by the listeners below, which swap them
        // into the next spinner instead of rebuilding lists on each selection.
        ArrayAdapter<CharSequence> adapAntibCefa = ArrayAdapter.createFromResource(this, R.array.Antibiotico2, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapAntibNpb = ArrayAdapter.createFromResource(this, R.array.Antibiotico3, android.R.layout.simple_spinner_item);

        //Adaptador por concentración de acuerdo al antibiotico.
        ArrayAdapter<CharSequence> adapMediPeni = ArrayAdapter.createFromResource(this, R.array.cc1, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapMediCefa = ArrayAdapter.createFromResource(this, R.array.cc2, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapMediAmiglo = ArrayAdapter.createFromResource(this, R.array.cc3, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapMediMacro = ArrayAdapter.createFromResource(this, R.array.cc4, android.R.layout.simple_spinner_item);

        //Adaptadores de dosis por administrar.
        ArrayAdapter<CharSequence> adapDosisPeni1= ArrayAdapter.createFromResource(this, R.array.d1, android.R.layout.simple_spinner_item);
        // Dose lists are shared between concentration rows: d1 serves two of the adapMediPeni rows
        // and d2 the other two, while d6, d8 and d9 cover the nine adapMediCefa rows as mapped in
        // combo_medi's listener.
        ArrayAdapter<CharSequence> adapDosisPeni2= ArrayAdapter.createFromResource(this, R.array.d2, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapDosisPeni3= ArrayAdapter.createFromResource(this, R.array.d3, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapDosisPeni4= ArrayAdapter.createFromResource(this, R.array.d4, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapDosisPeni5= ArrayAdapter.createFromResource(this, R.array.d5, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapDosisCefa1= ArrayAdapter.createFromResource(this, R.array.d6, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapDosisCefa11= ArrayAdapter.createFromResource(this, R.array.d7, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapDosisCefa2= ArrayAdapter.createFromResource(this, R.array.d8, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapDosisCefa3= ArrayAdapter.createFromResource(this, R.array.d9, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapDosisAmiglo= ArrayAdapter.createFromResource(this, R.array.d10, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapDosisMacro= ArrayAdapter.createFromResource(this, R.array.d11, android.R.layout.simple_spinner_item);


        // Only a check does anything. The listener sets rb and tipo, loads the family list and
        // reveals calcula, and a later click while unchecked does not undo these effects.
        ampo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ampo.isChecked()) {
                    combo_fami.setAdapter(adapFamilia);
                    rb=1;
                    tipo="AMPOLLA";
                    calcula.setVisibility(View.VISIBLE);
                }

            }
        });

        //selector por Familia de antibióticos.
        combo_fami.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 0, 1 and 2 each load one antibiotic list and leave exactly one of
                // peni, cela and npb at 1. Any other position, or rb not yet being 1, changes
                // nothing, so the previous list and flags remain.
                if (i == 0 && rb == 1) {

                    combo_antib.setAdapter(adapAntibPeni);
                    peni = 1;
                    cela=0;
                    npb=0;
                } else if (i == 1 && rb == 1) {
                    combo_antib.setAdapter(adapAntibCefa);
                    peni = 0;
                    cela=1;
                    npb=0;
                } else if (i == 2 && rb == 1) {
                    combo_antib.setAdapter(adapAntibNpb);
                    peni = 0;
                    cela=0;
                    npb=1;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Selector de antibiotico por familia.
        combo_antib.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
             public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The list combo_medi gets depends on both the position and the family flag.
                // Position 0 loads adapMediPeni, adapMediCefa or adapMediAmiglo, and position 1 is
                // handled only for the npb family. Any other combination leaves combo_medi and the
                // penI, cefaI, amigloI and macroI flags as they were.
                if (i == 0 && rb == 1 && peni==1) {

                    combo_medi.setAdapter(adapMediPeni);
                    penI=1;
                    cefaI=0;
                    amigloI=0;
                    macroI=0;

                } else if (i == 0 && rb == 1 && cela==1) {
                    combo_medi.setAdapter(adapMediCefa);
                    penI=0;
                    cefaI=1;
                    amigloI=0;
                    macroI=0;

                } else if (i == 0 && rb == 1 && npb==1) {
                    combo_medi.setAdapter(adapMediAmiglo);
                    penI=0;
                    cefaI=0;
                    amigloI=1;
                    macroI=0;

                } else if (i == 1 && rb == 1 && npb==1) {
                    combo_medi.setAdapter(adapMediMacro);
                    penI=0;
                    cefaI=0;
                    amigloI=0;
                    macroI=1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Selector de concentración según el antibiotico del la familia.
            combo_medi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Each branch sets three values together: the dose list for combo_dosis, the
                    // divisor mg_UI and the formula code DO. The four separate if chains each need
                    // a matching pair of flags. The earlier listeners keep only one family flag
                    // and one antibiotic flag at 1, so at most one branch runs per selection.
                    if (i == 0 && rb == 1 && peni==1 && penI == 1) {

                        combo_dosis.setAdapter(adapDosisPeni1);
                        ml_tab = 1;mg_UI =500000;DO = 0;
                    } else if (i == 1 && rb ==1 && peni==1 && penI == 1) {
                        combo_dosis.setAdapter(adapDosisPeni1);
                        ml_tab = 1;mg_UI =1000000;DO = 1;
                    } else if (i == 2 && rb ==1 &&peni==1 && penI == 1) {
                        combo_dosis.setAdapter(adapDosisPeni2);
                        ml_tab = 1;mg_UI =600000;DO = 0;
                    } else if (i == 3 && rb ==1 && peni==1 && penI == 1) {
                        combo_dosis.setAdapter(adapDosisPeni2);
                        ml_tab = 1;mg_UI =1200000;DO = 0;
                    }

                    //cefalo
                    if (i == 0 && rb == 1 && cela==1 && cefaI == 1) {
                        combo_dosis.setAdapter(adapDosisCefa1);
                        ml_tab = 1;mg_UI =250;DO = 2;
                    } else if (i == 1 && rb == 1 && cela==1 && cefaI == 1) {
                        combo_dosis.setAdapter(adapDosisCefa1);
                        ml_tab = 1;mg_UI =500;DO = 2;
                    } else if (i == 2 && rb == 1 && cela==1 && cefaI == 1) {
                        combo_dosis.setAdapter(adapDosisCefa1);
                        ml_tab = 1;mg_UI = 1000;DO = 2;
                    } else if (i == 3 && rb == 1 && cela==1 && cefaI == 1) {
                        // From position 3 on, the adapMediCefa rows use formula 21 (quarter, then
                        // times 4), except position 5, which keeps DO 2 while using the
                        // adapDosisCefa2 list.
                        combo_dosis.setAdapter(adapDosisCefa2);
                        ml_tab = 1;mg_UI = 250;DO = 21;
                    } else if (i == 4 && rb == 1 && cela==1 && cefaI == 1) {
                        combo_dosis.setAdapter(adapDosisCefa2);
                        ml_tab = 1;mg_UI = 500;DO = 21;
                    } else if (i == 5 && rb == 1 && cela==1 && cefaI == 1) {
                        combo_dosis.setAdapter(adapDosisCefa2);
                        ml_tab = 1;mg_UI = 1000;DO = 2;
                    } else if (i == 6 && rb == 1 && cela==1 && cefaI == 1) {
                        combo_dosis.setAdapter(adapDosisCefa2);
                        ml_tab = 1;mg_UI = 2000;DO = 21;
                    } else if (i == 7 && rb == 1 && cela==1 && cefaI == 1) {
                        combo_dosis.setAdapter(adapDosisCefa3);
                        ml_tab = 1;mg_UI = 500;DO = 21;
                    } else if (i == 8 && rb == 1 && cela==1 && cefaI == 1) {
                        combo_dosis.setAdapter(adapDosisCefa3);
                        ml_tab = 1;mg_UI = 1000;DO = 21;
                    }

                    //aminoglucosido
                    if (i == 0 && rb == 1 &&npb==1 && amigloI == 1) {
                        combo_dosis.setAdapter(adapDosisAmiglo);
                        ml_tab = 1;mg_UI =10;DO = 3;
                    } else if (i == 1 && rb == 1 &&npb==1 && amigloI == 1) {
                        combo_dosis.setAdapter(adapDosisAmiglo);
                        ml_tab = 1;mg_UI =20;DO = 3;
                    } else if (i == 2 && rb == 1 &&npb==1 && amigloI == 1) {
                        combo_dosis.setAdapter(adapDosisAmiglo);
                        ml_tab = 1;mg_UI =30;DO = 3;
                    } else if (i == 3 && rb == 1 &&npb==1 && amigloI == 1) {
                        combo_dosis.setAdapter(adapDosisAmiglo);
                        ml_tab = 1;mg_UI =40;DO = 3;
                    } else if (i == 4 && rb == 1 &&npb==1 && amigloI == 1) {
                        combo_dosis.setAdapter(adapDosisAmiglo);
                        ml_tab = 1;mg_UI =80;DO = 3;
                    } else if (i == 5 && rb == 1 &&npb==1 && amigloI == 1) {
                        combo_dosis.setAdapter(adapDosisAmiglo);
                        ml_tab = 1;mg_UI =140;DO = 3;
                    }

                    //macrolido
                    if (i == 0 && rb == 1 &&npb==1 && macroI == 1) {
                        combo_dosis.setAdapter(adapDosisMacro);
                        ml_tab = 1; mg_UI =300; DO = 4;
                    } else if (i == 1 && rb == 1 && npb==1 && macroI == 1) {
                        combo_dosis.setAdapter(adapDosisMacro);
                        ml_tab = 1; mg_UI =600; DO = 5;
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

            //dosis seleccionada
        combo_dosis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // The chosen item's text is parsed as the dose itself, so each entry in the dose
                // arrays has to be a plain number written with '.' decimals; other text throws
                // NumberFormatException. Until this fires, dosis keeps its previous value,
                // starting at 0.0, which yields 0.0 ml.
                dosis = Double.parseDouble(parent.getItemAtPosition(i).toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }
    /**
     * Builds a new Dialog on each call and fills it from the static fields as they stand at that
     * moment, so the result reflects the latest selection in each spinner.
     */
    public void ModalA(View v){
        modal = new Dialog(this);
        modal.setContentView(R.layout.modal_result);
        final TextView closeText = (TextView) modal.findViewById(R.id.close);
        Button b = (Button) modal.findViewById(R.id.list);
        final TextView pe = (TextView) modal.findViewById(R.id.pesosF);
        TextView tipe = (TextView) modal.findViewById(R.id.tipo);
        final ImageView img = (ImageView) modal.findViewById(R.id.img);

        //Eventos Click
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modal.dismiss();
            }
        });
        // Both the close text and this button only dismiss the dialog; the next call creates a
        // fresh one.
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modal.dismiss();
            }
        });
        tipe.setText(tipo);

        //Identificación de la imagen según selección
        if (rb == 1) {
            // Reached only when rb is 1. Otherwise the dialog is shown with just the tipo text
            // filled in.
            img.setImageResource(R.drawable.jering);
            // DO holds a single value, so at most one of the branches below runs, even though the
            // chain is split into separate if statements after DO 3. An unmatched DO leaves the
            // result view unchanged.
            if (DO == 0){

                DosisXdia(pesos, dosis,ml_tab,mg_UI);

                // The value is rounded to two decimals by formatting and parsing back. Locale.US
                // forces '.' as the decimal separator, the only one Double.parseDouble accepts.
                double value = Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(UnitariaDosis)) ;

                pe.setText(String.valueOf(value)+ " ml");
            }
            else if (DO == 1){
                DosisXdia1(pesos, dosis,ml_tab,mg_UI);
                // UnitariaDosis is printed without rounding here, so a value like 0.001 appears in
                // full.
                pe.setText(String.valueOf(UnitariaDosis)+ " ml");
            }
            else if (DO == 2){
                DosisXdia2(pesos, dosis,ml_tab,mg_UI);
                // Same round-trip as in the DO 0 case. The trailing zero is lost on parsing, so
                // 3.00 prints as 3.0 ml. DecimalFormat rounds half-even by default.
                double value = Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(UnitariaDosis)) ;
                pe.setText(String.valueOf(value)+ " ml");
            }
            else if(DO == 3){
                DosisXdia3(pesos, dosis,ml_tab,mg_UI);
                double value = Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(UnitariaDosis)) ;
                pe.setText(String.valueOf(value)+ " ml");
            }
            if(DO == 4){
                DosisXdia4(pesos, dosis,ml_tab,mg_UI);
                double value = Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(UnitariaDosis)) ;
                pe.setText(String.valueOf(value)+ " ml");
            }
            if(DO == 5){
                DosisXdia5(pesos, dosis,ml_tab,mg_UI);
                double value = Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(UnitariaDosis)) ;
                pe.setText(String.valueOf(value)+ " ml");

            }else if(DO == 21){
                // Reached for DO 21 from the adapMediCefa rows. With pesos 20, dosis 100 and mg_UI
                // 1000, it shows 2.0 ml.
                DosisXdia2_1(pesos, dosis,ml_tab,mg_UI);
                double value = Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(UnitariaDosis)) ;
                pe.setText(String.valueOf(value)+ " ml");
            }
        }
        // The default window background is replaced by a transparent one before showing, so only
        // the views of modal_result are drawn.
        modal.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        modal.show();
    }

}
