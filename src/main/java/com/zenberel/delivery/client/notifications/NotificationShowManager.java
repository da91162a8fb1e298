/*
 * Posts title-and-body notifications through one app-wide channel. The single instance is built on
 * the first getInstance call, and its constructor registers the channel on Android 8.0 and later.
 * showMessage then builds each notification with buildNotification and posts it under a fresh id
 * from getNextUniqueInteger, so new messages add to the shade instead of replacing earlier ones
 * until the ids wrap.
 */
package com.zenberel.delivery.client.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenberel.delivery.client.App;
import com.zenberel.delivery.client.R;

/**
 * The type Notification show manager.
 */
public class NotificationShowManager {
    private static int uniqueInteger = 200;
    private String DEFAULT_NOTIFICATION_CHANNEL = "DEFAULT_NOTIFICATION_CHANNEL";
    private NotificationManagerCompat notificationManager;


    /**
     * Ids run 200, 201, ..., 999; the call that finds 1000 resets to 200 and returns it, so the
     * 801st message reuses id 200 and replaces that notification if it is still shown. Static and
     * synchronized, so two concurrent callers cannot get the same value.
     */
    private synchronized static int getNextUniqueInteger(){
        if(uniqueInteger == 1000){
            uniqueInteger = 200;
        }
        return uniqueInteger++;
    }

    private NotificationShowManager(){
        Context context = App.getAppContext();
        // Create channel to show notifications.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.app_name);
            String description = context.getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // This id must equal the one passed to the builder in buildNotification, or
            // notifications on Android 8.0 and later have no channel to appear in.
            NotificationChannel mChannel = new NotificationChannel(DEFAULT_NOTIFICATION_CHANNEL, name, importance);
            mChannel.setDescription(description);
            // Add the channel
            NotificationManager notificationManager =
                    context.getSystemService(NotificationManager.class);

            notificationManager.createNotificationChannel(mChannel);
        }
        // The field is set only here; the local NotificationManager above is a separate variable
        // that shadows it.
        notificationManager = NotificationManagerCompat.from(context);
    }
    //Singleton holder
    private static class SingletonHelper
    {
        private static NotificationShowManager INSTANCE = new NotificationShowManager();
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    //Singleton getter
    public static NotificationShowManager getInstance()
    {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Show message.
     *
     * @param title the title
     * @param body  the body
     * @param isBig the is big
     */
    public void showMessage(String title, String body, boolean isBig){
        notificationManager.notify(getNextUniqueInteger(), buildNotification(App.getAppContext(), title, body, isBig));
    }

    private Notification buildNotification(Context context, String title, String body, boolean isBig){
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(App.getInstance(), DEFAULT_NOTIFICATION_CHANNEL)
        .setSmallIcon(getNotificationIcon())
        .setColorized(true)
        .setContentTitle(title)
        .setContentText(body)
        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        .setColor(context.getResources().getColor(R.color.dark_pink))
        .setPriority(NotificationCompat.PRIORITY_HIGH);

        if(isBig){
            // With this style the whole body is shown when the notification is expanded, not just
            // the single collapsed line.
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        }
        return mBuilder.build();
    }

    private int getNotificationIcon() {
        // Android 5.0 and later get the dedicated notification drawable; older versions fall back
        // to the launcher icon.
        return (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) ? R.drawable.icon_notifications : R.mipmap.ic_launcher;
    }
}
