/*
 * Has no layout. It starts the session service, forwards any notification payload to the login
 * screen, and finishes, so Back from login does not land here.
 */
package com.tcs.platform.tcschroma;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import services.OnClearFromRecentService;

/**
 * Launcher: starts the service that ends the session when the task is removed, and opens the
 * login screen, handing on the notification the app was opened from.
 */
public class SplashScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, OnClearFromRecentService.class));
        Intent intent = new Intent(this, LoginActivity.class);
        // If the app was not opened from a notification, the extra is null, and null is forwarded
        // as "notification_data".
        intent.putExtra("notification_data", getIntent().getSerializableExtra("notification_data"));
        startActivity(intent);
        finish();
    }
}
