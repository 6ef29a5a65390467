package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/** The one holder of the app's SharedPreferences. */
public final class PreferenceHelper {
    public static SharedPreferences sharedPreferences;
    public final SharedPreferences preferences;

    private PreferenceHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Read afresh on every call, so the preferences always belong to the running app. */
    public static PreferenceHelper getInstance(Context context) {
        PreferenceHelper helper = new PreferenceHelper(
                context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
        sharedPreferences = helper.preferences;
        return helper;
    }
}
