/*
 * Stand-in for the sign-in services behind single sign-on, which can't be had here: Azure AD's
 * sign-in page (which ADAL opens in its AuthenticationActivity), Microsoft Graph's /me, and the
 * partner's OpenID server (its discovery document, its sign-in page in the browser, its token
 * endpoint), which AppAuth talks to. ADAL and AppAuth are the real libraries; where the provider
 * would hand something back, this hands the same to the library or the app's callback, for the
 * account a test names. The HR server calls that follow (nativesso, mobileTafeSignIn) are real.
 */
package idp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;

import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class SignOnStandIn {
    /** ADAL's result code for a token handed back whole (as its broker does), and its keys. */
    private static final int TOKEN_HANDED_BACK = 2004;
    private static String partnerAccount;

    private SignOnStandIn() {
    }

    /**
     * Azure AD: the user signs in as {@code mail} on the page ADAL opened; the token comes back to
     * ADAL, which hands it to the app's callback; Graph's /me answer for the account waits in the
     * app's Volley cache, where the app's Graph request finds it.
     */
    public static void azure(Activity sso, String mail) throws Exception {
        ShadowActivity.IntentForResult page = awaitStarted(sso, "com.microsoft.aad.adal.AuthenticationActivity");
        Object request = page.intent.getSerializableExtra("com.microsoft.aad.adal:BrowserRequestMessage");
        Method requestId = request.getClass().getMethod("getRequestId");
        requestId.setAccessible(true);

        DiskBasedCache cache = new DiskBasedCache(new File(sso.getCacheDir(), "volley"));
        cache.initialize();
        Cache.Entry me = new Cache.Entry();
        me.data = ("{\"mail\":\"" + mail + "\",\"userPrincipalName\":\"" + mail + "\"}").getBytes(StandardCharsets.UTF_8);
        me.ttl = me.softTtl = System.currentTimeMillis() + 3600_000L;
        me.responseHeaders = Collections.singletonMap("Content-Type", "application/json; charset=utf-8");
        cache.put("https://graph.microsoft.com/v1.0/me", me);

        Intent token = new Intent()
                .putExtra("com.microsoft.aad.adal:RequestId", (int) requestId.invoke(request))
                .putExtra("account.access.token", "aad-" + Integer.toHexString(mail.hashCode()))
                .putExtra("account.name", mail)
                .putExtra("account.expiredate", System.currentTimeMillis() + 3600_000L)
                .putExtra("account.userinfo.userid", mail)
                .putExtra("account.userinfo.userid.displayable", mail);
        shadowOf(sso).receiveResult(page.intent, TOKEN_HANDED_BACK, token);
    }

    /**
     * The partner's OpenID server: the user signs in as {@code mail} in the browser AppAuth opened;
     * the server redirects to the app's redirect URI with a code, which the app's
     * RedirectUriReceiverActivity hands back to AppAuth, whose result returns to the app.
     * The token exchange that follows is answered by {@link PartnerTokens}.
     */
    public static void partner(Activity sso, String mail) throws Exception {
        partnerAccount = mail;
        ShadowActivity.IntentForResult start = awaitStarted(sso, "net.openid.appauth.AuthorizationManagementActivity");
        ActivityController<? extends Activity> management = Robolectric.buildActivity(
                Class.forName(start.intent.getComponent().getClassName()).asSubclass(Activity.class), start.intent).setup();
        Uri page = shadowOf(management.get()).getNextStartedActivity().getData();
        management.pause().stop();

        Uri redirect = Uri.parse(page.getQueryParameter("redirect_uri")).buildUpon()
                .appendQueryParameter("code", Integer.toHexString(mail.hashCode()))
                .appendQueryParameter("state", page.getQueryParameter("state")).build();
        Intent view = new Intent(Intent.ACTION_VIEW, redirect).addCategory(Intent.CATEGORY_BROWSABLE);
        ComponentName receiver = view.resolveActivity(sso.getPackageManager());
        Activity received = Robolectric.buildActivity(Class.forName(receiver.getClassName()).asSubclass(Activity.class),
                view.setComponent(receiver)).setup().get();
        management.newIntent(shadowOf(received).getNextStartedActivity()).restart().resume();
        shadowOf(sso).receiveResult(start.intent, shadowOf(management.get()).getResultCode(),
                shadowOf(management.get()).getResultIntent());
    }

    /** The device's browser, which AppAuth looks for before it opens a sign-in page. */
    public static void installBrowser() {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        browser.signatures = new Signature[]{new Signature("0a")};
        shadowOf(app.getPackageManager()).installPackage(browser);
        ComponentName activity = new ComponentName(browser.packageName, browser.packageName + ".Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    private static ShadowActivity.IntentForResult awaitStarted(Activity from, String activity) throws InterruptedException {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
            if (next != null && !next.intent.getComponent().getClassName().equals(activity)) {
                shadowOf(from).getNextStartedActivityForResult();
                return false;
            }
            return (started[0] = next) != null;
        });
        shadowOf(from).getNextStartedActivityForResult();
        Intent same = shadowOf(from).peekNextStartedActivity();
        if (same != null && same.getComponent().equals(started[0].intent.getComponent())) {
            shadowOf(from).getNextStartedActivity();
        }
        return started[0];
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not open the sign-in page");
            }
            Thread.sleep(20);
        }
    }

    /** The partner's discovery document, fetched by AppAuth from the issuer, handed to the app's callback. */
    @Implements(AuthorizationServiceConfiguration.class)
    public static class PartnerDiscovery {
        @Implementation
        protected static void fetchFromIssuer(Uri issuer, AuthorizationServiceConfiguration.RetrieveConfigurationCallback callback) {
            AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                    Uri.withAppendedPath(issuer, "protocol/openid-connect/auth"),
                    Uri.withAppendedPath(issuer, "protocol/openid-connect/token"));
            new Handler(Looper.getMainLooper()).post(() -> callback.onFetchConfigurationCompleted(config, null));
        }
    }

    /** The partner's token endpoint: for the code it issued, an access token and an id token naming the account. */
    @Implements(AuthorizationService.class)
    public static class PartnerTokens {
        @Implementation
        protected void performTokenRequest(TokenRequest request, AuthorizationService.TokenResponseCallback callback) {
            long now = System.currentTimeMillis() / 1000;
            String claims = "{\"iss\":\"" + request.configuration.authorizationEndpoint.getAuthority() + "\",\"aud\":\""
                    + request.clientId + "\",\"email\":\"" + partnerAccount + "\",\"iat\":" + now + ",\"exp\":" + (now + 3600) + "}";
            int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
            String idToken = Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                    + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), flags) + ".";
            TokenResponse response = new TokenResponse.Builder(request).setTokenType("Bearer")
                    .setAccessToken("partner-" + request.authorizationCode).setAccessTokenExpiresIn(3600L)
                    .setIdToken(idToken).build();
            new Handler(Looper.getMainLooper()).post(() -> callback.onTokenRequestCompleted(response, null));
        }
    }
}
