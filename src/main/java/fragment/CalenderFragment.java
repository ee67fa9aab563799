/*
 * Shows one month of the user's leave entries in a grid, loads them from the server for each
 * month, and opens the apply or cancel leave screens for a selection. onCreateView reads the saved
 * login and access data, sends the first month request, and wires up the month arrows and the
 * submit button. Each arrow press changes cal_month through setPreviousMonth or setNextMonth and
 * then calls refreshCalendar, which requests that month again. Listeners are picked by an integer
 * key; the calendar listener turns each record's start date into a day.month float key and
 * rebuilds the grid adapter from that map. Results from the two child screens return through
 * onActivityResult, which updates the returned model and reloads the month.
 */
package fragment;

import Model.AccessPOJO;
import Model.CalendarLeaveModel;
import Model.CalenderLeaveDTO;
import Model.LeaveCancelPOJO;
import Model.LeaveTypeDTO;
import Model.LeaveTypeModel;
import Model.LoginPOJO;
import Model.SucessPOJO;

import adapter.CalendarAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.tcs.platform.tcschroma.ApplyLeaveActivity;
import com.tcs.platform.tcschroma.CancelLeaveActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import listeners.SeletedDateListener;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

/**
 * The three date-selection callbacks of SeletedDateListener have empty bodies, so selection state
 * reaches the submit button only through hmapSelectedDates and curDateLeaveModel.
 */
public class CalenderFragment extends Fragment implements SeletedDateListener {

    /**
     * Static, so the value is shared by every instance of this fragment; it is passed to the
     * cancel screen as the "leavetype" extra.
     */
    public static String leave_type = "";
    public static String BALANCE = "";
    View lytLegend;
    Date startDate, endDate, lastSelDate;

    List<CalendarLeaveModel> date_leave_arr = new ArrayList<>();
    /**
     * Keyed by the day and month of each record's start date, read as a float: day 5 of month 3
     * formats as "05.03" and parses to 5.03, and day 5 of month 10 gives "05.10", which becomes
     * 5.1.
     */
    HashMap<Float, CalendarLeaveModel> hmapDateLeave = new HashMap<>();
    public List<LeaveTypeModel> leavesTypeList;
    public HashMap<String, String> hmapLeaveId;
    public String empLeaveReqId = "", leave_title = "";
    String userId = "", tenantId = "", selfEmpNum = "";
    String tenantCode = "";
    AccessPOJO accessPOJO;
    /**
     * These codes tell onActivityResult whether a result came from the apply screen or the cancel
     * screen.
     */
    private static final int REQUEST_CODE = 1000, REQUEST_CODE_CANCEL = 1001;
    private static int userTYPE;
    TextView txtPendingLeave, txtApproveLeave, txtLocHoliday, txtMsgView,
            txtCurDate;
    Button btnSubmit;
    /**
     * Uses the same float day.month keys, kept sorted by their numeric value; it is emptied on
     * resume, on each calendar response and in clearAllFocus.
     */
    TreeMap<Float, Date> hmapSelectedDates = new TreeMap<>();
    private LoginPOJO loginPOJO;
    Utility commonFunction;
    private ProgressDialog progressbar;
    Boolean connected;
    boolean isLastApplyReq, isLastCancelReq;

    RelativeLayout downlevel;
    private int lastSelPos;

    TableRow txtHolidyNoHolder;
    CalendarLeaveModel curDateLeaveModel;
    private int selectedPos;

    /**
     * cal_month is the month on screen; the month label, the request key and every new adapter all
     * read it, so it must be moved before refreshCalendar runs.
     */
    public GregorianCalendar cal_month, cal_month_copy;
    private CalendarAdapter cal_adapter;
    private TextView tv_month;
    GridView gridview;

