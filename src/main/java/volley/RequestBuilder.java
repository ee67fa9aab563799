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

public class RequestBuilder {
    public static String CHECOUT_URL = "login_pref";
    public static String OFFICE_ADDRESS = Constant.BASE_URL + "api/v1/tms/addresses?";

    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static GsonRequest<TrendingQuickDTO> getAccessToken(LoginPOJO loginpojo, Class<TrendingQuickDTO> cls, Response.Listener<TrendingQuickDTO> listener, Response.ErrorListener errorListener) {
        String str = Constant.BASE_URL + "oauth/token?username=" + "demo_user" + "&password=" + "YOUR_PASSWORD" + "&grant_type=" + "password" + "&client_id=" + "YOUR_CLIENT_ID" + "&client_secret=" + "YOUR_CLIENT_SECRET";
        Constant.logger("getAccessToken" + str);
        return new GsonRequest<TrendingQuickDTO>(str, 0, cls, null, listener, errorListener);
    }

    public static GsonRequest<UserDetailsDTO> getUserDetail(AccessPOJO accesspojo, LoginPOJO loginpojo, Class<UserDetailsDTO> cls, Map<String, String> map, Response.Listener<UserDetailsDTO> listener, Response.ErrorListener errorListener) {
        String str = "";
        if (loginpojo.loginList != null) {
            str = Constant.BASE_URL + "api/v1/common/userDetails?access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken;
            Constant.logger("tiles  url " + str);
        }
        return new GsonRequest<UserDetailsDTO>(str, 1, cls, map, listener, errorListener);
    }

    public static GsonRequest<TrendingQuickDTO> getAlertList(LoginPOJO loginpojo, Class<TrendingQuickDTO> cls, Response.Listener<TrendingQuickDTO> listener, Response.ErrorListener errorListener) {
        String str = Constant.BASE_URL + "api/v1/common/getAlerts?access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&pageKey=All";
        Constant.logger("getAlerts  url " + str);
        return new GsonRequest<TrendingQuickDTO>(str, 0, cls, null, listener, errorListener);
    }

    public static GsonRequest<SucessPOJO> getAcceptNDA(String str, String str2, Class<SucessPOJO> cls, Response.Listener<SucessPOJO> listener, Response.ErrorListener errorListener) {
        String str3 = Constant.BASE_URL + "privacyPolicyStatus?tenantCode=" + str + "&empNumber=" + str2;
        Constant.logger("NDA  url " + str3);
        return new GsonRequest<SucessPOJO>(str3, 0, cls, null, listener, errorListener);
    }

    public static GsonRequest<TrendingQuickDTO> getQuickLinkList(LoginPOJO loginpojo, Class<TrendingQuickDTO> cls, Response.Listener<TrendingQuickDTO> listener, Response.ErrorListener errorListener) {
        new HashMap().put("Authorization", "bearer " + loginpojo.loginList.oauthDtlsMap.accessToken);
        String str = Constant.BASE_URL + "api/v1/common/quickLinks?access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&pageKey=All";
        Constant.logger("quicklinks  url " + str);
        return new GsonRequest<TrendingQuickDTO>(str, 0, cls, null, listener, errorListener);
    }

    public static GsonRequest<TrendingQuickDTO> getTrendingList(LoginPOJO loginpojo, Class<TrendingQuickDTO> cls, Response.Listener<TrendingQuickDTO> listener, Response.ErrorListener errorListener) {
        String str = Constant.BASE_URL + "api/v1/common/trendingWidget?access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&pageKey=All";
        Constant.logger("trendingWidget  url " + str);
        return new GsonRequest<TrendingQuickDTO>(str, 0, cls, null, listener, errorListener);
    }

    public static GsonRequest<TrendingQuickDTO> getUserNotification(LoginPOJO loginpojo, Class<TrendingQuickDTO> cls, Response.Listener<TrendingQuickDTO> listener, Response.ErrorListener errorListener) {
        String str = Constant.BASE_URL + "api/v1/common/userNotifications?access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&pageKey=All";
        Constant.logger("trendingWidget  url " + str);
        return new GsonRequest<TrendingQuickDTO>(str, 0, cls, null, listener, errorListener);
    }

    public static GsonRequest<ScannedProfilePOJO> getScannedProfileInfo(LoginPOJO loginpojo, Class<ScannedProfilePOJO> cls, String str, Response.Listener<ScannedProfilePOJO> listener, Response.ErrorListener errorListener) {
        String[] split = str.split(",");
        String str2 = Constant.BASE_URL + "api/v1/tms/getemployeeshiftplandetails?access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&shiftDateStr=" + split[0].split("=")[1] + "&shiftDateStr=" + split[0].split("=")[1] + "&tenantCode=" + split[1].split("=")[1] + "&tenantId=" + split[2].split("=")[1] + "&empNum=" + split[3].split("=")[1];
        Constant.logger("trendingWidget  url " + str2);
        return new GsonRequest<ScannedProfilePOJO>(str2, 0, cls, null, listener, errorListener);
    }

    public static GsonRequest<TilesDTO> getTilesData(AccessPOJO accesspojo, LoginPOJO loginpojo, Class<TilesDTO> cls, Map<String, String> map, Response.Listener listener, Response.ErrorListener errorListener) {
        String str = Constant.BASE_URL + "api/v1/common/home?access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken;
        Constant.logger("tiles  url " + str);
        return new GsonRequest<TilesDTO>(str, 1, cls, map, listener, errorListener);
    }

    public static GsonRequest<AnnouncementDTO> getAnnouncement(LoginPOJO loginpojo, Class<AnnouncementDTO> cls, Response.Listener<AnnouncementDTO> listener, Response.ErrorListener errorListener) {
        Constant.logger("announcement  url I AM HERE");
        String str = Constant.BASE_URL + "api/v1/common/getAnnouncement?access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken;
        Constant.logger("announcement  url " + str);
        return new GsonRequest<AnnouncementDTO>(str, 0, cls, null, listener, errorListener);
    }

    public static GsonRequest<ApplyCompOffAndOTHoursPOJO> getCompOffOTLandingPageDetails(LoginPOJO loginpojo, Response.Listener<ApplyCompOffAndOTHoursPOJO> listener, Response.ErrorListener errorListener) {
        String str = loginpojo.loginList.oauthDtlsMap.accessToken;
        String str2 = Constant.BASE_URL + "api/v1/tms/applyCompOffandOTHours?role=EMP&access_token=" + str;
        Constant.logger(str2);
        return new GsonRequest<ApplyCompOffAndOTHoursPOJO>(str2, 0, ApplyCompOffAndOTHoursPOJO.class, null, listener, errorListener);
    }

    public static GsonRequest<ApplyCompOffAndOTHoursPOJO> getCompOffOTLandingPageDetailsMgr(LoginPOJO loginpojo, Response.Listener<ApplyCompOffAndOTHoursPOJO> listener, Response.ErrorListener errorListener) {
        String str = loginpojo.loginList.oauthDtlsMap.accessToken;
        String str2 = Constant.BASE_URL + "api/v1/tms/applyCompOffandOTHours?role=MGR&access_token=" + str;
        Constant.logger(str2);
        return new GsonRequest<ApplyCompOffAndOTHoursPOJO>(str2, 0, ApplyCompOffAndOTHoursPOJO.class, null, listener, errorListener);
    }

