/*
 * Shows a splash screen: the image and text views play the same loaded animation, and a background
 * thread waits, then opens Menu_Activity and finishes this activity so Back does not return to the
 * splash. onDestroy interrupts that thread so a destroyed splash does not start the menu.
 */
package app.ejemplo.elebe.antibiotico;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    private ImageView imageView;
    private TextView textView;
    private Thread timer;



@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



        imageView = (ImageView) findViewById(R.id.img);
        textView = (TextView) findViewById(R.id.tx);


        final Intent intent = new Intent(getApplicationContext(), Menu_Activity.class);

        Animation myanim = AnimationUtils.loadAnimation(this, R.anim.transicion);


        imageView.startAnimation(myanim);
        textView.startAnimation(myanim);

        // Waits about 4 seconds on a background thread so the splash animation can play, then
        // opens the menu, unless onDestroy interrupted it.
        timer = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(4000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Catching InterruptedException clears the thread's interrupt flag, so it is
                    // set again here; without this the finally check would see false and open the
                    // menu even after onDestroy.
                    interrupt();
                } finally {

                    if (!isInterrupted()) {
                        startActivity(intent);
                        finish();
                    }
                }
            }
        };

        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Sets the flag that run checks in finally; if the sleep had already ended, the menu may
        // already have been started.
        timer.interrupt();
        super.onDestroy();
    }






}
