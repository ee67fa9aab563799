/*
 * Shows one month of a leave calendar as a grid page and turns taps and long-press drags into a
 * selection of days, either to apply for leave or to cancel leave. The month's leave, holiday and
 * off-day entries are fetched over Volley when the first page is created or when a page becomes
 * visible. onSuccessListener then keys each entry by a day.month float in hmapDateLeave, groups
 * consecutive entries of one leave request, chains a leave-type request and rebuilds the
 * CalendarAdapter. perfromClick reads that map to decide whether a tapped day joins the apply
 * selection or the cancel selection, both kept in hmapSelectedDates. Every change is reported to
 * the parent fragment, which onAttach requires to implement both Calendarlistner and
 * SeletedDateListener.
 */
package fragment;

import Model.AccessPOJO;
import Model.CalendarLeaveModel;
import Model.CalenderLeaveDTO;
import Model.LeaveTypeDTO;
import Model.LeaveTypeModel;
import Model.LoginPOJO;
import Model.SucessPOJO;

import adapter.CalendarAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import anims.BounceInterPolator;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import listeners.SeletedDateListener;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

/**
 * Implementing SeletedDateListener lets this fragment be handed to the Utility sequence validators
 * as a listener; its callbacks are either kept locally (dateSelected) or forwarded to the parent.
 */
public class CalendarViewFragment extends Fragment implements SeletedDateListener {
    private static final String TAG = "CalendarViewFragment";
    /**
     * Only one month page is active at a time, because each network call first cancels every
     * request carrying TAG, a constant shared by all instances.
     */
    private static final int REQUEST_CODE_CANCEL = 1001;
    private final int SELECTED_CELL_COLOR = Color.GREEN;
    public static String leave_type = "";
    /**
     * cal_month comes from the "calendar" argument and fixes which month this page shows;
     * cal_month_copy is a separate clone, so changes to one do not affect the other.
     */
    public GregorianCalendar cal_month, cal_month_copy;
    Calendarlistner calendarlistner;
    public String leave_title = "";
    String userId = "";
    String tenantId = "";
    String selfEmpNum = "";
    String tenantCode = "";
    Boolean connected;
    AccessPOJO accessPOJO;
    private LoginPOJO loginPOJO;
    Date lastSelDate;
    String monthYr;
    View viewProgress;
    GridView gridview;
    Handler handler;
    /**
     * Keys are the selected day written as "dd.MM" and parsed to a float, e.g. 2 December gives
     * 2.12. A TreeMap keeps the keys in ascending order, so within one month the selected days
     * iterate from the earliest day to the latest.
     */
    TreeMap<Float, Date> hmapSelectedDates = new TreeMap<>();
    /**
     * Grid positions keyed like hmapSelectedDates; it is reset here on restarts and replaced
     * wholesale through dateSelected.
     */
    TreeMap<Float, Integer> hmapSelectedDatePos = new TreeMap<>();
    PopupWindow popupWindow;
    Date startDate, endDate;
    Utility commonFunction;
    /**
     * True from a long press until the next ACTION_UP; while it is set, the touch listener toggles
     * each new cell the finger moves onto.
     */
    boolean isLongClicked;
    private int mPosition = -1;
    private boolean mSelecting = false;
    private CalendarAdapter cal_adapter;
    private SeletedDateListener listener;
    /**
     * Last cell handled during a drag, so moving within the same cell does not toggle it again.
     */
    private int position = -1;
    /**
     * Set when a long-press tap would show the action button; the button is shown only once the
     * finger lifts.
     */
    private boolean isToshowBtnLater;
    boolean isFirstPage;
    boolean isPageVisited, isFragmentViewed;
    /**
     * Record which kind of selection (apply or cancel) the previous tap built, so a tap of the
     * other kind can restart the selection instead of mixing the two.
     */
    boolean isLastApplyReq, isLastCancelReq;
    /**
     * Filled by the chained leave-type response, so it stays null until that call succeeds.
     */
    public List<LeaveTypeModel> leavesTypeList;
    List<CalendarLeaveModel> date_leave_arr = new ArrayList<>();
    List<CalendarLeaveModel> leaveList = new ArrayList<>();
    /**
     * Calendar entries of this page's month keyed by the same day.month float as the selection
     * maps; it stays empty until the calendar response arrives, and until then every tapped day is
     * treated as a plain working day.
     */
    HashMap<Float, CalendarLeaveModel> hmapDateLeave = new HashMap<>();
    /**
     * Model of the last tapped day: the server entry if one exists, otherwise a one-day
     * placeholder built in perfromClick.
     */
    CalendarLeaveModel curDateLeaveModel;

