/*
 * Collects app-wide constants plus a little mutable global state: server URLs and the selected
 * environment, tenant codes, preference and Intent keys, menu labels, status texts and integer
 * codes for screens and web calls. BASE_URL and ACTION_URL start on PROD_URL and are replaced by
 * resetEnv, setEnv or setCilEnv, each of which keeps BASE_URL equal to ACTION_URL plus a trailing
 * slash. Nested interfaces act as namespaces whose fields are implicitly public static final.
 */
package constants;

import android.content.Context;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

public class Constant {

    public static final int CHECKINLIST = 1;
    public static final int CHECKOUTLIST = 2;
    /**
     * Binary literals with one bit each (1 and 2), so both roles fit one mask: USER_NORMAL |
     * USER_MGR is 0b011, and (mask & USER_MGR) != 0 detects a manager.
     */
    public static final int USER_NORMAL = 0b001;
    public static final int USER_MGR = 0b010;
    /**
     * These URL fields are non-final, but urls copies their values at class load, so reassigning
     * one later does not change what setEnv selects.
     */
    public static String PROD_URL = "https://prod.example/hcm";
    public static String CHROMA_PROD_URL_CIL = "https://prod.example/CIL";
    public static String CHROMA_DEV_URL = "https://uat1.example/CHROMA_PREUAT";
    public static String HCMUAT1 = "https://uat1.example/HCMUAT1";
    public static String REGRESSION_URL = "https://uat.example/CHROMA_REGRESSION";
    public static String REGIDOR_URL = "https://uat.example/CHROMA_REGRESSION_MAR_REL";
    public static String PREPROD_URL = "https://uat1.example/CHROMA_PREPROD";
    public static String DEMO_URL = "https://demo.example/demo";
    public static String GDEMO_URL = "https://demo.example/demoglobal";
    public static String REGRESSION_CIL_URL = "https://uat1.example/CHROMA_CIL_REGRESSION/";
    public static String UAT4_URL = "https://uat.example/HCMUAT";
    public static String HCMUAT4 = "https://uat1.example/HCMUAT4";
    /**
     * Arrays.asList gives a fixed-size list: set works, add or remove throws
     * UnsupportedOperationException.
     */
    public static List<String> tenants = Arrays.asList("BJFIN", "BAMC", "BFVL", "BHFL", "BFS", "NATSTEEL", "PIX", "TSLT", "GMEPL", "PB", "PBIL", "AGPL", "KVIPL");
    /**
     * setEnv indexes this list: 0 is CHROMA_DEV_URL, 9 is PROD_URL, 10 is HCMUAT4, so valid
     * positions run 0 to 10. CHROMA_PROD_URL_CIL is absent and reachable only through setCilEnv.
     */
    public static List<String> urls = Arrays.asList(CHROMA_DEV_URL, HCMUAT1, REGRESSION_URL, REGIDOR_URL, PREPROD_URL, DEMO_URL, GDEMO_URL, REGRESSION_CIL_URL, UAT4_URL, PROD_URL, HCMUAT4);
    /**
     * Static fields initialize in textual order, so PROD_URL is already set here and the app
     * starts on production.
     */
    public static String BASE_URL = PROD_URL + "/";
    public static String ACTION_URL = PROD_URL;
    public static boolean isProdEnv = true;
    public static boolean isRememberMe = false;
    private static final String TAG = "CHROMA LOG";
    public static final String POS = "pos";
    //DateTime
    public static final String CHECK_IN_DATE = "cInDate";
    public static final String CHECK_IN_TIME = "cInTime";
    public static final String CHECK_OUT_DATE = "cOutDate";
    public static final String CHECK_OUT_TIME = "cOutTime";

    public static final String STATUS = "status";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String TIME = "time";

    //Check in
    public static final String CHECKED_IN_DATE = "checkedInDate";
    public static final String IS_CHECKED_IN = "checkedIn";

    //Check out
    public static final String IS_CHECKED_OUT = "checkedOut";

    // Shared Preferences
    public static final String LOGIN_PREF = "login_pref";
    public static final String ACCESS_PREF = "access_pref";
    public static final String INTENT_ATTENDANCE_MODEL = "attendace_model";
    public static final String HIDE_TAG = "#app#";

    /**
     * Screen version defaults to 1 and changes only through setDisplayScreenVersion or direct
     * assignment; isModifyEnable starts false.
     */
    public static int displayScreenVersion = 1;
    public static boolean isModifyEnable = false;

    /**
     * Returns to index 0, CHROMA_DEV_URL, not to the PROD_URL the fields start with.
     */
    public static   void    resetEnv()
    {
        BASE_URL=urls.get(0)+"/";
        ACTION_URL=urls.get(0);
    }

