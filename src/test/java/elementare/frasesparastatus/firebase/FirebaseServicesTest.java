/*
 * Exercises the two messaging services directly. MyFirebaseMessagingService.onMessageReceived is
 * fed RemoteMessages built from Bundles, and the notifications it posts are read from the
 * NotificationManager shadow. For onNewToken, the test runs the service that the call starts and
 * then watches the topic queue that the library keeps in shared preferences. The token test first
 * clears FirebaseApp and the library's cached topic store, because both outlive a single test. It
 * then expects the topic to be queued only after notifications are allowed in SettingsPreferences.
 */
package elementare.frasesparastatus.firebase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;

import elementare.frasesparastatus.preferences.SettingsPreferences;
import elementare.frasesparastatus.ui.main.MainActivity;

import java.lang.reflect.Field;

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

    /**
     * With a null body, only the data entry is set; the first test expects such a message to post
     * no notification.
     */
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
    public void eachNotificationMessagePostsItsOwnNotificationOpeningHome() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(message("Bom dia!"));
        service.onMessageReceived(message("Boa noite!"));
        service.onMessageReceived(message(null));
        NotificationManager manager = ctx.getSystemService(NotificationManager.class);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Three messages give two notifications, because the data-only one posts none and the
        // other two are kept separately.
        assertEquals(2, all.size());
        Set<String> bodies = new HashSet<>();
        for (Notification n : all) {
            assertEquals("Frases e Status", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            bodies.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(MainActivity.class.getName(),
                    shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
            // Sending the content PendingIntent must not throw. The channel check then requires
            // that the channel named by the notification was created.
            n.contentIntent.send();
            assertNotNull(manager.getNotificationChannel(n.getChannelId()));
        }
        // Compared as a set, so the order in which the manager returns notifications does not
        // matter.
        assertEquals(Set.of("Bom dia!", "Boa noite!"), bodies);
    }

    /** Hands a token to the messaging service as the library does and runs what it starts. */
    private void newToken() {
        // onNewToken is expected to start MyFirebaseInstanceIDService. The next started-service
        // intent is that request, which is then built and run through onStartCommand here.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token");
        Intent started = shadowOf((Application) ctx).getNextStartedService();
        MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class, started)
                .create().startCommand(0, 1).get();
        // The service must stop itself once it has handled the token.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aNewTokenInitialisesFirebaseAndSubscribesOnlyWhenNotificationsAreAllowed() throws Exception {
        for (FirebaseApp app : FirebaseApp.getApps(ctx)) app.delete();
        // The library's topic store is a process-wide singleton: let it open this test's preferences.
        Field store = Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredField("topicsStoreWeakReference");
        store.setAccessible(true);
        store.set(null, null);
        // The library writes topic operations to this preferences file, so reading it shows what
        // was requested without any network.
        SharedPreferences queue = ctx.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        SettingsPreferences settings = new SettingsPreferences(ctx);

        settings.setNotificationPermission(false);
        newToken();
        // Even with notifications off, the token path initialises the default FirebaseApp from the
        // app's configuration.
        assertEquals("frases-status-exemplo", FirebaseApp.getInstance().getOptions().getProjectId());
        // Topic work runs on background threads, so the test waits a fixed time. An empty queue
        // afterwards means nothing was queued for the topic.
        Thread.sleep(500);
        assertEquals("", queue.getString("topic_operation_queue", ""));

        settings.setNotificationPermission(true);
        newToken();
        // Polls up to 100 times at 100 ms each, about ten seconds, for the topic entry to reach
        // the queue.
        for (int i = 0; i < 100 && !queue.getString("topic_operation_queue", "").contains("S!FrasesStatus"); i++) {
            Thread.sleep(100);
        }
        assertTrue(queue.getString("topic_operation_queue", "").contains("S!FrasesStatus"));
    }
}
