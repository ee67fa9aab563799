/*
 * Drives the QR scan flow of the home screen under Robolectric. A signed-in user opens the scan
 * screen, the scan screen starts the camera scanner for a result, and the test answers in the
 * scanner's place by sending back a result intent. openScanner signs in, checks the scan screen's
 * header and calls startScan. startScan records the started intent in the scanner field, which
 * scanned needs in order to route its reply to the right request. So startScan must run before
 * each scanned call, which is why the second test calls it again after the first reply.
 */
package com.tcs.platform.tcschroma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
public class ScanQrTest {
    /**
     * The intent the scan screen last started for a result. startScan sets it and scanned reads
     * it, so a reply always answers the latest start.
     */
    private Intent scanner;

    /** Opens the scan screen from home and returns it once the scanner has been started from it. */
    private Activity openScanner() throws Exception {
        Activity home = AppSession.signIn("asha.rao", "Asha@2026");
        home.findViewById(R.id.qr_scan).performClick();
        Activity scan = AppSession.next(home);
        assertEquals("Asha Rao", text(scan, R.id.tv_emp));
        assertEquals("10001", text(scan, R.id.tv_emp_id));
        startScan(scan);
        return scan;
    }

    private void startScan(Activity scan) {
        scan.findViewById(R.id.icon_scan_qr).performClick();
        // getNextStartedActivityForResult consumes the queued start, so each startScan call reads
        // only the scanner its own click started.
        ShadowActivity.IntentForResult started = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(IntentIntegrator.REQUEST_CODE, started.requestCode);
        assertEquals(CustomScannerActivity.class.getName(), started.intent.getComponent().getClassName());
        scanner = started.intent;
    }

    /** Hands the scan screen what the camera scanner returns for a code (null: the user backed out). */
    private void scanned(Activity scan, String contents) {
        Intent result = new Intent(Intents.Scan.ACTION);
        if (contents != null) {
            result.putExtra(Intents.Scan.RESULT, contents);
            result.putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        }
        // receiveResult delivers the reply as an activity result carrying the recorded intent's
        // request code. A null content sends no RESULT extras and RESULT_CANCELED, the path a user
        // backing out takes.
        shadowOf(scan).receiveResult(scanner,
                contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void scannedShiftCodeShowsThatEmployeesShift() throws Exception {
        Activity scan = openScanner();
        // A payload of comma-separated key=value pairs naming a date, tenant and employee number
        // is read as a shift code. The profile shown belongs to that employee number, not to the
        // signed-in user.
        scanned(scan, "shiftDateStr=15-01-2026,tenantCode=ACME,tenantId=101,empNum=10002");

        Activity profile = AppSession.next(scan);
        // The profile fills in after a load, so the test waits for the name before reading the
        // other fields.
        AppSession.waitFor(() -> text(profile, R.id.tv_emp_name).equals("Vikram Shah"));
        assertEquals("10002", text(profile, R.id.tv_emp_id));
        assertEquals("15-01-2026", text(profile, R.id.tv_date));
        assertEquals("General Shift (09:00 - 18:00)", text(profile, R.id.tv_shift_name));
    }

    @Test
    public void otherTextOpensLmsAttendanceAndBackingOutReturnsHome() throws Exception {
        Activity scan = openScanner();
        // Text that is not a shift code is passed unchanged to the web view screen under the
        // targetUri extra.
        scanned(scan, "https://lms.acme.example/attendance?session=42");
        Intent lms = shadowOf(scan).getNextStartedActivity();
        assertEquals(Lms_attendenceWebviewActivity.class.getName(), lms.getComponent().getClassName());
        assertEquals("https://lms.acme.example/attendance?session=42", lms.getStringExtra("targetUri"));
        assertEquals("LMS Attendance", lms.getStringExtra("label"));

        // The scanner is started again so the cancelled reply below has a fresh request to answer.
        startScan(scan);
        scanned(scan, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        // On a cancel the scan screen shows a toast, starts the home activity and finishes itself.
        assertEquals(QuickTrendingActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }
}
