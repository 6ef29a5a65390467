/*
 * Runs token refresh work as a started service: onStartCommand calls onTokenRefresh, then stops
 * itself for that startId and asks not to be restarted. onTokenRefresh makes sure a default
 * FirebaseApp exists, building it from resources when getInstance throws IllegalStateException. It
 * then requests the instance-ID token and subscribes to the "FrasesStatus" topic only when
 * SettingsPreferences grants notification permission.
 */
package elementare.frasesparastatus.firebase;

import android.content.Intent;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

import elementare.frasesparastatus.preferences.SettingsPreferences;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    /** Started by MyFirebaseMessagingService.onNewToken. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public void onTokenRefresh() {
        try {
            FirebaseApp.getInstance();
        } catch (IllegalStateException e) {
            FirebaseApp.initializeApp(MyFirebaseInstanceIDService.this, FirebaseOptions.fromResource(MyFirebaseInstanceIDService.this));
        }
        FirebaseInstanceId.getInstance().getToken();
        SettingsPreferences settingsPreferences = new SettingsPreferences(this);
        if (settingsPreferences.getNotificationPermission()) {
            FirebaseMessaging.getInstance().subscribeToTopic("FrasesStatus");
        }
    }
}
