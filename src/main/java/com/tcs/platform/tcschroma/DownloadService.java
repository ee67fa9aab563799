package com.tcs.platform.tcschroma;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import utils.DownloadNotificationUtility;

public class DownloadService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = DownloadNotificationUtility.getDownloadNotification();
            int attachment_id = intent != null ? intent.getIntExtra("attachment_id",0) : 0;
            String file_name = intent != null ? intent.getStringExtra("file_name") : null;
        // Runs as a foreground service with notification id 1. START_STICKY lets the system
        // restart it after being killed, and then intent may be null, so the extras are
        // read only when it is present.
        startForeground(1, notification);

        return START_STICKY;
    }
}
