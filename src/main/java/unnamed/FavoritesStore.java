/*
 * Stores the favourite phrases in SharedPreferences as one JSON array string. loadFavorites parses
 * the array into a list, and saveFavorites writes the whole list back as a new array.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import preferences.PreferenceHelper;

/** The favourite phrases, kept in the app's preferences as one JSON array of strings. */
public final class FavoritesStore {
    public static final String KEY = "favoritos";
    public final SharedPreferences preferences;

    private FavoritesStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static FavoritesStore getInstance(Context context) {
        // Each call makes a new wrapper around the preferences object held by PreferenceHelper.
        return new FavoritesStore(PreferenceHelper.getInstance(context).preferences);
    }

    public final ArrayList<String> loadFavorites() {
        ArrayList<String> favorites = new ArrayList<>();
        try {
            // A missing key reads as "[]", which gives an empty list.
            JSONArray array = new JSONArray(preferences.getString(KEY, "[]"));
            // If parsing fails partway, the phrases read so far are returned and the error is
            // swallowed.
            for (int i = 0; i < array.length(); i++) favorites.add(array.getString(i));
        } catch (JSONException ignored) {
        }
        return favorites;
    }

    public final void saveFavorites(List<String> favorites) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(KEY, new JSONArray(favorites).toString()).apply();
    }
}