    /**
     * Example: setEnv(9) sets ACTION_URL to PROD_URL and BASE_URL to PROD_URL plus "/". A pos
     * outside 0 to 10 throws IndexOutOfBoundsException before either field is assigned, so both
     * keep their old values.
     */
    public static   void    setEnv(int pos)
    {
        BASE_URL=urls.get(pos)+"/";
        ACTION_URL=urls.get(pos);
    }

    /**
     * Targets the CIL production URL, which setEnv cannot select because it is not in urls.
     */
    public static   void    setCilEnv()
    {
        BASE_URL=CHROMA_PROD_URL_CIL+"/";
        ACTION_URL=CHROMA_PROD_URL_CIL;
    }

    /**
     * APP_LEAVE_DASHBOARD_ holds "DashboardFragment" while APP_LEAVE_DASHBOARD holds "Dashboard",
     * so the two never compare equal.
     */
    public interface MENU_LEBEL {

        String CheckIn_CheckOut = "Check-In/Check-Out";
        String APP_LEAVE_DASHBOARD_ = "DashboardFragment";

        String APP_LEAVE_DASHBOARD = "Dashboard";
        String Apply_Leave = "Apply Leave";
        String Team_Leave_Calendar = "Team Leave Calendar";
        String COMP_OFF = "Comp Off and OT Generation";
        String My_Leave_Calendar = "My Leave Calendar";
        String Attendance_Log = "My Attendance Log";
        String My_Request_List = "My Request List";
        String Team_Request_List = "Team Request List";
        String Team_Dashboard = "Worklist";
        String My_Roster = "My Roster";
        String Logout = "Logout";
        String Help = "Help";

    }

    public interface REQ_STATUS {
        /**
         * Comma-joined forms of the single statuses below: five for leave, three for attendance.
         */
        String ALL_LEAVE = "Approved,Submitted,Cancelled,Rejected,Cancellation Request";
        String ALL_ATTENDANCE = "Submitted,Approved,Rejected";
        String SUBMITTED = "Submitted";
        String APPROVED = "Approved";
        String REJECTED = "Rejected";
        String CANCELLED = "Cancelled";
        String CANCEL_REQ = "Cancellation Request";
    }

    /**
     * The first four entries all hold "Applied:", so comparing a value against them cannot tell
     * those statuses apart; only CANCEL_REQ differs.
     */
    public interface LEAVE_REQ_TYPE {
        String SUBMITTED = "Applied:";
        String APPROVED = "Applied:";
        String REJECTED = "Applied:";
        String CANCELLED = "Applied:";
        String CANCEL_REQ = "Cancellation Request";
    }

    public interface REGULAR_TYPE {

        String PENDING = "Pending";
    }

    public interface LEAVE_STATUS {
        String SUBMITTED = "Submitted";
        String APPRVED = "Approved";
        String CANCEL_REQ = "Cancellation Request";
    }
    public interface LEAVE_TYPE {
        String LEAVE = "LEAVE";
        String HOLIDAY = "Public Holiday";
        String OFF_DAY = "Off Day";
    }

    public interface FRAGMENT_TYPE {
        int LEAVE = 0;
        int ATTENDANCE = 1;
        int CHECK_IN_OUT = 2;
        int DASHBOARD = 3;
        int ATTENDANCE_LOG = 4;
    }


    /**
     * Keys for Intent extras; matching is exact and case-sensitive, so HEADER_LEBEL
     * ("header_level") and TEMP_HEADER_LEBEL ("Header_label") are different keys, as are PAGE_KEY
     * and TEMP_PAGE_KEY.
     */
    public interface INTENT_CONSTANT {

        String LABEL = "LABEL";
        String POSITION = "position";
        String IS_FIRST_PAGE = "first_page";
        String INTENT_EMPLOYEE_ID = "eployeeId";
        String INTENT_LEAVE_ID = "leaveId";
        String INTENT_LEAVE_TYPE = "leavetype";
        String INTENT_LEAVE_TITLE = "leaveTitle";
        String INTENT_CURRENT_DATE = "currdate";
        String DATE_LEAVE_MAP = "date_leave_map";
        String SELECTED_DATE_MAP = "selected_date";
        String INTENT_GST_CONFIG="gstConfig";
        String ENABLE_COMMENT_DROP_DOWN="enable_drop_down";

        String ENABLE_COMMENT_TEXT="enable_comment_txt";
        String COMMENT_DROP_VALUES="comment_values";


