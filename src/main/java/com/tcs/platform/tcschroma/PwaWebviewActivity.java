/*
 * Decides the address for the web screen from the "targetUri" extra. An address ending in
 * "access_token=" is returned with the token attached. Relative paths are resolved against
 * ACTION_URL. Only addresses that start with ACTION_URL go through withToken.
 */
package com.tcs.platform.tcschroma;

import android.net.Uri;

import constants.Constant;

/**
 * Web screen for a full address: the "targetUri" extra under the "label" title. The access token
 * goes only to the app's own server: an address ending in "access_token=" gets the token appended
 * (the help-center and chatbot links are built that way), a path without a host is taken from
 * ACTION_URL, and other server addresses get an access_token parameter.
 */
public class PwaWebviewActivity extends CommonWebViewCallActivity {

    @Override
    protected String getHeaderLabel() {
        String label = getIntent().getStringExtra("label");
        return label == null ? "" : label;
    }

    @Override
    protected String getPageUrl() {
        String targetUri = getIntent().getStringExtra("targetUri");
        // Checked before anything else, so such an address gets the raw token appended even if it
        // is on another host.
        if (targetUri.endsWith("access_token=")) {
            Constant.logger("web page " + targetUri);
            return targetUri + loginPOJO.loginList.oauthDtlsMap.accessToken;
        }
        if (!targetUri.startsWith("http://") && !targetUri.startsWith("https://")) {
            // With ACTION_URL X, the paths "help/page" and "/help/page" both become X +
            // "/help/page". A slash is added only when the path lacks one.
            targetUri = Constant.ACTION_URL + (targetUri.startsWith("/") ? "" : "/") + targetUri;
        }
        // A plain prefix match on the text of ACTION_URL decides whether an address counts as the
        // app's own server.
        if (!targetUri.startsWith(Constant.ACTION_URL)) {
            Constant.logger("web page " + targetUri);
            return targetUri;
        }
        return withToken(Uri.parse(targetUri).buildUpon());
    }
}
