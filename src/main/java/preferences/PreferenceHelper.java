package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/** The one holder of the app's SharedPreferences (unnamed.PreferencesProvider reads it here). */
public final class PreferenceHelper {
    public static SharedPreferences sharedPreferences;
    private static PreferenceHelper instance;

    /** The preferences are fetched on every call, so they always belong to the running app. */
    public static synchronized PreferenceHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        sharedPreferences = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        if (instance == null) instance = new PreferenceHelper();
        return instance;
    }
}
