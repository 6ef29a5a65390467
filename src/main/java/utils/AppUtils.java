package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.io.File;

import unnamed.ContextHolder;

public final class AppUtils {
    /** Online as SplashActivity counts it: an active cellular, Wi-Fi or Ethernet network. */
    public static boolean isConnected() {
        Context context = ContextHolder.appContext.get();
        return context != null && isConnected(context);
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    }

    /** Ads are requested only with a running app and a connection to fetch them over. */
    public static boolean shouldShowAds(Context context) {
        return context != null && isConnected(context);
    }

    public static boolean shouldShowAds() {
        return shouldShowAds(ContextHolder.appContext.get());
    }

    /** The camera's output file, in the cache directory the FileProvider shares. */
    public static File getImageFile(Context context, String name) {
        return new File(context.getCacheDir(), name + ".jpg");
    }
}