    public static GsonRequest<SearchEmpDetailsCOFFOTPOJO> getCompOffOtSearchResults(LoginPOJO loginpojo, String str, String str2, String str3, Response.Listener<SearchEmpDetailsCOFFOTPOJO> listener, Response.ErrorListener errorListener) {
        String str4 = loginpojo.loginList.oauthDtlsMap.accessToken;
        String selfEmpNum = loginpojo.loginList.getSelfEmpNum();
        String str5 = Constant.BASE_URL + "/api/v1/tms/searchEmpDetailsCOFFOT?role=EMP&access_token=" + str4 + "&empNum=" + selfEmpNum + "&startDateStr=" + str + "&endDateStr=" + str2 + "&type=" + str3;
        Constant.logger(str5);
        return new GsonRequest<SearchEmpDetailsCOFFOTPOJO>(str5, 0, SearchEmpDetailsCOFFOTPOJO.class, null, listener, errorListener);
    }

    public static GsonRequest<SearchEmpDetailsCOFFOTPOJO> getMyCompOffOtRequests(LoginPOJO loginpojo, String str, String str2, String str3, Response.Listener<SearchEmpDetailsCOFFOTPOJO> listener, Response.ErrorListener errorListener) {
        String str4 = loginpojo.loginList.oauthDtlsMap.accessToken;
        String selfEmpNum = loginpojo.loginList.getSelfEmpNum();
        String str5 = Constant.BASE_URL + "/api/v1/tms/compOffOTHoursRequestList?role=EMP&action=VIEW_CANCEL&access_token=" + str4 + "&empNum=" + selfEmpNum + "&startDateStr=" + str + "&endDateStr=" + str2 + "&type=" + str3;
        Constant.logger(str5);
        return new GsonRequest<SearchEmpDetailsCOFFOTPOJO>(str5, 0, SearchEmpDetailsCOFFOTPOJO.class, null, listener, errorListener);
    }

    public static GsonRequest<SearchEmpDetailsCOFFOTPOJO> getTeamCompOffOtRequests(LoginPOJO loginpojo, String str, String str2, String str3, Response.Listener<SearchEmpDetailsCOFFOTPOJO> listener, Response.ErrorListener errorListener) {
        String str4 = loginpojo.loginList.oauthDtlsMap.accessToken;
        String selfEmpNum = loginpojo.loginList.getSelfEmpNum();
        String str5 = Constant.BASE_URL + "/api/v1/tms/compOffOTHoursRequestList?role=MGR&action=APPROVAL&access_token=" + str4 + "&empNum=" + selfEmpNum + "&startDateStr=" + str + "&endDateStr=" + str2 + "&type=" + str3;
        Constant.logger(str5);
        return new GsonRequest<SearchEmpDetailsCOFFOTPOJO>(str5, 0, SearchEmpDetailsCOFFOTPOJO.class, null, listener, errorListener);
    }

    public static GsonRequest<SubmitCompOffOTHoursPOJO> submitCompOffOTHours(LoginPOJO loginpojo, String str, String str2, String str3, String str4, String str5, String str6, String str7, Response.Listener<SubmitCompOffOTHoursPOJO> listener, Response.ErrorListener errorListener) {
        String str8 = loginpojo.loginList.oauthDtlsMap.accessToken;
        String selfEmpNum = loginpojo.loginList.getSelfEmpNum();
        String str9 = Constant.BASE_URL + "/api/v1/tms/submitCompOffOTHours?role=EMP&type=" + str + "&empNum=" + selfEmpNum + "&startDateStr=" + str2 + "&endDateStr=" + str3 + "&persIdList=" + str4 + "&subCategoryList=" + str5 + "&dateStrList=" + str6 + "&comments=" + encodeParam(str7) + "&access_token=" + str8;
        Constant.logger(str9);
        return new GsonRequest<SubmitCompOffOTHoursPOJO>(str9, 1, SubmitCompOffOTHoursPOJO.class, null, listener, errorListener);
    }

    public static GsonRequest<ResponseCOFFOTPOJO> cancelCompOffOTHours(LoginPOJO loginpojo, String str, String str2, String str3, String str4, Response.Listener<ResponseCOFFOTPOJO> listener, Response.ErrorListener errorListener) {
        String str5 = loginpojo.loginList.oauthDtlsMap.accessToken;
        String selfEmpNum = loginpojo.loginList.getSelfEmpNum();
        String str6 = Constant.BASE_URL + "/api/v1/tms/compOffOTHoursCancelAction?role=EMP&type=" + str + "&empNum=" + selfEmpNum + "&requestNoList=" + str2 + "&subCategoryList=" + str3 + "&comments=" + encodeParam(str4) + "&access_token=" + str5;
        Constant.logger(str6);
        return new GsonRequest<ResponseCOFFOTPOJO>(str6, 1, ResponseCOFFOTPOJO.class, null, listener, errorListener);
    }

    public static GsonRequest<ResponseCOFFOTPOJO> approveRejectCompOffOT(LoginPOJO loginpojo, String str, String str2, String str3, String str4, String str5, Response.Listener<ResponseCOFFOTPOJO> listener, Response.ErrorListener errorListener) {
        String str6 = loginpojo.loginList.oauthDtlsMap.accessToken;
        loginpojo.loginList.getSelfEmpNum();
        String str7 = Constant.BASE_URL + "/api/v1/tms/compOffOTHoursApproveRejectAction?role=MGR&type=" + str + "&action=" + str2 + "&requestNoList=" + str3 + "&subCategoryList=" + str4 + "&comments=" + encodeParam(str5) + "&access_token=" + str6;
        Constant.logger(str7);
        return new GsonRequest<ResponseCOFFOTPOJO>(str7, 1, ResponseCOFFOTPOJO.class, null, listener, errorListener);
    }

    public static GsonRequest<ModifyCheckInOutPOJO> modifyCheckInOutStatus(LoginPOJO loginpojo, String str, String str2, String str3, String str4, Response.Listener<ModifyCheckInOutPOJO> listener, Response.ErrorListener errorListener) {
        String str5 = loginpojo.loginList.tenantCode;
        String selfEmpNum = loginpojo.loginList.getSelfEmpNum();
        String str6 = loginpojo.loginList.oauthDtlsMap.accessToken;
        String str7 = Constant.BASE_URL + "api/v1/tms/modifyAttendanceIndicator?tenantCode=" + str5 + "&empNum=" + selfEmpNum + "&targetEmpNum=" + selfEmpNum + "&role=EMP&clockDate=" + str + "&clockTime=" + str2 + "&oldIndicator=" + str3 + "&newIndicator=" + str4 + "&access_token=" + str6;
        Constant.logger(str7);
        return new GsonRequest<ModifyCheckInOutPOJO>(str7, 1, ModifyCheckInOutPOJO.class, null, listener, errorListener);
    }

    public static GsonRequest<CheckInDTO> getAddressList(AccessPOJO accesspojo, LoginPOJO loginpojo, Class<CheckInDTO> cls, Map<String, String> map, Response.Listener listener, Response.ErrorListener errorListener) {
        String str = OFFICE_ADDRESS + "tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&empNum=" + loginpojo.loginList.getSelfEmpNum();
        Constant.logger("address  url " + str);
        return new GsonRequest<CheckInDTO>(str, 0, cls, map, listener, errorListener);
    }

