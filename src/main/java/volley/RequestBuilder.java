/*
 * Builds each HTTP call the app makes to its back end as a Volley request and hands it back
 * unsent, so the caller must add it to a request queue. Most methods read the session from the
 * LoginPOJO passed in: the access token under loginList.oauthDtlsMap, the tenant code and id, and
 * the employee number from getSelfEmpNum(). They join these with the method's own arguments into a
 * query string on Constant.BASE_URL, log the URL through Constant.logger, and wrap it in a
 * GsonRequest that parses the reply into the given model class. A few methods return a
 * StringRequest, or override getParams, getHeaders or getBody, to send form fields or a JSON body.
 * The class keeps no state between calls, so login must have filled the LoginPOJO before any
 * method that reads the session is called.
 */
package volley;

import Model.AccessPOJO;
import Model.AddAddressResponse;
import Model.AddCustomerPOJO;
import Model.AttandanceRequestModel;
import Model.AttendaceLogDTO;
import Model.AttendanceLogFilterDTO;
import Model.CalendarLeaveModel;
import Model.CalenderLeaveDTO;
import Model.CheckInCheckOutPOJO;
import Model.CheckInDTO;
import Model.CheckInStatusPOJO;
import Model.CustomElectionHolidaysPOJO;
import Model.DashLeaveCountPOJO;
import Model.EmpAttendaceDTO;
import Model.EmpCheckinCheckoutDTO;
import Model.GenerateOTPSuccessPOJO;
import Model.GetAllAddressResponse;
import Model.GetAllCustomerPOJO;
import Model.LeaveCancelPOJO;
import Model.LeaveRequestDTO;
import Model.LeaveRequestModel;
import Model.LeaveTypeDTO;
import Model.LoginPOJO;
import Model.MenuDTO;
import Model.MenuPageView;
import Model.ModifyAttendancePOJO;
import Model.ModifyCheckInOutPOJO;
import Model.QuickLinkModel.AnnouncementDTO;
import Model.QuickLinkModel.TrendingQuickDTO;
import Model.RoasterDTO;
import Model.RoleListDTO;
import Model.ScannedProfilePOJO;
import Model.SucessPOJO;
import Model.TeamCalDetailDTO;
import Model.TeamLeaveDTO;
import Model.TilesDTO;
import Model.UserDetailsDTO;
import Model.WorkFlowSummaryDTO;
import Model.compOffAndOT.ApplyCompOffAndOTHoursPOJO;
import Model.compOffAndOT.ResponseCOFFOTPOJO;
import Model.compOffAndOT.SearchEmpDetailsCOFFOTPOJO;
import Model.compOffAndOT.SubmitCompOffOTHoursPOJO;
import Model.regularization.AttendanceRegularization;

import android.location.Location;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import utils.Utils;

/**
 * Holds only static factory methods, and each call returns a new request object, so calling again
 * with the same arguments gives a fresh request to retry. Several employee and manager methods hit
 * the same endpoint and differ only in the fixed role query value, EMP or MGR. In the string-built
 * URLs only the values passed through encodeParam or URLEncoder are escaped. Every other argument
 * is inserted as is, so it must not contain '&', '=', '#' or spaces.
 */
public class RequestBuilder {
    public static String CHECOUT_URL = "login_pref";
    /**
     * The prefix already ends with '?', so getAddressList starts its first parameter with no
     * separator. It is built once when the class loads, from whatever Constant.BASE_URL holds at
     * that moment.
     */
    public static String OFFICE_ADDRESS = Constant.BASE_URL + "api/v1/tms/addresses?";

    /**
     * Percent-encodes one free-text query value as UTF-8 form data, so a space becomes '+' and '&'
     * becomes '%26'. For example, "on site & late" comes out as "on+site+%26+late". String.valueOf
     * turns a null argument into the four letters null before encoding, so a null value is sent as
     * that text and no exception is thrown.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime must support UTF-8, so this branch exists only to turn the
            // checked exception into an unchecked one and keep encodeParam free of a throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a password-grant request to the token endpoint with every query value fixed in the
     * string. Only the model class and the listeners passed in shape the request. It is sent as
     * GET with null headers, and the reply is parsed into the class given by the caller.
     */
    public static GsonRequest<TrendingQuickDTO> getAccessToken(LoginPOJO loginPOJO, Class<TrendingQuickDTO> clazz, Response.Listener<TrendingQuickDTO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "oauth/token?username=" + "demo_user" + "&password=" + "YOUR_PASSWORD" + "&grant_type=" + "password" + "&client_id=" + "YOUR_CLIENT_ID" + "&client_secret=" + "YOUR_CLIENT_SECRET";
        Constant.logger("getAccessToken" + url);
        return new GsonRequest<TrendingQuickDTO>(url, Request.Method.GET, clazz, null, listener, errorListener);
    }

    /**
     * Posts to userDetails with the caller's headers and nothing but the token in the query. When
     * loginPOJO.loginList is null the URL stays the empty string and the request is still built,
     * so the failure only shows once Volley runs it. A non-null loginList whose oauthDtlsMap is
     * null throws NullPointerException right here.
     */
    public static GsonRequest<UserDetailsDTO> getUserDetail(AccessPOJO accessPOJO, LoginPOJO loginPOJO, Class<UserDetailsDTO> clazz, Map<String, String> headers, Response.Listener<UserDetailsDTO> listener, Response.ErrorListener errorListener) {
        String url = "";
        if (loginPOJO.loginList != null) {
            url = Constant.BASE_URL + "api/v1/common/userDetails?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
            Constant.logger("tiles  url " + url);
        }
        return new GsonRequest<UserDetailsDTO>(url, Request.Method.POST, clazz, headers, listener, errorListener);
    }

    /**
     * Reads loginList.oauthDtlsMap directly, as do the quick-link, trending and notification calls
     * after it. A LoginPOJO that login has not filled therefore throws NullPointerException while
     * the URL is built. The fixed pageKey=All is the only filter sent.
     */
    public static GsonRequest<TrendingQuickDTO> getAlertList(LoginPOJO loginPOJO, Class<TrendingQuickDTO> clazz, Response.Listener<TrendingQuickDTO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/common/getAlerts?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&pageKey=All";
        Constant.logger("getAlerts  url " + url);
        return new GsonRequest<TrendingQuickDTO>(url, Request.Method.GET, clazz, null, listener, errorListener);
    }

    /**
     * Carries no access token. The tenant code and employee number alone go in the query, both
     * unencoded, so they must already be URL-safe.
     */
    public static GsonRequest<SucessPOJO> getAcceptNDA(String tenantCode, String empNumber, Class<SucessPOJO> clazz, Response.Listener<SucessPOJO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "privacyPolicyStatus?tenantCode=" + tenantCode + "&empNumber=" + empNumber;
        Constant.logger("NDA  url " + url);
        return new GsonRequest<SucessPOJO>(url, Request.Method.GET, clazz, null, listener, errorListener);
    }

    /**
     * A token-only GET that is the same in shape as getAlertList. Only the endpoint name and the
     * log label differ.
     */
    public static GsonRequest<TrendingQuickDTO> getQuickLinkList(LoginPOJO loginPOJO, Class<TrendingQuickDTO> clazz, Response.Listener<TrendingQuickDTO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/common/quickLinks?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&pageKey=All";
        Constant.logger("quicklinks  url " + url);
        return new GsonRequest<TrendingQuickDTO>(url, Request.Method.GET, clazz, null, listener, errorListener);
    }

    /**
     * Parallel to getQuickLinkList against the trendingWidget endpoint, also with pageKey=All.
     */
    public static GsonRequest<TrendingQuickDTO> getTrendingList(LoginPOJO loginPOJO, Class<TrendingQuickDTO> clazz, Response.Listener<TrendingQuickDTO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/common/trendingWidget?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&pageKey=All";
        Constant.logger("trendingWidget  url " + url);
        return new GsonRequest<TrendingQuickDTO>(url, Request.Method.GET, clazz, null, listener, errorListener);
    }

    /**
     * Asks userNotifications with the same token and pageKey=All. The log label it writes is the
     * trending one.
     */
    public static GsonRequest<TrendingQuickDTO> getUserNotification(LoginPOJO loginPOJO, Class<TrendingQuickDTO> clazz, Response.Listener<TrendingQuickDTO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/common/userNotifications?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&pageKey=All";
        Constant.logger("trendingWidget  url " + url);
        return new GsonRequest<TrendingQuickDTO>(url, Request.Method.GET, clazz, null, listener, errorListener);
    }

