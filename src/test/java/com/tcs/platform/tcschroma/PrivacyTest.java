/*
 * Tests the privacy steps that can follow a sign-in. One user gets the privacy notice. Rejecting
 * it shows a toast and finishes the screen. Accepting it needs the document scrolled to its end
 * before the statement checkbox is enabled, and after acceptance later sign-ins go straight home.
 * Another user gets a consents list. Submitting before a new consent has been read is refused, and
 * reading that consent's document enables its checkbox. The consents given and withdrawn are
 * checked again at the next sign-in. DocumentWebView is installed as a Robolectric shadow, and
 * read() uses it to scroll a web view to its end.
 */
package com.tcs.platform.tcschroma;

import static com.tcs.platform.tcschroma.SignInScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import devicestubs.DocumentWebView;
import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DocumentWebView.class)
public class PrivacyTest {

    /** The document in the web view loads; the user reads it down to its end. */
    private static void read(WebView document) {
        // Half a second of main-looper time passes first, so the document's loading runs before
        // the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        DocumentWebView.scrollToEnd(document);
    }

    @Test
    public void noticeRejectedEndsTheSignInAcceptedItIsNotAskedAgain() throws Exception {
        Activity notice = AppSession.signIn("lalit.bose", "Lalit@2026");
        assertEquals(NdaActivity.class, notice.getClass());
        notice.findViewById(R.id.btn_reject).performClick();
        assertEquals("You need to accept the privacy notice to use the app.", ShadowToast.getTextOfLatestToast());
        // Rejecting the notice ends the sign-in: the notice screen finishes instead of moving on.
        assertTrue(notice.isFinishing());

        // Because the notice was not accepted, signing in again shows it again.
        notice = AppSession.signIn("lalit.bose", "Lalit@2026");
        CheckBox statement = notice.findViewById(R.id.check_statement);
        assertEquals("Privacy Notice", text(notice, R.id.txt_header));
        assertEquals("I have read and understood the privacy notice.", statement.getText().toString());
        // The statement stays disabled until the document has been read to its end.
        assertFalse(statement.isEnabled());
        read(notice.findViewById(R.id.web_view));
        assertTrue(statement.isEnabled());
        statement.performClick();
        notice.findViewById(R.id.btn_accept).performClick();
        assertEquals(QuickTrendingActivity.class, AppSession.next(notice).getClass());

        // A third sign-in reaches home directly, because an accepted notice is not asked again.
        assertEquals(QuickTrendingActivity.class, AppSession.signIn("lalit.bose", "Lalit@2026").getClass());
    }

    @Test
    public void consentsAreReadThenGivenOrWithdrawn() throws Exception {
        Activity consents = AppSession.signIn("nupur.gogoi", "Nupur@2026");
        assertEquals("Privacy Consents", text(consents, R.id.txt_consent_modal_name));
        RecyclerView list = consents.findViewById(R.id.recycler_consents);
        CheckBox wellness = row(list, 0, "Wellness programme data sharing");
        CheckBox photo = row(list, 1, "Photo in the staff directory");
        assertFalse(wellness.isEnabled());
        // The photo consent starts checked, so clicking it below withdraws it, while clicking the
        // wellness row gives that consent.
        assertTrue(photo.isChecked());

        consents.findViewById(R.id.btn_consent_submit).performClick();
        assertEquals("Please read every new consent before submitting", ShadowToast.getTextOfLatestToast());

        // Tapping a consent's name opens its document in a sheet tagged consent_pdf.
        list.getChildAt(0).findViewById(R.id.tvConsentName).performClick();
        Fragment document = SignInScreens.sheet(consents, "consent_pdf");
        read(document.getView().findViewById(R.id.dialogWebView));
        document.getView().findViewById(R.id.img_close).performClick();
        // The checkbox becomes enabled only after the sheet has closed, so the test polls for it.
        AppSession.waitFor(() -> wellness.isEnabled());
        wellness.performClick();
        photo.performClick();
        consents.findViewById(R.id.btn_consent_submit).performClick();
        assertEquals(QuickTrendingActivity.class, AppSession.next(consents).getClass());

        // the withdrawn consent is asked again at the next sign-in, the one given stays given
        consents = AppSession.signIn("nupur.gogoi", "Nupur@2026");
        list = consents.findViewById(R.id.recycler_consents);
        assertTrue(row(list, 0, "Wellness programme data sharing").isChecked());
        assertFalse(row(list, 1, "Photo in the staff directory").isChecked());
    }

    /** The checkbox of the consent row at the position, after checking the row's name. */
    private static CheckBox row(RecyclerView list, int position, String name) {
        // Rows are bound after the data arrives, so the test waits until the row exists.
        // getChildAt counts only visible children, which matches adapter positions here because
        // the list starts at its top.
        AppSession.waitFor(() -> list.getChildCount() > position);
        View row = list.getChildAt(position);
        assertEquals(name, ((TextView) row.findViewById(R.id.tvConsentName)).getText().toString());
        return row.findViewById(R.id.cbSelect);
    }
}
