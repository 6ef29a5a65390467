package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

/** The application context for code that is given none (see utils.AppUtils). */
public final class ContextHolder {
    public static WeakReference<Context> appContext = new WeakReference<>(null);
}