    /**
     * Expects scannedData to hold at least four comma-separated key=value fields, and uses only
     * the value after the first '=' of each, in order. For example, "a=1,b=2,c=3,d=4" sends
     * shiftDateStr=1, tenantCode=2, tenantId=3 and empNum=4. Fewer fields, or a field with no '=',
     * throws ArrayIndexOutOfBoundsException before any request exists. A value that contains
     * another '=' is cut at that second '='.
     */
    public static GsonRequest<ScannedProfilePOJO> getScannedProfileInfo(LoginPOJO loginPOJO, Class<ScannedProfilePOJO> clazz, String scannedData, Response.Listener<ScannedProfilePOJO> listener, Response.ErrorListener errorListener) {
        String[] fields = scannedData.split(",");
        String url = Constant.BASE_URL + "api/v1/tms/getemployeeshiftplandetails?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&shiftDateStr=" + fields[0].split("=")[1] + "&shiftDateStr=" + fields[0].split("=")[1] + "&tenantCode=" + fields[1].split("=")[1] + "&tenantId=" + fields[2].split("=")[1] + "&empNum=" + fields[3].split("=")[1];
        Constant.logger("trendingWidget  url " + url);
        return new GsonRequest<ScannedProfilePOJO>(url, Request.Method.GET, clazz, null, listener, errorListener);
    }

    /**
     * Fetches the home-page tiles with a POST whose only payload is the query string, plus the
     * caller's headers. The listener is raw-typed, so the compiler does not check that it accepts
     * TilesDTO.
     */
    public static GsonRequest<TilesDTO> getTilesData(AccessPOJO accessPOJO, LoginPOJO loginPOJO, Class<TilesDTO> clazz, Map<String, String> headers, Response.Listener listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/common/home?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger("tiles  url " + url);
        return new GsonRequest<TilesDTO>(url, Request.Method.POST, clazz, headers, listener, errorListener);
    }

    /**
     * Writes a fixed marker line to the log before building the URL, then a GET with only the
     * access token in the query.
     */
    public static GsonRequest<AnnouncementDTO> getAnnouncement(LoginPOJO loginPOJO, Class<AnnouncementDTO> clazz, Response.Listener<AnnouncementDTO> listener, Response.ErrorListener errorListener) {
        Constant.logger("announcement  url I AM HERE");
        String url = Constant.BASE_URL + "api/v1/common/getAnnouncement?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger("announcement  url " + url);
        return new GsonRequest<AnnouncementDTO>(url, Request.Method.GET, clazz, null, listener, errorListener);
    }

    /**
     * Loads the comp-off and overtime landing page for the employee role. The model class is fixed
     * rather than passed in, and no headers are sent.
     */
    public static GsonRequest<ApplyCompOffAndOTHoursPOJO> getCompOffOTLandingPageDetails(LoginPOJO loginPOJO, Response.Listener<ApplyCompOffAndOTHoursPOJO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/tms/applyCompOffandOTHours?role=EMP&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger(url);
        return new GsonRequest<ApplyCompOffAndOTHoursPOJO>(url, Request.Method.GET, ApplyCompOffAndOTHoursPOJO.class, null, listener, errorListener);
    }

    /**
     * Same request as getCompOffOTLandingPageDetails except role=MGR, so the two differ only in
     * which role the server answers for.
     */
    public static GsonRequest<ApplyCompOffAndOTHoursPOJO> getCompOffOTLandingPageDetailsMgr(LoginPOJO loginPOJO, Response.Listener<ApplyCompOffAndOTHoursPOJO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/tms/applyCompOffandOTHours?role=MGR&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger(url);
        return new GsonRequest<ApplyCompOffAndOTHoursPOJO>(url, Request.Method.GET, ApplyCompOffAndOTHoursPOJO.class, null, listener, errorListener);
    }

    /**
     * Searches the signed-in employee's own comp-off or overtime entries of the given type between
     * startDate and endDate. All three go into the query unencoded, so they must not contain '&',
     * '=' or spaces.
     */
    public static GsonRequest<SearchEmpDetailsCOFFOTPOJO> getCompOffOtSearchResults(LoginPOJO loginPOJO, String startDate, String endDate, String type, Response.Listener<SearchEmpDetailsCOFFOTPOJO> listener, Response.ErrorListener errorListener) {
        String selfEmpNum = loginPOJO.loginList.getSelfEmpNum();
        String url = Constant.BASE_URL + "/api/v1/tms/searchEmpDetailsCOFFOT?role=EMP&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&empNum=" + selfEmpNum + "&startDateStr=" + startDate + "&endDateStr=" + endDate + "&type=" + type;
        Constant.logger(url);
        return new GsonRequest<SearchEmpDetailsCOFFOTPOJO>(url, Request.Method.GET, SearchEmpDetailsCOFFOTPOJO.class, null, listener, errorListener);
    }

    /**
     * Lists the employee's own comp-off or overtime requests with action=VIEW_CANCEL. The team
     * version below differs only in role=MGR and action=APPROVAL, and both still send the
     * signed-in user's number as empNum.
     */
    public static GsonRequest<SearchEmpDetailsCOFFOTPOJO> getMyCompOffOtRequests(LoginPOJO loginPOJO, String startDate, String endDate, String type, Response.Listener<SearchEmpDetailsCOFFOTPOJO> listener, Response.ErrorListener errorListener) {
        String selfEmpNum = loginPOJO.loginList.getSelfEmpNum();
        String url = Constant.BASE_URL + "/api/v1/tms/compOffOTHoursRequestList?role=EMP&action=VIEW_CANCEL&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&empNum=" + selfEmpNum + "&startDateStr=" + startDate + "&endDateStr=" + endDate + "&type=" + type;
        Constant.logger(url);
        return new GsonRequest<SearchEmpDetailsCOFFOTPOJO>(url, Request.Method.GET, SearchEmpDetailsCOFFOTPOJO.class, null, listener, errorListener);
    }

    /**
     * Manager counterpart of getMyCompOffOtRequests. It keeps the same date, type and empNum
     * parameters, and only the role and action values change.
     */
    public static GsonRequest<SearchEmpDetailsCOFFOTPOJO> getTeamCompOffOtRequests(LoginPOJO loginPOJO, String startDate, String endDate, String type, Response.Listener<SearchEmpDetailsCOFFOTPOJO> listener, Response.ErrorListener errorListener) {
        String selfEmpNum = loginPOJO.loginList.getSelfEmpNum();
        String url = Constant.BASE_URL + "/api/v1/tms/compOffOTHoursRequestList?role=MGR&action=APPROVAL&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&empNum=" + selfEmpNum + "&startDateStr=" + startDate + "&endDateStr=" + endDate + "&type=" + type;
        Constant.logger(url);
        return new GsonRequest<SearchEmpDetailsCOFFOTPOJO>(url, Request.Method.GET, SearchEmpDetailsCOFFOTPOJO.class, null, listener, errorListener);
    }

    /**
     * Submits a comp-off or overtime claim as a POST whose parameters all travel in the query
     * string. persIdList, subCategoryList and dateStrList go in as already-joined strings, so the
     * caller must format them the way the server splits them. Only comments is passed through
     * encodeParam, so a comment with '&' or spaces cannot split the query.
     */
    public static GsonRequest<SubmitCompOffOTHoursPOJO> submitCompOffOTHours(LoginPOJO loginPOJO, String type, String startDate, String endDate, String persIdList, String subCategoryList, String dateStrList, String comments, Response.Listener<SubmitCompOffOTHoursPOJO> listener, Response.ErrorListener errorListener) {
        String selfEmpNum = loginPOJO.loginList.getSelfEmpNum();
        String url = Constant.BASE_URL + "/api/v1/tms/submitCompOffOTHours?role=EMP&type=" + type + "&empNum=" + selfEmpNum + "&startDateStr=" + startDate + "&endDateStr=" + endDate + "&persIdList=" + persIdList + "&subCategoryList=" + subCategoryList + "&dateStrList=" + dateStrList + "&comments=" + encodeParam(comments) + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger(url);
        return new GsonRequest<SubmitCompOffOTHoursPOJO>(url, Request.Method.POST, SubmitCompOffOTHoursPOJO.class, null, listener, errorListener);
    }

    /**
     * Cancels the requests named in requestNoList for the signed-in employee. The list strings are
     * inserted raw and must already be joined in the server's format. The comment is encoded, and
     * a null comment is sent as the text null.
     */
    public static GsonRequest<ResponseCOFFOTPOJO> cancelCompOffOTHours(LoginPOJO loginPOJO, String type, String requestNoList, String subCategoryList, String comments, Response.Listener<ResponseCOFFOTPOJO> listener, Response.ErrorListener errorListener) {
        String selfEmpNum = loginPOJO.loginList.getSelfEmpNum();
        String url = Constant.BASE_URL + "/api/v1/tms/compOffOTHoursCancelAction?role=EMP&type=" + type + "&empNum=" + selfEmpNum + "&requestNoList=" + requestNoList + "&subCategoryList=" + subCategoryList + "&comments=" + encodeParam(comments) + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger(url);
        return new GsonRequest<ResponseCOFFOTPOJO>(url, Request.Method.POST, ResponseCOFFOTPOJO.class, null, listener, errorListener);
    }

