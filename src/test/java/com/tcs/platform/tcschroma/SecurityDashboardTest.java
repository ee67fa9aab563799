/*
 * Covers the guard's dashboard end to end: a security user signs in and lands on
 * ActivitySecurityDashboard, scans an employee's shift code, opens settings and logs out. The
 * scanner itself never runs. The test takes the start-for-result the dashboard makes and answers
 * it with a result intent carrying the code, then follows each step through the intents found by
 * SignInScreens.started.
 */
package com.tcs.platform.tcschroma;

import static com.tcs.platform.tcschroma.SignInScreens.dialog;
import static com.tcs.platform.tcschroma.SignInScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
public class SecurityDashboardTest {

    @Test
    public void guardScansAnEmployeesCodeOpensSettingsAndLogsOut() throws Exception {
        Activity dashboard = AppSession.signIn("tenzin.dorje", "Tenzin@2026");
        assertEquals(ActivitySecurityDashboard.class, dashboard.getClass());
        // The greeting view holds the display name with a leading space and a trailing " !".
        assertEquals(" Tenzin Dorje !", text(dashboard, R.id.txtTilesUser));

        dashboard.findViewById(R.id.scan_qr).performClick();
        ShadowActivity.IntentForResult scanner = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(IntentIntegrator.REQUEST_CODE, scanner.requestCode);
        // the camera's part: the scanner returns the code it read
        Intent code = new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, "shiftDateStr=15-01-2026,tenantCode=ACME,tenantId=101,empNum=10001")
                .putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        // Replying with the recorded intent gives the dashboard back the request code it asked
        // with.
        shadowOf(dashboard).receiveResult(scanner.intent, Activity.RESULT_OK, code);
        // started passes over any other intents the dashboard queued, and the profile screen is
        // launched from the one it returns, so it loads the scanned employee.
        Activity profile = AppSession.launch(SignInScreens.started(dashboard, ScannedProfileActivity.class));
        AppSession.waitFor(() -> text(profile, R.id.tv_emp_name).equals("Asha Rao"));
        assertEquals("General Shift (09:00 - 18:00)", text(profile, R.id.tv_shift_name));

        dashboard.findViewById(R.id.user_setting).performClick();
        SignInScreens.started(dashboard, UserProfileSetting.class);
        dashboard.findViewById(R.id.ico_logout).performClick();
        // Logging out asks for confirmation; only the positive button leads on to the login screen
        // and finishes the dashboard.
        dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignInScreens.started(dashboard, LoginActivity.class);
        assertTrue(dashboard.isFinishing());
    }
}
