package elementare.frasesparastatus.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.main.MainActivity;

/**
 * Turns incoming notification payloads into local notifications that open MainActivity.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Static, so the counter survives across service instances in one process. It starts again at
     * 0 in a new process.
     */
    private static Integer notification_id = 0;


    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Data-only messages carry no notification part and are ignored.
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage.getNotification().getBody());
        }
    }


    /** The library hands a new token only here; MyFirebaseInstanceIDService runs onTokenRefresh. */
    @Override
    public void onNewToken(String token) {
        startService(new Intent(this, MyFirebaseInstanceIDService.class));
    }


    /**
     * Exibe notificação com os dados da mensagem enviada.
     *
     * @param message Cloud Message body received in notification message.
     */
    private void sendNotification(String message) {

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this intent be sent only once; the request code gives each
        // notification its own intent. Android 12+ requires FLAG_IMMUTABLE or FLAG_MUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notification_id, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "FrasesStatus");

        // Used only to assemble the sound and vibration defaults bitmask.
        Notification notification = new Notification();
        notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        notificationBuilder.setSmallIcon(R.drawable.ic_parse);
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notificationBuilder.setDefaults(notification.defaults);
        notificationBuilder.setContentTitle("Frases e Status")
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8+ shows a notification only in an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("FrasesStatus", "Frases e Status", NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationManager.notify(notification_id, notificationBuilder.build());
        // Every message gets a new id, so earlier notifications are not replaced.
        notification_id++;
    }


}
