/*
 * Keeps one week as state in periodStart, always a Monday. Every change to it ends in loadRoster:
 * construction, the arrow buttons, or a fling through RosterGestures. loadRoster empties the list,
 * cancels any request still running under TAG, then asks the server for the seven days. The
 * success listener refills rosterList, which RosterAdapter draws from directly; the error listener
 * either reports the failure or, on 401, signs the user out. Because periodStart is a fragment
 * field, a view rebuilt after onDestroyView opens on the week last shown, not on the current one.
 */
package fragment;

import Model.LoginPOJO;
import Model.RoasterDTO;
import Model.SucessPOJO;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import gestures.RosterGestures;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

/**
 * "My Roster": the employee's shifts for one week (Monday to Sunday), one row per day, from the
 * roster request of RequestBuilder. The arrows or a horizontal swipe (RosterGestures) move to the
 * previous or next week.
 */
public class MyRosterFragment extends Fragment implements RosterGestures.RosterGesturesInterface {

    private static final String TAG = "MyRosterFragment";

    private LoginPOJO loginPOJO;
    private TextView txtPeriod, txtNoRoster;
    private RecyclerView rvRoster;
    private ProgressDialog progressbar;
    private GestureDetector gestureDetector;
    /**
     * Shared by the response listener, which replaces its content, and RosterAdapter, which reads
     * it by position.
     */
    private final List<RoasterDTO.Roaster> rosterList = new ArrayList<>();
    private RosterAdapter rosterAdapter;
    /**
     * Monday of the week shown; starts at the current week.
     */
    private final Calendar periodStart = Calendar.getInstance();
    /**
     * Format of the dates sent to the server and of the shift dates parsed back in
     * onBindViewHolder; Locale.US keeps the digits ASCII whatever the device language.
     */
    private final SimpleDateFormat requestFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    public MyRosterFragment() {
        // Days since Monday: Monday gives 0, Sunday gives 6.
        int daysFromMonday = (periodStart.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Calendar numbers Sunday 1 to Saturday 7, so a Wednesday (4) gives (4 + 5) % 7 = 2 and
        // the start moves back two days. The time of day is kept, which does not matter because
        // only the date is ever formatted.
        periodStart.add(Calendar.DATE, -daysFromMonday);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_roster, container, false);
        // Read again on each view creation; this session is sent with every roster and logout
        // request.
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();

        txtPeriod = view.findViewById(R.id.txt_period);
        txtNoRoster = view.findViewById(R.id.txt_no_roster);
        rvRoster = view.findViewById(R.id.rv_roster);
        ImageView imgPrev = view.findViewById(R.id.img_prev_period);
        ImageView imgNext = view.findViewById(R.id.img_next_period);

        // Closed only by the two listeners, by loadRoster when offline and in onDestroyView;
        // touching outside it does nothing.
        progressbar = new ProgressDialog(getActivity());
        progressbar.setMessage(getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);

        rosterAdapter = new RosterAdapter();
        rvRoster.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRoster.setAdapter(rosterAdapter);

        gestureDetector = new GestureDetector(getActivity(), new RosterGestures(this));
        // The list keeps its own scrolling; the detector only watches for a horizontal fling.
        rvRoster.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
        // Touches outside the list go straight to the detector, and the root consumes an event
        // only when the detector reports it handled.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // The arrows reuse the swipe callbacks, so a button and a fling always move the week the
        // same way: left is earlier, right is later.
        imgPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftSwipe();
            }
        });
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightSwipe();
            }
        });

        // The first load runs as soon as the view exists, for whatever week periodStart holds.
        loadRoster();
        return view;
    }

    /**
     * Previous week.
     */
    @Override
    public void onLeftSwipe() {
        // Moving by whole weeks keeps periodStart on a Monday.
        periodStart.add(Calendar.DATE, -7);
        loadRoster();
    }

    /**
     * Next week.
     */
    @Override
    public void onRightSwipe() {
        periodStart.add(Calendar.DATE, 7);
        loadRoster();
    }

    private void loadRoster() {
        // A copy, so periodStart itself does not move; Monday plus six days is the Sunday of the
        // same week.
        Calendar periodEnd = (Calendar) periodStart.clone();
        periodEnd.add(Calendar.DATE, 6);
        // Only the end of the range carries the year.
        txtPeriod.setText(getString(R.string.tm_time_range,
                DateFormat.format("dd MMM", periodStart), DateFormat.format("dd MMM yyyy", periodEnd)));

        // Emptied before the request so the old week is not shown under the new heading while
        // loading.
        rosterList.clear();
        rosterAdapter.notifyDataSetChanged();
        txtNoRoster.setVisibility(View.GONE);

        // Only the answer for the week now shown is applied.
        MyVolley.getRequestQueue().cancelAll(TAG);
        // Offline, any dialog still up for an earlier week is closed, the list stays empty and
        // txtNoRoster stays hidden, so only the snackbar explains the blank screen.
        if (!Utility.checkNetwork(getActivity())) {
            progressbar.dismiss();
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
            return;
        }
        GsonRequest<RoasterDTO> request = RequestBuilder.getRoasterData(loginPOJO,
                requestFormat.format(periodStart.getTime()), requestFormat.format(periodEnd.getTime()),
                RoasterDTO.class, onSuccessListener(), onErrorListener());
        // The first attempt waits 40 s and up to 5 retries follow, each adding 2.5 times the
        // current timeout: 40 s, then 140 s, then 490 s.
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
        // This tag is what cancelAll matches, both on the next load and in onDestroyView.
        request.setTag(TAG);
        MyVolley.getRequestQueue().add(request);
        // If the earlier week's dialog is still up this leaves it showing; Volley delivers nothing
        // for cancelled requests, so the new request's listener is the one that dismisses it.
        progressbar.show();
    }

    private Response.Listener<RoasterDTO> onSuccessListener() {
        return new Response.Listener<RoasterDTO>() {
            @Override
            public void onResponse(RoasterDTO response) {
                // A response can arrive after the fragment has left its activity; then no view or
                // resource is touched.
                if (getActivity() == null)
                    return;
                progressbar.dismiss();
                rosterList.clear();
                // A null body or a null list counts as an empty week and shows txtNoRoster.
                if (response != null && response.getRoasterList() != null) {
                    rosterList.addAll(response.getRoasterList());
                }
                rosterAdapter.notifyDataSetChanged();
                txtNoRoster.setVisibility(rosterList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
    }

    /**
     * A 401 ends the session as on the other screens; any other failure is reported and leaves
     * the week empty.
     */
    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null)
                    return;
                progressbar.dismiss();
                // networkResponse is null when no HTTP answer came, such as a timeout or no
                // connection, so those failures take the generic branch below.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    GsonRequest<SucessPOJO> logoutRequest = null;
                    try {
                        // The server is told to end the session with a listener that ignores the
                        // answer and no error listener; the local sign-out below does not wait for
                        // it.
                        logoutRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null,
                                new Response.Listener<SucessPOJO>() {
                                    @Override
                                    public void onResponse(SucessPOJO response) {
                                    }
                                }, null);
                        logoutRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MyVolley.getRequestQueue().add(logoutRequest);
                    // Stored login data is cleared first, then LoginActivity opens and this
                    // activity finishes, so back cannot return to the roster.
                    LAPrefences.clearAll();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                    return;
                }
                // The list stays as loadRoster left it, empty, with txtNoRoster hidden.
                Constant.logger("roster error " + error);
                Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Cancelling by tag stops any listener from running against views that are gone, and the
        // dialog is closed so it does not outlive its view.
        MyVolley.getRequestQueue().cancelAll(TAG);
        if (progressbar != null && progressbar.isShowing())
            progressbar.dismiss();
        super.onDestroyView();
    }

    /**
     * One row per roster day: date and week day, shift, shift hours and the kind of day.
     */
    private class RosterAdapter extends RecyclerView.Adapter<RosterAdapter.RosterHolder> {

        class RosterHolder extends RecyclerView.ViewHolder {
            TextView txtDate, txtDay, txtShiftName, txtShiftTime, txtDayType;

            RosterHolder(View itemView) {
                super(itemView);
                txtDate = itemView.findViewById(R.id.txt_roster_date);
                txtDay = itemView.findViewById(R.id.txt_roster_day);
                txtShiftName = itemView.findViewById(R.id.txt_shift_name);
                txtShiftTime = itemView.findViewById(R.id.txt_shift_time);
                txtDayType = itemView.findViewById(R.id.txt_day_type);
            }
        }

        @Override
        public RosterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.roster_item, parent, false);
            return new RosterHolder(view);
        }

        @Override
        public void onBindViewHolder(RosterHolder holder, int position) {
            // Positions index rosterList directly, so the list may change only together with
            // notifyDataSetChanged, as loadRoster and the success listener do.
            RoasterDTO.Roaster roster = rosterList.get(position);
            // A missing date becomes empty text, which fails to parse and leaves both date fields
            // empty; a date in another format is shown as received, without a week day.
            String shiftDate = roster.getShiftDate() == null ? "" : roster.getShiftDate();
            try {
                Date date = requestFormat.parse(shiftDate);
                // Parsed with the same dd-MM-yyyy as the requests, then shown as day and short
                // month, with the full week day name beside it.
                holder.txtDate.setText(DateFormat.format("dd MMM", date));
                holder.txtDay.setText(DateFormat.format("EEEE", date));
            } catch (ParseException e) {
                holder.txtDate.setText(shiftDate);
                holder.txtDay.setText("");
            }
            holder.txtShiftName.setText(valueOrDash(roster.getShiftDescription()));
            // Shift hours reuse the header's range string; a missing start or end shows
            // tm_no_value on that side only.
            holder.txtShiftTime.setText(getString(R.string.tm_time_range,
                    valueOrDash(roster.getShiftStartTime()), valueOrDash(roster.getShiftEndTime())));
            holder.txtDayType.setText(roster.getDayType() == null ? "" : roster.getDayType());
        }

        @Override
        public int getItemCount() {
            return rosterList.size();
        }

        /**
         * Blank strings, spaces only included, count as missing.
         */
        private String valueOrDash(String value) {
            return value == null || value.trim().isEmpty() ? getString(R.string.tm_no_value) : value;
        }
    }
}
