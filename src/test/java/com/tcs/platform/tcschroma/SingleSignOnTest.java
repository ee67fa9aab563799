/*
 * Follows single sign-on from the login screen to the screen that comes after it. The config swaps
 * in shadow classes for the web view and for the partner discovery and token calls, and
 * instruments the AppAuth package so the shadows can apply to it. ssoFor starts the host, installs
 * a browser through SignOnStandIn, opens the sign-on screen and submits a tenant code. A
 * SignOnStandIn call then completes the provider's sign-in for one account.
 */
package com.tcs.platform.tcschroma;

import static com.tcs.platform.tcschroma.SignInScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import devicestubs.DocumentWebView;
import host.StartApp;
import idp.SignOnStandIn;
import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DocumentWebView.class, SignOnStandIn.PartnerDiscovery.class, SignOnStandIn.PartnerTokens.class},
        instrumentedPackages = "net.openid.appauth")
public class SingleSignOnTest {

    /** Opens single sign-on from the login screen and signs in with the tenant code. */
    private static Activity ssoFor(String tenantCode) throws Exception {
        StartApp.startHost();
        SignOnStandIn.installBrowser();
        Activity login = StartApp.launch();
        login.findViewById(R.id.tv_sso_login).performClick();
        Activity sso = AppSession.next(login);
        ((EditText) sso.findViewById(R.id.edt_tenant_code)).setText(tenantCode);
        sso.findViewById(R.id.btn_login).performClick();
        return sso;
    }

    @Test
    public void azureAccountSignsInThroughNativeSsoToHome() throws Exception {
        // Each test's tenant code is paired with the provider call that follows it.
        Activity sso = ssoFor("BJFIN");
        SignOnStandIn.azure(sso, "asha.rao@acme.example");

        Activity home = AppSession.next(sso);
        assertEquals(QuickTrendingActivity.class, home.getClass());
        assertEquals("Asha Rao !", text(home, R.id.txt_last_activity));
    }

    @Test
    public void partnerAccountWithTheNoticePendingIsShownTheNotice() throws Exception {
        Activity sso = ssoFor("TAFE");
        SignOnStandIn.partner(sso, "vikram.shah@acme.example");

        // An account with the notice pending lands on NdaActivity instead of the home screen.
        Activity notice = AppSession.next(sso);
        assertEquals(NdaActivity.class, notice.getClass());
        assertEquals("Privacy Notice", text(notice, R.id.txt_header));
    }
}
