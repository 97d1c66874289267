/*
 * Shows the coupon text from the "kpnad" intent extra in the kpna view of its layout.
 */
package com.bp.kng;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class kuponlar extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first; before it, findViewById returns null and the next line
        // would throw.
        setContentView(R.layout.kuponlar);
        ((TextView) findViewById(R.id.kpna)).setText(getIntent().getStringExtra("kpnad"));
    }
}