        String CALENDER_OBJ = "calendar";
        String INTENT_EMP_TEMP = "teamDetail";
        String TARGET_ROLE="role";
        String PAGE_KEY = "page_key";
        String CALENDAR_MODEL = "calendar_model";
        String LEAVE_CANCEL_MODEL = "leave_cancel_model";
        String HEADER_LEBEL = "header_level";
        String TARGET_TAB = "target_tab";
        String QUICK_LINK = "quickLinkName";
        String TARGET_MENU = "target_menu";
        String IS_ALERT_MENU = "is_alert_menu";
        String IS_QUICK_LINK = "is_quick_link";
        String FILE_PATH = "file_path";
        String CHANGE_IMAGE = "change_image";
        String TENANT_CODE="TENANT_CODE";
        String CONTAINS_PRIVACY_NOTICE="CONTAINS_PRIVACY_NOTICE";
        String PRIVACY_NOTICE_CONTENT_PATH = "PRIVACY NOTICE CONTENT PATH";
        String PRIVACY_NOTICE_VALUE = "PRIVACY_NOTICE_VALUE";
        String LOC_PER = "LOC_PER";
        String PERMISSION_RESULT = "PERMISSION_RESULT";
        String SCANNED_DATA = "SCANNED_DATA";
        String FILE_POJO = "file_pojo";
        String TEMP_HEADER_LEBEL="Header_label";
        String TEMP_PAGE_KEY="PAGE_KEY";
        String COPY_PREV_BROADCAST ="COPY_PREV_BROADCAST" ;
        String ACTION_URI = "action_uri";
        String ATTENDANCE_DATA = "ATTENDANCE_DATA";

    }
    /**
     * The two notification ids differ because Android replaces a posted notification when a new
     * one reuses its id.
     */
    public interface FIREBASE {
          String SHARED_PREF = "ah_firebase";
          int NOTIFICATION_ID = 100;
          int NOTIFICATION_ID_BIG_IMAGE = 101;
          String REGISTRATION_COMPLETE = "registrationComplete";
          String PUSH_NOTIFICATION = "pushNotification";
          String TOPIC_GLOBAL = "global";
    }

    /**
     * Values are not in declaration order and 32 to 34 are unused here, so check the whole list
     * before adding a code.
     */
    public interface WEB_CALL_CONSTANT {

        int GET_CALENDAR_DATA = 0;
        int GET_LEAVE_DATA = 1;
        int GET_LEAVE_BALANCE = 2;
        int GET_TEAM_LEAVE = 3;

        int GET_APPROVE_REJECT_LEAVE = 4;
        int GET_TEAM_ATTENDENCE = 5;
        int GET_APPROVE_REJECT_ATTENDENCE = 6;
        int GET_ADDRESS_LIST = 7;
        int CHECK_IN_OUT = 8;
        int MENU_LIST = 9;
        int TILES_LIST = 10;
        int ROLE_LIST = 11;
        int MODULE_MENU_LIST = 12;
        int USER_DETAIL = 13;
        int CHANGE_PWD = 14;

        int ATTENDANCE_LOG_TYPE = 15;
        int ATTENDANCE_LOG = 16;
        int ATTENDANCE_LOG_LOAD_MORE = 17;
        int TEAM_LEAVE_CAL = 17;
        int TEAM_LEAVE_CAL_DETAILS = 18;
        int LOGOUT_SESSION = 20;
        int GET_LEAVE_BAL_COUNT = 21;
        int GET_LEAVE_CANCEL = 19;
        int ALERT_LIST = 22;
        int NOTIFICATION = 25;
        int QUICK_LIST = 24;
        int TRENDING_LIST = 23;
        int ATTRQST = 26;
        int CHECK_IN_STAT = 26;
        int QR_SCAN_DATA = 27;
        int NDA = 28;
        int workFLowList = 35;
        int ANNOUNCEMENT_TEXT = 29;
        int SCREEN_DISPLAY_VERSION = 30;
        int ELECTION_DATE_SELECTION = 31;
        int EMP_TEAM_CHECK_IN_CHECKOUT = 36;
        int EMP_TEAM_CHECK_IN_CHECKOUT_APPROVE = 37;


    }

    /**
     * Position of a day within a leave span: 0 for a one-day leave, 1 to 3 for first, middle and
     * last day of a longer one, 4 for none.
     */
    public interface LEAVE_DAY {
        int SINGLE_DAY = 0;
        int FIRST_DAY = 1;
        int MID_DAY = 2;
        int END_DAY = 3;
        int NONE = 4;
    }

    public static boolean isIsRememberMe() {
        return isRememberMe;
    }

    public static void setIsRememberMe(boolean isRememberMe) {
        Constant.isRememberMe = isRememberMe;
    }

    public static void logger(String message) {

    }


    /**
     * Shows errorMessage as a long toast; Toast needs a thread with a Looper, normally the main
     * thread.
     */
    public static void showErrorToast(Context context, String errorMessage) {
        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
    }

    public static void setDisplayScreenVersion(int displayScreenVersion) {
        Constant.displayScreenVersion = displayScreenVersion;
    }

    public static boolean isIsModifyEnable() {
        return isModifyEnable;
    }

    public static void setIsModifyEnable(boolean isModifyEnable) {
        Constant.isModifyEnable = isModifyEnable;
    }
}
