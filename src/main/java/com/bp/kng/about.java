/*
 * Activity that shows the about layout with an up button, and a button that opens an email chooser
 * with a preset subject, body and single support recipient.
 */
package com.bp.kng;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class about extends AppCompatActivity {
    Button mailButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.mailButton = (Button) findViewById(R.id.mail);
        this.mailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND takes the recipient through EXTRA_EMAIL as a String array, which is
                // the type that extra expects.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Konu");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Mesajınız");
                String[] aEmailList = {"support@mail.example"};
                emailIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);
                // The chooser lets the user pick the sending app instead of going to a default
                // handler.
                about.this.startActivity(Intent.createChooser(emailIntent, "E-mail Göndermek için Seçiniz:"));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
