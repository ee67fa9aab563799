/*
 * Builds the page-service URL from pageKeyUrl and then appends whichever of four optional extras
 * are present, each under its own parameter name. For example, extra "role" is sent as "viewrole".
 * The token is added last by withToken.
 */
package com.tcs.platform.tcschroma;

import android.net.Uri;

/**
 * Web page of a home-screen entry that has no native screen (quick link, trending widget, alert,
 * notification): the page service is asked for the entry's page key together with the action,
 * menu, tab and view role the entry carries.
 */
public class QuickTrendingWebviewActivity extends CommonWebViewCallActivity {

    @Override
    protected String getPageUrl() {
        Uri.Builder builder = pageKeyUrl();
        appendExtra(builder, "actionURI", "action_uri");
        appendExtra(builder, "targetMenu", "target_menu");
        appendExtra(builder, "targetTab", "target_tab");
        appendExtra(builder, "viewrole", "role");
        return withToken(builder);
    }

    /**
     * Alerts pass only the page key, so absent extras are left out of the URL.
     */
    private void appendExtra(Uri.Builder builder, String param, String extra) {
        String value = getIntent().getStringExtra(extra);
        if (value != null && !value.isEmpty()) {
            builder.appendQueryParameter(param, value);
        }
    }
}
