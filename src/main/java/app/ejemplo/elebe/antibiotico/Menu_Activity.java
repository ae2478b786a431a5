/*
 * Main menu that takes the patient weight and routes taps on seven cards. The two route cards pass
 * the weight to ViaOral or ViaIntramuscular, and the other five open a zoomable image dialog.
 * onCreate wires every card to onClick and then runs the expiry check, which sets catalog_outdated
 * and shows a blocking dialog once the clock passes a fixed cutoff.
 */
package app.ejemplo.elebe.antibiotico;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Menu_Activity extends AppCompatActivity implements View.OnClickListener {





    /**
     * Static, so it points at the field of the most recently created instance; onClick reads it on
     * every tap.
     */
    static EditText t1;

    Dialog modal;
    private CardView CardOral, CardIntram;
    private CardView alim, embe, niño, penie, macru;

    /**
     * Starts at 0 and is set to 1 by expirad once the cutoff has passed; nothing in this class
     * resets it.
     */
    public static int catalog_outdated;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_);


        t1 = (EditText) findViewById(R.id.pes);

        CardOral = (CardView) findViewById(R.id.Voral);
        CardIntram = (CardView) findViewById(R.id.Vintramuscular);

        embe = (CardView) findViewById(R.id.emb);
        alim = (CardView) findViewById(R.id.alim);
        niño = (CardView) findViewById(R.id.niño);
        penie = (CardView) findViewById(R.id.penie);
        macru = (CardView) findViewById(R.id.macru);


        CardOral.setOnClickListener(this);
        CardIntram.setOnClickListener(this);
        embe.setOnClickListener(this);
        alim.setOnClickListener(this);
        niño.setOnClickListener(this);
        penie.setOnClickListener(this);
        macru.setOnClickListener(this);




        // A failed parse of the fixed cutoff string is only logged, and the menu then works with
        // no expiry check.
        try {
            expirad();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * Compares the current epoch milliseconds with the cutoff parsed in the device's default time
     * zone, so the moment of expiry shifts with that zone.
     */
    public void expirad() throws ParseException {



        SimpleDateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy HH:mm");

        // Numeric fields accept fewer digits than the pattern letters, so a single-digit day and
        // month still parse under dd/MM.
        Date fechahora = formatoFecha.parse("4/5/2020 12:00");

        if (System.currentTimeMillis() > fechahora.getTime()) {

            catalog_outdated = 1;
            Expirado();



        }



    }




    @Override
    public void onClick(View view) {

        // The empty check runs first on every tap but only gates the two route cards; the five
        // dialog checks below sit outside this else and run even when the error is shown.
        if(t1.getText().length() == 0 ){
            t1.setError("poner peso..");

        } else {


            if (view.getId() == R.id.Voral) {

                //Peso Paciente
                Double pes;
                try {
                    // Text such as "70" parses to 70.0 and is forwarded as the string "70.0"; text
                    // parseDouble rejects, like "70kg" or a lone ".", gets the same error as an
                    // empty field and starts nothing.
                    pes = Double.parseDouble( t1.getText().toString());
                } catch (NumberFormatException e) {
                    t1.setError("poner peso..");
                    return;
                }


                Bundle bundle = new Bundle();
                // The weight is stored as a String extra under "peso", not as a double, so readers
                // of these extras receive text.
                bundle.putString("peso", String.valueOf(pes));


                Intent i = new Intent(getApplicationContext(), ViaOral.class);
                i.putExtras(bundle);
                startActivity(i);


            }

            else if (view.getId() == R.id.Vintramuscular) {

                //Peso Paciente
                Double pes;
                try {
                    pes = Double.parseDouble( t1.getText().toString());
                } catch (NumberFormatException e) {
                    t1.setError("poner peso..");
                    return;
                }


                Bundle bundle = new Bundle();
                bundle.putString("peso", String.valueOf(pes));


                Intent i = new Intent(getApplicationContext(), ViaIntramuscular.class);
                i.putExtras(bundle);
                startActivity(i);

            }
        }

        // These ids differ from the two route ids, so at most one branch acts on a tap.
        if (view.getId() == R.id.emb) {

            ModalA1(view);

        }
        if (view.getId() == R.id.alim) {

            ModalA2(view);

        }
        if (view.getId() == R.id.niño) {

            ModalA3(view);

        }
        if (view.getId() == R.id.penie) {

            ModalA4(view);

        }
        if (view.getId() == R.id.macru) {

            ModalA5(view);

        }
    }


    /**
     * The dialog cannot be dismissed with Back or an outside tap, and its only button opens the
     * store page with ACTION_VIEW and then ends the whole process with System.exit(0), so each
     * launch after the cutoff ends at this dialog.
     */
    private void Expirado(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Fecha Caducidad");
        builder.setMessage("Demo finalizada. Compre la aplicacion para seguir utilizandola, * Recuerde que debe desinstalar este demo para comprar la aplicacion completa *")
                .setPositiveButton("Sí comprar ahora", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri googleURI = Uri.parse("https://play.google.com/store/apps/details?id=app.ejemplo.elebe.antibiotico");
                        Intent intent = new Intent(Intent.ACTION_VIEW, googleURI);
                        startActivity(intent);
                        System.exit(0);
                    }
                })
                .setCancelable(false)

                .show();

    }








    public void ModalA1( View view ) {

        // Each modal method builds a fresh Dialog and stores it in the shared modal field,
        // replacing any earlier reference.
        modal = new Dialog(Menu_Activity.this);
        modal.setContentView( R.layout.result );

        TextView close = (TextView) modal.findViewById( R.id.close );
        PhotoView imag = (PhotoView) modal.findViewById(R.id.photo_view);

        TextView me = (TextView) modal.findViewById(R.id.dimelo);
        me.setText("FARMACOS PRESCRITO EN EL EMBARAZO Y LACTANCIA: ");
        imag.setImageResource(R.drawable.emb1);


        // The listener reads the modal field when clicked, not when created, so it dismisses
        // whichever dialog was built last.
        close.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modal.dismiss();
            }
        });

        // Clearing the window background leaves only the result layout's own drawing visible
        // around the content.
        modal.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        modal.show();

    }

    /**
     * Same construction as ModalA1; only the heading text and drawable differ, and the same holds
     * for ModalA3 through ModalA5.
     */
    public void ModalA2( View view ) {

        modal = new Dialog(Menu_Activity.this);
        modal.setContentView( R.layout.result );

        TextView close = (TextView) modal.findViewById( R.id.close );
        PhotoView imag = (PhotoView) modal.findViewById(R.id.photo_view);

        TextView me = (TextView) modal.findViewById(R.id.dimelo);
        me.setText("FARMACOS INDICADOS CON Y SIN ALIMENTOS: ");
        imag.setImageResource(R.drawable.aliment);

        close.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modal.dismiss();
            }
        });

        modal.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        modal.show();

    }

    public void ModalA3( View view ) {

        modal = new Dialog(Menu_Activity.this);
        modal.setContentView( R.layout.result );

        TextView close = (TextView) modal.findViewById( R.id.close );
        PhotoView imag = (PhotoView) modal.findViewById(R.id.photo_view);

        TextView me = (TextView) modal.findViewById(R.id.dimelo);
        me.setText("FARMACOS NO INDICADOS EN NIÑOS: ");
        imag.setImageResource(R.drawable.indicp);

        close.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modal.dismiss();
            }
        });

        modal.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        modal.show();

    }

    public void ModalA4( View view ) {

        modal = new Dialog(Menu_Activity.this);
        modal.setContentView( R.layout.result );

        TextView close = (TextView) modal.findViewById( R.id.close );
        PhotoView imag = (PhotoView) modal.findViewById(R.id.photo_view);

        TextView me = (TextView) modal.findViewById(R.id.dimelo);
        me.setText("FARMACOS PRESCRITO EN CASO DE ALERGIA A PENICILINAS: ");
        imag.setImageResource(R.drawable.peni);

        close.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modal.dismiss();
            }
        });

        modal.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        modal.show();

    }

    public void ModalA5( View view ) {

        modal = new Dialog(Menu_Activity.this);
        modal.setContentView( R.layout.result );

        TextView close = (TextView) modal.findViewById( R.id.close );
        PhotoView imag = (PhotoView) modal.findViewById(R.id.photo_view);

        TextView me = (TextView) modal.findViewById(R.id.dimelo);
        me.setText("FARMACOS PRESCRITO EN CASO DE ALERGIA A PENICILINA Y MACROLIDOS: ");
        imag.setImageResource(R.drawable.marilidos);

        close.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modal.dismiss();
            }
        });

        modal.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        // show comes last, so the dialog appears with its heading, image and close handler already
        // set.
        modal.show();

    }

}
