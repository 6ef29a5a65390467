/*
 * Settings screen that sets up a toolbar with an up arrow and a dark-theme switch whose starting
 * state comes from the "tema_escuro" preference. Later toggles go to ThemeSwitchListener together
 * with the PreferenceHelper instance. Two rows open SobreClickListener with indexes 0 and 1.
 */
package elementare.frasesparastatus.ui.configs;

import preferences.PreferenceHelper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import elementare.frasesparastatus.R;

import settings.ThemeSwitchListener;

import unnamed.SobreClickListener;

public class ConfigsActivity extends AppCompatActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configs);

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar.setTitle("Configurações");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final PreferenceHelper pref = PreferenceHelper.getInstance(getApplicationContext());

        SwitchMaterial themeSwitch = findViewById(R.id.switch_tema);
        SharedPreferences sharedPreferences = PreferenceHelper.sharedPreferences;
        // A null preferences field falls back to false, so the switch starts unchecked, the same
        // as when the key is missing.
        boolean isDark = sharedPreferences != null && sharedPreferences.getBoolean("tema_escuro", false);
        themeSwitch.setChecked(isDark);
        // The initial state is set before the listener is attached, so the setChecked call above
        // does not reach the listener.
        themeSwitch.setOnCheckedChangeListener(new ThemeSwitchListener(this, themeSwitch, pref));


        RelativeLayout rlt_termos = findViewById(R.id.rl_termos);
        rlt_termos.setOnClickListener(new SobreClickListener(this, 0));
        RelativeLayout rlt_politicas = findViewById(R.id.rl_politicas);
        rlt_politicas.setOnClickListener(new SobreClickListener(this, 1));

    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, including ones not handled here, so every menu event is
        // reported as consumed.
        return true;
    }

}
