/*
 * Offers three static entry points that an activity calls during setup. setupSystemBars does all
 * that setupNavigationBar does and also sets the status bar icons. applyInsets is a separate step
 * for a given root view. The icon shade comes from the configuration's night bit at call time.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Edge-to-edge system bars whose icons suit the day/night theme (dark icons by day, light by
 * night), and a root view padded by the system-bar insets so content stays clear of them.
 */
public final class SystemBarsHelper {

    public static void setupSystemBars(Activity activity) {
        setupNavigationBar(activity);
        controller(activity).setAppearanceLightStatusBars(!isNight(activity));
    }

    public static void setupNavigationBar(Activity activity) {
        Window window = activity.getWindow();
        // Turning off decor fitting draws content behind the bars, which is why applyInsets must
        // pad the root view.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // Light appearance means dark icons, so dark icons are used whenever night mode is off.
        controller(activity).setAppearanceLightNavigationBars(!isNight(activity));
        // From Q on, the platform may add a scrim behind a transparent navigation bar; turning
        // contrast enforcement off keeps the bar clear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) window.setNavigationBarContrastEnforced(false);
    }

    public static void applyInsets(View root) {
        // The original padding is captured once, so each inset pass adds to it rather than piling
        // up. With 16px top padding and a 24px status bar, the top becomes 40 and stays 40 on
        // later passes.
        final int left = root.getPaddingLeft();
        final int top = root.getPaddingTop();
        final int right = root.getPaddingRight();
        final int bottom = root.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            // CONSUMED stops child views from also receiving and applying the same insets.
            return WindowInsetsCompat.CONSUMED;
        });
        // Asks for a dispatch now, so the padding is applied even when insets were already
        // delivered before the listener was set.
        ViewCompat.requestApplyInsets(root);
    }

    private static WindowInsetsControllerCompat controller(Activity activity) {
        Window window = activity.getWindow();
        return WindowCompat.getInsetsController(window, window.getDecorView());
    }

    private static boolean isNight(Activity activity) {
        // uiMode packs several fields; masking keeps only the night bits before the comparison.
        return (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
