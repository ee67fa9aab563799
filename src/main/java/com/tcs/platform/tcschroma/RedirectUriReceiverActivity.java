/*
 * Receives the authorization redirect URI and passes it to the AppAuth response-handling activity,
 * which completes the login flow. The intent must carry a data URI, because it is logged and
 * forwarded without a null check.
 */
package com.tcs.platform.tcschroma;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.internal.Logger;

public class RedirectUriReceiverActivity extends AppCompatActivity {

    //Getting the intent and starting a new activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("redirect ", getIntent().getData() .toString());
        startActivity(
                AuthorizationManagementActivity.createResponseHandlingIntent(
                        this, getIntent().getData()));
        // Finishing right away keeps this pass-through activity out of the back stack.
        finish();
    }
}
