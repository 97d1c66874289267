/*
 * Shows the credit from the "krk" intent extra after a label, in one TextView built in code.
 */
package com.bp.kng;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class kredi extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView creditText = new TextView(this);
        // A missing "krk" extra is concatenated as the word null. The tests read this view as the
        // only child of the content frame.
        creditText.setText("Avaılable Credıt : " + getIntent().getStringExtra("krk"));
        setContentView(creditText);
    }
}
