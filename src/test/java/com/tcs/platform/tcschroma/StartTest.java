/*
 * Checks the cold start: once StartApp has started the host, the launcher opens LoginActivity with
 * both credential fields visible, and the running application object is the app's Controller.
 */
package com.tcs.platform.tcschroma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.StartApp;
import utils.Controller;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensLoginWithUserNameAndPassword() throws Exception {
        StartApp.startHost();
        Activity screen = StartApp.launch();

        // RuntimeEnvironment.getApplication returns the application Robolectric created for the
        // test, so this confirms it is a Controller.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Controller);
        assertEquals(LoginActivity.class, screen.getClass());
        EditText user = screen.findViewById(R.id.etUserName);
        EditText pass = screen.findViewById(R.id.etPass);
        assertEquals(View.VISIBLE, user.getVisibility());
        assertEquals(View.VISIBLE, pass.getVisibility());
    }
}
