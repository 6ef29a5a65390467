package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import preferences.PreferenceHelper;

/** The app's SharedPreferences, as held by PreferenceHelper. */
public final class PreferencesProvider {
    public final SharedPreferences preferences;

    private PreferencesProvider(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static PreferencesProvider get(Context context) {
        return new PreferencesProvider(PreferenceHelper.getInstance(context).preferences);
    }
}