    /**
     * Needs the login and access preferences and a "calendar" argument; a missing argument or
     * login record ends in a NullPointerException. monthYr ("MM-yyyy", e.g. "12-2012") is both the
     * request parameter and the key the listener factories and entry filter compare against.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rowView = inflater.inflate(R.layout.frag_cal_grid_pager, container, false);
        accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();

        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        userId = loginPOJO.loginList.userName;
        tenantId = loginPOJO.loginList.tenantObj.tenantID;
        selfEmpNum = loginPOJO.loginList.getSelfEmpNum();
        tenantCode = loginPOJO.loginList.tenantObj.tenantCode;
        commonFunction = new Utility();
        connected = Utility.checkNetwork(getActivity());
        viewProgress = rowView.findViewById(R.id.view_progress);
        Bundle bundle = this.getArguments();
        cal_month = (GregorianCalendar) bundle.getSerializable("calendar");
        isFirstPage = bundle.getBoolean("first_page");
        cal_month_copy = (GregorianCalendar) cal_month.clone();
        gridview = (GridView) rowView.findViewById(R.id.gv_calendar);
        monthYr = (String) DateFormat.format("MM-yyyy", cal_month);

        // Starts with an empty leave map so the grid draws at once; the adapter is rebuilt with
        // real data when the response arrives.
        cal_adapter = new CalendarAdapter(getActivity(), cal_month, new HashMap<Float, CalendarLeaveModel>());
        gridview.setAdapter(cal_adapter);
        handler = new Handler();
        // Only the first page loads here, because setUserVisibleHint skips pages whose view is not
        // yet visible. isPageVisited stops a recreated view from loading again through this path.
        if (isFirstPage && !isPageVisited) {
            calendarlistner.onCalendarLoad((String) DateFormat.format("MMMM yyyy", cal_month), this);
            isPageVisited = true;
            if (connected) {
                // Drops any pending calendar or leave-type request from another page before asking
                // for this month.
                MyVolley.getRequestQueue().cancelAll(TAG);
                HashMap<String, String> headerParams = new HashMap<>();
                headerParams.put("access_token", loginPOJO.loginList.oauthDtlsMap.accessToken);
                GsonRequest<CalenderLeaveDTO> paygsonRequest = RequestBuilder.getCalenderdata(accessPOJO, loginPOJO, monthYr,
                        CalenderLeaveDTO.class, headerParams,
                        (Response.Listener<CalenderLeaveDTO>) onSuccessListener(0, monthYr),
                        onErrorListener(0, monthYr));
                // Volley's default retry policy grows the timeout by the multiplier on each retry:
                // 40 s, then 40 + 40 × 2.5 = 140 s, for up to 5 retries.
                paygsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                        40000,
                        5,
                        2.5f));
                paygsonRequest.setTag(TAG);
                MyVolley.getRequestQueue().add(paygsonRequest);
            }
        }
        gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View v,
                                           int position, long arg3) {

                // Keeps the enclosing views, such as a pager, from taking over the touch stream,
                // so a drag after the long press moves across cells instead of swiping pages.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                Constant.logger("long touch "+position);
                // Records the pressed cell so the first MOVE events inside it do not toggle it a
                // second time.
                CalendarViewFragment.this.position = position;
                isLongClicked = true;
                // The toggle happens while isLongClicked is already true, so a button that should
                // appear is deferred through isToshowBtnLater rather than shown mid-drag.
                perfromClick(v, position);
                return true;
            }
        });

        gridview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent en) {

                int action = en.getActionMasked();//getting action of touch event
                int myPosition = -1;
                View clickedItemView;
                // Returning false lets the grid keep normal click and long-press handling; the
                // drag logic below runs only after a long press has started.
                if(!isLongClicked)
                    return false;
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        myPosition = gridview.pointToPosition((int)en.getX(), (int)en.getY());//calculating current position

                        Constant.logger("current position "+myPosition+" up clicked ");
                        // On release, any deferred button is shown and drag mode ends; the next
                        // plain tap goes through onItemClick again.
                        position = myPosition;
                        if(isToshowBtnLater)
                            calendarlistner.showHideBtn(true);
                        isToshowBtnLater = false;
                        isLongClicked = false;
                        break;

                    // DOWN deliberately falls through to MOVE, so both hit-test the cell under the
                    // finger.
                    case MotionEvent.ACTION_DOWN:

                    case MotionEvent.ACTION_MOVE:

                        myPosition = gridview.pointToPosition((int)en.getX(), (int)en.getY());//calculating current position
                        if(myPosition != -1) {   //gridview.pointToPosition() will give -1 if you touch out of your drawn cells
                            if (myPosition != position) {
                                Constant.logger("current position " + myPosition);
                                // The cell view is looked up by position among the grid's
                                // children; if no child exists there, the cell is skipped and
                                // position is left unchanged.
                                clickedItemView = gridview.getChildAt(myPosition);
                                if (clickedItemView != null) {
                                    perfromClick(clickedItemView, myPosition);
                                    position = myPosition;
                                }

                            }

                        }
                        break;

                    default:
                        return false;//do nothing
                }


                // Always false, so the grid still receives every event, including the ones that
                // end the long press.
                return false;
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                perfromClick(v, position);
            }

        });
        return rowView;

    }

    /**
     * Central tap handler shared by plain clicks, long presses and drags. It works out the tapped
     * day's state from hmapDateLeave, updates the parent's banner and button, changes the apply or
     * cancel selection, reports it through getData, and animates the cell.
     */
    private void perfromClick(View v, int position) {
        // CalendarAdapter.day_string is a static list of "yyyy-MM-dd" strings, one per grid cell,
        // indexed by grid position.
        String selectedGridDate = CalendarAdapter.day_string
                .get(position);
        TextView tv_date = (TextView) v.findViewById(R.id.date);
        String[] separatedTime = selectedGridDate.split("-");
        String gridvalueString = separatedTime[2].replaceFirst("^0*", "");// taking last part of date. ie; 2 from 2012-12-02.
        // For example, a cell at position 3 showing "2012-11-29" gives day 29. Since 29 > 10 and 3
        // < 8, it is a previous-month day and the tap is dropped; likewise day 2 at position 33
        // belongs to the next month.
        int gridvalue = Integer.parseInt(gridvalueString);
        // ignore clicks on the leading and trailing dates of the neighbouring months
        if ((gridvalue > 10) && (position < 8)) {
            return;
        } else if ((gridvalue < 7) && (position > 28)) {
            return;
        }
        Date selDate = null;
        float date = 0;
        try {
            java.text.DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            java.text.DateFormat formatDate = new SimpleDateFormat("dd.MM", Locale.US);
            selDate = format.parse(selectedGridDate);
            // The same "dd.MM" float key is built for entries in onSuccessListener, so a
            // "2012-12-02" cell looks up key 2.12.
            date = Float.parseFloat(formatDate.format(selDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(selDate);
        String type = "", title = "", status = "";
        if (hmapDateLeave.containsKey(date)) {
            type = hmapDateLeave.get(date).getType();
            title = hmapDateLeave.get(date).getTitle();
            status = hmapDateLeave.get(date).getStatus();
            Constant.logger("date " + selectedGridDate + " " + hmapDateLeave.get(date).getType());
        }
        Constant.logger("date " + selectedGridDate + " " + type + " " + title + " " + status);
        // Holidays and off days cannot be selected. The whole selection is dropped, the parent's
        // range is reset and the button hidden, and the selection-kind flags are cleared so the
        // next tap starts a new selection.
        if (type.equalsIgnoreCase("Public Holiday") ||
                type.equalsIgnoreCase("Off Day")) {
            isLastApplyReq = false;
            isLastCancelReq = false;
            isToshowBtnLater = false;
            calendarlistner.showHideBtn(false);
            hmapSelectedDates.clear();
            hmapSelectedDatePos.clear();
            resetDates();
            cal_adapter.setClickedDate(hmapSelectedDates, hmapSelectedDatePos);
            calendarlistner.changeCurdateBg(getResources().getDrawable(R.drawable.icon_holiday, null));
        } else if (type.equalsIgnoreCase("LEAVE")
                && status.equals("Cancellation Request")) {
            calendarlistner.changeCurdateBg(getResources().getDrawable(R.drawable.cancel_req_normal, null));
            calendarlistner.showHideBtn(false);
            isToshowBtnLater = false;
        } else if (type.equalsIgnoreCase("LEAVE")
                && status.equalsIgnoreCase("Submitted")) {
            calendarlistner.changeCurdateBg(getResources().getDrawable(R.drawable.icon_pending_leave, null));
            // Same deferral as the other branches: during a drag the button waits for ACTION_UP.
            if(!isLongClicked)
                calendarlistner.showHideBtn(true);
            else
                isToshowBtnLater = true;
            calendarlistner.changeBtnText(getResources().getString(R.string.leave_cancel));
        } else if (type.equalsIgnoreCase("LEAVE")
                && status.equalsIgnoreCase("Approved")) {
            calendarlistner.changeCurdateBg(getResources().getDrawable(R.drawable.icon_approved_leave, null));
            if(!isLongClicked)
                calendarlistner.showHideBtn(true);
            else
                isToshowBtnLater = true;
            calendarlistner.changeBtnText(getResources().getString(R.string.leave_cancel));
        } else if (type.equalsIgnoreCase("Off Day")
                && title.equalsIgnoreCase("Off Day")) {
            return;
        } else {
            if(!isLongClicked)
                calendarlistner.showHideBtn(true);
            else
                isToshowBtnLater = true;
            calendarlistner.changeBtnText(getResources().getString(R.string.leave_apply));
        }

        // status and title are non-empty only when the key exists, so a day with an entry always
        // reaches this first branch, and a plain day gets a placeholder spanning just itself.
        if (hmapDateLeave.containsKey(date)) {
            calendarlistner.setMessage(title);
            // Passes the day of month as written in the grid string, e.g. "02" for 2012-12-02.
            calendarlistner.setCurrdate(selectedGridDate.split("-")[2]);
            calendarlistner.showHideHolidayView(true);
            curDateLeaveModel = hmapDateLeave.get(date);
        } else
                {
            calendarlistner.showHideHolidayView(false);
            curDateLeaveModel = new CalendarLeaveModel();
            curDateLeaveModel.setStartDate(selectedGridDate);
            curDateLeaveModel.setEnd(selectedGridDate);
            curDateLeaveModel.setTitle("");
        }

        // Submitted or approved leave days go into a cancel selection. Other selectable days go
        // into an apply selection. The two kinds are never mixed: switching kinds
        // (isLastApplyReq/isLastCancelReq) restarts the selection with just the tapped day, which
        // the pager is then given like any other selection.
        if (status.equalsIgnoreCase("Submitted") || status.equalsIgnoreCase("Approved")) {

            // The previous tap built an apply selection, so the cancel selection restarts with
            // this day only; the parent gets a one-day range and the data at once, skipping the
            // validator and animation below.
            if (isLastApplyReq) {
                hmapSelectedDates.clear();
                hmapSelectedDatePos.clear();
                hmapSelectedDatePos.put(date, 0);
                hmapSelectedDates.put(date, selDate);
                isLastCancelReq = true;
                isLastApplyReq = false;
                cal_adapter.setClickedDate(hmapSelectedDates, hmapSelectedDatePos);
                listener.onStartEndDateSelected(cal, cal);
                calendarlistner.getData(hmapSelectedDates, hmapDateLeave, curDateLeaveModel, leavesTypeList);
                return;
            }
            boolean isAdded = true;
            // Tapping a day already selected toggles it off; removing the last day clears
            // everything and hides the button.
            if (hmapSelectedDates.containsKey(date)) {
                isAdded = false;
                hmapSelectedDates.remove(date);
                if (hmapSelectedDates.size() == 0) {
                    clearAllFocus();
                    calendarlistner.showHideBtn(false);
                    isToshowBtnLater = false;
                    return;
                }
            } else {
                hmapSelectedDates.put(date, selDate);
            }
            // The entry lookup cannot return null here, because a Submitted or Approved status is
            // read only from an existing entry. If Utility.checkValidCancelLeaveSequence rejects
            // the new set, the selection is restarted with just the tapped day.
            if (Utility.checkValidCancelLeaveSequence(hmapSelectedDates, hmapDateLeave.get(date).getLeaverequestid(),
                    hmapDateLeave, selDate, this)) {
                if (isAdded) {
                    v.setSelected(true);
                } else {
                    v.setSelected(false);
                }
                cal_adapter.setClickedDate(hmapSelectedDates, hmapSelectedDatePos);
            } else {
                hmapSelectedDates.clear();
                hmapSelectedDatePos.clear();
                hmapSelectedDates.put(date, selDate);
                hmapSelectedDatePos.put(date, 0);
                cal_adapter.setClickedDate(hmapSelectedDates, hmapSelectedDatePos);

            }
            // Whether the day was added, removed or restarted, the selection is now a cancel
            // selection.
            isLastCancelReq = true;
            isLastApplyReq = false;
        } else if (!type.equalsIgnoreCase("Public Holiday")
                && !type.equalsIgnoreCase("Off Day") && !status.equals("Cancellation Request")) {
            // Mirror of the cancel branch: leaving a cancel selection restarts the apply selection
            // with this day alone.
            if (isLastCancelReq) {
                hmapSelectedDates.clear();
                hmapSelectedDates.put(date, selDate);
                hmapSelectedDatePos.clear();
                hmapSelectedDatePos.put(date, 0);
                isLastCancelReq = false;
                isLastApplyReq = true;
                cal_adapter.setClickedDate(hmapSelectedDates, hmapSelectedDatePos);
                listener.onStartEndDateSelected(cal, cal);
                v.setSelected(true);
                calendarlistner.getData(hmapSelectedDates, hmapDateLeave, curDateLeaveModel, leavesTypeList);
                return;

            }
            boolean isAdded = true;
            if (hmapSelectedDates.containsKey(date)) {
                isAdded = false;
                Constant.logger("date exisit " + new SimpleDateFormat("dd.MM").format(Float.valueOf(date)));
                hmapSelectedDates.remove(date);
                if (hmapSelectedDates.size() == 0) {
                    clearAllFocus();
                    calendarlistner.showHideBtn(false);
                    isToshowBtnLater = false;
                    return;
                }
            } else {
                hmapSelectedDates.put(date, selDate);
                Constant.logger("date not exisit " + new SimpleDateFormat("dd.MM").format(Float.valueOf(date)));
            }
            // When Utility.checkValidLeaveApplySequence rejects the set, only the tapped day stays
            // selected, so the apply selection is never left in a state the validator refused.
            if (Utility.checkValidLeaveApplySequence(hmapSelectedDates, hmapDateLeave, selDate, this)) {
                Constant.logger("insiade ethod if");
                if (isAdded) {
                    v.setSelected(true);
                } else {
                    v.setSelected(false);
                }
                cal_adapter.setClickedDate(hmapSelectedDates, hmapSelectedDatePos);
            } else {
                Constant.logger("invalid format");
                hmapSelectedDates.clear();
                hmapSelectedDatePos.clear();
                hmapSelectedDates.put(date, selDate);
                hmapSelectedDatePos.put(date, 0);
                cal_adapter.setClickedDate(hmapSelectedDates, hmapSelectedDatePos);
            }
            isLastCancelReq = false;
            isLastApplyReq = true;
        } else if (status.equals("Cancellation Request")) {
            hmapSelectedDates.clear();
            hmapSelectedDatePos.clear();
            v.setSelected(true);
            cal_adapter.setClickedDate(hmapSelectedDates, hmapSelectedDatePos);
            isLastApplyReq = false;
            isLastCancelReq = false;
        }
        // The parent receives the current selection even when it was just emptied or restarted;
        // leavesTypeList may still be null here.
        calendarlistner.getData(hmapSelectedDates, hmapDateLeave, curDateLeaveModel, leavesTypeList);

        Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        // Use bounce interpolator with amplitude 0.2 and frequency 5
        BounceInterPolator interpolator = new BounceInterPolator(0.2, 5);
        myAnim.setInterpolator(interpolator);
        v.startAnimation(myAnim);

        // The tooltip appears only in drag mode, where the finger hides the cell. Calendar.MONTH
        // is zero-based, so December reads index 11 of the months array.
        if(isLongClicked) {
            String dateTip = cal.get(Calendar.DAY_OF_MONTH) + "";
            dateTip += " " + getResources().getStringArray(R.array.months)[cal.get(Calendar.MONTH)];
            showToolTip(dateTip, tv_date);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Constant.logger("uservisibiliyu " + monthYr);
        if (isVisibleToUser && isVisible()) {
            calendarlistner.onCalendarLoad((String) DateFormat.format("MMMM yyyy", cal_month), this);
            listener.resetDates();
            if (connected) {
                MyVolley.getRequestQueue().cancelAll(TAG);
                HashMap<String, String> headerParams = new HashMap<>();
                headerParams.put("access_token", loginPOJO.loginList.oauthDtlsMap.accessToken);
                GsonRequest<CalenderLeaveDTO> paygsonRequest = RequestBuilder.getCalenderdata(accessPOJO, loginPOJO, monthYr,
                        CalenderLeaveDTO.class, headerParams,
                        (Response.Listener<CalenderLeaveDTO>) onSuccessListener(0, monthYr),
                        onErrorListener(0, monthYr));
                paygsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                        40000,
                        5,
                        2.5f));
                paygsonRequest.setTag(TAG);
                MyVolley.getRequestQueue().add(paygsonRequest);
            }
        }
    }

    /**
     * Forces a reload of this month, e.g. after a leave was applied or cancelled, without the
     * connectivity check used by the other load paths.
     */
    public void refresh() {

        MyVolley.getRequestQueue().cancelAll(TAG);
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("access_token", loginPOJO.loginList.oauthDtlsMap.accessToken);
        GsonRequest<CalenderLeaveDTO> paygsonRequest = RequestBuilder.getCalenderdata(accessPOJO, loginPOJO, monthYr,
                CalenderLeaveDTO.class, headerParams,
                (Response.Listener<CalenderLeaveDTO>) onSuccessListener(0, monthYr),
                onErrorListener(0, monthYr));
        paygsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                5,
                2.5f));
        paygsonRequest.setTag(TAG);
        MyVolley.getRequestQueue().add(paygsonRequest);
    }

