/*
 * Checks three ways the signed-in home screen opens a web page: a quick link from the sheet of all
 * links, a progressive web app tile, and the chatbot button. Each case reads the URL that the
 * screen's WebView last loaded and compares it with an expected address that ends in the stored
 * access token. loaded reads that URL from the WebView's shadow. fetch requests the same URL
 * through the app's Volley queue so the page body can be checked too.
 */
package com.tcs.platform.tcschroma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import constants.Constant;
import testutil.AppSession;
import utils.LAPrefences;
import utils.MyVolley;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Test
    public void webItemsLoadTheirPagesWithTheToken() throws Exception {
        Activity home = AppSession.signIn("asha.rao", "Asha@2026");
        // The token comes from the login preferences that signIn saved, so every expected URL
        // below must end with exactly this value.
        String token = LAPrefences.getInstance(home).getLoginPref().loginList.oauthDtlsMap.accessToken;

        // a web quick link, from the sheet of all links
        HomeTest.tap(home, HomeTest.list(home, R.id.reclyerview_quick_linkss), 7);
        // The sheet opened by tapping position 7 is found by the tag it was shown under. Its
        // getView is only non-null once the tap has created the fragment.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag("add_photo_dialog_fragment");
        RecyclerView all = sheet.getView().findViewById(R.id.reclyerview_quick_links);
        // HomeTest.tap returns the intent that the tapped item started, and launch builds the web
        // activity from it.
        Activity link = AppSession.launch(HomeTest.tap(home, all, 5));
        String url = loaded(link);
        assertEquals(Constant.ACTION_URL + "/api/v1/common/gen?pageKey=payrollHome&actionURI=taxDeclaration"
                + "&targetMenu=Tax%20Declaration&targetTab=Current%20Year&viewrole=EMP&access_token=" + token, url);
        // The page is requested again with the same tokenised URL, so the content check also
        // covers the token being accepted.
        String page = fetch(url);
        assertTrue(page, page.contains("<h1>Payslips</h1>") && page.contains("Asha Rao") && page.contains("targetMenu: Tax Declaration"));
        // a link on the page to the server stays in the screen; one to another site opens in the browser
        WebView view = link.findViewById(R.id.web_view_page);
        // A false result from shouldOverrideUrlLoading lets the WebView load the page itself. A
        // true result means the client has handled the link, here by starting a browser intent.
        WebViewClient client = shadowOf(view).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(view, Constant.ACTION_URL + "/api/v1/common/gen?pageKey=learningHome"));
        assertTrue(client.shouldOverrideUrlLoading(view, "https://news.example.org/today"));
        // The intent is read right after the external link, so it must be the ACTION_VIEW that the
        // client started for that address.
        Intent browser = shadowOf(link).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://news.example.org/today", browser.getAction() + " " + browser.getDataString());

        // a tile of the progressive web app, under its label
        Activity pwa = AppSession.launch(HomeTest.tap(home, HomeTest.list(home, R.id.reclyerview_module), 4));
        assertEquals("Learning", ((TextView) pwa.findViewById(R.id.txt_web_header)).getText().toString());
        // The PWA address carries only pageKey and the token, unlike the quick link's longer
        // query.
        assertEquals(Constant.ACTION_URL + "/api/v1/common/gen?pageKey=learningHome&access_token=" + token, loaded(pwa));

        // the chatbot button: the token goes at the end of its address
        HomeTest.drain(home);
        home.findViewById(R.id.fab).performClick();
        Activity chat = AppSession.launch(shadowOf(home).getNextStartedActivity());
        // Only the tail is compared, since the chatbot address starts with parts this test does
        // not fix.
        assertTrue(loaded(chat).endsWith("&viewrole=EMP&access_token=" + token));
        assertTrue(fetch(loaded(chat)).contains("Welcome, Asha Rao."));

        chat.findViewById(R.id.img_web_back).performClick();
        // The back image finishes the chat activity rather than navigating inside the WebView.
        assertTrue(chat.isFinishing());
    }

    private static String loaded(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.web_view_page)).getLastLoadedUrl();
    }

    /** What the page the web view loads holds, fetched through the app's own connection to the server. */
    private static String fetch(String url) {
        // A one-element array lets the listener lambdas store the answer, because a lambda cannot
        // assign a captured local variable.
        String[] body = new String[1];
        // The error listener also fills the slot, so a failed request ends the wait and the text
        // shows up in the assertion message.
        MyVolley.getRequestQueue().add(new StringRequest(Request.Method.GET, url, r -> body[0] = r, e -> body[0] = "error " + e));
        // waitFor keeps polling until either listener has stored something.
        AppSession.waitFor(() -> body[0] != null);
        return body[0];
    }
}
