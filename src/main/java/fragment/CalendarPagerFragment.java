/*
 * Shows a leave calendar as a pager of month pages, with a sliding panel below that lists the
 * leaves of the shown month and sums up the chosen start and end dates. Each page is a
 * CalendarViewFragment built from cal_month plus its page index, and it reports back through the
 * implemented callbacks: loading started, response received, leaves found, dates picked, and
 * button state. getData hands over the page's selection, which the submit button then sends on. An
 * "Apply Leave" label opens ApplyLeaveActivity directly, while "Cancel Leave" first fetches cancel
 * details over Volley and then opens CancelLeaveActivity. When either screen returns, the current
 * page is refreshed and the button is hidden, and a 401 from the server ends the session.
 */
package fragment;

import CustomViews.SlidingUpPanelLayout;

import Model.AccessPOJO;
import Model.CalendarLeaveModel;
import Model.LeaveCancelPOJO;
import Model.LeaveTypeDTO;
import Model.LeaveTypeModel;
import Model.LoginPOJO;
import Model.SucessPOJO;

import adapter.CalendarAdapter;
import adapter.CalendarLeaveAdapter;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tcs.platform.tcschroma.ApplyLeaveActivity;
import com.tcs.platform.tcschroma.CancelLeaveActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import listeners.SeletedDateListener;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

public class CalendarPagerFragment extends Fragment implements CalendarViewFragment.Calendarlistner,SeletedDateListener {

    ViewPager calViewPager;
    Utility commonFunction;
    CalendarFragmentAdapter calendarFragmentAdapter;
    /**
     * First day of the month twelve months before today; each page clones it and adds its index,
     * so page 12 is the current month and page 0 is a year earlier.
     */
    public GregorianCalendar cal_month;
    RecyclerView leaveListView;
    /**
     * Becomes true once the current month's page has been built, so only that first build carries
     * the "first_page" flag.
     */
    boolean isFirstLoad;
    private TextView tv_month;
    private GregorianCalendar calCurMonth;
    public static String BALANCE = "";
    Date startDate, endDate;
    List<CalendarLeaveModel> date_leave_arr = new ArrayList<>();
    /**
     * Leave per date, keyed by the Float keys the page supplies in getData; passed unchanged to
     * the apply and cancel screens.
     */
    HashMap<Float,CalendarLeaveModel> hmapDateLeave = new HashMap<>();
    private CalendarAdapter cal_adapter;
    Calendar calEndDate, calStartDate;
    int curPos;
    GridView gridview;
    boolean connected;