    /**
     * Manager approve or reject for comp-off and overtime requests, where action carries the
     * chosen verb. Unlike the employee calls, no empNum is placed in the URL, so the access token
     * alone identifies who acts.
     */
    public static GsonRequest<ResponseCOFFOTPOJO> approveRejectCompOffOT(LoginPOJO loginPOJO, String type, String action, String requestNoList, String subCategoryList, String comments, Response.Listener<ResponseCOFFOTPOJO> listener, Response.ErrorListener errorListener) {
        loginPOJO.loginList.getSelfEmpNum();
        String url = Constant.BASE_URL + "/api/v1/tms/compOffOTHoursApproveRejectAction?role=MGR&type=" + type + "&action=" + action + "&requestNoList=" + requestNoList + "&subCategoryList=" + subCategoryList + "&comments=" + encodeParam(comments) + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger(url);
        return new GsonRequest<ResponseCOFFOTPOJO>(url, Request.Method.POST, ResponseCOFFOTPOJO.class, null, listener, errorListener);
    }

    /**
     * Changes the in/out indicator of one clock entry of the signed-in employee, who is sent as
     * both empNum and targetEmpNum. The tenant code here comes from loginList.tenantCode, while
     * most other calls read tenantObj.tenantCode. Date, time and both indicators are inserted
     * unencoded.
     */
    public static GsonRequest<ModifyCheckInOutPOJO> modifyCheckInOutStatus(LoginPOJO loginPOJO, String clockDate, String clockTime, String oldIndicator, String newIndicator, Response.Listener<ModifyCheckInOutPOJO> listener, Response.ErrorListener errorListener) {
        String selfEmpNum = loginPOJO.loginList.getSelfEmpNum();
        String url = Constant.BASE_URL + "api/v1/tms/modifyAttendanceIndicator?tenantCode=" + loginPOJO.loginList.tenantCode + "&empNum=" + selfEmpNum + "&targetEmpNum=" + selfEmpNum + "&role=EMP&clockDate=" + clockDate + "&clockTime=" + clockTime + "&oldIndicator=" + oldIndicator + "&newIndicator=" + newIndicator + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger(url);
        return new GsonRequest<ModifyCheckInOutPOJO>(url, Request.Method.POST, ModifyCheckInOutPOJO.class, null, listener, errorListener);
    }

    /**
     * Builds on the OFFICE_ADDRESS prefix, so the query begins directly with tenantId and needs no
     * '?' here. The listener is raw-typed, and the caller's headers are passed through unchanged.
     */
    public static GsonRequest<CheckInDTO> getAddressList(AccessPOJO accessPOJO, LoginPOJO loginPOJO, Class<CheckInDTO> clazz, Map<String, String> headers, Response.Listener listener, Response.ErrorListener errorListener) {
        String url = OFFICE_ADDRESS + "tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&empNum=" + loginPOJO.loginList.getSelfEmpNum();
        Constant.logger("address  url " + url);
        return new GsonRequest<CheckInDTO>(url, Request.Method.GET, clazz, headers, listener, errorListener);
    }

    /**
     * Builds a month range by pinning days 01 and 31 around the month string. For example, a month
     * of "03-YYYY" gives startDateStr 01-03-YYYY and endDateStr 31-03-YYYY. The month string is
     * inserted unencoded.
     */
    public static GsonRequest<CalenderLeaveDTO> getCalenderdata(AccessPOJO accessPOJO, LoginPOJO loginPOJO, String month, Class<CalenderLeaveDTO> clazz, Map<String, String> headers, Response.Listener<CalenderLeaveDTO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/tms/leavecalendar?targetEmpNum=" + loginPOJO.loginList.getSelfEmpNum() + "&role=EMP&startDateStr=01-" + month + "&endDateStr=31-" + month + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&empNum=" + loginPOJO.loginList.getSelfEmpNum();
        Constant.logger("calendar url " + url);
        return new GsonRequest<CalenderLeaveDTO>(url, Request.Method.GET, clazz, headers, listener, errorListener);
    }

    /**
     * Uses the same 01 to 31 day range as getCalenderdata, but with the parameter names startDate
     * and endDate and the manager role. The fixed directEmp label is form-encoded, so "Direct
     * Employees" is sent as "Direct+Employees". If encoding throws, url becomes null and that null
     * is still handed to GsonRequest.
     */
    public static GsonRequest<TeamLeaveDTO> getTeamCalenderdata(AccessPOJO accessPOJO, LoginPOJO loginPOJO, String month, Class<TeamLeaveDTO> clazz, Map<String, String> headers, Response.Listener<TeamLeaveDTO> listener, Response.ErrorListener errorListener) {
        String url;
        try {
            url = Constant.BASE_URL + "api/v1/tms/teamleavecalendar?startDate=01-" + month + "&endDate=31-" + month + "&employeeNumber=" + loginPOJO.loginList.getSelfEmpNum() + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&role=MGR&directEmp=" + URLEncoder.encode("Direct Employees", "UTF-8") + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            url = null;
        }
        Constant.logger("getTeamCalender  url " + url);
        return new GsonRequest<TeamLeaveDTO>(url, Request.Method.GET, clazz, headers, listener, errorListener);
    }

