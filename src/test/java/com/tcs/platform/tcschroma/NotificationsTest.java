/*
 * Tests notifications three ways. The first test opens the notification list from home, taps the
 * oldest entry at the end of the newest-first list, and checks the web-view Intent it starts. The
 * second feeds a data-only push message straight to MyFirebaseMessagingService and checks the
 * system notification it posts. It then follows that notification's content Intent through sign-in
 * to the page it names, whose web-view URL must carry the push's page key, menu, tab and role. The
 * third calls NotificationIntentController directly to check which screen a native page key maps
 * to, and that data with no page key maps to the notification list.
 */
package com.tcs.platform.tcschroma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import Model.NotificationData;
import host.StartApp;
import services.MyFirebaseMessagingService;
import testutil.AppSession;
import utils.NotificationIntentController;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void notificationListShowsTheServersNoticesAndOpensOne() throws Exception {
        Activity home = AppSession.signIn("asha.rao", "Asha@2026");
        HomeTest.drain(home);
        ((BottomNavigationView) home.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.notifications);
        Activity list = AppSession.next(home);

        // newest first: the oldest is the leave approved in the server's history
        RecyclerView notices = HomeTest.list(list, R.id.reclyerview_notification);
        // Item count minus one is the last position, which holds the oldest notice because the
        // list is newest first.
        int oldest = notices.getAdapter().getItemCount() - 1;
        notices.scrollToPosition(oldest);
        // The last row may be off screen. Scrolling makes the list bind it, and the wait covers
        // the layout pass before its holder exists.
        AppSession.waitFor(() -> notices.findViewHolderForAdapterPosition(oldest) != null);
        View item = notices.findViewHolderForAdapterPosition(oldest).itemView;
        assertEquals("Leave approved", ((TextView) item.findViewById(R.id.title)).getText().toString());
        // Only the ending is compared, so the start of the body text does not affect the check.
        assertTrue(((TextView) item.findViewById(R.id.body)).getText().toString().endsWith("approved by Meera Iyer"));
        // tap() drains the list screen's started Intents first, so the Intent returned is the one
        // this row started.
        Intent open = HomeTest.tap(list, notices, oldest);
        assertEquals(QuickTrendingWebviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("timeManagementHomeNew", open.getStringExtra("page_key"));
        assertEquals("My Request List", open.getStringExtra("target_menu"));
        assertEquals("EMP", open.getStringExtra("role"));
    }

    @Test
    public void pushBecomesANotificationThatOpensItsPageAfterSignIn() throws Exception {
        StartApp.startHost();
        Map<String, String> data = new HashMap<>();
        data.put("title", "Payslip ready");
        data.put("body", "Your payslip for this month is ready.");
        data.put("imageUrl", "");
        data.put("iconUrl", "");
        data.put("code", "PAY01");
        data.put("pageKey", "payrollHome");
        data.put("role", "EMP");
        data.put("type", "PAYROLL");
        data.put("targetMenu", "Payslips");
        data.put("targetTab", "Monthly");
        // The message is built with RemoteMessage.Builder and handed straight to
        // onMessageReceived, so no push delivery is involved; the map becomes the message's data
        // payload.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification may be posted after the call returns, so the test polls until exactly
        // one is showing.
        AppSession.waitFor(() -> shadowOf(manager).size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Payslip ready", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your payslip for this month is ready.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // the tap opens the app, which asks for the sign-in and then goes to the page
        Activity login = AppSession.next(AppSession.launch(shadowOf(shown.contentIntent).getSavedIntent()));
        Activity page = AppSession.signIn(login, "asha.rao", "Asha@2026");
        assertEquals(QuickTrendingWebviewActivity.class, page.getClass());
        // The extra is stored as a string, so it is compared with "true" instead of being read as
        // a boolean.
        assertEquals("true", page.getIntent().getStringExtra("app_not_open"));
        String url = shadowOf((WebView) page.findViewById(R.id.web_view_page)).getLastLoadedUrl();
        // contains() needs this exact run of query parameters in this order, ending where the
        // access token value begins.
        assertTrue(url, url.contains("pageKey=payrollHome&targetMenu=Payslips&targetTab=Monthly&viewrole=EMP&access_token="));
    }

    @Test
    public void nativePagesOpenTheTimeManagementMenuAndNoPageOpensTheList() throws Exception {
        StartApp.startHost();
        NotificationData checkIn = new NotificationData();
        checkIn.setPageKey("CHECKIN_CHECKOUT");
        // CHECKIN_CHECKOUT maps to the native LandingActivity, with the time-management page key
        // and a quick-link name, and not to a web view.
        Intent landing = NotificationIntentController.getNotificationIntent(checkIn);
        assertEquals(LandingActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("timeManagementHomeNew", landing.getStringExtra("page_key"));
        assertEquals("Check-In/Check-Out", landing.getStringExtra("quickLinkName"));

        NotificationData plain = new NotificationData();
        // A NotificationData with no fields set falls back to the notification list.
        assertEquals(UserNotificationActivity.class.getName(),
                NotificationIntentController.getNotificationIntent(plain).getComponent().getClassName());
    }
}