    public static GsonRequest<CalenderLeaveDTO> getCalenderdata(AccessPOJO accesspojo, LoginPOJO loginpojo, String str, Class<CalenderLeaveDTO> cls, Map<String, String> map, Response.Listener<CalenderLeaveDTO> listener, Response.ErrorListener errorListener) {
        String str2 = Constant.BASE_URL + "api/v1/tms/leavecalendar?targetEmpNum=" + loginpojo.loginList.getSelfEmpNum() + "&role=EMP&startDateStr=01-" + str + "&endDateStr=31-" + str + "&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&empNum=" + loginpojo.loginList.getSelfEmpNum();
        Constant.logger("calendar url " + str2);
        return new GsonRequest<CalenderLeaveDTO>(str2, 0, cls, map, listener, errorListener);
    }

    public static GsonRequest<TeamLeaveDTO> getTeamCalenderdata(AccessPOJO accesspojo, LoginPOJO loginpojo, String str, Class<TeamLeaveDTO> cls, Map<String, String> map, Response.Listener<TeamLeaveDTO> listener, Response.ErrorListener errorListener) {
        String str2;
        try {
            str2 = Constant.BASE_URL + "api/v1/tms/teamleavecalendar?startDate=01-" + str + "&endDate=31-" + str + "&employeeNumber=" + loginpojo.loginList.getSelfEmpNum() + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&role=MGR&directEmp=" + URLEncoder.encode("Direct Employees", "UTF-8") + "&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            str2 = null;
        }
        Constant.logger("getTeamCalender  url " + str2);
        return new GsonRequest<TeamLeaveDTO>(str2, 0, cls, map, listener, errorListener);
    }

