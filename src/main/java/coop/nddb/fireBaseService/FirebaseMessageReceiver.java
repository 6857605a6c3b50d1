package coop.nddb.fireBaseService;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.syncLog.Notification_Activity;

/**
 * Shows each incoming message that carries a notification payload as a local notification.
 * Messages without one are received and dropped here.
 */
public class FirebaseMessageReceiver extends FirebaseMessagingService {
    private DatabaseHelper dbUtilObj;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        dbUtilObj = new DatabaseHelper(this);
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null)
        {
            // Title and body are passed through unchanged and may be null if the sender left them
            // out.
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());

        }

    }

    /**
     * Builds the custom notification view. The title and icon ids come from androidx.media's R
     * class, so R.layout.notification must declare views with those ids.
     */
    private RemoteViews getCustomDesign(String title, String message) {
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.notification);
        remoteViews.setTextViewText(androidx.media.R.id.title, title);
        remoteViews.setTextViewText(R.id.message, message);
        remoteViews.setImageViewResource(androidx.media.R.id.icon, R.drawable.splash_logo);
        return remoteViews;
    }

    public void showNotification(String title, String message) {
        // Pass the intent to switch to the Notification_Activity
        Intent intent = new Intent(this, Notification_Activity.class);
        // Assign channel ID
        String channel_id = "notification_channel";
        // Here FLAG_ACTIVITY_CLEAR_TOP flag is set to clear
        // the activities present in the activity stack,
        // on the top of the Activity that is to be launched
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Notification_Activity receives the message under the "title" and "body" keys.
        intent.putExtra("title",title);
        intent.putExtra("body",message);
        // Pass the intent to PendingIntent to start the
        // next Activity
        PendingIntent pendingIntent
                = PendingIntent.getActivity(
                this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Create a Builder object using NotificationCompat
        // class. This will allow control over all the flags
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                getApplicationContext(), channel_id)
                .setSmallIcon(R.drawable.splash_logo)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent);

        // A customized design for the notification can be
        // set only for Android versions 4.1 and above. Thus
        // condition for the same is checked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The custom view replaces the standard title and text layout.
            builder = builder.setContent(getCustomDesign(title, message));
        }
        // If Android Version is lower than Jelly Bean,
        // customized layout cannot be used and thus the
        // layout is set as follows
        else {
            builder = builder.setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.splash_logo);
        }
      // Create an object of NotificationManager class to
        // notify the
        // user of events that happen in the background.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Check if the Android Version is Oreo or above
        if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id does not change an importance already set on
            // the device, so this is safe to repeat on every message.
            NotificationChannel notificationChannel = new NotificationChannel(channel_id, "web_app", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(channel_id);
        }

        // The fixed id 0 makes each message replace the one already shown. setOnlyAlertOnce keeps
        // that replacement from alerting again.
        notificationManager.notify(0, builder.build());
    }
}
