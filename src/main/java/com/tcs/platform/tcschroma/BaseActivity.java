/*
 * Reloads loginPOJO on every creation, recreation included, so subclasses read it only after their
 * super.onCreate has returned.
 */
package com.tcs.platform.tcschroma;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import Model.LoginPOJO;
import utils.LAPrefences;

/**
 * Parent of the app's screens: holds the signed-in user's login answer, read from the
 * preferences when the screen is created.
 */
public class BaseActivity extends AppCompatActivity {

    protected LoginPOJO loginPOJO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
    }
}
