/*
 * Picks one of three targets from the notification's page key alone: an empty key, one of the
 * three time-management keys, or any other key. The Context for each Intent comes from
 * Controller.getInstance(). Only target extras are set on the returned Intent.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tcs.platform.tcschroma.LandingActivity;
import com.tcs.platform.tcschroma.QuickTrendingWebviewActivity;
import com.tcs.platform.tcschroma.UserNotificationActivity;

import Model.NotificationData;
import constants.Constant;

/**
 * Turns a tapped push notification into the Intent of the screen it points to, routed as the home
 * screen routes the same page keys:
 * <ul>
 * <li>the native time-management keys ("timeManagementHomeNew", "CHECKIN_CHECKOUT",
 * "MY_ATTENDANCE_LOG") open LandingActivity; the target menu, if any, is the menu opened there;</li>
 * <li>any other page key opens its web page in QuickTrendingWebviewActivity with the target menu,
 * tab and role, as a tap in the in-app notification list does;</li>
 * <li>a notification without a page key opens the notification list.</li>
 * </ul>
 * The caller adds "app_not_open" and starts the Intent.
 */
public class NotificationIntentController {

    private static final String PAGE_TIME_MANAGEMENT = "timeManagementHomeNew";
    private static final String PAGE_CHECKIN_CHECKOUT = "CHECKIN_CHECKOUT";
    private static final String PAGE_ATTENDANCE_LOG = "MY_ATTENDANCE_LOG";

    private NotificationIntentController() {
    }

    public static Intent getNotificationIntent(NotificationData notificationData) {
        Context context = Controller.getInstance();
        String pageKey = notificationData.getPageKey();
        String targetMenu = notificationData.getTargetMenu();

        if (TextUtils.isEmpty(pageKey)) {
            return new Intent(context, UserNotificationActivity.class);
        }

        // Only the time-management key is matched ignoring case; the other two must match exactly,
        // so "checkin_checkout" falls through to the web page branch.
        if (pageKey.equalsIgnoreCase(PAGE_TIME_MANAGEMENT)
                || pageKey.equals(PAGE_CHECKIN_CHECKOUT)
                || pageKey.equals(PAGE_ATTENDANCE_LOG)) {
            // The check-in and attendance-log keys open their own menu unless the notification
            // names another one.
            String menu = targetMenu;
            if (TextUtils.isEmpty(menu) && pageKey.equals(PAGE_CHECKIN_CHECKOUT)) {
                menu = Constant.MENU_LEBEL.CheckIn_CheckOut;
            } else if (TextUtils.isEmpty(menu) && pageKey.equals(PAGE_ATTENDANCE_LOG)) {
                menu = Constant.MENU_LEBEL.Attendance_Log;
            }
            Intent intent = new Intent(context, LandingActivity.class);
            // All three keys are sent on as PAGE_TIME_MANAGEMENT; the key received survives only
            // as the default menu.
            intent.putExtra(Constant.INTENT_CONSTANT.PAGE_KEY, PAGE_TIME_MANAGEMENT);
            // For example, "CHECKIN_CHECKOUT" without a target menu gives menu CheckIn_CheckOut
            // and IS_QUICK_LINK true. "timeManagementHomeNew" without one gives IS_QUICK_LINK
            // false and a null QUICK_LINK.
            intent.putExtra(Constant.INTENT_CONSTANT.IS_QUICK_LINK, !TextUtils.isEmpty(menu));
            intent.putExtra(Constant.INTENT_CONSTANT.QUICK_LINK, menu);
            return intent;
        }

        Intent intent = new Intent(context, QuickTrendingWebviewActivity.class);
        // Target menu, tab and role are passed as received, possibly null.
        intent.putExtra(Constant.INTENT_CONSTANT.PAGE_KEY, pageKey);
        intent.putExtra(Constant.INTENT_CONSTANT.TARGET_MENU, targetMenu);
        intent.putExtra(Constant.INTENT_CONSTANT.TARGET_TAB, notificationData.getTargetTab());
        intent.putExtra(Constant.INTENT_CONSTANT.TARGET_ROLE, notificationData.getRole());
        return intent;
    }
}