    Button btnSubmit;
    public HashMap<String, String> hmapLeaveId;
    public String empLeaveReqId = "";
    public String leave_title = "";
    private static final int REQUEST_CODE = 1000;
    private static final int REQUEST_CODE_CANCEL = 1001;
    /**
     * Static, so it is shared by every instance of this fragment; it is sent to
     * CancelLeaveActivity as "leavetype".
     */
    public static String leave_type = "";
    CalendarLeaveAdapter calendarLeaveAdapter;
    String userId = "", tenantId = "";
    String selfEmpNum = "", tenantCode = "";
    Date lastSelDate;
    View containerView;
    SlidingUpPanelLayout slidingUpPanelLayout;
    RelativeLayout downlevel;
    View viewProgress;
    private LoginPOJO loginPOJO;
    AccessPOJO accessPOJO;
    /**
     * Ordered by key, and Utility.getStartEndDate reads it to build the "start,end" text used on
     * submit; getData replaces the whole map.
     */
    TreeMap<Float,Date> hmapSelectedDates = new TreeMap<>();
    /**
     * Stays null until getData or the success listener for id 1 sets it, and the apply path
     * refuses to continue while it is null.
     */
    public List<LeaveTypeModel> leavesTypeList;
    boolean isLastApplyReq, isLastCancelReq;
    private int selectedPos;
    private List<CalendarLeaveModel> leaveList = new ArrayList<>();
    private ProgressDialog progressbar;
    CalendarLeaveModel curDateLeaveModel;
    private CalendarViewFragment curFragment;
    private int lastSelPos;
    View headerView;
    LinearLayoutManager linearLayoutManager;
    /**
     * First visible row of the list when scrolling last settled; comparing against it tells
     * whether the user scrolled further down, and it resets to 0 on month change.
     */
    private int firstVisibleInListview = 0;
    /**
     * True while the panel is COLLAPSED and false while it is EXPANDED; kept in step by the panel
     * listener and the two header helpers.
     */
    private boolean isHeaderVisible = false;
    ObjectAnimator mover = null ;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layout is inflated, assign local variables to components
        View v = inflater.inflate(R.layout.frag_calendar_pager, container, false);
        tvStartDate = (TextView) v.findViewById(R.id.tv_start_date);
        tvEndDate = (TextView) v.findViewById(R.id.tv_end_date);
        slidingUpPanelLayout = (SlidingUpPanelLayout) v.findViewById(R.id.layout_main);
        // The panel starts expanded and takes no touch input, so only code changes its state,
        // through perfromHeaderUp and perfromHeaderDown.
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        slidingUpPanelLayout.setTouchEnabled(false);
        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Other panel states, such as dragging, leave the flag as it was.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    isHeaderVisible = true;
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    isHeaderVisible = false;
                }
            }


        });

        headerView = v.findViewById(R.id.header_lyt);
        slidingUpPanelLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass, so the collapsed height always equals the full height
                // minus the header, leaving the header area above the collapsed panel.
                slidingUpPanelLayout.setPanelHeight(slidingUpPanelLayout.getHeight() - headerView.getHeight());
            }
        });
        progressbar = new ProgressDialog(getActivity());
        progressbar.setMessage("Please Wait..");
        progressbar.setCanceledOnTouchOutside(false);

        leaveListView = (RecyclerView) v.findViewById(R.id.listview_leave);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        leaveListView.setLayoutManager(linearLayoutManager);
        leaveListView.setHasFixedSize(true);
        slidingUpPanelLayout.setDragView(leaveListView);

        tvFrmDate = (TextView) v.findViewById(R.id.txt_frm_date);
        tvToDate = (TextView) v.findViewById(R.id.txt_to_date);
        tvFromMonth = (TextView) v.findViewById(R.id.txt_start_month_yr);
        tvToMonth = (TextView) v.findViewById(R.id.txt_end_month_yr);
        tvFrmWeekDay = (TextView) v.findViewById(R.id.txt_start_week);
        tvToWeekDay = (TextView) v.findViewById(R.id.txt_end_week);
        tvDayDiff = (TextView) v.findViewById(R.id.txt_day_diff);
        viewDiffLine = (View) v.findViewById(R.id.view_diff_line);
        btnSubmit = (Button) v.findViewById(R.id.submit);
        downlevel = (RelativeLayout) v.findViewById(R.id.downlevel);
        viewProgress = v.findViewById(R.id.view_progress);
        // Both stored objects must exist before this view is made, since their fields are read at
        // once below.
        accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        userId = loginPOJO.loginList.userName;

        tenantId = loginPOJO.loginList.tenantObj.tenantID;

        selfEmpNum = loginPOJO.loginList.getSelfEmpNum();

        tenantCode = loginPOJO.loginList.tenantObj.tenantCode;

        commonFunction = new Utility();
        connected = Utility.checkNetwork(getActivity());

        // getting instance of local variables
        tv_month = (TextView) v.findViewById(R.id.tv_month);
        calViewPager = (ViewPager) v.findViewById(R.id.viewPager);
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
        calCurMonth = (GregorianCalendar) GregorianCalendar.getInstance();
        // Setting the date to 1 after stepping back twelve months makes every page start on the
        // 1st of its month, so adding months never lands on a clamped day such as the 28th.
        cal_month.add(Calendar.MONTH, -12);
        cal_month.set(GregorianCalendar.DATE, 1);
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", calCurMonth));
        curPos = 12;
        calendarFragmentAdapter = new CalendarFragmentAdapter(getChildFragmentManager());
        calViewPager.setAdapter(calendarFragmentAdapter);
        calViewPager.setCurrentItem(curPos);

        calViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any swipe between months expands the panel and clears the header flag.
                perfromHeaderUp();
            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        calendarLeaveAdapter = new CalendarLeaveAdapter(getActivity(),leaveList);
        Constant.logger("Size of list" + leaveList.size());
        leaveListView.setAdapter(calendarLeaveAdapter);
        leaveListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                // When every row already fits on screen, scrolling is ignored and the stored row
                // is not updated.
                if (linearLayoutManager.getChildCount() == linearLayoutManager.getItemCount()) {
                    return;
                }

                Constant.logger("firstviesible " + firstVisibleInListview + " " + firstVisibleItem);
                // This acts only when scrolling settles on a lower first row than before while the
                // panel is collapsed. For example, row 0 then row 3 expands the panel; the branch
                // for row 0 only logs.
                if (firstVisibleItem > firstVisibleInListview && isHeaderVisible && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    perfromHeaderUp();
                    Constant.logger("MOVE UP");
                } else if (!isHeaderVisible && firstVisibleItem == 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Constant.logger("MOVE DOWN");
                }


                // Recorded after the checks, so the next settle is compared against this one.
                firstVisibleInListview = firstVisibleItem;
            }

        });

        ImageButton prevPageImageButton = (ImageButton) v.findViewById(R.id.ib_prev);
        prevPageImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int currentPos = calViewPager.getCurrentItem();
                // ViewPager keeps the index within 0 to 47, so pressing this on the first page
                // stays there.
                calViewPager.setCurrentItem(currentPos - 1);
                firstVisibleInListview = 0;

            }
        });
        ImageButton nextPageImageButton = (ImageButton) v.findViewById(R.id.Ib_next);
        nextPageImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int currentPos = calViewPager.getCurrentItem();
                calViewPager.setCurrentItem(currentPos + 1);
                firstVisibleInListview = 0;
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Relies on getData having supplied curDateLeaveModel and a selection whose text
                // holds a comma, since both halves of the split are read.
                String date = Utility.getStartEndDate(hmapSelectedDates);
                String[] dateArr = date.split(",");
                curDateLeaveModel.setStartDate(dateArr[0]);
                curDateLeaveModel.setEnd(dateArr[1]);
                String action_name = btnSubmit.getText().toString();
                // The action is chosen by the label that changeBtnText last set, matched without
                // regard to case.
                if (action_name.equalsIgnoreCase("Apply Leave")) {
                    commonFunction.hideSoftKeyboard(getActivity());
                    if (leavesTypeList == null) {
                        Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.leave_type_not_available));
                        return;
                    }
                    Intent leaveIntent = new Intent(getActivity(), ApplyLeaveActivity.class);
                    // The cast requires leavesTypeList to be an ArrayList of Parcelable items at
                    // runtime, or it throws here.
                    leaveIntent.putParcelableArrayListExtra("leavetype", (ArrayList<? extends Parcelable>) leavesTypeList);
                    leaveIntent.putExtra("calendar_model", curDateLeaveModel);
                    leaveIntent.putExtra("selected_date", hmapSelectedDates);
                    leaveIntent.putExtra("date_leave_map", hmapDateLeave);
                    startActivityForResult(leaveIntent, REQUEST_CODE);
                    getActivity().overridePendingTransition(R.transition.left_to_right,
                            R.transition.right_to_left);
                } else if (action_name.equalsIgnoreCase("Cancel Leave")) {
                    // The overlay stays visible until the success listener or the error listener
                    // for id 19 hides it.
                    viewProgress.setVisibility(View.VISIBLE);
                    commonFunction.hideSoftKeyboard(getActivity());
                    HashMap<String, String> headerValues = new HashMap<>();
                    headerValues.put("access_token", loginPOJO.loginList.oauthDtlsMap.accessToken);
                    GsonRequest<LeaveCancelPOJO> getCalendarReq = RequestBuilder.getLeaveToBeCancelled(accessPOJO, loginPOJO, curDateLeaveModel, LeaveCancelPOJO.class,
                            headerValues, onSuccessStringListener(19), onErrorListener(19));
                    // 40-second timeout, up to 5 retries, multiplier 2.5: Volley grows the timeout
                    // by timeout times multiplier, so the second try allows 140 s and the third
                    // 490 s.
                    getCalendarReq.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
                    MyVolley.getRequestQueue().add(getCalendarReq);

                }
            }
        });

        return v;
    }

    /**
     * Expands the panel so the list takes the space; called on page swipes, list scrolls and when
     * the button is hidden.
     */
    private void perfromHeaderUp() {

        isHeaderVisible = false;
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /**
     * Collapses the panel so the header area shows; only showHideBtn calls it.
     */
    private void perfromHeaderDown() {
        isHeaderVisible = true;
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }


    @Override
    public void onCalendarLoad(String month, CalendarViewFragment fragment) {
        tv_month.setText(month);
        btnSubmit.setVisibility(View.GONE);
        curFragment = fragment;
        progressbar.show();
        leaveList.clear();
        firstVisibleInListview = 0;
        Constant.logger("on calednar load ");
        calendarLeaveAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHideBtn(boolean show) {
        btnSubmit.setVisibility(show ? View.VISIBLE : View.GONE);

        if (!show) {
            perfromHeaderUp();
        } else if (!isHeaderVisible) {
            perfromHeaderDown();
        }
    }

    @Override
    public void changeBtnText(String text) {
        btnSubmit.setText(text);
    }

    @Override
    public void showHideHolidayView(boolean status) {

    }

    @Override
    public void onResponseReceived() {
        // Skips the dismiss once the host activity is gone or destroyed, as the dialog belongs to
        // it.
        if (!(getActivity() == null || getActivity().isDestroyed())) {
            if (progressbar != null && progressbar.isShowing()) {
                progressbar.dismiss();
            }
        }
    }



    @Override
    public void onLeaveExists(List<CalendarLeaveModel> leaveList) {

        // Sorts the caller's own list in place by the natural order of its start dates, before
        // copying.
        Collections.sort(leaveList, new Comparator<CalendarLeaveModel>() {
            @Override
            public int compare(CalendarLeaveModel leftLeave, CalendarLeaveModel rightLeave) {
                return leftLeave.getStartDate().compareTo(rightLeave.getStartDate());
            }
        });
        // The adapter was built on this.leaveList, so its contents are replaced rather than the
        // field being reassigned, or the adapter would keep the old list.
        this.leaveList.clear();
        this.leaveList.addAll(leaveList);
        calendarLeaveAdapter.notifyDataSetChanged();
        Constant.logger("leave exist " + leaveList.size());
    }

    @Override
    public void getData(TreeMap<Float,Date> chosenDate, HashMap<Float,CalendarLeaveModel> hmapDateLeaveTemp, CalendarLeaveModel curSelModelDate,List<LeaveTypeModel> leavesTypeListTemp) {
        // Only the references are stored, so these fields point to the same objects the page
        // holds.
        hmapSelectedDates = chosenDate;
        hmapDateLeave = hmapDateLeaveTemp;
        curDateLeaveModel = curSelModelDate;
        leavesTypeList = leavesTypeListTemp;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, for either request code and even when cancelled, refreshes the page stored
        // by onCalendarLoad and clears its selection.
        super.onActivityResult(requestCode, resultCode, data);
        curFragment.refresh();
        curFragment.clearAllFocus();
        btnSubmit.setVisibility(View.GONE);
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        isHeaderVisible = false;
    }


    /**
     * Builds 48 month pages, each for cal_month plus its position, with position 12 being the
     * current month.
     */
    public class CalendarFragmentAdapter extends FragmentPagerAdapter {

        public CalendarFragmentAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return (12 * 4); // 4 years

        }

        @Override
        public Fragment getItem(int position) {

            GregorianCalendar tempCal = (GregorianCalendar) cal_month.clone();
            tempCal.add(Calendar.MONTH, position);
            CalendarViewFragment fragment = new CalendarViewFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("calendar", tempCal);
            // FragmentPagerAdapter may call getItem again for the same position, and isFirstLoad
            // keeps the flag to the first build only.
            if (position == curPos && !isFirstLoad) {
                bundle.putBoolean("first_page", true);
                isFirstLoad = true;
            }

            fragment.setArguments(bundle);
            return fragment;

        }
    }


    /*
     * Method for Execute volley when network response comes success
     * @param callerId Identity of request
     */
    private <T> Response.Listener<T> onSuccessStringListener(final int callerId){

        switch (callerId) {

            case 1:
                // Unchecked cast; the caller must use an id whose listener type matches the
                // response class of its request.
                return (Response.Listener<T>) new Response.Listener<LeaveTypeDTO>() {
                    @Override
                    public void onResponse(LeaveTypeDTO leaveTypeDTO) {
                        Constant.logger("response recived leave bal " + leaveTypeDTO);
                        try{
                            // Any exception here, such as a null response, is printed and the old
                            // list kept.
                            leavesTypeList = leaveTypeDTO.getLeaveTypeList();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                    }
                };
                case 19:
                return (Response.Listener<T>) new Response.Listener<LeaveCancelPOJO>() {
                    @Override
                    public void onResponse(LeaveCancelPOJO leaveType) {
                        // The overlay from the cancel request is hidden, then the selection and
                        // fetched cancel details go to CancelLeaveActivity under
                        // REQUEST_CODE_CANCEL.
                        viewProgress.setVisibility(View.GONE);

                        Intent cancelLeaveIntent = new Intent(getActivity(), CancelLeaveActivity.class);
                        cancelLeaveIntent.putExtra("leaveTitle", leave_title);
                        cancelLeaveIntent.putExtra("leavetype", leave_type);
                        cancelLeaveIntent.putExtra("position", selectedPos);
                        cancelLeaveIntent.putExtra("selected_date", hmapSelectedDates);
                        cancelLeaveIntent.putExtra("date_leave_map", hmapDateLeave);
                        cancelLeaveIntent.putExtra("calendar_model", curDateLeaveModel);
                        cancelLeaveIntent.putExtra("calendar_model", curDateLeaveModel);
                        cancelLeaveIntent.putExtra("leave_cancel_model", leaveType);
                        startActivityForResult(cancelLeaveIntent, REQUEST_CODE_CANCEL);
                        getActivity().overridePendingTransition(R.transition.left_to_right,
                                R.transition.right_to_left);


                    }
                };

        }
        return null;
    }



    /*
     * Handles errors from the server; on 401 the session is logged out and the login screen is opened
     * @param callId Id of the request that failed
     */
    private Response.ErrorListener onErrorListener(final int callId) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                 if(error.networkResponse!=null && error.networkResponse.statusCode==401){
                     if (callId == 20) {
                         return;
                     }
                     GsonRequest<SucessPOJO> stringRequest = null;
                     try {
                         // The logout request waits up to 30 seconds and retries once, with no
                         // backoff growth.
                         stringRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null,onSuccessStringListener(20), onErrorListener(20));
                         stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                                 30 * 1000, 1,
                                 1f));
                     }
                     catch (UnsupportedEncodingException e) {
                         e.printStackTrace();
                     }
                     MyVolley.getRequestQueue().add(stringRequest);
                     // Stored prefs are cleared and login opened whatever the logout outcome, and
                     // the host activity is then finished.
                     LAPrefences.clearAll();
                     Intent loginActivity = new Intent(getActivity(), LoginActivity.class);
                     startActivity(loginActivity);
                     getActivity().finish();
                     return;
                 }

                // For errors other than 401, the failure is logged with its caller id and the
                // overlay hidden, with no message shown to the user.
                Constant.logger("Error Revceived " + error.getMessage() + "for call " + callId);

                viewProgress.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public void onStartEndDateSelected(Calendar c1, Calendar c2) {

        String FrmDate = c1.get(Calendar.DAY_OF_MONTH) + "";
        String WeekDayStart = getResources().getStringArray(R.array.day_of_week)[c1.get(Calendar.DAY_OF_WEEK) - 1];
        String month1 = getResources().getStringArray(R.array.months)[c1.get(Calendar.MONTH)] + " " + c1.get(Calendar.YEAR);
        String toDate = c2.get(Calendar.DAY_OF_MONTH) + "";
        String WeekDayEnd = getResources().getStringArray(R.array.day_of_week)[c2.get(Calendar.DAY_OF_WEEK) - 1];
        String month2 = getResources().getStringArray(R.array.months)[c2.get(Calendar.MONTH)] + " " + c2.get(Calendar.YEAR);

        long startTime = c1.getTimeInMillis();
        long endTime = c2.getTimeInMillis();
        // The count includes both ends: the 3rd to the 5th at the same hour is 172,800,000 ms,
        // which is 2 days plus 1, so 3 Days. Integer division drops any partial day.
        long days = ((endTime - startTime) / 86400000) + 1;
        tvFrmDate.setText(FrmDate);
        tvFrmDate.setTextColor(getResources().getColor(R.color.btn__selected_color));
        tvFromMonth.setText(month1);
        tvFrmWeekDay.setText(WeekDayStart);
        tvToDate.setText(toDate);
        tvToDate.setTextColor(getResources().getColor(R.color.btn__selected_color));
        tvToMonth.setText(month2);
        tvToWeekDay.setText(WeekDayEnd);
        tvDayDiff.setVisibility(View.VISIBLE);
        tvDayDiff.setText(days + " Days");
        tvStartDate.setTypeface(Typeface.DEFAULT_BOLD);
        tvEndDate.setTypeface(Typeface.DEFAULT_BOLD);
        viewDiffLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetDates() {
        // Called by the page when its selection is cleared.
        ResetStartEndDate();
    }

    @Override
    public void dateSelected(TreeMap<Float, Integer> treeMap) {

    }

    @Override
    public void setCurrdate(String currentDate) {

    }

    @Override
    public void changeCurdateBg( Drawable drawable) {

    }

    @Override
    public void setMessage(String msg) {

    }

    /**
     * Puts back the "--" placeholders and plain fonts, hides the day count, line and button,
     * undoing onStartEndDateSelected.
     */
    private void ResetStartEndDate() {
        tvFrmWeekDay.setText("");
        tvToWeekDay.setText("");
        tvToMonth.setText("");
        tvFromMonth.setText("");
        tvFrmDate.setText("--");
        tvToDate.setText("--");
        tvFrmDate.setTextColor(getResources().getColor(R.color.black_dark));
        tvToDate.setTextColor(getResources().getColor(R.color.black_dark));
        viewDiffLine.setVisibility(View.GONE);
        tvDayDiff.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);
        tvStartDate.setTypeface(Typeface.DEFAULT);
        tvEndDate.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Date summary views, all assigned in onCreateView and read by the two date methods above.
     */
    TextView tvFrmDate, tvToDate,tvStartDate,tvEndDate, tvDayDiff;
    TextView tvFrmWeekDay, tvToWeekDay, tvFromMonth, tvToMonth;
    View viewDiffLine;
}
