/*
 * Each instance is bound to one context. showNotificationMessage builds a notification on
 * NotificationUtility.CHANNEL_ID, taking its time from getTimeMilliSec and its picture from
 * NotificationUtility.loadBitmap. Unlike NotificationUtility, it posts under two fixed ids from
 * Constant.FIREBASE, so each message replaces the last one shown of the same kind.
 */
package utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import constants.Constant;

/**
 * Shows a push message that opens the given Intent when tapped: text only, or with a big picture
 * when an image URL is given and can be loaded. Posts on the push channel that
 * NotificationUtility creates at start-up.
 */
public class NotificationUtils {

    private static final String TAG = NotificationUtils.class.getSimpleName();

    private final Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        // With no image URL, loadBitmap returns null at once and the text style is used.
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    /**
     * Nothing is shown for an empty message. The time stamp ("yyyy-MM-dd HH:mm:ss") is the time
     * the notification shows; an unreadable one shows the current time. Image loading blocks, so
     * call this off the main thread when an image URL is given.
     */
    public void showNotificationMessage(final String title, final String message, final String timeStamp, Intent intent, String imageUrl) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for an equal
        // Intent and creates a new one carrying this call's extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, NotificationUtility.CHANNEL_ID)
                .setSmallIcon(mContext.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(getTimeMilliSec(timeStamp))
                .setShowWhen(true)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setContentIntent(resultPendingIntent);

        Bitmap bitmap = NotificationUtility.loadBitmap(mContext, imageUrl);
        // The id follows the style: picture messages share NOTIFICATION_ID_BIG_IMAGE and text
        // messages share NOTIFICATION_ID, so a text message never replaces a picture message or
        // the reverse.
        int notificationId;
        if (bitmap != null) {
            // The picture also serves as the large icon in the collapsed view.
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .setBigContentTitle(title)
                    .setSummaryText(message)
                    .bigPicture(bitmap))
                    .setLargeIcon(bitmap);
            notificationId = Constant.FIREBASE.NOTIFICATION_ID_BIG_IMAGE;
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            notificationId = Constant.FIREBASE.NOTIFICATION_ID;
        }

        NotificationManagerCompat.from(mContext).notify(notificationId, builder.build());
    }

    private static long getTimeMilliSec(String timeStamp) {
        if (timeStamp != null) {
            // A new format is made per call because SimpleDateFormat keeps parsing state in the
            // instance; the stamp is read in the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            try {
                Date date = format.parse(timeStamp);
                if (date != null) {
                    return date.getTime();
                }
            } catch (ParseException e) {
                Log.e(TAG, "Time stamp not read: " + timeStamp);
            }
        }
        // Reached for a null stamp or one that fails to parse, so the notification shows its
        // posting time.
        return System.currentTimeMillis();
    }
}
