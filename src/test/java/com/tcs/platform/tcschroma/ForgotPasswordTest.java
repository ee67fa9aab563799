/*
 * Drives the forgot-password flow through the real screens. forgot starts the host app, opens
 * login, taps forgot password and submits a user name. answer fills in the secret-question reply
 * and submits it. One test checks that the right answer brings a mail-sent alert whose OK returns
 * to login; the other checks that a wrong answer and an unknown user each get a refusal alert.
 */
package com.tcs.platform.tcschroma;

import static com.tcs.platform.tcschroma.SignInScreens.alertMessage;
import static com.tcs.platform.tcschroma.SignInScreens.dialog;
import static com.tcs.platform.tcschroma.SignInScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import host.StartApp;
import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /** From the login screen's "forgot password", names the account; returns the screen the server's answer leads to. */
    static Activity forgot(String user) throws Exception {
        StartApp.startHost();
        Activity login = StartApp.launch();
        login.findViewById(R.id.forget_pwd).performClick();
        // The screen that login started is the forgot-password form; callers move on from it with
        // AppSession.next to reach the question screen.
        Activity forgot = AppSession.next(login);
        ((EditText) forgot.findViewById(R.id.et_forgot_user_name)).setText(user);
        forgot.findViewById(R.id.btn_forgot_submit).performClick();
        return forgot;
    }

    static void answer(Activity question, String answer) {
        // Clears earlier dialogs so the alert looked up afterwards can only be the reply to this
        // answer.
        ShadowDialog.reset();
        ((EditText) question.findViewById(R.id.etAnswer)).setText(answer);
        question.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void rightAnswerMailsANewPassword() throws Exception {
        Activity question = AppSession.next(forgot("colin.dcosta"));
        assertEquals("What was the name of your first pet?", text(question, R.id.secret_quesion));
        answer(question, "Tommy");

        AlertDialog mailed = dialog(AlertDialog.class);
        assertEquals("Mail Sent", ((TextView) mailed.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("A temporary password has been mailed to c****@acme.example.", alertMessage());
        mailed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class, AppSession.next(question).getClass());
    }

    @Test
    public void wrongAnswerOrUnknownUserIsRefused() throws Exception {
        Activity question = AppSession.next(forgot("vikram.shah"));
        // The list is taken before answering and read after, so the check relies on it also
        // holding requests sent later.
        List<String> urls = AppSession.sentUrls();
        answer(question, "Green");
        AlertDialog refused = dialog(AlertDialog.class);
        assertEquals("Answer is Incorrect.", ((TextView) refused.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Please try again.", alertMessage());
        // the answer travels in the form body, not in the URL that server and proxy logs keep
        assertTrue(urls.toString(), urls.stream().anyMatch(url -> url.endsWith("mpages/submithintanswer")));

        // Drops the refusal dialog so alertMessage below reads the reply to the unknown user.
        ShadowDialog.reset();
        // An unknown user is refused on the forgot form itself, before any question screen opens.
        forgot("nobody.here");
        assertEquals("User does not exist.", alertMessage());
    }
}
