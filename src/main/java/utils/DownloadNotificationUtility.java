/*
 * Both methods read Controller.getInstance(), so they can run only once the application object
 * exists. On Android O and later the channel must exist before the notification is posted, because
 * the builder only names CHANNEL_ID.
 */
package utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tcs.platform.tcschroma.R;

/**
 * Channel and ongoing notification of the document download service (DownloadService runs in
 * the foreground with it). Uses Controller.getInstance() as context.
 */
public class DownloadNotificationUtility {

    /**
     * Once a channel with this id exists, later creation calls keep its importance; changing it
     * needs a new id.
     */
    private static final String CHANNEL_ID = "chroma_downloads";

    private DownloadNotificationUtility() {
    }

    /**
     * Creates the download channel (Android O and later); called once from Controller.onCreate.
     * Low importance: the notification shows without sound.
     */
    public static void createNotificationChannel() {
        // Before O there are no channels; the PRIORITY_LOW set on the notification plays that role
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = Controller.getInstance();
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.download_channel_name),
                    NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(context.getString(R.string.download_channel_description));
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * An ongoing notification with an indeterminate progress bar, for startForeground.
     */
    public static Notification getDownloadNotification() {
        Context context = Controller.getInstance();
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.download_notification_title))
                .setContentText(context.getString(R.string.download_notification_text))
                .setProgress(0, 0, true)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                .build();
    }
}
