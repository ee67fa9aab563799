/*
 * Works in two phases. doInBackground fetches the listing page off the main thread and returns the
 * first version it finds, or null. onPostExecute, on the main thread, compares that version with
 * the installed one given to the constructor. Only a strictly newer store version leads to
 * showUpdateDialog, whose button calls openStore and leaves the dialog on screen. The activity is
 * held for the task's whole life, both for its resources and as the dialog's host.
 */
package utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.tcs.platform.tcschroma.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Looks up the version of the app published in the store and, when it is newer than the installed
 * one, shows a dialog that cannot be dismissed and whose only button opens the app's store page.
 * If the store cannot be reached or shows no version, nothing happens.
 */
public class ForceUpdateAsync extends AsyncTask<String, String, String> {

    /** Version strings such as "3.4.12" as they appear in the store's listing page. */
    private static final Pattern VERSION_PATTERN = Pattern.compile(
            "(?:softwareVersion\">\\s*|\\[\\[\\[\")(\\d+(?:\\.\\d+)+)");
    /**
     * Used for both the connect and the read timeout, so connecting and each read may wait up to
     * 30 s.
     */
    private static final int TIMEOUT_MS = 30000;

    private final String currentVersion;
    private final Activity activity;

    public ForceUpdateAsync(String currentVersion, Activity activity) {
        this.currentVersion = currentVersion;
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        // The listing address comes from a string resource filled with this app's package name.
        String listingUrl = activity.getString(R.string.utility_store_listing_url, activity.getPackageName());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(listingUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200 means no version.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            try {
                String line;
                // The first matching line wins; the rest of the page is not read.
                while ((line = reader.readLine()) != null) {
                    Matcher matcher = VERSION_PATTERN.matcher(line);
                    if (matcher.find()) {
                        return matcher.group(1);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // A failed connection or read is only logged, and the null result is ignored by
            // onPostExecute.
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String latestVersion) {
        super.onPostExecute(latestVersion);
        // Null means the store gave nothing usable; a finishing activity can no longer host a
        // dialog.
        if (latestVersion == null || activity.isFinishing()) {
            return;
        }
        // Only strictly newer counts: an equal version, or an installed build ahead of the store,
        // shows nothing.
        if (compareVersions(latestVersion, currentVersion) > 0) {
            showUpdateDialog(latestVersion);
        }
    }

    private void showUpdateDialog(String latestVersion) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.utility_update_title)
                .setMessage(activity.getString(R.string.utility_update_message, latestVersion, currentVersion))
                .setCancelable(false)
                .setPositiveButton(R.string.utility_update_button, null)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Set after show so that the button does not close the dialog: the update is required.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> openStore());
    }

    private void openStore() {
        String packageName = activity.getPackageName();
        try {
            // First tries the store app's own Uri; when no app handles it, the listing address
            // opens in whatever handles web links.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.getString(R.string.utility_store_app_uri, packageName))));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.getString(R.string.utility_store_listing_url, packageName))));
        }
    }

    /** Compares dotted versions number by number: "3.10" is newer than "3.9". */
    private static int compareVersions(String a, String b) {
        // A missing installed version counts as older, so any store version brings up the dialog.
        if (b == null) {
            return 1;
        }
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        // The shorter version is padded with zeros: "3.4" against "3.4.0" gives 0, and "3.10"
        // against "3.9.1" is decided at the second part, 10 > 9, giving 1.
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? parseOrZero(left[i]) : 0;
            int r = i < right.length ? parseOrZero(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseOrZero(String part) {
        try {
            // Non-digits are stripped first, so "12-beta" reads as 12; a part with no digits
            // becomes "", and the exception turns it into 0.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
