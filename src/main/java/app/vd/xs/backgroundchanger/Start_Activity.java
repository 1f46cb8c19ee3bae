/*
 * Start screen whose only action, the start button, launches MainActivity and closes this screen.
 */
package app.vd.xs.backgroundchanger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The start screen after the splash. Its button opens the hub; it finishes itself, so the hub's
 * Back (which starts this screen again) and then this screen's Back leave the app.
 */
public class Start_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_screen);

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Start_Activity.this, MainActivity.class));
                // Finishing takes this instance off the back stack, so Back from MainActivity does
                // not return to it.
                finish();
            }
        });
    }
}
