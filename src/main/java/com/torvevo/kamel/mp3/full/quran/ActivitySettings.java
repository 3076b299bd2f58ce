/*
 * Shows the build's version name and wires two taps: the contact row opens a mail app through a
 * mailto intent addressed to GFX.contactMail, with the app name as subject, and the back arrow
 * closes the screen. When no installed app accepts the mail intent, a short toast with
 * GFX.NotAvailableMessage is shown instead, so the tap never fails.
 */
package com.torvevo.kamel.mp3.full.quran;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Settings screen: the app's version and a contact entry that mails GFX.contactMail.
 */
public class ActivitySettings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        TextView version = findViewById(R.id.version);
        // The label is the version string resource, a space, then BuildConfig.VERSION_NAME; for
        // example "Version" and "1.2" give "Version 1.2".
        version.setText(getString(R.string.version) + " " + BuildConfig.VERSION_NAME);

        LinearLayout contact = findViewById(R.id.contact);
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI matches only apps that send mail, not every app
                // that can share text.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + GFX.contactMail));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // resolveActivity returns null when no app handles the intent, and starting it
                // anyway would throw ActivityNotFoundException.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), GFX.NotAvailableMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen opened this one; nothing here needs saving
                // first.
                finish();
            }
        });
    }
}
