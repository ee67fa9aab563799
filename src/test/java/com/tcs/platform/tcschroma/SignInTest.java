package com.tcs.platform.tcschroma;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void rightPasswordOpensHome() throws Exception {
        Activity home = AppSession.signIn("asha.rao", "Asha@2026");
        assertEquals(QuickTrendingActivity.class, home.getClass());
    }
}
