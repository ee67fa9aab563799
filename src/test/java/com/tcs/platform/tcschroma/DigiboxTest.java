/*
 * Opens Digibox from the home module tiles, then Payslips, and narrows the document list to one
 * month through the month spinner. It checks that tapping download gives DownloadManager a request
 * with the document's title and Downloads destination, and that the request's URL serves that
 * file. The helpers locate views by their text and tap the nearest ancestor that has a click
 * listener.
 */
package com.tcs.platform.tcschroma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import testutil.AppSession;
import utils.MyVolley;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DigiboxTest {

    @Test
    public void documentsFilterByMonthAndTapEnqueuesDownload() throws Exception {
        Activity home = AppSession.signIn("asha.rao", "Asha@2026");
        RecyclerView tiles = home.findViewById(R.id.reclyerview_module);
        // scrollTo needs the adapter in place.
        AppSession.waitFor(() -> tiles.getAdapter() != null);
        // The Digibox tile may start off screen; scrollTo brings it into view before click.
        click(scrollTo(tiles, "Digibox"));
        Activity digibox = AppSession.next(home);

        AppSession.waitFor(() -> find(digibox.findViewById(R.id.fragment_container), "Payslips") != null);
        click(find(digibox.findViewById(R.id.fragment_container), "Payslips"));
        // The list view itself exists only once Payslips has loaded, so both its presence and the
        // three items are awaited.
        AppSession.waitFor(() -> digibox.findViewById(R.id.document_list) != null
                && ((RecyclerView) digibox.findViewById(R.id.document_list)).getAdapter().getItemCount() == 3);
        RecyclerView list = digibox.findViewById(R.id.document_list);
        // Only attached rows are read; the size check confirms all three are on screen.
        List<String> dates = texts(list, R.id.generated_on_tv);
        assertEquals(3, dates.size());

        // the month of the second payslip, as the month spinner lists months (1 = Jan)
        String date = dates.get(1);
        ((Spinner) digibox.findViewById(R.id.month_spinner)).setSelection(Integer.parseInt(date.substring(3, 5)));
        // Exactly one payslip falls in the second one's month, so the three must be in different
        // months.
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(date, texts(list, R.id.generated_on_tv).get(0));
        String fileName = texts(list, R.id.document_name_tv).get(0);
        assertTrue(fileName.startsWith("Payslip_Asha_Rao_"));

        list.getChildAt(0).findViewById(R.id.download_btn).performClick();
        DownloadManager dm = (DownloadManager) digibox.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(dm);
        // Counts every request enqueued during the test, so 1 means this tap was the only
        // download.
        assertEquals(1, shadow.getRequestCount());
        DownloadManager.Request request = shadow.getRequest(0); // the first download the test runs
        assertEquals(fileName, shadowOf(request).getTitle().toString());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName).getPath(),
                shadowOf(request).getDestination().getPath());
        // what the download manager fetches: the stand-in's stored file of that document
        HttpsURLConnection c = (HttpsURLConnection) new URL(shadowOf(request).getUri().toString()).openConnection();
        // The connection uses the app's Volley socket factory, the same TLS setup as the app's
        // requests.
        c.setSSLSocketFactory(MyVolley.getSslSocketFactory());
        assertEquals(200, c.getResponseCode());
        // The server names the attachment with the name the list shows.
        assertEquals("attachment; filename=\"" + fileName + "\"", c.getHeaderField("Content-Disposition"));
    }

    /** The first view under root showing the text. */
    static View find(View root, String text) {
        // contentEquals compares content, so styled or non-String text still matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Depth-first in child order; the first match in that order is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Swipes through the list until a row shows the text; returns the view showing it. */
    static View scrollTo(RecyclerView list, String text) {
        // Stops once the text is found, otherwise moves one position at a time up to the last
        // item; if never found it returns null.
        for (int i = 0; i < list.getAdapter().getItemCount() && find(list, text) == null; i++) {
            list.scrollToPosition(i);
            // Lets the scroll's layout pass run before the next search.
            AppSession.waitFor(() -> true);
        }
        return find(list, text);
    }

    /** Taps the view as a finger would: the nearest view that handles clicks. */
    static void click(View v) {
        // Climbs parents until one has a click listener; if none has one, the climb throws once it
        // reaches the top.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each attached row must contain the id; rows not attached are not read.
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }
}
