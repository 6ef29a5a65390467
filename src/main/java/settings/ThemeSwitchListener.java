/*
 * Each check change writes the boolean through the helper's preferences using apply(), which saves
 * in the background. It then sets AppCompat's app-wide default night mode, which is applied to the
 * activities that are running.
 */
package settings;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.switchmaterial.SwitchMaterial;

import elementare.frasesparastatus.ui.configs.ConfigsActivity;

import preferences.PreferenceHelper;

/** The theme switch of ConfigsActivity: saves the choice as "tema_escuro" and applies it at once. */
public final class ThemeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PreferenceHelper pref;

    public ThemeSwitchListener(ConfigsActivity activity, SwitchMaterial switchTema, PreferenceHelper pref) {
        this.pref = pref;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        pref.preferences.edit().putBoolean("tema_escuro", isChecked).apply();
        // Only forces dark or light; this switch never sets the mode back to following the system.
        AppCompatDelegate.setDefaultNightMode(isChecked
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