    /**
     * Only one tooltip exists at a time: an open one is dismissed before a new one is shown above
     * the cell.
     */
    private void showToolTip(String dateTip, TextView tv_date) {
        final int[] l = new int[2];
        tv_date.getLocationInWindow(l);
        Rect anchor = new Rect(l[0], l[1], l[0] + tv_date.getWidth(), l[1] + tv_date.getHeight());

        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.lyt_tooltip, null);

        TextView tv_datePopue = popupView.findViewById(R.id.tv_date);
        tv_datePopue.setText(dateTip);
        if(popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(tv_date, 0, -2*(tv_date.getHeight()+popupView.getHeight()),
                Gravity.TOP);
        // Removes any earlier dismiss timer so it cannot close the new popup early; the new one
        // closes after 2000 ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                popupWindow.dismiss();
            }
        }, 2000);
    }


    /**
     * Empties both selection maps, clears the parent's start/end range and redraws the grid with
     * nothing selected.
     */
    public void clearAllFocus() {
        hmapSelectedDates.clear();
        hmapSelectedDatePos.clear();
        listener.resetDates();
        cal_adapter.setClickedDate(hmapSelectedDates,hmapSelectedDatePos);
    }

    /**
     * Builds the error handler only for this page's month key; any other refID returns null.
     */
    private Response.ErrorListener onErrorListener(final int callID, String refID) {
        if (!refID.equals(monthYr))
            return null;

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The response can arrive after the fragment is detached; without an activity
                // there is nothing to update.
                if (getActivity() == null)
                    return;
                calendarlistner.onResponseReceived();
                // HTTP 401 ends the session: a logout request is queued, stored preferences are
                // cleared, and the login screen replaces this activity.
                if (error.networkResponse != null && (error.networkResponse).statusCode == 401) {

                    GsonRequest<SucessPOJO> request = null;
                    try {
                        request = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20, ""), onErrorListener(20, ""));
                        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                                1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MyVolley.getRequestQueue().add(request);
                    LAPrefences.clearAll();
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    startActivity(i);
                    getActivity().finish();
                    return;
                }
                Constant.logger("Error Revceived " + error.getMessage() + "for call " + callID);
                // Other errors still rebuild the grid with whatever entries the map holds, which
                // is empty unless an earlier load succeeded.
                cal_adapter =  new CalendarAdapter(getActivity(), cal_month, hmapDateLeave);
                gridview.setAdapter(cal_adapter);
            }
        };
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only callID 0 (calendar data) is handled, and only for this page's month key; every other
     * combination returns null.
     */
    private Response.Listener<?> onSuccessListener(final int callID, final String refID) {
        if (!refID.equals(monthYr))
            return null;

        switch (callID) {

            case 0:
                return new Response.Listener<CalenderLeaveDTO>() {

                    @Override
                    public void onResponse(CalenderLeaveDTO response) {
                        // A fresh response replaces all earlier entries and the current selection.
                        hmapSelectedDates.clear();
                        hmapDateLeave.clear();
                        leaveList.clear();
                        isPageVisited = true;
                        isFragmentViewed = true;
                        try {
                            date_leave_arr = response.getDate_leave_arr();

                            // prevRequestId is the request id of the previous leave entry in this
                            // pass, "-1" when the previous entry was not a leave. curLeave is the
                            // model of the most recently started leave, which collects totals and
                            // end dates.
                            String prevRequestId = "-1";
                            CalendarLeaveModel curLeave = null;
                            if (date_leave_arr != null && date_leave_arr.size() > 0) {

                                java.text.DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                java.text.DateFormat formatDate = new SimpleDateFormat("dd.MM", Locale.US);
                                for (int i = 0; i < date_leave_arr.size(); i++) {

                                    Date selDate = format.parse(date_leave_arr.get(i).getStartDate());
                                    String monthYear = (String) DateFormat.format("MM-yyyy", selDate);
                                    // Entries outside this page's month are skipped, since the
                                    // "dd.MM" key would otherwise place them in this grid.
                                    if(!monthYear.equalsIgnoreCase(monthYr))
                                        continue;
                                    float date = Float.parseFloat(formatDate.format(selDate));
                                    Constant.logger("dates " + formatDate.format(selDate));
                                    String leaveReqId = "";
                                    // Leave entries need a request id and an actual_type that is
                                    // neither "Off Day" nor empty; others fall to the holiday or
                                    // plain-day branches below.
                                    if (date_leave_arr.get(i).getLeaverequestid() != null && !date_leave_arr.get(i).getActual_type().equalsIgnoreCase("Off Day")
                                            && !date_leave_arr.get(i).getActual_type().equalsIgnoreCase("")) {
                                        leaveReqId = date_leave_arr.get(i).getLeaverequestid();
                                        Constant.logger("leave req Id " + leaveReqId + " " + date_leave_arr.get(i).getStartDate());
                                        CalendarLeaveModel leave = date_leave_arr.get(i);
                                        String nextLeaveReqId = "";
                                        String actual_leave = "";
                                        // The last entry compares against "-1", so it always ends
                                        // a run.
                                        if (i == date_leave_arr.size() - 1) {
                                            nextLeaveReqId = "-1";

                                        } else {
                                            nextLeaveReqId = date_leave_arr.get(i + 1).getLeaverequestid();
                                            actual_leave = date_leave_arr.get(i + 1).getActual_type();
                                        }

                                        // single day leave
                                        if ((!leaveReqId.equals(nextLeaveReqId) && !leaveReqId.equals(prevRequestId))
                                                || (leaveReqId.equals(nextLeaveReqId) && !leaveReqId.equals(prevRequestId) && actual_leave.equalsIgnoreCase("off day"))) {
                                            date_leave_arr.get(i).setLeaveDayType(0);
                                            if (leave.getStart_date_type().equalsIgnoreCase("FullDay"))
                                                leave.setTotalDays(1);
                                            else
                                                leave.setTotalDays((float) 0.5);
                                            // New leaves are inserted at the front, so leaveList
                                            // ends up with the latest-starting leave first.
                                            leaveList.add(0, leave);
                                            curLeave = leave;
                                        }
                                        // last day of a multi-day leave
                                        else if ((leaveReqId.equals(prevRequestId) && !leaveReqId.equals(nextLeaveReqId))
                                                || (leaveReqId.equals(prevRequestId) && leaveReqId.equals(nextLeaveReqId) && actual_leave.equalsIgnoreCase("off day"))) {
                                            // Relies on curLeave having been set by a first-day
                                            // entry with this request id; the same holds for the
                                            // middle-day branch.
                                            date_leave_arr.get(i).setLeaveDayType(3);
                                            // curLeave is the most recently started leave. A
                                            // full day adds 1 and a half day adds 0.5, e.g.
                                            // FullDay, FullDay, HalfDay totals 2.5.
                                            float totalDays = curLeave.getTotalDays();
                                            if (leave.getStart_date_type().equalsIgnoreCase("FullDay"))
                                                curLeave.setTotalDays(totalDays + 1);
                                            else
                                                curLeave.setTotalDays(totalDays + (float) 0.5);
                                            curLeave.setEnd(leave.getStartDate());

                                        }
                                        // middle day of a multi-day leave
                                        else if (leaveReqId.equals(prevRequestId) && leaveReqId.equals(nextLeaveReqId)) {
                                            date_leave_arr.get(i).setLeaveDayType(2);
                                            float totalDays = curLeave.getTotalDays();
                                            if (leave.getStart_date_type().equalsIgnoreCase("FullDay"))
                                                curLeave.setTotalDays(totalDays + 1);
                                            else
                                                curLeave.setTotalDays(totalDays + (float) 0.5);
                                            curLeave.setEnd(leave.getStartDate());
                                        }
                                        // first day of a multi-day leave
                                        else if (!leaveReqId.equals(prevRequestId) && leaveReqId.equals(nextLeaveReqId)) {
                                                date_leave_arr.get(i).setLeaveDayType(1);
                                                if (leave.getStart_date_type().equalsIgnoreCase("FullDay"))
                                                    leave.setTotalDays(1);
                                                else
                                                    leave.setTotalDays((float) 0.5);
                                                leaveList.add(0, leave);
                                                curLeave = leave;
                                            }
                                        // Only leave entries update the run; a public holiday in
                                        // between leaves prevRequestId unchanged, so a leave can
                                        // continue across it.
                                        prevRequestId = leaveReqId;
                                    } else if(date_leave_arr.get(i).getType()
                                            .equalsIgnoreCase("Public Holiday")){
                                        // Public holidays are listed alongside leaves but keep
                                        // their day type unset.
                                        CalendarLeaveModel leave = date_leave_arr.get(i);
                                        leaveList.add(0, leave);
                                    }else {
                                        // Any other entry gets day type 4 and breaks the run, so a
                                        // later entry with the same id starts a new leave.
                                        date_leave_arr.get(i).setLeaveDayType(4);
                                        prevRequestId = "-1";
                                    }

                                    // Every in-month entry is keyed, including holidays and off
                                    // days, which is what perfromClick reads to block or classify
                                    // taps.
                                    hmapDateLeave.put(date, date_leave_arr.get(i));
                                }
                            }
                            // Leave types are fetched only after calendar data succeeds; its
                            // handler is the point where the parent is told loading is done.
                            GsonRequest<LeaveTypeDTO> leaverequest = RequestBuilder.getLeavedata(accessPOJO, loginPOJO, false, "", LeaveTypeDTO.class,
                                    null,
                                    (Response.Listener<LeaveTypeDTO>) onSuccessStringListener(1, monthYr),
                                    onErrorListener(2, monthYr));
                            leaverequest.setRetryPolicy(new DefaultRetryPolicy(
                                    40000,
                                    5,
                                    2.5f));
                            leaverequest.setTag(TAG);
                            MyVolley.getRequestQueue().add(leaverequest);


                            // Replaces the placeholder adapter so the grid draws the parsed
                            // entries.
                            cal_adapter =  new CalendarAdapter(getActivity(), cal_month, hmapDateLeave);
                            gridview.setAdapter(cal_adapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This runs even if parsing threw, so any leaves collected before the
                        // failure are still reported; an empty list clears the leaves shown.
                        calendarlistner.onLeaveExists(leaveList);
                    }
                };


        }
        return null;

    }
    /**
     * This fragment must be nested: its parent fragment has to implement both interfaces, or
     * attaching throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof Calendarlistner) {
            calendarlistner = (Calendarlistner) getParentFragment();
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }

        if (getParentFragment() instanceof SeletedDateListener) {
            listener = (SeletedDateListener) getParentFragment();
        } else {
            throw new RuntimeException(context.toString() + " must implement SelectedDateListener");
        }
    }

    /**
     * Only callID 1 (leave types) for this page's month key gets a listener; any other combination
     * returns null.
     */
    private Response.Listener<?> onSuccessStringListener(final int callID, String refID) {
        if (!refID.equals(monthYr))
            return null;

        switch (callID) {
            case 1:
                return new Response.Listener<LeaveTypeDTO>() {
                    @Override
                    public void onResponse(LeaveTypeDTO response) {
                        // Tells the parent loading is finished, after both the calendar and
                        // leave-type calls have completed.
                        calendarlistner.onResponseReceived();
                        Constant.logger("response recived leave bal " + response);
                        try {
                            leavesTypeList = response.getLeaveTypeList();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
        }
        return null;
    }

    @Override
    public void dateSelected(TreeMap<Float, Integer> hmapSelectedDatePos) {
        this.hmapSelectedDatePos = hmapSelectedDatePos;
    }

    @Override
    public void onStartEndDateSelected(Calendar startDate, Calendar endDate) {
        listener.onStartEndDateSelected(startDate, endDate);
    }

    @Override
    public void resetDates() {
        listener.resetDates();
    }

    /**
     * Callbacks the parent fragment implements to show this page's month title, the tapped day's
     * banner and action button, the selection data and the month's leave list.
     */
    public interface Calendarlistner {

        void onCalendarLoad(String month, CalendarViewFragment calendarViewFragment);
        void setCurrdate(String currdate);
        void setMessage(String message);
        void changeCurdateBg(Drawable drawable);
        void changeBtnText(String text);
        void showHideBtn(boolean isToshow);
        void showHideHolidayView(boolean isToshow);

        /**
         * selectedDates is the live TreeMap, passed by reference and changed by later taps; date
         * is the tapped day's model, and leaveTypeModelList may be null.
         */
        void getData(TreeMap<Float, Date> selectedDates, HashMap<Float, CalendarLeaveModel> hmapDateLeave, CalendarLeaveModel date, List<LeaveTypeModel> leaveTypeModelList);

        /**
         * Receives the leaves and public holidays of the month, latest start first.
         */
        void onLeaveExists(List<CalendarLeaveModel> leaveModels);

        /**
         * Called when the leave-type call succeeds or any call fails, to end the parent's loading
         * state.
         */
        void onResponseReceived();
    }

}