    View prevSelView;
    HashSet<String> hashSetLegend = new HashSet<>();
    View viewProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_calender, container, false);
        txtCurDate = view.findViewById(R.id.currdate);
        txtMsgView = view.findViewById(R.id.msg);
        txtPendingLeave = view.findViewById(R.id.legend_Pending);
        txtApproveLeave = view.findViewById(R.id.legend_Approve);
        txtLocHoliday = view
                .findViewById(R.id.legend_location_holdiay);
        lytLegend = view.findViewById(R.id.legend);
        btnSubmit = view.findViewById(R.id.submit);
        downlevel = view.findViewById(R.id.downlevel);
        txtHolidyNoHolder = view.findViewById(R.id.txtHolidyNoHolder);
        txtHolidyNoHolder.setVisibility(View.GONE);
        viewProgress = view.findViewById(R.id.view_progress);

        // loginPOJO, its loginList and tenantObj must be non-null here, since their fields are
        // read directly with no check.
        accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        userId = loginPOJO.loginList.userName;
        tenantId = loginPOJO.loginList.tenantObj.tenantID;
        selfEmpNum = loginPOJO.loginList.getSelfEmpNum();
        tenantCode = loginPOJO.loginList.tenantObj.tenantCode;
        commonFunction = new Utility();
        // Network state is checked only once here, and refreshCalendar reuses this value on every
        // month change.
        connected = Utility.checkNetwork(getActivity());

        cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
        cal_month_copy = (GregorianCalendar) cal_month.clone();

        gridview = view.findViewById(R.id.gv_calendar);

        tv_month = view.findViewById(R.id.tv_month);
        tv_month.setText(DateFormat.format("MMMM yyyy", cal_month));

        // Month key for the request: month 3 gives "03-" followed by the four-digit year.
        final String month_name = String.valueOf(DateFormat.format("MM-yyyy", cal_month));

        btnSubmit.setVisibility(View.GONE);
        if (connected) {
            viewProgress.setVisibility(View.VISIBLE);
            Map<String, String> authHeaderMap = new HashMap<>();
            authHeaderMap.put("access_token", loginPOJO.loginList.oauthDtlsMap.accessToken);
            // Key 0 makes onSuccessListener return the calendar listener; the cast narrows its
            // wildcard type to the DTO type.
            GsonRequest<CalenderLeaveDTO> calenderRequest = RequestBuilder.getCalenderdata(accessPOJO, loginPOJO,
                    month_name, CalenderLeaveDTO.class, authHeaderMap,
                    (Listener<CalenderLeaveDTO>) onSuccessListener(0), onErrorListener(0));
            // Volley starts with a 40000 ms timeout and allows up to 5 retries, multiplying the
            // timeout by 1 + 2.5 each time: 40000, then 140000, then 490000 ms.
            calenderRequest.setRetryPolicy(
                    new DefaultRetryPolicy(40000, 5, 2.5f));

            MyVolley.getRequestQueue().add(calenderRequest);
            // The legend stays hidden until a response or an error shows it again.
            lytLegend.setVisibility(View.GONE);
        } else {
            // Offline, the grid is built with an empty map, so the month shows with no leave
            // entries.
            cal_adapter = new CalendarAdapter(getActivity(), cal_month,
                    new HashMap<Float, CalendarLeaveModel>());
            gridview.setAdapter(cal_adapter);
            Utility.showSnack(getActivity().getWindow().getDecorView().
                    findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }

        ImageButton previousMonth = view.findViewById(R.id.ib_prev);
        previousMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });

        ImageButton nextMonth = view.findViewById(R.id.Ib_next);
        nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();

            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The returned string is split on a comma into start and end, so it must contain a
                // comma or index 1 throws; curDateLeaveModel must also be set before this runs.
                String startEndTime = Utility.getStartEndDate(hmapSelectedDates);
                String arrStartEndTime[] = startEndTime.split(",");
                curDateLeaveModel.setStartDate(arrStartEndTime[0]);
                curDateLeaveModel.setEnd(arrStartEndTime[1]);

                // The action depends on the button text, compared without regard to case; any
                // other text does nothing.
                String strBtnTxt = btnSubmit.getText().toString();
                if (strBtnTxt.equalsIgnoreCase("Apply Leave")) {
                    commonFunction.hideSoftKeyboard(getActivity());
                    Intent intent = new Intent(getActivity(), ApplyLeaveActivity.class);
                    // The cast requires leavesTypeList to be an ArrayList; the only assignment
                    // shown is in the key 1 listener.
                    intent.putParcelableArrayListExtra("leavetype", (ArrayList<? extends Parcelable>) leavesTypeList);
                    intent.putExtra("position", selectedPos);
                    intent.putExtra("calendar_model", curDateLeaveModel);
                    intent.putExtra("selected_date", hmapSelectedDates);
                    intent.putExtra("date_leave_map", hmapDateLeave);
                    startActivityForResult(intent, REQUEST_CODE);
                    getActivity().overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                } else if (strBtnTxt.equalsIgnoreCase("Cancel Leave")) {
                    viewProgress.setVisibility(View.VISIBLE);
                    commonFunction.hideSoftKeyboard(getActivity());
                    Map<String, String> authHeaderMap = new HashMap<>();
                    authHeaderMap.put("access_token", loginPOJO.loginList.oauthDtlsMap.accessToken);

                    // Cancelling first fetches the cancel details; the key 19 listener then opens
                    // the cancel screen with the response.
                    GsonRequest<LeaveCancelPOJO> applyLeaveRequest = RequestBuilder.getLeaveToBeCancelled(accessPOJO, loginPOJO,
                            curDateLeaveModel, LeaveCancelPOJO.class, authHeaderMap,
                            onSuccessStringListener(19), onErrorListener(19));
                    MyVolley.getRequestQueue().add(applyLeaveRequest);
                }
            }
        });

        return view;
    }

    /**
     * Resets the selection and the submit state and gives the adapter the emptied map; cal_adapter
     * must already exist.
     */
    private void clearAllFocus() {
        txtHolidyNoHolder.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);
        isLastApplyReq = false;
        isLastCancelReq = false;
        btnSubmit.setVisibility(View.GONE);

        hmapSelectedDates.clear();
        cal_adapter.setClickedDate(hmapSelectedDates);
    }

    /**
     * The integer is used only in the log message; a 401 status ends the session, and any other
     * failure redraws the grid.
     */
    private Response.ErrorListener onErrorListener(final int getCalendarData) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    GsonRequest<SucessPOJO> logoutReq = null;
                    try {
                        // onSuccessListener has no case for key 20, so it returns null and the
                        // logout request gets no success listener.
                        logoutReq = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null,
                                onSuccessListener(20),
                                null);
                        // With one retry and a multiplier of 1, the timeout goes from 30000 ms to
                        // 60000 ms on the retry.
                        logoutReq.setRetryPolicy(
                                new DefaultRetryPolicy(30000, 1, 1f));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MyVolley.getRequestQueue().add(logoutReq);
                    // The saved preferences are cleared before the login screen opens, and
                    // finishing the host activity removes it from the back stack.
                    LAPrefences.clearAll();
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                    getActivity().finish();
                } else {
                    Constant.logger("Error Revceived " + error.getMessage() + "for call " + getCalendarData);
                    // hmapDateLeave is cleared only on success, so after a failure the new month
                    // is drawn with the entries of the last successful response.
                    cal_adapter = new CalendarAdapter(getActivity(), cal_month, hmapDateLeave);
                    gridview.setAdapter(cal_adapter);
                    lytLegend.setVisibility(View.VISIBLE);
                    viewProgress.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        startDate = null;
        endDate = null;
        txtHolidyNoHolder.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);

        hmapSelectedDates.clear();
    }

    /**
     * Returns a listener chosen by key: 0 handles calendar data, 2 ignores a string, and any other
     * key returns null.
     */
    private Response.Listener<?> onSuccessListener(final int pojoid) {

        switch (pojoid) {
            case 0: // Calender Data.
                return new Response.Listener<CalenderLeaveDTO>() {
                    @Override
                    public void onResponse(CalenderLeaveDTO response) {
                        viewProgress.setVisibility(View.GONE);
                        // Both maps are emptied before refilling, so entries of the previous month
                        // do not carry over.
                        hmapSelectedDates.clear();
                        hmapDateLeave.clear();
                        try {
                            date_leave_arr = response.getDate_leave_arr();
                            if (date_leave_arr != null && date_leave_arr.size() > 0) {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM", Locale.US);

                                for (int i = 0; i < date_leave_arr.size(); i++) {
                                    Date date = formatter.parse(date_leave_arr.get(i).getStartDate());
                                    // "dd.MM" keeps day and month only, so records on the same day
                                    // in different years share one key.
                                    float formattedDate = Float.parseFloat(dateFormat.format(date));
                                    Constant.logger("dates " + dateFormat.format(date));
                                    // When two records share a key, the later record in the list
                                    // replaces the earlier one.
                                    hmapDateLeave.put(formattedDate, date_leave_arr.get(i));
                                    int length = date_leave_arr.size();
                                }
                            }
                            // The adapter is rebuilt for every response, so an empty or null list
                            // shows the month with no entries.
                            cal_adapter = new CalendarAdapter(getActivity(), cal_month, hmapDateLeave);
                            gridview.setAdapter(cal_adapter);
                            lytLegend.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
            // Key 2 returns a listener that ignores its string response.
            case 2:
                return new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                };
            default:
                return null;
        }
    }

    protected void setNextMonth() {
        // In December the month index equals its maximum, so the calendar is set to day 1 of
        // January of the next year.
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month.getActualMaximum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1), cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            // One month is added, so the day of month is kept where it exists and otherwise
            // clamped to the last day; 31 January plus one month becomes the end of February.
            cal_month.add(GregorianCalendar.MONTH, 1);
        }

    }

    /**
     * Despite its name, this returns typed listeners: key 1 stores leave types, key 19 opens the
     * cancel screen, and other keys return null.
     */
    private Response.Listener<?> onSuccessStringListener(final int pojoid) {

        switch (pojoid) {
            case 1: // get all Leavetype for employee type id.
                return new Response.Listener<LeaveTypeDTO>() {
                    @Override
                    public void onResponse(LeaveTypeDTO response) {
                        Constant.logger("response recived leave bal " + response);
                        try {
                            // The list passed to the apply screen is assigned only here.
                            leavesTypeList = response.getLeaveTypeList();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
            case 19: // cancel leave details received, open the cancel screen.

                return new Response.Listener<LeaveCancelPOJO>() {
                    @Override
                    public void onResponse(LeaveCancelPOJO response) {
                        viewProgress.setVisibility(View.GONE);
                        // The cancel screen gets the current selection, the day map and the
                        // server's cancel details, and returns through REQUEST_CODE_CANCEL.
                        Intent intent = new Intent(getActivity(), CancelLeaveActivity.class);
                        intent.putExtra("leaveTitle", leave_title);
                        intent.putExtra("leavetype", leave_type);
                        intent.putExtra("position", selectedPos);
                        intent.putExtra("selected_date", hmapSelectedDates);
                        intent.putExtra("date_leave_map", hmapDateLeave);
                        intent.putExtra("calendar_model", curDateLeaveModel);
                        intent.putExtra("calendar_model", curDateLeaveModel);
                        intent.putExtra("leave_cancel_model", response);
                        startActivityForResult(intent, REQUEST_CODE_CANCEL);
                        getActivity().overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
                    }
                };

            default:
                return null;
        }
    }

    protected void setPreviousMonth() {
        // In January the month index equals its minimum, so the calendar is set to day 1 of
        // December of the previous year.
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month.getActualMinimum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1), cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.add(GregorianCalendar.MONTH, -1);
        }

    }

    /**
     * Clears the selection and the pending apply and cancel flags, updates the month label, then
     * reloads the data for cal_month.
     */
    public void refreshCalendar() {
        txtHolidyNoHolder.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);

        startDate = null;
        endDate = null;

        prevSelView = null;
        isLastApplyReq = false;
        isLastCancelReq = false;
        tv_month.setText(DateFormat.format("MMMM yyyy", cal_month));

        final String month_name = String.valueOf(
                DateFormat.format("MM-yyyy", cal_month));

        if (connected) {
            // The progress view stays visible until the success or error listener hides it.
            viewProgress.setVisibility(View.VISIBLE);
            // This uses the same listeners and retry policy as the first load in onCreateView.
            GsonRequest<CalenderLeaveDTO> calenderRequest = RequestBuilder.getCalenderdata(accessPOJO, loginPOJO,
                    month_name, CalenderLeaveDTO.class, null,
                    (Listener<CalenderLeaveDTO>) onSuccessListener(0), onErrorListener(0));
        calenderRequest.setRetryPolicy(
                new DefaultRetryPolicy(40000, 5, 2.5f));

            MyVolley.getRequestQueue().add(calenderRequest);
        } else {
            // requireNonNull throws if the fragment is no longer attached to an activity.
            Utility.showSnack(Objects.requireNonNull(getActivity()).getWindow().getDecorView().
                    findViewById(android.R.id.content), getResources().getString(R.string.no_network));
            // Offline, the new month is shown with no entries.
            cal_adapter = new CalendarAdapter(getActivity(), cal_month, new HashMap<Float, CalendarLeaveModel>());
            gridview.setAdapter(cal_adapter);
        }

    }

    @Override
    public void onStartEndDateSelected(Calendar startCal, Calendar endCal) {

    }

    @Override
    public void resetDates() {
    }

    @Override
    public void dateSelected(TreeMap<Float, Integer> hmapSpecialDates) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("request code", requestCode + " cxscx" + resultCode);
        // Results with any other request code, or with a result other than OK, are ignored.
        switch (requestCode) {
            case REQUEST_CODE: // Apply leave result
                if (resultCode == Activity.RESULT_OK) {
                    // On OK, data must be non-null and carry the "calendar_model" extra, or the
                    // next line throws.
                    CalendarLeaveModel clModel = data.getParcelableExtra("calendar_model");

                    clModel.setStatus("Submitted");
                    clModel.setType("LEAVE");
                    // The adapter shows the new entry right away, until the reload below returns
                    // and replaces the adapter.
                    cal_adapter.updateDataSet(clModel);
                    startDate = null;
                    endDate = null;
                    refreshCalendar();
                    btnSubmit.setVisibility(View.GONE);
                }

                break;
            case REQUEST_CODE_CANCEL:
                if (resultCode == Activity.RESULT_OK) {
                    CalendarLeaveModel clModel = data.getParcelableExtra("calendar_model");
                    // getStatus must be non-null here; a submitted leave goes back to blank, an
                    // approved one becomes "Cancellation Request", and other statuses stay
                    // unchanged.
                    if (clModel.getStatus().equals("Submitted")) {
                        clModel.setStatus("");
                        clModel.setType("");
                    } else if (clModel.getStatus().equals("Approved")) {
                        clModel.setStatus("Cancellation Request");
                        clModel.setType("LEAVE");
                    }

                    startDate = null;
                    endDate = null;
                    // The month is reloaded so the grid reflects the server's state after the
                    // cancel.
                    refreshCalendar();
                    btnSubmit.setVisibility(View.GONE);
                }
                break;
        }
    }
}