    public static GsonRequest<LeaveCancelPOJO> getLeaveToBeCancelled(AccessPOJO accesspojo, LoginPOJO loginpojo, CalendarLeaveModel calenderLeave, Class<LeaveCancelPOJO> cls, Map<String, String> map, Response.Listener listener, Response.ErrorListener errorListener) {
        String end = "";
        String str = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date parse = simpleDateFormat.parse(calenderLeave.getStartDate());
            Date parseEnd = simpleDateFormat.parse(calenderLeave.getEnd());
            str = simpleDateFormat2.format(parse);
            end = simpleDateFormat2.format(parseEnd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Uri.Builder buildUpon = Uri.parse(Constant.BASE_URL + "api/v1/tms/displayleavetobecancelled").buildUpon();
        buildUpon.appendQueryParameter("role", "EMP");
        buildUpon.appendQueryParameter("tenantCode", loginpojo.loginList.tenantObj.tenantCode);
        buildUpon.appendQueryParameter("tenantId", loginpojo.loginList.tenantObj.tenantID);
        buildUpon.appendQueryParameter("EmployeeNumber", loginpojo.loginList.getSelfEmpNum());
        buildUpon.appendQueryParameter("startDate", str);
        buildUpon.appendQueryParameter("endDate", end);
        buildUpon.appendQueryParameter("targetEmpNum", loginpojo.loginList.getSelfEmpNum());
        buildUpon.appendQueryParameter("empLeaveReqId", calenderLeave.getLeaverequestid());
        buildUpon.appendQueryParameter("fromCalender", "true");
        buildUpon.appendQueryParameter("leaveMasterId", calenderLeave.getMaster_id());
        buildUpon.appendQueryParameter("access_token", loginpojo.loginList.oauthDtlsMap.accessToken);
        Constant.logger("url leveCancel " + buildUpon.toString());
        return new GsonRequest<LeaveCancelPOJO>(buildUpon.toString(), 0, cls, map, listener, errorListener);
    }

    public static GsonRequest<TeamCalDetailDTO> getTeamLeaveCalDetails(AccessPOJO accesspojo, LoginPOJO loginpojo, String str, Class<TeamCalDetailDTO> cls, Map<String, String> map, Response.Listener listener, Response.ErrorListener errorListener) {
        String str2;
        try {
            str2 = Constant.BASE_URL + "api/v1/tms/teamleavecalendardetails?targetEmpNum=" + loginpojo.loginList.getSelfEmpNum() + "&role=MGR&empLeavReqId=" + URLEncoder.encode(str, "UTF-8") + "&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&empNum=" + loginpojo.loginList.getSelfEmpNum();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            str2 = null;
        }
        Constant.logger("calendar url " + str2);
        return new GsonRequest<TeamCalDetailDTO>(str2, 0, cls, map, listener, errorListener);
    }

    public static GsonRequest<LeaveRequestDTO> getRequestlistdata(AccessPOJO accesspojo, LoginPOJO loginpojo, String str, String str2, String str3, Class<LeaveRequestDTO> cls, Map<String, String> map, Response.Listener listener, Response.ErrorListener errorListener) {
        String str4 = "";
        if (str.equalsIgnoreCase("")) {
            str4 = Constant.BASE_URL + "api/v1/tms/leavelist?targetEmpNum=" + loginpojo.loginList.getSelfEmpNum() + "&role=EMP&startDateStr=" + str2 + "&endDateStr=" + str3 + "&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&empNum=" + loginpojo.loginList.getSelfEmpNum();
        } else {
            try {
                str4 = Constant.BASE_URL + "api/v1/tms/leavelist?targetEmpNum=" + loginpojo.loginList.getSelfEmpNum() + "&role=EMP&statusList=" + URLEncoder.encode(str, "UTF-8") + "&startDateStr=" + str2 + "&endDateStr=" + str3 + "&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&empNum=" + loginpojo.loginList.getSelfEmpNum();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Constant.logger("address  url " + str4);
        return new GsonRequest<LeaveRequestDTO>(str4, 0, cls, map, listener, errorListener);
    }

    public static GsonRequest<LeaveRequestDTO> getTeamRequestlistdata(AccessPOJO accesspojo, LoginPOJO loginpojo, String str, String str2, String str3, Class<LeaveRequestDTO> cls, Map<String, String> map, Response.Listener listener, Response.ErrorListener errorListener) {
        String str4 = "";
        if (str.equalsIgnoreCase("")) {
            str4 = Constant.BASE_URL + "api/v1/tms/teamleavelist?empNum=" + loginpojo.loginList.getSelfEmpNum() + "&role=MGR&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode;
            Constant.logger("leavelist tea  url " + str4);
        } else {
            try {
                str4 = Constant.BASE_URL + "api/v1/tms/teamleavelist?empNum=" + loginpojo.loginList.getSelfEmpNum() + "&role=MGR&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&status=" + URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Constant.logger("leavelist tea  url " + str4);
        }
        Constant.logger("leavelist tea  url " + str4);
        return new GsonRequest<LeaveRequestDTO>(str4, 0, cls, map, listener, errorListener);
    }

    public static GsonRequest<EmpAttendaceDTO> getAttdanceRequestlistdata(AccessPOJO accesspojo, LoginPOJO loginpojo, String str, String str2, String str3, Class<EmpAttendaceDTO> cls, Map<String, String> map, Response.Listener<EmpAttendaceDTO> listener, Response.ErrorListener errorListener) {
        String str4;
        try {
            str4 = Constant.BASE_URL + "api/v1/tms/attendancelist?startDateStr=" + str2 + "&endDateStr=" + str3 + "&statusList=" + URLEncoder.encode(str, "UTF-8") + "&targetEmpNum=" + loginpojo.loginList.getSelfEmpNum() + "&role=EMP&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&empNum=" + loginpojo.loginList.getSelfEmpNum() + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            str4 = null;
        }
        Constant.logger("attendancelist  url " + str4);
        return new GsonRequest<EmpAttendaceDTO>(str4, 0, cls, map, listener, errorListener);
    }

    public static GsonRequest<CustomElectionHolidaysPOJO> getCustomElectionHolidaysForEmployee(LoginPOJO loginpojo, Class<CustomElectionHolidaysPOJO> cls, Map<String, String> map, Response.Listener<CustomElectionHolidaysPOJO> listener, Response.ErrorListener errorListener) {
        String str = Constant.BASE_URL + "api/v1/tms/getCustomElectionHolidaysForEmployee?tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&empNum=" + loginpojo.loginList.getSelfEmpNum() + "&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken;
        Constant.logger("election url " + str);
        return new GsonRequest<CustomElectionHolidaysPOJO>(str, 0, cls, map, listener, errorListener);
    }

    public static GsonRequest<CheckInCheckOutPOJO> visitCustomer(LoginPOJO loginpojo, String str, String str2, String str3, String str4, String str5, String str6, Location location, Class<CheckInCheckOutPOJO> cls, Map<String, String> map, Response.Listener<CheckInCheckOutPOJO> listener, Response.ErrorListener errorListener) {
        String str7 = "";
        try {
            Constant.logger("Location data:--> " + location.getLatitude() + "  " + location.getLongitude());
            str7 = Constant.BASE_URL + "api/v1/tms/captureattendance?clockDate=" + str3 + "&clock_Time=" + str4 + "&indicator=" + str5 + "&targetEmpNum=" + loginpojo.loginList.getSelfEmpNum() + "&empNum=" + loginpojo.loginList.getSelfEmpNum() + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&latitude=" + location.getLatitude() + "&longitude=" + location.getLongitude() + "&role=EMP&type=AT01" + (str5.equals("IN") ? "&attLocation=" : "&checkOutLocation=") + URLEncoder.encode(str6, "UTF-8") + "&access_token=" + URLEncoder.encode(loginpojo.loginList.oauthDtlsMap.accessToken, "UTF-8") + "&customer=" + URLEncoder.encode(String.valueOf(str), "UTF-8");
            if (str2.length() > 0) {
                str7 = str7 + "&checkInCheckOutWithinRange=" + str2;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Constant.logger("checkIn url " + str7);
        return new GsonRequest<CheckInCheckOutPOJO>(str7, 1, cls, map, listener, errorListener);
    }

    public static GsonRequest<CheckInCheckOutPOJO> checkInOutRequest(AccessPOJO accesspojo, LoginPOJO loginpojo, String str, String str2, String str3, String str4, String str5, Location location, Class<CheckInCheckOutPOJO> cls, Map<String, String> map, Response.Listener<CheckInCheckOutPOJO> listener, Response.ErrorListener errorListener) {
        String str6 = "";
        try {
            Constant.logger("Location data:--> " + location.getLatitude() + "  " + location.getLongitude());
            str6 = Constant.BASE_URL + "api/v1/tms/captureattendance?clockDate=" + str2 + "&clock_Time=" + str3 + "&indicator=" + str4 + "&targetEmpNum=" + loginpojo.loginList.getSelfEmpNum() + "&empNum=" + loginpojo.loginList.getSelfEmpNum() + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&latitude=" + location.getLatitude() + "&longitude=" + location.getLongitude() + "&role=EMP&type=AT01" + (str4.equals("IN") ? "&attLocation=" : "&checkOutLocation=") + URLEncoder.encode(str5, "UTF-8") + "&access_token=" + URLEncoder.encode(loginpojo.loginList.oauthDtlsMap.accessToken, "UTF-8");
            if (str.length() > 0) {
                str6 = str6 + "&checkInCheckOutWithinRange=" + str;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Constant.logger("checkIn url " + str6);
        return new GsonRequest<CheckInCheckOutPOJO>(str6, 1, cls, map, listener, errorListener);
    }

    public static GsonRequest<CheckInStatusPOJO> getDisplayScreenVersion(LoginPOJO loginpojo, Response.Listener<CheckInStatusPOJO> listener, Response.ErrorListener errorListener) {
        String str;
        try {
            str = Constant.BASE_URL + "api/v1/tms/checkLastAttendance?targetEmpNum=" + loginpojo.loginList.getSelfEmpNum() + "&empNum=" + loginpojo.loginList.getSelfEmpNum() + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&role=EMP&access_token=" + URLEncoder.encode(loginpojo.loginList.oauthDtlsMap.accessToken, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            str = "";
        }
        Constant.logger("getDisplay url " + str);
        return new GsonRequest<CheckInStatusPOJO>(str, 1, CheckInStatusPOJO.class, null, listener, errorListener);
    }

    public static GsonRequest<GetAllCustomerPOJO> getAllCustomers(LoginPOJO loginpojo, Response.Listener<GetAllCustomerPOJO> listener, Response.ErrorListener errorListener) {
        String str;
        try {
            str = Constant.BASE_URL + "api/v1/tms/getAllCustomers?&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&access_token=" + URLEncoder.encode(loginpojo.loginList.oauthDtlsMap.accessToken, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            str = "";
        }
        Constant.logger("get Customer url " + str);
        return new GsonRequest<GetAllCustomerPOJO>(str, 0, GetAllCustomerPOJO.class, null, listener, errorListener);
    }

    public static GsonRequest<AddCustomerPOJO> addCustomer(LoginPOJO loginpojo, String str, String str2, double v, double v1, String str3, Response.Listener<AddCustomerPOJO> listener, Response.ErrorListener errorListener) {
        String str4;
        try {
            str4 = Constant.BASE_URL + "/api/v1/tms/addCustomer?&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&access_token=" + URLEncoder.encode(loginpojo.loginList.oauthDtlsMap.accessToken, "UTF-8") + "&customer=" + URLEncoder.encode(String.valueOf(str), "UTF-8") + "&tenantCode=" + loginpojo.loginList.tenantCode + "&empNum=" + loginpojo.loginList.getSelfEmpNum() + "&confirmAdd=" + str2 + "&latitude=" + v + "&longitude=" + v1 + "&address=" + URLEncoder.encode(String.valueOf(str3), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            str4 = "";
        }
        Constant.logger("Add Customer url " + str4);
        return new GsonRequest<AddCustomerPOJO>(str4, 1, AddCustomerPOJO.class, null, listener, errorListener);
    }

    public static GsonRequest<GetAllAddressResponse> getAllAddresses(LoginPOJO loginpojo, Response.Listener<GetAllAddressResponse> listener, Response.ErrorListener errorListener) {
        String str = Constant.BASE_URL + "api/v1/tms/getAllAddresses?tenantCode=" + loginpojo.loginList.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&empNum=" + loginpojo.loginList.getSelfEmpNum() + "&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken;
        Constant.logger("getAddress url " + str);
        return new GsonRequest<GetAllAddressResponse>(str, 0, GetAllAddressResponse.class, null, listener, errorListener);
    }

    public static GsonRequest<AddAddressResponse> addAddress(LoginPOJO loginpojo, GetAllAddressResponse.Address address, Response.Listener<AddAddressResponse> listener, Response.ErrorListener errorListener) {
        String str = Constant.BASE_URL + "api/v1/tms/addAddresses?tenantCode=" + loginpojo.loginList.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&empNum=" + loginpojo.loginList.getSelfEmpNum() + "&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&role=EMP&address=" + encodeParam(address.addressName) + "&latitude=" + address.addLat + "&longitude=" + address.addLong;
        Constant.logger("addAddress url " + str);
        return new GsonRequest<AddAddressResponse>(str, 1, AddAddressResponse.class, null, listener, errorListener);
    }

    public static GsonRequest<CheckInStatusPOJO> checkInOutStatus(LoginPOJO loginpojo, Class<CheckInStatusPOJO> cls, Map<String, String> map, Response.Listener<CheckInStatusPOJO> listener, Response.ErrorListener errorListener) {
        String str;
        try {
            str = Constant.BASE_URL + "api/v1/tms/checkLastAttendance?targetEmpNum=" + loginpojo.loginList.getSelfEmpNum() + "&empNum=" + loginpojo.loginList.getSelfEmpNum() + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&role=EMP&access_token=" + URLEncoder.encode(loginpojo.loginList.oauthDtlsMap.accessToken, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            str = "";
        }
        Constant.logger("checkIn url " + str);
        return new GsonRequest<CheckInStatusPOJO>(str, 1, cls, map, listener, errorListener);
    }

    public static GsonRequest<EmpAttendaceDTO> getAttdanceTeamRequestlistdata(AccessPOJO accesspojo, LoginPOJO loginpojo, String str, String str2, String str3, Class<EmpAttendaceDTO> cls, Map<String, String> map, Response.Listener<EmpAttendaceDTO> listener, Response.ErrorListener errorListener) {
        String str4 = Constant.BASE_URL + "api/v1/tms/teamattendancelist?startDateStr=" + str2 + "&endDateStr=" + str3 + "&empNum=" + loginpojo.loginList.userObject.getEmpId() + "&role=MGR&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID;
        Constant.logger("getAttdanceTeamRequestlistdata  url " + str4);
        return new GsonRequest<EmpAttendaceDTO>(str4, 0, cls, map, listener, errorListener);
    }

    public static GsonRequest<EmpCheckinCheckoutDTO> getApproveCheckInCheckOutRequests(AccessPOJO accesspojo, LoginPOJO loginpojo, String str, String str2, String str3, Class<EmpCheckinCheckoutDTO> cls, Map<String, String> map, Response.Listener<EmpCheckinCheckoutDTO> listener, Response.ErrorListener errorListener) {
        String str4 = Constant.BASE_URL + "api/v1/tms/approveCheckInCheckOutRequests?startDateStr=" + str2 + "&endDateStr=" + str3 + "&empNum=" + loginpojo.loginList.userObject.getEmpId() + "&role=MGR&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID;
        Constant.logger("getAttdanceTeamRequestlistdata  url " + str4);
        return new GsonRequest<EmpCheckinCheckoutDTO>(str4, 0, cls, map, listener, errorListener);
    }

    public static GsonRequest<EmpCheckinCheckoutDTO> getTeamApproveCheckInCheckOutRequests(String str, String str2, AccessPOJO accesspojo, LoginPOJO loginpojo, String str3, String str4, String str5, String str6, Class<EmpCheckinCheckoutDTO> cls, Map<String, String> map, Response.Listener<EmpCheckinCheckoutDTO> listener, Response.ErrorListener errorListener) {
        String str7 = Constant.BASE_URL + "api/v1/tms/approveCheckInCheckOutRequests?startDateStr=" + str + "&endDateStr=" + str2 + "&targetEmpNum=" + str3 + "&empNum=" + loginpojo.loginList.userObject.getEmpId() + "&role=MGR&reqIds=" + str4 + "&action=" + str5 + "&reason=" + encodeParam(str6) + "&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID;
        Constant.logger("getAttdanceTeamRequestlistdata  url " + str7);
        return new GsonRequest<EmpCheckinCheckoutDTO>(str7, 0, cls, map, listener, errorListener);
    }

    public static GsonRequest<AttendaceLogDTO> getAttdanceLoglistdata(AccessPOJO accesspojo, LoginPOJO loginpojo, String str, String str2, String str3, Class<AttendaceLogDTO> cls, Map<String, String> map, Response.Listener<AttendaceLogDTO> listener, Response.ErrorListener errorListener) {
        Calendar instance = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            instance.setTime(simpleDateFormat.parse("01-" + str));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 5 is Calendar.DAY_OF_MONTH: number of days in the requested month
        int actualMaximum = instance.getActualMaximum(5);
        String str4 = Constant.BASE_URL + "api/v1/tms/attendancelog?startDateStr=01-" + str + "&endDateStr=" + actualMaximum + "-" + str + "&attendanceType=" + str3 + "&targetEmpNum=" + loginpojo.loginList.getSelfEmpNum() + "&empNum=" + loginpojo.loginList.getSelfEmpNum() + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&role=EMP&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken;
        Constant.logger("attendance log  url " + str4);
        return new GsonRequest<AttendaceLogDTO>(str4, 0, cls, map, listener, errorListener);
    }

    public static GsonRequest<AttendaceLogDTO> getAttendanceLogNext7Days(LoginPOJO loginpojo, String str, String str2, Class<AttendaceLogDTO> cls, Response.Listener listener, Response.ErrorListener errorListener) {
        String sevenDaysAfterInCurrentMonth = Utils.getSevenDaysAfterInCurrentMonth(str);
        String str3 = Constant.BASE_URL + "api/v1/tms/attendancelog?startDateStr=" + str + "&endDateStr=" + sevenDaysAfterInCurrentMonth + "&attendanceType=" + str2 + "&targetEmpNum=" + loginpojo.loginList.getSelfEmpNum() + "&empNum=" + loginpojo.loginList.getSelfEmpNum() + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&role=EMP&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken;
        Constant.logger("attendance log  url " + str3);
        return new GsonRequest<AttendaceLogDTO>(str3, 0, cls, null, listener, errorListener);
    }

    public static GsonRequest<AttendaceLogDTO> getAttendanceMonth(LoginPOJO loginpojo, String str, String str2, Class<AttendaceLogDTO> cls, Response.Listener<AttendaceLogDTO> listener, Response.ErrorListener errorListener) {
        DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        LocalDate.now();
        String format = LocalDate.parse(str, ofPattern).with(TemporalAdjusters.lastDayOfMonth()).format(ofPattern);
        String str3 = Constant.BASE_URL + "api/v1/tms/attendancelog?startDateStr=" + str + "&endDateStr=" + format + "&attendanceType=" + str2 + "&targetEmpNum=" + loginpojo.loginList.getSelfEmpNum() + "&empNum=" + loginpojo.loginList.getSelfEmpNum() + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&role=EMP&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken;
        Constant.logger("attendance log  url " + str3);
        return new GsonRequest<AttendaceLogDTO>(str3, 0, cls, null, listener, errorListener);
    }

    public static GsonRequest<AttendanceLogFilterDTO> getAttdanceLogFilterData(AccessPOJO accesspojo, LoginPOJO loginpojo, Class<AttendanceLogFilterDTO> cls, Map<String, String> map, Response.Listener<AttendanceLogFilterDTO> listener, Response.ErrorListener errorListener) {
        String str = Constant.BASE_URL + "api/v1/tms/attendancetypes?&empNum=" + loginpojo.loginList.getSelfEmpNum() + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&role=EMP&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken;
        Constant.logger("attendance log  url " + str);
        return new GsonRequest<AttendanceLogFilterDTO>(str, 0, cls, map, listener, errorListener);
    }

    public static GsonRequest<LeaveTypeDTO> getLeavedata(AccessPOJO accesspojo, LoginPOJO loginpojo, boolean z, String str, Class<LeaveTypeDTO> cls, Map<String, String> map, Response.Listener<LeaveTypeDTO> listener, Response.ErrorListener errorListener) {
        String str2 = Constant.BASE_URL + "api/v1/tms/leavetypes?targetEmpNum=" + loginpojo.loginList.getSelfEmpNum() + "&role=EMP&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&bypassSandwichPolicy=" + z + "&specialComments=" + encodeParam(str) + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&empNum=" + loginpojo.loginList.getSelfEmpNum();
        Constant.logger("address  url " + str2);
        return new GsonRequest<LeaveTypeDTO>(str2, 0, cls, map, listener, errorListener);
    }

    public static GsonRequest<MenuDTO> getMeserMenu(AccessPOJO accesspojo, LoginPOJO loginpojo, String str, String str2, Class<MenuDTO> cls, Map<String, String> map, Response.Listener<MenuDTO> listener, Response.ErrorListener errorListener) {
        String str3 = Constant.BASE_URL + "api/v1/common/mergedmenu?pageKey=" + str + "&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken;
        Constant.logger("address  url " + str3);
        return new GsonRequest<MenuDTO>(str3, 0, cls, map, listener, errorListener);
    }

    public static GsonRequest<RoleListDTO> getRoleata(AccessPOJO accesspojo, LoginPOJO loginpojo, String str, Class<RoleListDTO> cls, Map<String, String> map, Response.Listener<RoleListDTO> listener, Response.ErrorListener errorListener) {
        String str2 = Constant.BASE_URL + "api/v1/common/nativemenu?pageKey=" + str + "&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken;
        Constant.logger("address  url " + str2);
        return new GsonRequest<RoleListDTO>(str2, 0, cls, map, listener, errorListener);
    }

    public static GsonRequest<RoasterDTO> getRoasterData(LoginPOJO loginpojo, String str, String str2, Class<RoasterDTO> cls, Response.Listener<RoasterDTO> listener, Response.ErrorListener errorListener) {
        String str3 = Constant.BASE_URL + "/api/v1/tms/getEmpRoaster?tenantCode=" + loginpojo.loginList.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&empNum=" + loginpojo.loginList.getSelfEmpNum() + "&targetEmpNum=" + loginpojo.loginList.getSelfEmpNum() + "&role=EMP&startDate=" + str + "&endDate=" + str2 + "&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken;
        Constant.logger("address  url " + str3);
        return new GsonRequest<RoasterDTO>(str3, 1, cls, new HashMap<>(), listener, errorListener);
    }

    public static GsonRequest<MenuPageView> getMenudata(AccessPOJO accesspojo, LoginPOJO loginpojo, String str, String str2, Class<MenuPageView> cls, Map<String, String> map, Response.Listener<MenuPageView> listener, Response.ErrorListener errorListener) {
        String str3 = Constant.BASE_URL + "api/v1/common/nativemenu?pageKey=" + str + "&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&viewrole=" + str2;
        Constant.logger("menu  url " + str3);
        return new GsonRequest<MenuPageView>(str3, 0, cls, map, listener, errorListener);
    }

    public static GsonRequest<DashLeaveCountPOJO> getTotalLeaveBalance(LoginPOJO loginpojo, Class<DashLeaveCountPOJO> cls, Map<String, String> map, Response.Listener<DashLeaveCountPOJO> listener, Response.ErrorListener errorListener) {
        String str = Constant.BASE_URL + "/api/v1/tms/leavebalances";
        String str2 = str + "?access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken;
        Constant.logger("leaveBalance  url " + str2);
        return new GsonRequest<DashLeaveCountPOJO>(str2, 0, cls, map, listener, errorListener);
    }

    public static StringRequest getMgrDashboardData(AccessPOJO accesspojo, LoginPOJO loginpojo, Class<String> cls, Map<String, String> map, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String valueOf = String.valueOf(Calendar.getInstance().get(1));
        String str = "01-01-" + String.valueOf(Calendar.getInstance().get(1) - 1);
        String str2 = "31-12-" + valueOf;
        String selfEmpNum = loginpojo.loginList.getSelfEmpNum();
        String str3 = Constant.BASE_URL + "api/v1/tms/dashboard?empNum=" + loginpojo.loginList.getSelfEmpNum() + "&targetEmpNum=" + selfEmpNum + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&role=MGR&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken + "&startDateStr=" + str + "&endDateStr=" + str2;
        Constant.logger("address  url " + str3);
        return new StringRequest(0, str3, listener, errorListener);
    }

    public static GsonRequest<ModifyAttendancePOJO> ModifyAttendance(AccessPOJO accesspojo, LoginPOJO loginpojo, AttandanceRequestModel attandanceRequestModel, String str, Class<ModifyAttendancePOJO> cls, Map<String, String> map, Response.Listener<ModifyAttendancePOJO> listener, Response.ErrorListener errorListener) throws UnsupportedEncodingException {
        new SimpleDateFormat("dd-MM-yyyy");
        Uri.Builder buildUpon = Uri.parse(Constant.BASE_URL + "api/v1/tms/modifyattendance").buildUpon();
        buildUpon.appendQueryParameter("role", "EMP");
        buildUpon.appendQueryParameter("tenantCode", loginpojo.loginList.tenantObj.tenantCode);
        buildUpon.appendQueryParameter("tenantId", loginpojo.loginList.tenantObj.tenantID);
        buildUpon.appendQueryParameter("empNum", loginpojo.loginList.getSelfEmpNum());
        buildUpon.appendQueryParameter("targetEmpNum", loginpojo.loginList.getSelfEmpNum());
        if (!attandanceRequestModel.getEmpClockInId().equalsIgnoreCase("")) {
            buildUpon.appendQueryParameter("empClockInId", attandanceRequestModel.getEmpClockInId());
        }
        if (!attandanceRequestModel.getEmpClockOutId().equalsIgnoreCase("")) {
            buildUpon.appendQueryParameter("empClockOutId", attandanceRequestModel.getEmpClockOutId());
        }
        buildUpon.appendQueryParameter("clockIn", attandanceRequestModel.getClockIn());
        buildUpon.appendQueryParameter("clockOut", attandanceRequestModel.getClockOut());
        buildUpon.appendQueryParameter("shiftId", attandanceRequestModel.getShiftId());
        buildUpon.appendQueryParameter("clockInEditable", String.valueOf(attandanceRequestModel.isClockInEditable()));
        buildUpon.appendQueryParameter("clockOutEditable", String.valueOf(attandanceRequestModel.isClockOutEditable()));
        buildUpon.appendQueryParameter("clockOutDate", attandanceRequestModel.getClockOutDate());
        buildUpon.appendQueryParameter("clockInDate", attandanceRequestModel.getClockInDate());
        buildUpon.appendQueryParameter("clockDate", attandanceRequestModel.getClockDate());
        buildUpon.appendQueryParameter("clockDifference", "" + attandanceRequestModel.getClockDifference());
        buildUpon.appendQueryParameter("totalHours", "" + (Float.valueOf(attandanceRequestModel.getTotalHours()).floatValue() + attandanceRequestModel.getClockDifference()));
        buildUpon.appendQueryParameter("attendanceType", attandanceRequestModel.getAttendanceType());
        buildUpon.appendQueryParameter("attLocation", attandanceRequestModel.getAttLocation());
        buildUpon.appendQueryParameter("checkOutLocation", attandanceRequestModel.getCheckOutLocation());
        buildUpon.appendQueryParameter("access_token", loginpojo.loginList.oauthDtlsMap.accessToken);
        if (!str.equals("")) {
            buildUpon.appendQueryParameter("commentVal", str);
        }
        Constant.logger("modifyattendance  url " + buildUpon.toString());
        return new GsonRequest<ModifyAttendancePOJO>(buildUpon.toString(), 1, cls, map, listener, errorListener);
    }

    public static GsonRequest<SucessPOJO> teamLeaveAction(AccessPOJO accesspojo, LoginPOJO loginpojo, String str, String str2, LeaveRequestModel leaveRequestModel, Class<SucessPOJO> cls, Map<String, String> map, Response.Listener listener, Response.ErrorListener errorListener) throws UnsupportedEncodingException {
        new SimpleDateFormat("dd-MM-yyyy");
        Uri.Builder buildUpon = Uri.parse(Constant.BASE_URL + "api/v1/tms/teamleaveaction").buildUpon();
        buildUpon.appendQueryParameter("empleavereqid", leaveRequestModel.getEmpleavereqid());
        buildUpon.appendQueryParameter("leaveMasterId", leaveRequestModel.getLeaveMasterId());
        buildUpon.appendQueryParameter("targetEmpNum", leaveRequestModel.getEmpNum());
        buildUpon.appendQueryParameter("empNum", URLEncoder.encode(loginpojo.loginList.getSelfEmpNum(), "UTF-8"));
        buildUpon.appendQueryParameter("tenantCode", loginpojo.loginList.tenantObj.tenantCode);
        buildUpon.appendQueryParameter("tenantId", loginpojo.loginList.tenantObj.tenantID);
        buildUpon.appendQueryParameter("role", "MGR");
        buildUpon.appendQueryParameter("status", leaveRequestModel.getStatus());
        buildUpon.appendQueryParameter("actionTaken", str);
        buildUpon.appendQueryParameter("comments", URLEncoder.encode(str2, "UTF-8"));
        buildUpon.appendQueryParameter("noOfdays", "" + leaveRequestModel.getNoOfdays());
        buildUpon.appendQueryParameter("access_token", loginpojo.loginList.oauthDtlsMap.accessToken);
        Constant.logger("calendar url " + buildUpon.toString());
        return new GsonRequest<SucessPOJO>(buildUpon.toString(), 1, cls, map, listener, errorListener);
    }

    public static GsonRequest<SucessPOJO> teamAttendceAction(AccessPOJO accesspojo, LoginPOJO loginpojo, String str, String str2, AttandanceRequestModel attandanceRequestModel, Class<SucessPOJO> cls, Map<String, String> map, Response.Listener<SucessPOJO> listener, Response.ErrorListener errorListener) throws UnsupportedEncodingException {
        Uri.Builder buildUpon = Uri.parse(Constant.BASE_URL + "api/v1/tms/teamattendanceaction").buildUpon();
        buildUpon.appendQueryParameter("requestNoList", attandanceRequestModel.getRequestNo());
        buildUpon.appendQueryParameter("clockInList", attandanceRequestModel.getClockIn());
        buildUpon.appendQueryParameter("clockOutList", attandanceRequestModel.getClockOut());
        buildUpon.appendQueryParameter("attTypeList", attandanceRequestModel.getAttType());
        buildUpon.appendQueryParameter("inEmpClockIdList", attandanceRequestModel.getEmpClockInId());
        buildUpon.appendQueryParameter("outEmpClockIdList", attandanceRequestModel.getEmpClockOutId());
        buildUpon.appendQueryParameter("empShiftTimeIdList", attandanceRequestModel.getEmpShiftTimeId());
        buildUpon.appendQueryParameter("fromSingleApproval", "true");
        buildUpon.appendQueryParameter("tenantCode", loginpojo.loginList.tenantObj.tenantCode);
        buildUpon.appendQueryParameter("tenantId", loginpojo.loginList.tenantObj.tenantID);
        buildUpon.appendQueryParameter("empNum", loginpojo.loginList.userObject.getEmpId());
        buildUpon.appendQueryParameter("targetEmpNum", attandanceRequestModel.getEmpNum());
        buildUpon.appendQueryParameter("role", "MGR");
        buildUpon.appendQueryParameter("comments", str2);
        buildUpon.appendQueryParameter("flag", str);
        buildUpon.appendQueryParameter("actionTaken", str);
        buildUpon.appendQueryParameter("clockDateList", attandanceRequestModel.getClockDate());
        buildUpon.appendQueryParameter("empIdList", attandanceRequestModel.getEmpId());
        buildUpon.appendQueryParameter("attLocationList", attandanceRequestModel.getAttLocation());
        buildUpon.appendQueryParameter("access_token", loginpojo.loginList.oauthDtlsMap.accessToken);
        Constant.logger("calendar url " + buildUpon.toString());
        return new GsonRequest<SucessPOJO>(buildUpon.toString(), 1, cls, map, listener, errorListener);
    }

    public static GsonRequest<SucessPOJO> SubmitPwd(String id_type, String login_id, LoginPOJO loginpojo, String id_no, String oldPassword, String confirmPassword, Class<SucessPOJO> cls, Map<String, String> map, Response.Listener<SucessPOJO> listener, Response.ErrorListener errorListener) throws UnsupportedEncodingException {
        Uri.Builder buildUpon = Uri.parse(Constant.BASE_URL + "mpages/changepwd").buildUpon();
        Constant.logger("password url " + buildUpon.toString());
        return new GsonRequest<SucessPOJO>(buildUpon.toString(), 1, cls, map, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap hashMap = new HashMap();
                hashMap.put("oldPassword", oldPassword);
                hashMap.put("newPassword", confirmPassword);
                hashMap.put("confirmPassword", confirmPassword);
                hashMap.put("isIdentificationNumberPresent", id_no);
                hashMap.put("identificationTyp", id_type);
                hashMap.put("loginId", login_id);
                return hashMap;
            }
        };
    }

    public static StringRequest SubmitPwdString(final String id_type, final String login_id, LoginPOJO loginpojo, final String id_no, final String oldPassword, final String confirmPassword, Class<SucessPOJO> cls, Map<String, String> map, Response.Listener listener, Response.ErrorListener errorListener) throws UnsupportedEncodingException {
        String str6 = Constant.BASE_URL + "mpages/changepwd";
        Constant.logger(str6);
        return new StringRequest(1, str6, listener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return new HashMap();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap hashMap = new HashMap();
                hashMap.put("oldPassword", oldPassword);
                hashMap.put("newPassword", confirmPassword);
                hashMap.put("confirmPassword", confirmPassword);
                hashMap.put("isIdentificationNumberPresent", id_no);
                hashMap.put("identificationTyp", id_type);
                hashMap.put("loginId", login_id);
                return hashMap;
            }
        };
    }

    public static GsonRequest<SucessPOJO> LogOutSession(LoginPOJO loginpojo, Class<SucessPOJO> cls, Map<String, String> map, Response.Listener listener, Response.ErrorListener errorListener) throws UnsupportedEncodingException {
        HashMap hashMap = new HashMap();
        hashMap.put("X-Audit-Id", loginpojo.loginList.loginAuditId);
        Uri.Builder buildUpon = Uri.parse(Constant.BASE_URL + "mpages/logout").buildUpon();
        buildUpon.appendQueryParameter("access_token", loginpojo.loginList.oauthDtlsMap.accessToken);
        Constant.logger("logout url url " + buildUpon.toString());
        return new GsonRequest<SucessPOJO>(buildUpon.toString(), 1, cls, hashMap, listener, errorListener);
    }

    public static GsonRequest<SucessPOJO> getmenuAudit(LoginPOJO loginpojo, String str, String str2, Class<SucessPOJO> cls, Map<String, String> map, Response.Listener listener, Response.ErrorListener errorListener) throws UnsupportedEncodingException {
        Uri.Builder buildUpon = Uri.parse(Constant.BASE_URL + "api/v1/common/menuAudit?divId=" + str + "&viewrole=" + str2 + "&access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken).buildUpon();
        Constant.logger("menu audit url " + buildUpon.toString());
        return new GsonRequest<SucessPOJO>(buildUpon.toString(), 1, cls, map, listener, errorListener);
    }

    public static GsonRequest<GenerateOTPSuccessPOJO> generateMFAOTP(LoginPOJO loginpojo, String str, Response.Listener<GenerateOTPSuccessPOJO> listener, Response.ErrorListener errorListener) {
        String str2 = Constant.BASE_URL + "/generateMobileMFAOTP?userId=" + loginpojo.loginList.getUserId() + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&otpType=" + str;
        Constant.logger("otp generation  url " + str2);
        return new GsonRequest<GenerateOTPSuccessPOJO>(str2, 0, GenerateOTPSuccessPOJO.class, null, listener, errorListener);
    }

    public static StringRequest validateOtp(LoginPOJO loginpojo, final String userName, final String type, final String otp, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String BASE_URL = Constant.BASE_URL + "mfaMobileLogin";
        Constant.logger(BASE_URL);
        return new StringRequest(1, BASE_URL, listener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return new HashMap();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap hashMap = new HashMap();
                hashMap.put("userName", userName);
                hashMap.put("auth2faType", type);
                hashMap.put("auth2faLogin", "true");
                hashMap.put("authCode", otp);
                hashMap.put("callerName", "mobileApp2");
                return hashMap;
            }
        };
    }

    public static GsonRequest<WorkFlowSummaryDTO> viewWorkFlowSummaryApiMGR(LoginPOJO loginpojo, String str, String str2, Response.Listener<WorkFlowSummaryDTO> listener, Response.ErrorListener errorListener) {
        String str3 = loginpojo.loginList.oauthDtlsMap.accessToken;
        loginpojo.loginList.getSelfEmpNum();
        String str4 = Constant.BASE_URL + "/api/v1/tms/getWorkflowDetailsForRequestId?role=MGR&requestId=" + str + "&type=" + str2 + "&access_token=" + str3;
        Constant.logger(str4);
        return new GsonRequest<WorkFlowSummaryDTO>(str4, 0, WorkFlowSummaryDTO.class, null, listener, errorListener);
    }

    public static GsonRequest<WorkFlowSummaryDTO> viewWorkFlowSummaryApiEmp(LoginPOJO loginpojo, String str, String str2, Response.Listener<WorkFlowSummaryDTO> listener, Response.ErrorListener errorListener) {
        String str3 = loginpojo.loginList.oauthDtlsMap.accessToken;
        loginpojo.loginList.getSelfEmpNum();
        String str4 = Constant.BASE_URL + "/api/v1/tms/getWorkflowDetailsForRequestId?role=EMP&requestId=" + str + "&type=" + str2 + "&access_token=" + str3;
        Constant.logger(str4);
        return new GsonRequest<WorkFlowSummaryDTO>(str4, 0, WorkFlowSummaryDTO.class, null, listener, errorListener);
    }

    public static GsonRequest<AttendanceRegularization> getAttendanceRegularization(AccessPOJO accesspojo, LoginPOJO loginpojo, String str, String str2, String str3, String str4, Response.Listener<AttendanceRegularization> listener, Response.ErrorListener errorListener) {
        String str5 = loginpojo.getLoginList().oauthDtlsMap.accessToken;
        String str6 = Constant.BASE_URL + "api/v1/tms/getEmpAttendanceDetailsByDate?attendanceTypes=" + str + "&startDateStr=" + str2 + "&endDateStr=" + str3 + "&empNumList=" + str4 + "&tenantId=" + loginpojo.loginList.tenantObj.tenantID + "&tenantCode=" + loginpojo.loginList.tenantObj.tenantCode + "&access_token=" + str5;
        Constant.logger(str6);
        return new GsonRequest<AttendanceRegularization>(str6, 0, AttendanceRegularization.class, null, listener, errorListener);
    }

    /**
     * MPIN sign-in: the same query style as the set-MPIN call (deviceId and the PIN's SHA-256 hex),
     * posted with an empty body. The answer is the login JSON that mlogin returns.
     */
    public static StringRequest mpinLogin(String deviceId, String pin, Response.Listener<String> listener, Response.ErrorListener errorListener) throws java.security.NoSuchAlgorithmException {
        byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(pin.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        StringBuilder pinHex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            pinHex.append(String.format("%02x", b & 0xFF));
        }
        String str = Constant.BASE_URL + "api/v1/common/mpinLogin?deviceId=" + deviceId + "&pin=" + pinHex;
        Constant.logger(Constant.BASE_URL + "api/v1/common/mpinLogin");
        return new StringRequest(1, str, listener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return new HashMap();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap();
            }
        };
    }

    /**
     * Saves the user's consent decisions: POST with the ConsentUpdateRequest as JSON body.
     */
    public static GsonRequest<SucessPOJO> updateConsent(LoginPOJO loginpojo, Model.request.ConsentUpdateRequest consentUpdateRequest, Response.Listener<SucessPOJO> listener, Response.ErrorListener errorListener) {
        final String body = new com.google.gson.Gson().toJson(consentUpdateRequest);
        String str = Constant.BASE_URL + "api/v1/common/updateConsent?access_token=" + loginpojo.loginList.oauthDtlsMap.accessToken;
        Constant.logger(Constant.BASE_URL + "api/v1/common/updateConsent");
        return new GsonRequest<SucessPOJO>(str, 1, SucessPOJO.class, null, listener, errorListener) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                return body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
    }
}
