/*
 * Puts on the intent the extras ApplyLeaveActivity expects, before super.onCreate runs, and then
 * requests the leave calendar for the current month. The inherited hmapDateLeave is filled only
 * when that answer arrives, so any check made earlier sees no leaves. The request needs both a
 * stored login and a network; without them the map simply stays as it was.
 */
package com.tcs.platform.tcschroma;

import Model.AccessPOJO;
import Model.CalendarLeaveModel;
import Model.CalenderLeaveDTO;
import Model.LoginPOJO;

import android.os.Bundle;
import android.text.format.DateFormat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import constants.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

/**
 * Apply leave opened from the module menu ("Apply Leave") instead of from the leave calendar.
 * It is the apply screen itself: what the calendar hands over (the picked day and the month's
 * leaves by "dd.MM" key) is supplied here, the day being today and the leaves those of the
 * current month, fetched from the leave calendar so that the date checks of the screen see them.
 */
public class ApplyLeaveFrmDashBoardActivity extends ApplyLeaveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Date today = new Date();
        CalendarLeaveModel todayModel = new CalendarLeaveModel();
        // Start and end are both today, so the pick reads as a single day; Locale.US keeps the
        // digits ASCII whatever the device locale.
        String todayStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today);
        todayModel.setStartDate(todayStr);
        todayModel.setEnd(todayStr);
        todayModel.setTitle("");
        getIntent().putExtra("calendar_model", todayModel);
        // Starts empty; nothing is added to this extra afterwards.
        getIntent().putExtra("date_leave_map", new HashMap<Float, CalendarLeaveModel>());

        super.onCreate(savedInstanceState);

        // Read again from the preferences instead of from the inherited field; when nothing is
        // stored or there is no network, the request is skipped.
        LoginPOJO loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        if (loginPOJO != null && Utility.checkNetwork(this)) {
            AccessPOJO accessPOJO = LAPrefences.getInstance(this).getAccessPref();
            // Month then four-digit year, the same pattern onResponse uses to drop leaves of other
            // months.
            String monthYr = (String) DateFormat.format("MM-yyyy", today);
            HashMap<String, String> headerParams = new HashMap<>();
            headerParams.put("access_token", loginPOJO.loginList.oauthDtlsMap.accessToken);
            GsonRequest<CalenderLeaveDTO> calendarRequest = RequestBuilder.getCalenderdata(accessPOJO, loginPOJO, monthYr,
                    CalenderLeaveDTO.class, headerParams, onCalendarListener(monthYr), onCalendarErrorListener());
            // A 40-second first timeout and up to five retries; each retry grows the timeout by
            // 2.5 times itself, so the waits run 40, 140 and 490 seconds, and so on.
            calendarRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
            MyVolley.getRequestQueue().add(calendarRequest);
        }
    }

    /**
     * Fills the leave map of the apply screen the way the calendar page does: one entry per day
     * of the month, keyed by the day as the float "dd.MM".
     */
    private Response.Listener<CalenderLeaveDTO> onCalendarListener(final String monthYr) {
        return new Response.Listener<CalenderLeaveDTO>() {
            @Override
            public void onResponse(CalenderLeaveDTO response) {
                List<CalendarLeaveModel> leaves = response.getDate_leave_arr();
                if (leaves == null)
                    return;
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                SimpleDateFormat formatDate = new SimpleDateFormat("dd.MM", Locale.US);
                for (CalendarLeaveModel leave : leaves) {
                    try {
                        Date date = format.parse(leave.getStartDate());
                        // Leaves starting in another month are skipped; a leave is placed only
                        // under its start day, not under every day of its range.
                        if (!monthYr.equals(DateFormat.format("MM-yyyy", date).toString()))
                            continue;
                        // The "dd.MM" text read as a float is the key, e.g. day 7 of month 11
                        // gives "07.11" and 7.11f; a second leave starting the same day replaces
                        // the first.
                        hmapDateLeave.put(Float.parseFloat(formatDate.format(date)), leave);
                    } catch (ParseException e) {
                        // An unreadable start date skips only that leave; the rest of the list is
                        // still placed.
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Without the month's leaves the screen still works; its date checks then know no leave of
     * the month.
     */
    private Response.ErrorListener onCalendarErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Constant.logger("leave calendar for apply leave failed " + error);
            }
        };
    }
}
