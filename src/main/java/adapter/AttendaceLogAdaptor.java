/*
 * Shows a paged attendance log in a RecyclerView: one card per AttandanceRequestModel, then a
 * single load-more footer row as the last position. Each card's colours, icons and regularize
 * button come from the record's clock-in/clock-out editability and status, and clock times are
 * shown in 12-hour form with AM/PM strings. The adapter keeps the footer holder it inflated, so
 * the show/hide progress and button methods can reach it from outside. The hideLoadMoreBtn flag
 * records the button state so that a footer inflated later still honours a hide request made
 * before it existed.
 */
package adapter;

import Model.AttandanceRequestModel;
import Model.LoginPOJO;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.AttendanceLog_view_holder;
import holder.LoadMoreViewHolder;
import holder.RecyclerView_OnClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import utils.LAPrefences;
import utils.Utility;

/**
 * Two view types share one list: positions 0..size-1 are records and position size is the footer.
 */
public class AttendaceLogAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list is stored directly, so appends from addAttendanceLogData and
     * getCurrentData all act on that same list object.
     */
    private List<AttandanceRequestModel> attandncedata;
    RecyclerView_OnClickListener.OnClickListener onClickListener;
    private boolean hideLoadMoreBtn;
    View.OnClickListener onLoadMoreClicked;
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_VIEW_MORE = 1;
    /**
     * Set only when a footer is inflated; stays null until then, which the show/hide methods guard
     * against.
     */
    LoadMoreViewHolder loadMoreViewHolder;
    private LoginPOJO loginPOJO;

    public AttendaceLogAdaptor(Context context, List<AttandanceRequestModel> attandncedata, RecyclerView_OnClickListener.OnClickListener onClickListener,
                               View.OnClickListener onLoadMoreClicked) {
        this.context = context;
        this.attandncedata = attandncedata;
        this.onClickListener = onClickListener;
        this.onLoadMoreClicked = onLoadMoreClicked;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last record, e.g. with 10 records position 10 is the footer
        // and 0..9 are cards.
        return (position == attandncedata.size()) ? VIEW_TYPE_VIEW_MORE : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_VIEW_MORE) {
            ViewGroup loadMoreRowContainer = (ViewGroup) inflater.inflate(R.layout.attendance_log_load_more_item, parent, false);
            // Kept in a field so showLoadMoreProgress, hideLoadMoreButton and the others can
            // change the footer after it is bound.
            loadMoreViewHolder = new LoadMoreViewHolder(loadMoreRowContainer);
            loadMoreViewHolder.setClickListener(onLoadMoreClicked);

            // Applies a hide request that arrived before this footer existed, e.g.
            // hideLoadMoreButton called while the list was empty.
            if (hideLoadMoreBtn) {
                loadMoreViewHolder.hideLoadMore();
            }
            return loadMoreViewHolder;
        } else {
            ViewGroup logItem = (ViewGroup) inflater.inflate(R.layout.card_attandance_log_item, parent, false);
            AttendanceLog_view_holder holder = new AttendanceLog_view_holder(logItem);
            holder.setClickListener(onClickListener);
            return holder;
        }
    }

    /**
     * Marks one record as "Pending" and redraws every row; -1 or an index past the end only hides
     * the keyboard and changes nothing.
     */
    public void changeAttendanceLog(int index) {
        // The context is cast to Activity, so this adapter must be built with an Activity context.
        Utility.hideSoftKeyboard((Activity) context);
        if (index != -1 && index < attandncedata.size()) {
            attandncedata.get(index).setType("Pending");
            notifyDataSetChanged();
        }
    }

    /**
     * Appends without notifying RecyclerView, so the caller must trigger a refresh for the new
     * rows and the moved footer to appear.
     */
    public void addAttendanceLogData(List<AttandanceRequestModel> newData) {
        attandncedata.addAll(newData);
    }

    public List<AttandanceRequestModel> getCurrentData() {
        return attandncedata;
    }

    /**
     * Counts records only, without the footer row that getItemCount adds.
     */
    public int getAttendanceLogDataSize() {
        if (this.attandncedata == null) {
            return 0;
        }
        return this.attandncedata.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).loadMore.setOnClickListener(onLoadMoreClicked);
        } else {
            final AttendanceLog_view_holder viewHolder = (AttendanceLog_view_holder) holder;
            SimpleDateFormat inFormate = new SimpleDateFormat("dd-MM-yyyy");
            boolean clockInEdtiable = attandncedata.get(position).isClockInEditable();
            boolean clockotEditable = attandncedata.get(position).isClockOutEditable();

            // The login preferences are read again on every bind and drive the tenant check
            // further down.
            loginPOJO = LAPrefences.getInstance(context).getLoginPref();

            // First of three exclusive looks. This branch takes any "Submitted" record, and any
            // record where neither time is editable and the status is not "Approved". Because of
            // that, the next branch is reached only for "Approved" records, and the last only for
            // non-approved records with at least one editable time. For example, clock-in editable
            // with status "Pending" gives the red look with the regularize button visible.
            if ((!clockInEdtiable && !clockotEditable && !attandncedata.get(position).getStatus().equalsIgnoreCase("Approved")) || (attandncedata.get(position).getStatus().equalsIgnoreCase("Submitted"))) {
                // A full-day leave on that date gets the red "Leave Applied" label instead of the
                // regularization-applied label.
                if (attandncedata.get(position).isFullDayLeaveAvailable()) {

                    viewHolder.reguliaze.setText("Leave Applied");
                    Drawable myIcon = context.getResources().getDrawable(R.drawable.icon_not_regularize, null);
                    viewHolder.attan_time.setBackgroundColor(context.getResources().getColor(R.color.red));
                    viewHolder.reguliaze.setTextColor(context.getResources().getColor(R.color.red));
                    viewHolder.leave_photo.setImageDrawable(myIcon);
                    viewHolder.reguliaze.setVisibility(View.VISIBLE);
                    viewHolder.btnRegularize.setVisibility(View.GONE);
                    viewHolder.img_traingle.setBackground(context.getResources().getDrawable(R.drawable.ico_triangle_not_regularized, null));

                } else {
                    viewHolder.reguliaze.setText(context.getResources().getString(R.string.regularization_applied));
                    Drawable myIcon = context.getResources().getDrawable(R.drawable.icon_regularize, null);
                    viewHolder.attan_time.setBackgroundColor(context.getResources().getColor(R.color.not_regularize));
                    viewHolder.leave_photo.setImageDrawable(myIcon);
                    viewHolder.reguliaze.setTextColor(context.getResources().getColor(R.color.black));
                    viewHolder.reguliaze.setVisibility(View.VISIBLE);
                    viewHolder.btnRegularize.setVisibility(View.GONE);
                    viewHolder.img_traingle.setBackground(context.getResources().getDrawable(R.drawable.icon_cant_regularize, null));
                }

            } else if ((!clockInEdtiable && !clockotEditable) || (attandncedata.get(position).getStatus().equalsIgnoreCase("Approved"))) {
                Drawable myIcon = context.getResources().getDrawable(R.drawable.icon_attendance, null);
                viewHolder.leave_photo.setImageDrawable(myIcon);
                viewHolder.attan_time.setBackgroundColor(context.getResources().getColor(R.color.regularized));
                viewHolder.reguliaze.setVisibility(View.GONE);
                viewHolder.btnRegularize.setVisibility(View.GONE);
                viewHolder.img_traingle.setBackground(context.getResources().getDrawable(R.drawable.ico_triangle_regularized, null));

            } else {
                Drawable myIcon = context.getResources().getDrawable(R.drawable.icon_not_regularize, null);
                viewHolder.leave_photo.setImageDrawable(myIcon);
                viewHolder.attan_time.setBackgroundColor(context.getResources().getColor(R.color.red));
                viewHolder.reguliaze.setVisibility(View.GONE);
                viewHolder.btnRegularize.setVisibility(View.VISIBLE);
                viewHolder.img_traingle.setBackground(context.getResources().getDrawable(R.drawable.ico_triangle_not_regularized, null));

            }

            String checkintime = attandncedata.get(position).getClockIn();
            String checkouttime = attandncedata.get(position).getClockOut();


            final String na = context.getResources().getString(R.string.not_available);

            // A null or empty time shows the hh_mm placeholder string instead of a formatted time.
            viewHolder.check_time.setText(getTime(checkintime));
            viewHolder.checkout_time.setText(getTime(checkouttime));
            final String inlocation = attandncedata.get(position).getAttLocation();
            final String checkoutlocation = attandncedata.get(position).getCheckOutLocation();

            // getClockDifference is shown as-is with "Hrs" appended directly after it.
            viewHolder.attan_time.setText(attandncedata.get(position).getClockDifference() + "Hrs");
            // Only a null comment hides the comments view; an empty string still shows an empty
            // view.
            if (attandncedata.get(position).getCommentVal() == null) {
                viewHolder.txtComments.setVisibility(View.GONE);
            } else {
                viewHolder.txtComments.setVisibility(View.VISIBLE);
                viewHolder.txtComments.setText("" + attandncedata.get(position).getCommentVal());
            }
            final Calendar c = Calendar.getInstance();
            try {
                // Clock dates must be "dd-MM-yyyy". If parsing fails, leave_date is not set and
                // keeps whatever text the recycled holder had.
                c.setTime(inFormate.parse(attandncedata.get(position).getClockDate()));

                final String date = "" + c.get(Calendar.DAY_OF_MONTH);

                // Calendar.DAY_OF_WEEK runs 1..7 starting at Sunday, so subtracting 1 indexes
                // week_days from 0 (Sunday) to 6.
                String week = context.getResources().getStringArray(R.array.week_days)[c.get(Calendar.DAY_OF_WEEK) - 1];
                viewHolder.leave_date.setText(date + " " + week);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Only the "CIL" tenant shows the extra row with the earliest clock-in and latest
            // clock-out and their dates. Other tenants have that row hidden, so a recycled holder
            // never keeps it.
            if (loginPOJO.getLoginList().getTenantCode().equalsIgnoreCase("CIL")) {
                viewHolder.llspecial.setVisibility(View.VISIBLE);
                viewHolder.minClockIn_time.setText(getTime(attandncedata.get(position).getMinClockIn()));
                viewHolder.minClockInDate.setText(attandncedata.get(position).getMinClockInDate());

                viewHolder.maxClockOut.setText(getTime(attandncedata.get(position).getMaxClockOut()));
                viewHolder.maxClockOutDate.setText(attandncedata.get(position).getMaxClockOutDate());
            } else {
                viewHolder.llspecial.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns "HH:mm" text into a Spanned with the digits bold and a meridiem string after them. For
     * example, "14:05" gives hours 14 ≥ 12, so the result is bold "02:05 " followed by post_merid.
     * "09:30" gives bold "09:30 " followed by ante_merid.
     */
    private Spanned getTime(String StringTime) {
        if (StringTime != null && !StringTime.equalsIgnoreCase("")) {
            // Text that is not empty needs at least two numeric parts split by ":". Anything else
            // throws from the array index or from parseInt.
            String str[] = StringTime.split(":");
            int hours = Integer.parseInt(str[0]);
            int minutes = Integer.parseInt(str[1]);
            // From Android N the flag-taking fromHtml overload is used; older versions need the
            // single-argument one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (hours >= 12) {
                    return Html.fromHtml("<b>" + (String.format("%02d" + ":" + "%02d ", (hours - 12), minutes)) + "</b>" + context.getResources().getString(R.string.post_merid), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    return Html.fromHtml("<b>" + (String.format("%02d" + ":" + "%02d ", (hours), minutes)) + "</b>" + context.getResources().getString(R.string.ante_merid), Html.FROM_HTML_MODE_LEGACY);
                }
            } else {
                if (hours >= 12) {
                    return Html.fromHtml("<b>" + (String.format("%02d" + ":" + "%02d ", hours - 12, minutes)) + "</b>" + context.getResources().getString(R.string.post_merid));
                } else {
                    return Html.fromHtml("<b>" + (String.format("%02d" + ":" + "%02d ", hours, minutes)) + "</b>" + context.getResources().getString(R.string.ante_merid));
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(context.getResources().getString(R.string.hh_mm), Html.FROM_HTML_MODE_LEGACY);
            } else {
                return Html.fromHtml(context.getResources().getString(R.string.hh_mm));
            }
        }
    }

    @Override
    public int getItemCount() {
        // one extra row for the load-more footer
        return this.attandncedata != null ? this.attandncedata.size() + 1 : 0;
    }


    /**
     * Has no effect until the footer has been inflated at least once.
     */
    public void showLoadMoreProgress() {

        if (loadMoreViewHolder == null) {
            return;
        }

        loadMoreViewHolder.showProgress();
    }

    public void hideLoadMoreProgress() {

        if (loadMoreViewHolder == null) {
            return;
        }


        loadMoreViewHolder.hideProgress();
    }

    /**
     * Hides the footer button now if it exists, and sets the flag so a footer inflated later is
     * hidden too.
     */
    public void hideLoadMoreButton() {
        if (loadMoreViewHolder != null) {
            loadMoreViewHolder.hideLoadMore();
        }
        hideLoadMoreBtn = true;

    }

    /**
     * Clears the flag so footers inflated from now on show the button.
     */
    public void showLoadMoreButton() {
        if (loadMoreViewHolder != null) {
            loadMoreViewHolder.showLoadMore();
        }
        hideLoadMoreBtn = false;
    }

}
