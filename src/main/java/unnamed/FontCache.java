/*
 * Keeps one process-wide cache of typefaces keyed by asset path, so each font file is loaded from
 * assets once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/** Typefaces loaded from assets, each once. */
public final class FontCache {
    public static FontCache instance;
    public final HashMap<String, Typeface> typefaces = new HashMap<>();

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized FontCache getInstance() {
        if (instance == null) {
            instance = new FontCache();
        }
        return instance;
    }

    /**
     * Synchronized, so two threads asking for the same path do not both load it.
     */
    public synchronized Typeface getTypeface(Context context, String path) {
        Typeface typeface = typefaces.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), path);
            typefaces.put(path, typeface);
        }
        return typeface;
    }
}
