package elementare.frasesparastatus.firebase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;

import elementare.frasesparastatus.ui.main.MainActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static RemoteMessage message(String body) {
        Bundle b = new Bundle();
        b.putString("frase", "dados");
        if (body != null) {
            b.putString("gcm.n.body", body);
            b.putString("gcm.n.e", "1");
        }
        return new RemoteMessage(b);
    }

    @Test
    public void eachNotificationMessagePostsItsOwnNotificationOpeningHome() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(message("Bom dia!"));
        service.onMessageReceived(message("Boa noite!"));
        service.onMessageReceived(message(null));
        List<Notification> all = shadowOf(ctx.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(2, all.size());
        Set<String> bodies = new HashSet<>();
        for (Notification n : all) {
            assertEquals("Frases e Status", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            bodies.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(MainActivity.class.getName(),
                    shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        assertEquals(Set.of("Bom dia!", "Boa noite!"), bodies);
    }

    @Test
    public void tokenRefreshInitialisesFirebaseFromTheResources() {
        for (FirebaseApp app : FirebaseApp.getApps(ctx)) app.delete();
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        assertEquals("frases-status-exemplo", FirebaseApp.getInstance().getOptions().getProjectId());
    }
}
