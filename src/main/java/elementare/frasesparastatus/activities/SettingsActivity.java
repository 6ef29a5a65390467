/*
 * Lets the user turn topic notifications on or off and open the terms and privacy pages in a
 * browser. The choice is saved through SettingsPreferences and applied by subscribing to or
 * unsubscribing from the 'FrasesStatus' Firebase Messaging topic, so the checkbox, the stored
 * value and the subscription change together. The up arrow and back both just finish the screen.
 */
package elementare.frasesparastatus.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.messaging.FirebaseMessaging;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.preferences.SettingsPreferences;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Holds the stored notification choice, which both click handlers read or write.
     */
    private SettingsPreferences settingsPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar.setTitle("Configurações");
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        settingsPreferences = new SettingsPreferences(this);

        final CheckBox cbNotifications = findViewById(R.id.cb_notifications);
        RelativeLayout tvNotification = findViewById(R.id.rl_notifications);

        // The checkbox mirrors the stored value when the screen opens. Nothing is resubscribed
        // here, so the topic changes only on a click.
        if (settingsPreferences.getNotificationPermission()) {
            cbNotifications.setChecked(true);
        } else {
            cbNotifications.setChecked(false);
        }

        // By the time onClick runs, the checkbox has already toggled, so isChecked is the new
        // state. setChecked just repeats it before the value is saved and the subscription is
        // updated.
        cbNotifications.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cbNotifications.isChecked()) {
                    cbNotifications.setChecked(true);
                    settingsPreferences.setNotificationPermission(true);
                    FirebaseMessaging.getInstance().subscribeToTopic("FrasesStatus");
                } else {
                    cbNotifications.setChecked(false);
                    settingsPreferences.setNotificationPermission(false);
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("FrasesStatus");
                }
            }
        });

        // Tapping the row flips the stored value instead of reading the checkbox. It then updates
        // the checkbox, the preference and the topic, just as a direct tap on the checkbox does.
        tvNotification.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (settingsPreferences.getNotificationPermission()) {
                    cbNotifications.setChecked(false);
                    settingsPreferences.setNotificationPermission(false);
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("FrasesStatus");
                } else {
                    cbNotifications.setChecked(true);
                    settingsPreferences.setNotificationPermission(true);
                    FirebaseMessaging.getInstance().subscribeToTopic("FrasesStatus");
                }
            }
        });

        RelativeLayout rl_Termos = findViewById(R.id.rl_termos);

        rl_Termos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the terms page by joining a fixed base address with this file name and
                // handing the result to any app that can view it.
                String politica_app = "app-status-termos.html";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/web/" + politica_app));
                startActivity(browserIntent);
            }
        });

        RelativeLayout rl_Politica = findViewById(R.id.rl_politicas);

        rl_Politica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works like the terms row, using the privacy-policy page's file name.
                String politica_app = "app-status-politicas.html";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/web/" + politica_app));
                startActivity(browserIntent);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            // Up routes through onBackPressed, which finishes this screen.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
