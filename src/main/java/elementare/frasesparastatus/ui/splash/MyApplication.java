/*
 * Runs once when the process starts, before any activity. It records whether the first device
 * locale is Portuguese and creates the single InterstitialAdManager and a new AdManager. It also
 * stores a weak reference to the application context and makes night mode follow the system
 * setting.
 */
package elementare.frasesparastatus.ui.splash;

import android.app.Application;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatDelegate;

import elementare.frasesparastatus.R;

import java.lang.ref.WeakReference;

import unnamed.AdManager;
import unnamed.AppFlags;
import unnamed.ContextHolder;
import unnamed.InterstitialAdManager;

public class MyApplication extends Application {
    /**
     * volatile makes the value written in onCreate visible to other threads. SplashActivity uses
     * this field without a null check.
     */
    public static volatile AdManager adManager;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Only the first locale in the list counts. Example: a list starting with pt-BR gives
        // "pt", so the flag is true; one starting with en-US gives false.
        AppFlags.isPortuguese = "pt".equalsIgnoreCase(LocaleList.getDefault().get(0).getLanguage());
        String adUnitId = getString(R.string.admob_intersticial_conteudo);
        // Lazily create the shared interstitial manager (double-checked locking)
        if (InterstitialAdManager.instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (InterstitialAdManager.instance == null) {
                    InterstitialAdManager.instance = new InterstitialAdManager(this, adUnitId);
                }
            }
        }
        ContextHolder.appContext = new WeakReference<>(getApplicationContext());
        adManager = new AdManager(this);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }
}
