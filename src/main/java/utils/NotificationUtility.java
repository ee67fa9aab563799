/*
 * showNotification moves work off the main thread. postNotification then wraps a SplashScreen
 * intent in a PendingIntent, fills a NotificationCompat builder, downloads the optional icon and
 * picture through loadBitmap, and posts under a fresh id. On Android O and later,
 * createNotificationChannel must have run before anything posts, so the channel exists. loadBitmap
 * is shared with NotificationUtils.
 */
package utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.tcs.platform.tcschroma.R;
import com.tcs.platform.tcschroma.SplashScreen;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import Model.NotificationData;

/**
 * Posts the push notifications built from FCM data messages. The application context comes from
 * Controller.getInstance(), so Controller.onCreate must have run. A tap on a notification opens
 * the launcher SplashScreen with the NotificationData as extra "notification_data"; the login
 * screen then routes it through NotificationIntentController.
 */
public class NotificationUtility {

    private static final String TAG = NotificationUtility.class.getSimpleName();

    /** Channel of the push notifications; also used by NotificationUtils. */
    static final String CHANNEL_ID = "chroma_notifications";

    /**
     * Key under which the NotificationData travels in the tap Intent; the receiving screen must
     * read it with the same key.
     */
    static final String EXTRA_NOTIFICATION_DATA = "notification_data";

    /** Every notification gets its own id (and PendingIntent request code), so they stack. */
    private static final AtomicInteger NEXT_ID = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    /** Image downloads must not run on the main thread, so calls from it are handed over here. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private NotificationUtility() {
    }

    /**
     * Creates the push channel (Android O and later); called once from Controller.onCreate.
     */
    public static void createNotificationChannel() {
        // Channels exist only from Android O; older versions take the priority from the builder
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = Controller.getInstance();
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(context.getString(R.string.notification_channel_description));
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists does not add a second one, so repeat
            // calls leave a single channel.
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Shows the title and body of the message; its icon URL becomes the large icon and its image
     * URL a big picture when they can be loaded. Runs in the calling thread unless that is the
     * main thread.
     */
    public static void showNotification(final NotificationData notificationData) {
        // A thread without a looper gets null here and so runs the work itself.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            WORKER.execute(new Runnable() {
                @Override
                public void run() {
                    // The single worker posts queued notifications one at a time in arrival order,
                    // so a slow image download delays those behind it.
                    postNotification(notificationData);
                }
            });
        } else {
            postNotification(notificationData);
        }
    }

    private static void postNotification(NotificationData notificationData) {
        Context context = Controller.getInstance();
        // If the seed was 42000, ids run 42001, 42002 and so on. Each id is also the request code,
        // so FLAG_UPDATE_CURRENT never overwrites an earlier notification's extras.
        int notificationId = NEXT_ID.incrementAndGet();

        Intent intent = new Intent(context, SplashScreen.class);
        intent.putExtra(EXTRA_NOTIFICATION_DATA, notificationData);
        // A tap starts SplashScreen as a fresh task, clearing the screens that were open.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String body = notificationData.getBody();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(notificationData.getTitle())
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);

        Bitmap icon = loadBitmap(context, notificationData.getIconUrl());
        if (icon != null) {
            builder.setLargeIcon(icon);
        }
        // Icon and picture downloads run one after the other on this thread, and the post waits
        // for both.
        Bitmap image = loadBitmap(context, notificationData.getImageUrl());
        // When the picture loads, its style replaces the text style, and the body moves to the
        // summary line.
        if (image != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(image)
                    .setSummaryText(body));
        }

        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }

    /**
     * Loads an image synchronously through Glide; null for an empty URL or when it cannot be
     * loaded, so the notification is then shown without it.
     */
    static Bitmap loadBitmap(Context context, String url) {
        // Only URLs starting with "http", which includes "https", are fetched; anything else
        // counts as no image.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return null;
        }
        try {
            // get() blocks until Glide delivers the bitmap or fails; any failure, including
            // interruption, ends in the catch.
            return Glide.with(context).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            Log.e(TAG, "Image not loaded: " + url + " " + e.getMessage());
            return null;
        }
    }
}