    /**
     * Looks up the leave behind a calendar entry so it can be cancelled. The entry's dates arrive
     * as yyyy-MM-dd and are rewritten as dd-MM-yyyy, which moves the year from the front to the
     * end.
     */
    public static GsonRequest<LeaveCancelPOJO> getLeaveToBeCancelled(AccessPOJO accessPOJO, LoginPOJO loginPOJO, CalendarLeaveModel calenderLeave, Class<LeaveCancelPOJO> clazz, Map<String, String> headers, Response.Listener listener, Response.ErrorListener errorListener) {
        String end = "";
        String start = "";
        SimpleDateFormat calendarFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat requestFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            // Both dates are parsed before either is formatted. So if either parse fails, start
            // and end both stay empty and are still sent as empty startDate and endDate values.
            Date parseStart = calendarFormat.parse(calenderLeave.getStartDate());
            Date parseEnd = calendarFormat.parse(calenderLeave.getEnd());
            start = requestFormat.format(parseStart);
            end = requestFormat.format(parseEnd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Uri.Builder escapes each appended value itself, so unlike the concatenated URLs above,
        // tenant, employee and leave ids with reserved characters cannot break the query. A null
        // value from the model is passed straight to appendQueryParameter.
        Uri.Builder uriBuilder = Uri.parse(Constant.BASE_URL + "api/v1/tms/displayleavetobecancelled").buildUpon();
        uriBuilder.appendQueryParameter("role", "EMP");
        uriBuilder.appendQueryParameter("tenantCode", loginPOJO.loginList.tenantObj.tenantCode);
        uriBuilder.appendQueryParameter("tenantId", loginPOJO.loginList.tenantObj.tenantID);
        uriBuilder.appendQueryParameter("EmployeeNumber", loginPOJO.loginList.getSelfEmpNum());
        uriBuilder.appendQueryParameter("startDate", start);
        uriBuilder.appendQueryParameter("endDate", end);
        uriBuilder.appendQueryParameter("targetEmpNum", loginPOJO.loginList.getSelfEmpNum());
        uriBuilder.appendQueryParameter("empLeaveReqId", calenderLeave.getLeaverequestid());
        uriBuilder.appendQueryParameter("fromCalender", "true");
        uriBuilder.appendQueryParameter("leaveMasterId", calenderLeave.getMaster_id());
        uriBuilder.appendQueryParameter("access_token", loginPOJO.loginList.oauthDtlsMap.accessToken);
        Constant.logger("url leveCancel " + uriBuilder.toString());
        return new GsonRequest<LeaveCancelPOJO>(uriBuilder.toString(), Request.Method.GET, clazz, headers, listener, errorListener);
    }

    /**
     * The leave request id is the only value encoded here. A null empLeaveReqId makes
     * URLEncoder.encode throw NullPointerException, and if encoding itself fails the URL becomes
     * null and is passed on as null.
     */
    public static GsonRequest<TeamCalDetailDTO> getTeamLeaveCalDetails(AccessPOJO accessPOJO, LoginPOJO loginPOJO, String empLeaveReqId, Class<TeamCalDetailDTO> clazz, Map<String, String> headers, Response.Listener listener, Response.ErrorListener errorListener) {
        String url;
        try {
            url = Constant.BASE_URL + "api/v1/tms/teamleavecalendardetails?targetEmpNum=" + loginPOJO.loginList.getSelfEmpNum() + "&role=MGR&empLeavReqId=" + URLEncoder.encode(empLeaveReqId, "UTF-8") + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&empNum=" + loginPOJO.loginList.getSelfEmpNum();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            url = null;
        }
        Constant.logger("calendar url " + url);
        return new GsonRequest<TeamCalDetailDTO>(url, Request.Method.GET, clazz, headers, listener, errorListener);
    }

    /**
     * An empty status leaves statusList out of the query entirely. Any other status is
     * form-encoded, so a comma-joined list such as "A,B" is sent as "A%2CB". A null status throws
     * NullPointerException at the equalsIgnoreCase check, and an encoding failure leaves the URL
     * as the empty string.
     */
    public static GsonRequest<LeaveRequestDTO> getRequestlistdata(AccessPOJO accessPOJO, LoginPOJO loginPOJO, String status, String startDate, String endDate, Class<LeaveRequestDTO> clazz, Map<String, String> headers, Response.Listener listener, Response.ErrorListener errorListener) {
        String url = "";
        if (status.equalsIgnoreCase("")) {
            url = Constant.BASE_URL + "api/v1/tms/leavelist?targetEmpNum=" + loginPOJO.loginList.getSelfEmpNum() + "&role=EMP&startDateStr=" + startDate + "&endDateStr=" + endDate + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&empNum=" + loginPOJO.loginList.getSelfEmpNum();
        } else {
            try {
                url = Constant.BASE_URL + "api/v1/tms/leavelist?targetEmpNum=" + loginPOJO.loginList.getSelfEmpNum() + "&role=EMP&statusList=" + URLEncoder.encode(status, "UTF-8") + "&startDateStr=" + startDate + "&endDateStr=" + endDate + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&empNum=" + loginPOJO.loginList.getSelfEmpNum();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Constant.logger("address  url " + url);
        return new GsonRequest<LeaveRequestDTO>(url, Request.Method.GET, clazz, headers, listener, errorListener);
    }

    /**
     * Manager leave list, branching on an empty status the same way as getRequestlistdata. Here
     * the filter is sent as status rather than statusList. Both branches identify the manager by
     * getSelfEmpNum() as empNum.
     */
    public static GsonRequest<LeaveRequestDTO> getTeamRequestlistdata(AccessPOJO accessPOJO, LoginPOJO loginPOJO, String status, String startDate, String endDate, Class<LeaveRequestDTO> clazz, Map<String, String> headers, Response.Listener listener, Response.ErrorListener errorListener) {
        String url = "";
        if (status.equalsIgnoreCase("")) {
            url = Constant.BASE_URL + "api/v1/tms/teamleavelist?empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&role=MGR&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode;
            Constant.logger("leavelist tea  url " + url);
        } else {
            try {
                url = Constant.BASE_URL + "api/v1/tms/teamleavelist?empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&role=MGR&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&status=" + URLEncoder.encode(status, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Constant.logger("leavelist tea  url " + url);
        }
        Constant.logger("leavelist tea  url " + url);
        return new GsonRequest<LeaveRequestDTO>(url, Request.Method.GET, clazz, headers, listener, errorListener);
    }

    /**
     * Always sends statusList, so status must not be null: URLEncoder.encode throws
     * NullPointerException on it. An empty status is sent as an empty value. If encoding throws,
     * the URL falls back to null.
     */
    public static GsonRequest<EmpAttendaceDTO> getAttdanceRequestlistdata(AccessPOJO accessPOJO, LoginPOJO loginPOJO, String status, String startDate, String endDate, Class<EmpAttendaceDTO> clazz, Map<String, String> headers, Response.Listener<EmpAttendaceDTO> listener, Response.ErrorListener errorListener) {
        String url;
        try {
            url = Constant.BASE_URL + "api/v1/tms/attendancelist?startDateStr=" + startDate + "&endDateStr=" + endDate + "&statusList=" + URLEncoder.encode(status, "UTF-8") + "&targetEmpNum=" + loginPOJO.loginList.getSelfEmpNum() + "&role=EMP&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            url = null;
        }
        Constant.logger("attendancelist  url " + url);
        return new GsonRequest<EmpAttendaceDTO>(url, Request.Method.GET, clazz, headers, listener, errorListener);
    }

    /**
     * Asks for the custom election holidays for the signed-in employee, identified only by tenant
     * id and employee number plus the token.
     */
    public static GsonRequest<CustomElectionHolidaysPOJO> getCustomElectionHolidaysForEmployee(LoginPOJO loginPOJO, Class<CustomElectionHolidaysPOJO> clazz, Map<String, String> headers, Response.Listener<CustomElectionHolidaysPOJO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/tms/getCustomElectionHolidaysForEmployee?tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger("election url " + url);
        return new GsonRequest<CustomElectionHolidaysPOJO>(url, Request.Method.GET, clazz, headers, listener, errorListener);
    }

    /**
     * Records a check-in or check-out at a customer's site as a POST carrying everything in the
     * query. The location is read for the log line before the URL is built, so a null location
     * throws NullPointerException first. If encoding throws, url stays the empty string and an
     * empty-URL request is still returned.
     */
    public static GsonRequest<CheckInCheckOutPOJO> visitCustomer(LoginPOJO loginPOJO, String customer, String withinRange, String clockDate, String clockTime, String indicator, String locationName, Location location, Class<CheckInCheckOutPOJO> clazz, Map<String, String> headers, Response.Listener<CheckInCheckOutPOJO> listener, Response.ErrorListener errorListener) {
        String url = "";
        try {
            Constant.logger("Location data:--> " + location.getLatitude() + "  " + location.getLongitude());
            // Only an indicator of exactly "IN" (case-sensitive) sends the place name as
            // attLocation. Any other value, such as "OUT" or "in", sends it as checkOutLocation.
            // The customer name goes through String.valueOf, so a null customer is sent as the
            // text null.
            url = Constant.BASE_URL + "api/v1/tms/captureattendance?clockDate=" + clockDate + "&clock_Time=" + clockTime + "&indicator=" + indicator + "&targetEmpNum=" + loginPOJO.loginList.getSelfEmpNum() + "&empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&latitude=" + location.getLatitude() + "&longitude=" + location.getLongitude() + "&role=EMP&type=AT01" + (indicator.equals("IN") ? "&attLocation=" : "&checkOutLocation=") + URLEncoder.encode(locationName, "UTF-8") + "&access_token=" + URLEncoder.encode(loginPOJO.loginList.oauthDtlsMap.accessToken, "UTF-8") + "&customer=" + URLEncoder.encode(String.valueOf(customer), "UTF-8");
            // The range flag is added only when non-empty, and a null withinRange throws
            // NullPointerException here. For example, "Y" adds checkInCheckOutWithinRange=Y, while
            // "" omits the parameter.
            if (withinRange.length() > 0) {
                url = url + "&checkInCheckOutWithinRange=" + withinRange;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Constant.logger("checkIn url " + url);
        return new GsonRequest<CheckInCheckOutPOJO>(url, Request.Method.POST, clazz, headers, listener, errorListener);
    }

    /**
     * Same capture request as visitCustomer without the customer parameter. The null-location,
     * IN-versus-other indicator and optional range-flag rules all carry over unchanged.
     */
    public static GsonRequest<CheckInCheckOutPOJO> checkInOutRequest(AccessPOJO accessPOJO, LoginPOJO loginPOJO, String withinRange, String clockDate, String clockTime, String indicator, String locationName, Location location, Class<CheckInCheckOutPOJO> clazz, Map<String, String> headers, Response.Listener<CheckInCheckOutPOJO> listener, Response.ErrorListener errorListener) {
        String url = "";
        try {
            Constant.logger("Location data:--> " + location.getLatitude() + "  " + location.getLongitude());
            url = Constant.BASE_URL + "api/v1/tms/captureattendance?clockDate=" + clockDate + "&clock_Time=" + clockTime + "&indicator=" + indicator + "&targetEmpNum=" + loginPOJO.loginList.getSelfEmpNum() + "&empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&latitude=" + location.getLatitude() + "&longitude=" + location.getLongitude() + "&role=EMP&type=AT01" + (indicator.equals("IN") ? "&attLocation=" : "&checkOutLocation=") + URLEncoder.encode(locationName, "UTF-8") + "&access_token=" + URLEncoder.encode(loginPOJO.loginList.oauthDtlsMap.accessToken, "UTF-8");
            if (withinRange.length() > 0) {
                url = url + "&checkInCheckOutWithinRange=" + withinRange;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Constant.logger("checkIn url " + url);
        return new GsonRequest<CheckInCheckOutPOJO>(url, Request.Method.POST, clazz, headers, listener, errorListener);
    }

    /**
     * Hits the same checkLastAttendance endpoint and builds the same query as checkInOutStatus,
     * but with a fixed CheckInStatusPOJO result type and no headers. It is also sent as POST with
     * no body beyond the query.
     */
    public static GsonRequest<CheckInStatusPOJO> getDisplayScreenVersion(LoginPOJO loginPOJO, Response.Listener<CheckInStatusPOJO> listener, Response.ErrorListener errorListener) {
        String url;
        try {
            // The access token is URL-encoded here, while the employee and tenant values are not.
            // On an encoding failure the URL falls back to the empty string.
            url = Constant.BASE_URL + "api/v1/tms/checkLastAttendance?targetEmpNum=" + loginPOJO.loginList.getSelfEmpNum() + "&empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&role=EMP&access_token=" + URLEncoder.encode(loginPOJO.loginList.oauthDtlsMap.accessToken, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            url = "";
        }
        Constant.logger("getDisplay url " + url);
        return new GsonRequest<CheckInStatusPOJO>(url, Request.Method.POST, CheckInStatusPOJO.class, null, listener, errorListener);
    }

    /**
     * Lists every customer of the tenant, keyed only by tenant id and the encoded token. The query
     * string opens with an empty "&" segment before tenantId.
     */
    public static GsonRequest<GetAllCustomerPOJO> getAllCustomers(LoginPOJO loginPOJO, Response.Listener<GetAllCustomerPOJO> listener, Response.ErrorListener errorListener) {
        String url;
        try {
            url = Constant.BASE_URL + "api/v1/tms/getAllCustomers?&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&access_token=" + URLEncoder.encode(loginPOJO.loginList.oauthDtlsMap.accessToken, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            url = "";
        }
        Constant.logger("get Customer url " + url);
        return new GsonRequest<GetAllCustomerPOJO>(url, Request.Method.GET, GetAllCustomerPOJO.class, null, listener, errorListener);
    }

    /**
     * Adds a customer at a position. The customer name and address are encoded through
     * String.valueOf, so nulls become the text null. confirmAdd, the tenant code and the employee
     * number are inserted raw. The doubles are appended with Java's default text form, so 12.5
     * becomes "12.5".
     */
    public static GsonRequest<AddCustomerPOJO> addCustomer(LoginPOJO loginPOJO, String customer, String confirmAdd, double latitude, double longitude, String address, Response.Listener<AddCustomerPOJO> listener, Response.ErrorListener errorListener) {
        String url;
        try {
            url = Constant.BASE_URL + "/api/v1/tms/addCustomer?&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&access_token=" + URLEncoder.encode(loginPOJO.loginList.oauthDtlsMap.accessToken, "UTF-8") + "&customer=" + URLEncoder.encode(String.valueOf(customer), "UTF-8") + "&tenantCode=" + loginPOJO.loginList.tenantCode + "&empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&confirmAdd=" + confirmAdd + "&latitude=" + latitude + "&longitude=" + longitude + "&address=" + URLEncoder.encode(String.valueOf(address), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            url = "";
        }
        Constant.logger("Add Customer url " + url);
        return new GsonRequest<AddCustomerPOJO>(url, Request.Method.POST, AddCustomerPOJO.class, null, listener, errorListener);
    }

    /**
     * Fetches the employee's saved addresses. Like addAddress, it takes the tenant code from
     * loginList.tenantCode rather than tenantObj.
     */
    public static GsonRequest<GetAllAddressResponse> getAllAddresses(LoginPOJO loginPOJO, Response.Listener<GetAllAddressResponse> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/tms/getAllAddresses?tenantCode=" + loginPOJO.loginList.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger("getAddress url " + url);
        return new GsonRequest<GetAllAddressResponse>(url, Request.Method.GET, GetAllAddressResponse.class, null, listener, errorListener);
    }

    /**
     * Only the address name is encoded. The coordinates are appended straight from the Address
     * fields, so they are sent in whatever text form their types print, and a null address
     * argument throws NullPointerException.
     */
    public static GsonRequest<AddAddressResponse> addAddress(LoginPOJO loginPOJO, GetAllAddressResponse.Address address, Response.Listener<AddAddressResponse> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/tms/addAddresses?tenantCode=" + loginPOJO.loginList.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&role=EMP&address=" + encodeParam(address.addressName) + "&latitude=" + address.addLat + "&longitude=" + address.addLong;
        Constant.logger("addAddress url " + url);
        return new GsonRequest<AddAddressResponse>(url, Request.Method.POST, AddAddressResponse.class, null, listener, errorListener);
    }

    /**
     * Asks the server for the employee's last attendance entry with the caller's headers and
     * result class. A failed token encoding leaves an empty URL that is still posted.
     */
    public static GsonRequest<CheckInStatusPOJO> checkInOutStatus(LoginPOJO loginPOJO, Class<CheckInStatusPOJO> clazz, Map<String, String> headers, Response.Listener<CheckInStatusPOJO> listener, Response.ErrorListener errorListener) {
        String url;
        try {
            url = Constant.BASE_URL + "api/v1/tms/checkLastAttendance?targetEmpNum=" + loginPOJO.loginList.getSelfEmpNum() + "&empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&role=EMP&access_token=" + URLEncoder.encode(loginPOJO.loginList.oauthDtlsMap.accessToken, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            url = "";
        }
        Constant.logger("checkIn url " + url);
        return new GsonRequest<CheckInStatusPOJO>(url, Request.Method.POST, clazz, headers, listener, errorListener);
    }

    /**
     * Manager view of team attendance for a date range. empNum comes from userObject.getEmpId()
     * rather than getSelfEmpNum(), which most employee calls use. The status argument does not
     * appear in the URL.
     */
    public static GsonRequest<EmpAttendaceDTO> getAttdanceTeamRequestlistdata(AccessPOJO accessPOJO, LoginPOJO loginPOJO, String status, String startDate, String endDate, Class<EmpAttendaceDTO> clazz, Map<String, String> headers, Response.Listener<EmpAttendaceDTO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/tms/teamattendancelist?startDateStr=" + startDate + "&endDateStr=" + endDate + "&empNum=" + loginPOJO.loginList.userObject.getEmpId() + "&role=MGR&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID;
        Constant.logger("getAttdanceTeamRequestlistdata  url " + url);
        return new GsonRequest<EmpAttendaceDTO>(url, Request.Method.GET, clazz, headers, listener, errorListener);
    }

    /**
     * Lists check-in/check-out requests awaiting the manager over the given dates, again
     * identifying the manager by userObject.getEmpId().
     */
    public static GsonRequest<EmpCheckinCheckoutDTO> getApproveCheckInCheckOutRequests(AccessPOJO accessPOJO, LoginPOJO loginPOJO, String status, String startDate, String endDate, Class<EmpCheckinCheckoutDTO> clazz, Map<String, String> headers, Response.Listener<EmpCheckinCheckoutDTO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/tms/approveCheckInCheckOutRequests?startDateStr=" + startDate + "&endDateStr=" + endDate + "&empNum=" + loginPOJO.loginList.userObject.getEmpId() + "&role=MGR&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID;
        Constant.logger("getAttdanceTeamRequestlistdata  url " + url);
        return new GsonRequest<EmpCheckinCheckoutDTO>(url, Request.Method.GET, clazz, headers, listener, errorListener);
    }

    /**
     * Calls the same endpoint as getApproveCheckInCheckOutRequests, but adds targetEmpNum, reqIds,
     * action and reason, so the GET carries the manager's decision. Only reason is encoded, so
     * reqIds must already be joined in the form the server splits.
     */
    public static GsonRequest<EmpCheckinCheckoutDTO> getTeamApproveCheckInCheckOutRequests(String startDate, String endDate, AccessPOJO accessPOJO, LoginPOJO loginPOJO, String targetEmpNum, String reqIds, String action, String reason, Class<EmpCheckinCheckoutDTO> clazz, Map<String, String> headers, Response.Listener<EmpCheckinCheckoutDTO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/tms/approveCheckInCheckOutRequests?startDateStr=" + startDate + "&endDateStr=" + endDate + "&targetEmpNum=" + targetEmpNum + "&empNum=" + loginPOJO.loginList.userObject.getEmpId() + "&role=MGR&reqIds=" + reqIds + "&action=" + action + "&reason=" + encodeParam(reason) + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID;
        Constant.logger("getAttdanceTeamRequestlistdata  url " + url);
        return new GsonRequest<EmpCheckinCheckoutDTO>(url, Request.Method.GET, clazz, headers, listener, errorListener);
    }

    /**
     * month is expected as "MM-yyyy", since it is prefixed with "01-" and parsed with dd-MM-yyyy.
     * The calendar is used only to find how many days that month has.
     */
    public static GsonRequest<AttendaceLogDTO> getAttdanceLoglistdata(AccessPOJO accessPOJO, LoginPOJO loginPOJO, String month, String str2, String attendanceType, Class<AttendaceLogDTO> clazz, Map<String, String> headers, Response.Listener<AttendaceLogDTO> listener, Response.ErrorListener errorListener) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            // When parsing fails the exception is only printed, and the calendar keeps the current
            // time. The last day then comes from the current month, not the requested one.
            calendar.setTime(simpleDateFormat.parse("01-" + month));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // getActualMaximum gives the real length of the parsed month. For example, month "04-YYYY"
        // yields 30, so endDateStr becomes "30-04-YYYY", and a February in a leap year yields 29.
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String url = Constant.BASE_URL + "api/v1/tms/attendancelog?startDateStr=01-" + month + "&endDateStr=" + lastDay + "-" + month + "&attendanceType=" + attendanceType + "&targetEmpNum=" + loginPOJO.loginList.getSelfEmpNum() + "&empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&role=EMP&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger("attendance log  url " + url);
        return new GsonRequest<AttendaceLogDTO>(url, Request.Method.GET, clazz, headers, listener, errorListener);
    }

    /**
     * Asks for the attendance log from startDate to the end date that
     * Utils.getSevenDaysAfterInCurrentMonth derives from it. The listener is raw-typed, and no
     * headers are sent.
     */
    public static GsonRequest<AttendaceLogDTO> getAttendanceLogNext7Days(LoginPOJO loginPOJO, String startDate, String attendanceType, Class<AttendaceLogDTO> clazz, Response.Listener listener, Response.ErrorListener errorListener) {
        String sevenDaysAfterInCurrentMonth = Utils.getSevenDaysAfterInCurrentMonth(startDate);
        String url = Constant.BASE_URL + "api/v1/tms/attendancelog?startDateStr=" + startDate + "&endDateStr=" + sevenDaysAfterInCurrentMonth + "&attendanceType=" + attendanceType + "&targetEmpNum=" + loginPOJO.loginList.getSelfEmpNum() + "&empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&role=EMP&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger("attendance log  url " + url);
        return new GsonRequest<AttendaceLogDTO>(url, Request.Method.GET, clazz, null, listener, errorListener);
    }

    public static GsonRequest<AttendaceLogDTO> getAttendanceMonth(LoginPOJO loginPOJO, String startDate, String attendanceType, Class<AttendaceLogDTO> clazz, Response.Listener<AttendaceLogDTO> listener, Response.ErrorListener errorListener) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        // Moves startDate to the last day of its own month in the same dd-MM-yyyy form. For
        // example, the 15th of April becomes the 30th of April. A malformed startDate throws an
        // unchecked DateTimeParseException out to the caller, unlike the SimpleDateFormat methods
        // here, which only print their parse errors.
        String endDate = LocalDate.parse(startDate, formatter).with(TemporalAdjusters.lastDayOfMonth()).format(formatter);
        String url = Constant.BASE_URL + "api/v1/tms/attendancelog?startDateStr=" + startDate + "&endDateStr=" + endDate + "&attendanceType=" + attendanceType + "&targetEmpNum=" + loginPOJO.loginList.getSelfEmpNum() + "&empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&role=EMP&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger("attendance log  url " + url);
        return new GsonRequest<AttendaceLogDTO>(url, Request.Method.GET, clazz, null, listener, errorListener);
    }

    /**
     * Loads the list of attendance types the log screens can filter by, for the signed-in
     * employee.
     */
    public static GsonRequest<AttendanceLogFilterDTO> getAttdanceLogFilterData(AccessPOJO accessPOJO, LoginPOJO loginPOJO, Class<AttendanceLogFilterDTO> clazz, Map<String, String> headers, Response.Listener<AttendanceLogFilterDTO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/tms/attendancetypes?&empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&role=EMP&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger("attendance log  url " + url);
        return new GsonRequest<AttendanceLogFilterDTO>(url, Request.Method.GET, clazz, headers, listener, errorListener);
    }

    /**
     * The boolean is appended as the text true or false. specialComments is encoded, so null is
     * sent as the text null and free text cannot split the query.
     */
    public static GsonRequest<LeaveTypeDTO> getLeavedata(AccessPOJO accessPOJO, LoginPOJO loginPOJO, boolean bypassSandwichPolicy, String specialComments, Class<LeaveTypeDTO> clazz, Map<String, String> headers, Response.Listener<LeaveTypeDTO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/tms/leavetypes?targetEmpNum=" + loginPOJO.loginList.getSelfEmpNum() + "&role=EMP&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&bypassSandwichPolicy=" + bypassSandwichPolicy + "&specialComments=" + encodeParam(specialComments) + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&empNum=" + loginPOJO.loginList.getSelfEmpNum();
        Constant.logger("address  url " + url);
        return new GsonRequest<LeaveTypeDTO>(url, Request.Method.GET, clazz, headers, listener, errorListener);
    }

    /**
     * Reads the merged menu for one page key. pageKey is inserted raw, and only the token
     * accompanies it.
     */
    public static GsonRequest<MenuDTO> getMeserMenu(AccessPOJO accessPOJO, LoginPOJO loginPOJO, String pageKey, String empRole, Class<MenuDTO> clazz, Map<String, String> headers, Response.Listener<MenuDTO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/common/mergedmenu?pageKey=" + pageKey + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger("address  url " + url);
        return new GsonRequest<MenuDTO>(url, Request.Method.GET, clazz, headers, listener, errorListener);
    }

    /**
     * Same nativemenu endpoint as getMenudata but with no viewrole parameter, parsed into
     * RoleListDTO.
     */
    public static GsonRequest<RoleListDTO> getRoleata(AccessPOJO accessPOJO, LoginPOJO loginPOJO, String pageKey, Class<RoleListDTO> clazz, Map<String, String> headers, Response.Listener<RoleListDTO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/common/nativemenu?pageKey=" + pageKey + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger("address  url " + url);
        return new GsonRequest<RoleListDTO>(url, Request.Method.GET, clazz, headers, listener, errorListener);
    }

    /**
     * Posts for the employee's shift roster between two dates, passing a new empty map where other
     * calls pass the caller's headers. The tenant code here comes from loginList.tenantCode.
     */
    public static GsonRequest<RoasterDTO> getRoasterData(LoginPOJO loginPOJO, String startDate, String endDate, Class<RoasterDTO> clazz, Response.Listener<RoasterDTO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "/api/v1/tms/getEmpRoaster?tenantCode=" + loginPOJO.loginList.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&targetEmpNum=" + loginPOJO.loginList.getSelfEmpNum() + "&role=EMP&startDate=" + startDate + "&endDate=" + endDate + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger("address  url " + url);
        return new GsonRequest<RoasterDTO>(url, Request.Method.POST, clazz, new HashMap<>(), listener, errorListener);
    }

    /**
     * nativemenu for a page key and view role, both inserted unencoded.
     */
    public static GsonRequest<MenuPageView> getMenudata(AccessPOJO accessPOJO, LoginPOJO loginPOJO, String pageKey, String viewRole, Class<MenuPageView> clazz, Map<String, String> headers, Response.Listener<MenuPageView> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/common/nativemenu?pageKey=" + pageKey + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&viewrole=" + viewRole;
        Constant.logger("menu  url " + url);
        return new GsonRequest<MenuPageView>(url, Request.Method.GET, clazz, headers, listener, errorListener);
    }

    /**
     * Requests leave balances with only the access token in the query.
     */
    public static GsonRequest<DashLeaveCountPOJO> getTotalLeaveBalance(LoginPOJO loginPOJO, Class<DashLeaveCountPOJO> clazz, Map<String, String> headers, Response.Listener<DashLeaveCountPOJO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "/api/v1/tms/leavebalances?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger("leaveBalance  url " + url);
        return new GsonRequest<DashLeaveCountPOJO>(url, Request.Method.GET, clazz, headers, listener, errorListener);
    }

    /**
     * Returns a StringRequest, so the listener receives the raw reply text and must parse it
     * itself. The range always spans two calendar years: if the current year is Y, it runs from
     * 01-01-(Y-1) to 31-12-Y. The year is read from two separate Calendar instances, so a call
     * made exactly at New Year could mix years.
     */
    public static StringRequest getMgrDashboardData(AccessPOJO accessPOJO, LoginPOJO loginPOJO, Class<String> clazz, Map<String, String> headers, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        String startDate = "01-01-" + String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        String endDate = "31-12-" + currentYear;
        String selfEmpNum = loginPOJO.loginList.getSelfEmpNum();
        String url = Constant.BASE_URL + "api/v1/tms/dashboard?empNum=" + loginPOJO.loginList.getSelfEmpNum() + "&targetEmpNum=" + selfEmpNum + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&role=MGR&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken + "&startDateStr=" + startDate + "&endDateStr=" + endDate;
        Constant.logger("address  url " + url);
        return new StringRequest(Request.Method.GET, url, listener, errorListener);
    }

    /**
     * Sends an edited attendance record for the signed-in employee as query parameters, with
     * Uri.Builder escaping each value. The clock-in and clock-out ids must not be null, because
     * equalsIgnoreCase is called on them.
     */
    public static GsonRequest<ModifyAttendancePOJO> ModifyAttendance(AccessPOJO accessPOJO, LoginPOJO loginPOJO, AttandanceRequestModel attandanceRequestModel, String comment, Class<ModifyAttendancePOJO> clazz, Map<String, String> headers, Response.Listener<ModifyAttendancePOJO> listener, Response.ErrorListener errorListener) throws UnsupportedEncodingException {
        Uri.Builder uriBuilder = Uri.parse(Constant.BASE_URL + "api/v1/tms/modifyattendance").buildUpon();
        uriBuilder.appendQueryParameter("role", "EMP");
        uriBuilder.appendQueryParameter("tenantCode", loginPOJO.loginList.tenantObj.tenantCode);
        uriBuilder.appendQueryParameter("tenantId", loginPOJO.loginList.tenantObj.tenantID);
        uriBuilder.appendQueryParameter("empNum", loginPOJO.loginList.getSelfEmpNum());
        uriBuilder.appendQueryParameter("targetEmpNum", loginPOJO.loginList.getSelfEmpNum());
        // An empty clock-in or clock-out id means that side has no existing entry, so its
        // parameter is left out rather than sent empty.
        if (!attandanceRequestModel.getEmpClockInId().equalsIgnoreCase("")) {
            uriBuilder.appendQueryParameter("empClockInId", attandanceRequestModel.getEmpClockInId());
        }
        if (!attandanceRequestModel.getEmpClockOutId().equalsIgnoreCase("")) {
            uriBuilder.appendQueryParameter("empClockOutId", attandanceRequestModel.getEmpClockOutId());
        }
        uriBuilder.appendQueryParameter("clockIn", attandanceRequestModel.getClockIn());
        uriBuilder.appendQueryParameter("clockOut", attandanceRequestModel.getClockOut());
        uriBuilder.appendQueryParameter("shiftId", attandanceRequestModel.getShiftId());
        uriBuilder.appendQueryParameter("clockInEditable", String.valueOf(attandanceRequestModel.isClockInEditable()));
        uriBuilder.appendQueryParameter("clockOutEditable", String.valueOf(attandanceRequestModel.isClockOutEditable()));
        uriBuilder.appendQueryParameter("clockOutDate", attandanceRequestModel.getClockOutDate());
        uriBuilder.appendQueryParameter("clockInDate", attandanceRequestModel.getClockInDate());
        uriBuilder.appendQueryParameter("clockDate", attandanceRequestModel.getClockDate());
        uriBuilder.appendQueryParameter("clockDifference", "" + attandanceRequestModel.getClockDifference());
        // totalHours is the model's total plus clockDifference, added as floats. For example, a
        // total of 8.0 and a difference of 0.5 are sent as "8.5".
        uriBuilder.appendQueryParameter("totalHours", "" + (Float.valueOf(attandanceRequestModel.getTotalHours()).floatValue() + attandanceRequestModel.getClockDifference()));
        uriBuilder.appendQueryParameter("attendanceType", attandanceRequestModel.getAttendanceType());
        uriBuilder.appendQueryParameter("attLocation", attandanceRequestModel.getAttLocation());
        uriBuilder.appendQueryParameter("checkOutLocation", attandanceRequestModel.getCheckOutLocation());
        uriBuilder.appendQueryParameter("access_token", loginPOJO.loginList.oauthDtlsMap.accessToken);
        // An empty comment omits commentVal, while a null comment throws NullPointerException at
        // equals.
        if (!comment.equals("")) {
            uriBuilder.appendQueryParameter("commentVal", comment);
        }
        Constant.logger("modifyattendance  url " + uriBuilder.toString());
        return new GsonRequest<ModifyAttendancePOJO>(uriBuilder.toString(), Request.Method.POST, clazz, headers, listener, errorListener);
    }

    /**
     * Manager decision on one leave request, identified by the request id and leave master id
     * taken from the model. The leave owner goes in targetEmpNum, and the manager goes in empNum.
     */
    public static GsonRequest<SucessPOJO> teamLeaveAction(AccessPOJO accessPOJO, LoginPOJO loginPOJO, String actionTaken, String comments, LeaveRequestModel leaveRequestModel, Class<SucessPOJO> clazz, Map<String, String> headers, Response.Listener listener, Response.ErrorListener errorListener) throws UnsupportedEncodingException {
        Uri.Builder uriBuilder = Uri.parse(Constant.BASE_URL + "api/v1/tms/teamleaveaction").buildUpon();
        uriBuilder.appendQueryParameter("empleavereqid", leaveRequestModel.getEmpleavereqid());
        uriBuilder.appendQueryParameter("leaveMasterId", leaveRequestModel.getLeaveMasterId());
        uriBuilder.appendQueryParameter("targetEmpNum", leaveRequestModel.getEmpNum());
        uriBuilder.appendQueryParameter("empNum", URLEncoder.encode(loginPOJO.loginList.getSelfEmpNum(), "UTF-8"));
        uriBuilder.appendQueryParameter("tenantCode", loginPOJO.loginList.tenantObj.tenantCode);
        uriBuilder.appendQueryParameter("tenantId", loginPOJO.loginList.tenantObj.tenantID);
        uriBuilder.appendQueryParameter("role", "MGR");
        uriBuilder.appendQueryParameter("status", leaveRequestModel.getStatus());
        uriBuilder.appendQueryParameter("actionTaken", actionTaken);
        uriBuilder.appendQueryParameter("comments", URLEncoder.encode(comments, "UTF-8"));
        // Empty-string concatenation turns getNoOfdays into text whatever its type, so a value of
        // 2 is sent as "2".
        uriBuilder.appendQueryParameter("noOfdays", "" + leaveRequestModel.getNoOfdays());
        uriBuilder.appendQueryParameter("access_token", loginPOJO.loginList.oauthDtlsMap.accessToken);
        Constant.logger("calendar url " + uriBuilder.toString());
        return new GsonRequest<SucessPOJO>(uriBuilder.toString(), Request.Method.POST, clazz, headers, listener, errorListener);
    }

    /**
     * Manager decision on a single attendance request. Each parameter named as a list carries the
     * one value from this model.
     */
    public static GsonRequest<SucessPOJO> teamAttendceAction(AccessPOJO accessPOJO, LoginPOJO loginPOJO, String action, String comments, AttandanceRequestModel attandanceRequestModel, Class<SucessPOJO> clazz, Map<String, String> headers, Response.Listener<SucessPOJO> listener, Response.ErrorListener errorListener) throws UnsupportedEncodingException {
        Uri.Builder uriBuilder = Uri.parse(Constant.BASE_URL + "api/v1/tms/teamattendanceaction").buildUpon();
        uriBuilder.appendQueryParameter("requestNoList", attandanceRequestModel.getRequestNo());
        uriBuilder.appendQueryParameter("clockInList", attandanceRequestModel.getClockIn());
        uriBuilder.appendQueryParameter("clockOutList", attandanceRequestModel.getClockOut());
        uriBuilder.appendQueryParameter("attTypeList", attandanceRequestModel.getAttType());
        uriBuilder.appendQueryParameter("inEmpClockIdList", attandanceRequestModel.getEmpClockInId());
        uriBuilder.appendQueryParameter("outEmpClockIdList", attandanceRequestModel.getEmpClockOutId());
        uriBuilder.appendQueryParameter("empShiftTimeIdList", attandanceRequestModel.getEmpShiftTimeId());
        // Tells the server the list parameters hold one request rather than a batch.
        uriBuilder.appendQueryParameter("fromSingleApproval", "true");
        uriBuilder.appendQueryParameter("tenantCode", loginPOJO.loginList.tenantObj.tenantCode);
        uriBuilder.appendQueryParameter("tenantId", loginPOJO.loginList.tenantObj.tenantID);
        uriBuilder.appendQueryParameter("empNum", loginPOJO.loginList.userObject.getEmpId());
        uriBuilder.appendQueryParameter("targetEmpNum", attandanceRequestModel.getEmpNum());
        uriBuilder.appendQueryParameter("role", "MGR");
        uriBuilder.appendQueryParameter("comments", comments);
        // The same action value is sent under both flag and actionTaken.
        uriBuilder.appendQueryParameter("flag", action);
        uriBuilder.appendQueryParameter("actionTaken", action);
        uriBuilder.appendQueryParameter("clockDateList", attandanceRequestModel.getClockDate());
        uriBuilder.appendQueryParameter("empIdList", attandanceRequestModel.getEmpId());
        uriBuilder.appendQueryParameter("attLocationList", attandanceRequestModel.getAttLocation());
        uriBuilder.appendQueryParameter("access_token", loginPOJO.loginList.oauthDtlsMap.accessToken);
        Constant.logger("calendar url " + uriBuilder.toString());
        return new GsonRequest<SucessPOJO>(uriBuilder.toString(), Request.Method.POST, clazz, headers, listener, errorListener);
    }

    /**
     * Posts the password change to mpages/changepwd with no query parameters, supplying its fields
     * through an anonymous subclass that overrides getParams.
     */
    public static GsonRequest<SucessPOJO> SubmitPwd(String id_type, String login_id, LoginPOJO loginPOJO, String id_no, String oldPassword, String confirmPassword, Class<SucessPOJO> clazz, Map<String, String> headers, Response.Listener<SucessPOJO> listener, Response.ErrorListener errorListener) throws UnsupportedEncodingException {
        Uri.Builder uriBuilder = Uri.parse(Constant.BASE_URL + "mpages/changepwd").buildUpon();
        Constant.logger("password url " + uriBuilder.toString());
        // The anonymous subclass reads the method's parameters when getParams is called, which
        // Java allows because they are effectively final.
        return new GsonRequest<SucessPOJO>(uriBuilder.toString(), Request.Method.POST, clazz, headers, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap params = new HashMap();
                params.put("oldPassword", oldPassword);
                params.put("newPassword", confirmPassword);
                params.put("confirmPassword", confirmPassword);
                params.put("isIdentificationNumberPresent", id_no);
                params.put("identificationTyp", id_type);
                params.put("loginId", login_id);
                return params;
            }
        };
    }

    /**
     * Same password-change call as a StringRequest, so the listener gets the raw reply. Volley
     * form-encodes the map from getParams into the POST body.
     */
    public static StringRequest SubmitPwdString(final String id_type, final String login_id, LoginPOJO loginPOJO, final String id_no, final String oldPassword, final String confirmPassword, Class<SucessPOJO> clazz, Map<String, String> headers, Response.Listener listener, Response.ErrorListener errorListener) throws UnsupportedEncodingException {
        String url = Constant.BASE_URL + "mpages/changepwd";
        Constant.logger(url);
        return new StringRequest(Request.Method.POST, url, listener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Returning a new empty map means the request carries no extra headers.
                return new HashMap();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap params = new HashMap();
                params.put("oldPassword", oldPassword);
                params.put("newPassword", confirmPassword);
                params.put("confirmPassword", confirmPassword);
                params.put("isIdentificationNumberPresent", id_no);
                params.put("identificationTyp", id_type);
                params.put("loginId", login_id);
                return params;
            }
        };
    }

    /**
     * Ends the session. The only header sent is X-Audit-Id, taken from loginList.loginAuditId, and
     * the token is added through Uri.Builder, which escapes it.
     */
    public static GsonRequest<SucessPOJO> LogOutSession(LoginPOJO loginPOJO, Class<SucessPOJO> clazz, Map<String, String> headers, Response.Listener listener, Response.ErrorListener errorListener) throws UnsupportedEncodingException {
        HashMap auditHeaders = new HashMap();
        auditHeaders.put("X-Audit-Id", loginPOJO.loginList.loginAuditId);
        Uri.Builder uriBuilder = Uri.parse(Constant.BASE_URL + "mpages/logout").buildUpon();
        uriBuilder.appendQueryParameter("access_token", loginPOJO.loginList.oauthDtlsMap.accessToken);
        Constant.logger("logout url url " + uriBuilder.toString());
        return new GsonRequest<SucessPOJO>(uriBuilder.toString(), Request.Method.POST, clazz, auditHeaders, listener, errorListener);
    }

    public static GsonRequest<SucessPOJO> getmenuAudit(LoginPOJO loginPOJO, String divId, String viewRole, Class<SucessPOJO> clazz, Map<String, String> headers, Response.Listener listener, Response.ErrorListener errorListener) throws UnsupportedEncodingException {
        // The whole query is concatenated before Uri.parse, and buildUpon adds nothing. So divId
        // and viewRole are not escaped and must already be URL-safe.
        Uri.Builder uriBuilder = Uri.parse(Constant.BASE_URL + "api/v1/common/menuAudit?divId=" + divId + "&viewrole=" + viewRole + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken).buildUpon();
        Constant.logger("menu audit url " + uriBuilder.toString());
        return new GsonRequest<SucessPOJO>(uriBuilder.toString(), Request.Method.POST, clazz, headers, listener, errorListener);
    }

    /**
     * Asks for a one-time passcode by user id, tenant id and otpType, with no access token.
     */
    public static GsonRequest<GenerateOTPSuccessPOJO> generateMFAOTP(LoginPOJO loginPOJO, String otpType, Response.Listener<GenerateOTPSuccessPOJO> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "/generateMobileMFAOTP?userId=" + loginPOJO.loginList.getUserId() + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&otpType=" + otpType;
        Constant.logger("otp generation  url " + url);
        return new GsonRequest<GenerateOTPSuccessPOJO>(url, Request.Method.GET, GenerateOTPSuccessPOJO.class, null, listener, errorListener);
    }

    /**
     * Posts the one-time passcode as form fields to mfaMobileLogin, with auth2faLogin and
     * callerName fixed. The raw reply string goes to the listener.
     */
    public static StringRequest validateOtp(LoginPOJO loginPOJO, final String userName, final String type, final String otp, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "mfaMobileLogin";
        Constant.logger(url);
        return new StringRequest(Request.Method.POST, url, listener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return new HashMap();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes these fields as the POST body, so their values need no
                // escaping here.
                HashMap params = new HashMap();
                params.put("userName", userName);
                params.put("auth2faType", type);
                params.put("auth2faLogin", "true");
                params.put("authCode", otp);
                params.put("callerName", "mobileApp2");
                return params;
            }
        };
    }

    /**
     * Reads the approval workflow for one request id and type as a manager. The EMP version below
     * differs only in role.
     */
    public static GsonRequest<WorkFlowSummaryDTO> viewWorkFlowSummaryApiMGR(LoginPOJO loginPOJO, String requestId, String type, Response.Listener<WorkFlowSummaryDTO> listener, Response.ErrorListener errorListener) {
        loginPOJO.loginList.getSelfEmpNum();
        String url = Constant.BASE_URL + "/api/v1/tms/getWorkflowDetailsForRequestId?role=MGR&requestId=" + requestId + "&type=" + type + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger(url);
        return new GsonRequest<WorkFlowSummaryDTO>(url, Request.Method.GET, WorkFlowSummaryDTO.class, null, listener, errorListener);
    }

    /**
     * Employee counterpart of viewWorkFlowSummaryApiMGR, with requestId and type inserted raw.
     */
    public static GsonRequest<WorkFlowSummaryDTO> viewWorkFlowSummaryApiEmp(LoginPOJO loginPOJO, String requestId, String type, Response.Listener<WorkFlowSummaryDTO> listener, Response.ErrorListener errorListener) {
        loginPOJO.loginList.getSelfEmpNum();
        String url = Constant.BASE_URL + "/api/v1/tms/getWorkflowDetailsForRequestId?role=EMP&requestId=" + requestId + "&type=" + type + "&access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger(url);
        return new GsonRequest<WorkFlowSummaryDTO>(url, Request.Method.GET, WorkFlowSummaryDTO.class, null, listener, errorListener);
    }

    /**
     * Fetches attendance details for the attendance types, date range and employee numbers given.
     * empNumList and attendanceTypes are passed through already joined and unencoded. The token is
     * read through getLoginList(), while the tenant values come from the loginList field.
     */
    public static GsonRequest<AttendanceRegularization> getAttendanceRegularization(AccessPOJO accessPOJO, LoginPOJO loginPOJO, String attendanceTypes, String startDate, String endDate, String empNumList, Response.Listener<AttendanceRegularization> listener, Response.ErrorListener errorListener) {
        String url = Constant.BASE_URL + "api/v1/tms/getEmpAttendanceDetailsByDate?attendanceTypes=" + attendanceTypes + "&startDateStr=" + startDate + "&endDateStr=" + endDate + "&empNumList=" + empNumList + "&tenantId=" + loginPOJO.loginList.tenantObj.tenantID + "&tenantCode=" + loginPOJO.loginList.tenantObj.tenantCode + "&access_token=" + loginPOJO.getLoginList().oauthDtlsMap.accessToken;
        Constant.logger(url);
        return new GsonRequest<AttendanceRegularization>(url, Request.Method.GET, AttendanceRegularization.class, null, listener, errorListener);
    }

    /**
     * MPIN sign-in: the same query style as the set-MPIN call (deviceId and the PIN's SHA-256 hex),
     * posted with an empty body. The answer is the login JSON that mlogin returns.
     */
    public static StringRequest mpinLogin(String deviceId, String pin, Response.Listener<String> listener, Response.ErrorListener errorListener) throws java.security.NoSuchAlgorithmException {
        // Only the SHA-256 digest of the PIN's UTF-8 bytes leaves the device, never the PIN
        // itself. A digest is always 32 bytes, so the hex string is 64 characters.
        byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(pin.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        StringBuilder pinHex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking with 0xFF turns a negative byte into 0..255 before formatting, so byte -1
            // prints as "ff" and byte 10 as "0a", always two lowercase digits.
            pinHex.append(String.format("%02x", b & 0xFF));
        }
        // deviceId is inserted unencoded. The hex digest needs no encoding.
        String url = Constant.BASE_URL + "api/v1/common/mpinLogin?deviceId=" + deviceId + "&pin=" + pinHex;
        // Only the endpoint path is logged, so the device id and PIN hash do not appear in the
        // log.
        Constant.logger(Constant.BASE_URL + "api/v1/common/mpinLogin");
        return new StringRequest(Request.Method.POST, url, listener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return new HashMap();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // An empty parameter map makes Volley send an empty form body, because the data
                // lives entirely in the query string.
                return new HashMap();
            }
        };
    }

    /**
     * Saves the user's consent decisions: POST with the ConsentUpdateRequest as JSON body.
     */
    public static GsonRequest<SucessPOJO> updateConsent(LoginPOJO loginPOJO, Model.request.ConsentUpdateRequest consentUpdateRequest, Response.Listener<SucessPOJO> listener, Response.ErrorListener errorListener) {
        // The request is serialized once, when the request is built. Changes made to
        // consentUpdateRequest after this call are not sent.
        final String body = new com.google.gson.Gson().toJson(consentUpdateRequest);
        String url = Constant.BASE_URL + "api/v1/common/updateConsent?access_token=" + loginPOJO.loginList.oauthDtlsMap.accessToken;
        Constant.logger(Constant.BASE_URL + "api/v1/common/updateConsent");
        return new GsonRequest<SucessPOJO>(url, Request.Method.POST, SucessPOJO.class, null, listener, errorListener) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Overriding getBody replaces Volley's form-encoded body with the JSON text as
                // UTF-8 bytes.
                return body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                // Declares the body as JSON so it matches the bytes that getBody returns.
                return "application/json; charset=utf-8";
            }
        };
    }
}
