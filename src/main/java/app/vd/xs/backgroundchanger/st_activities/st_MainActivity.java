/*
 * Collage start screen whose button opens st_CollageEditingActivity and waits for its answer. Any
 * result other than RESULT_OK, such as Back from the editor, leaves this screen showing.
 */
package app.vd.xs.backgroundchanger.st_activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.vd.xs.backgroundchanger.R;

/**
 * Start screen of the collage: its button opens the collage editor. When the editor hands back
 * RESULT_OK (the collage was saved and shared), this screen closes too.
 */
public class st_MainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_st);
        findViewById(R.id.btn_collage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 11 is what onActivityResult matches to recognise the editor's
                // answer.
                startActivityForResult(new Intent(st_MainActivity.this, st_CollageEditingActivity.class), 11);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
