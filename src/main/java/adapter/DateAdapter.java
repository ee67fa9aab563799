/*
 * Supplies the cells of a month calendar grid built from DateModel entries. The constructor and
 * updateData both pass the list through paddingData, which puts empty DateModel placeholders in
 * front so that the first date lands under its weekday column. getCount and getView then read that
 * padded list. For each real date, getView first hides every label in the cell and then shows only
 * the shift, attendance, holiday and leave labels that the model carries. Placeholders show no
 * number and no labels.
 */
package adapter;

import Model.DateModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tcs.platform.tcschroma.R;

import java.time.LocalDate;
import java.util.ArrayList;

public class DateAdapter extends ArrayAdapter<DateModel> {
    /**
     * The padded list: placeholders first, then the real dates. getCount and getView index into
     * this list, and updateData refills it in place.
     */
    ArrayList<DateModel> dateModelArrayList;

    public DateAdapter(Context context, ArrayList<DateModel> dateModelArrayList,
                       LocalDate barDate) {
        super(context, 0, dateModelArrayList);
        // The list passed to super is the unpadded one, while getCount and getView read this
        // padded field.
        this.dateModelArrayList = paddingData(dateModelArrayList);
        this.currentDate = barDate;
    }

    LocalDate currentDate;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout
                    .date_layout, parent, false);
        }

        final TextView date = convertView.findViewById(R.id.date);
        final View labelContainer = convertView.findViewById(R.id.label_container);
        final DateModel dateModel = dateModelArrayList.get(position);

        if (dateModel.getDate() != null) {

                date.setVisibility(View.VISIBLE);
                labelContainer.setVisibility(View.VISIBLE);
                // convertView may be a recycled cell that showed another date's labels, so every
                // label is cleared before the show helpers run; without this, old labels would
                // stay visible.
                hideAllLabels(convertView);
                showShiftType(convertView, dateModel.type, dateModel.typeTitle);
                showAttendanceType(convertView, dateModel.attendanceCode);
                showPublicHoliday(convertView, dateModel.publicHolidayTitle);
                showLeaveType(convertView, dateModel.leaveTitle, dateModel.leaveStatus);
                int day = dateModel.getDate().getDayOfMonth();
                // Pads the day to two digits, so day 7 becomes "07" and day 12 stays "12".
                date.setText(day < 10 ? "0" + day : String.valueOf(day));
        } else {
            // A placeholder from paddingData has a null date, so the number, the label container
            // and every label are hidden, leaving a blank cell.
            date.setVisibility(View.GONE);
            labelContainer.setVisibility(View.GONE);
            hideAllLabels(convertView);
        }
        return convertView;
    }


    /**
     * Each show helper returns at once on a null value, which leaves its labels as hideAllLabels
     * set them. Here "Off Day" and "Work Day" each show their own view with typeTitle as the text,
     * and any other type shows nothing.
     */
    public void showShiftType(View convertView, String type, String typeTitle) {

        if (type == null) return;


        switch (type) {
            case "Off Day": {
                TextView offDayShiftView = convertView.findViewById(R.id.off_day_shift);
                offDayShiftView.setText(typeTitle);
                offDayShiftView.setVisibility(View.VISIBLE);
            }
            break;
            case "Work Day": {
                TextView generalShiftView = convertView.findViewById(R.id.general_shift);
                generalShiftView.setText(typeTitle);
                generalShiftView.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    public void hideShiftType(View convertView) {
        TextView generalShiftView = convertView.findViewById(R.id.general_shift);
        TextView offDayShiftView = convertView.findViewById(R.id.off_day_shift);
        generalShiftView.setVisibility(View.GONE);
        offDayShiftView.setVisibility(View.GONE);
    }

    public void showPublicHoliday(View convertView, String publicHolidayTitle) {
        if (publicHolidayTitle == null) return;
        TextView publicHolidayShiftView = convertView.findViewById(R.id.public_holiday_shift);
        // The label always reads "HOLIDAY"; publicHolidayTitle only decides whether it is shown.
        publicHolidayShiftView.setText("HOLIDAY");
        publicHolidayShiftView.setVisibility(View.VISIBLE);
    }

    public void hidePublicHolidayType(View convertView) {
        TextView publicHoliday = convertView.findViewById(R.id.public_holiday_shift);
        publicHoliday.setVisibility(View.GONE);
    }

    public void showLeaveType(View convertView, String leaveTitle, String leaveStatus) {

        // leave title comes as null also.


        if (leaveTitle == null) return;

        // The status is compared without regard to case, and any value other than "Submitted" uses
        // the approved view. This call expects leaveStatus to be set whenever leaveTitle is.
        if(leaveStatus.equalsIgnoreCase("Submitted")){
            TextView submittedLeaveView = convertView.findViewById(R.id.leave_submitted);
            submittedLeaveView.setVisibility(View.VISIBLE);
            submittedLeaveView.setText(leaveTitle);
        } else {
            TextView approvedLeaveView = convertView.findViewById(R.id.leave_approved);
            approvedLeaveView.setVisibility(View.VISIBLE);
            approvedLeaveView.setText(leaveTitle);
        }
    }

     public void hideLeaveTypes(View convertView) {
        TextView submittedLeave = convertView.findViewById(R.id.leave_submitted);
        TextView approvedLeave = convertView.findViewById(R.id.leave_approved);
        submittedLeave.setVisibility(View.GONE);
        approvedLeave.setVisibility(View.GONE);
    }


    public void showAttendanceType(View convertView, String attendanceCode){
        if (attendanceCode == null) return;

        // Each known code reveals its own label, and its text comes from the layout because none
        // is set here. An unknown code shows no attendance label.
        switch (attendanceCode) {
            case "ZZ-AB": {
                TextView absentView = convertView.findViewById(R.id.absent);
                absentView.setVisibility(View.VISIBLE);
            }
            break;
            case "ZZ-AB-P": {
                TextView absentPresentView = convertView.findViewById(R.id.absent_present);
                absentPresentView.setVisibility(View.VISIBLE);
            }
            break;
            case "ZZ-P-AB": {
                TextView presentAbsent = convertView.findViewById(R.id.present_absent);
                presentAbsent.setVisibility(View.VISIBLE);
            }
            break;
            case "ZZ-P": {
                TextView presentView = convertView.findViewById(R.id.present);
                presentView.setVisibility(View.VISIBLE);
            }
            break;
            case "ZZ-HP": {
                TextView hpView = convertView.findViewById(R.id.hp);
                hpView.setVisibility(View.VISIBLE);
            }
            break;
            case "ZZ-WP": {
                TextView wpView = convertView.findViewById(R.id.wp);
                wpView.setVisibility(View.VISIBLE);
            }
            break;
        }
    }
    public void hideAttendanceType(View convertView) {
        TextView absent = convertView.findViewById(R.id.absent);
        TextView present = convertView.findViewById(R.id.present);
        TextView presentAbsent = convertView.findViewById(R.id.present_absent);
        TextView absentPresent = convertView.findViewById(R.id.absent_present);
        TextView hp = convertView.findViewById(R.id.hp);
        TextView wp = convertView.findViewById(R.id.wp);

        absent.setVisibility(View.GONE);
        present.setVisibility(View.GONE);
        presentAbsent.setVisibility(View.GONE);
        absentPresent.setVisibility(View.GONE);
        hp.setVisibility(View.GONE);
        wp.setVisibility(View.GONE);
    }

   /**
    * getView calls this before any show helper, so that exactly the current model's labels end up
    * visible.
    */
   public void hideAllLabels(View convertView) {
        hideShiftType(convertView);
        hideAttendanceType(convertView);
        hidePublicHolidayType(convertView);
        hideLeaveTypes(convertView);
   }

    @Override
    public int getCount() {
        return dateModelArrayList.size();
    }

    /**
     * Replaces the contents of the padded list in place and then asks the grid to redraw.
     */
    public void updateData(ArrayList<DateModel> dateModels) {
        dateModelArrayList.clear();
        dateModelArrayList.addAll(paddingData(dateModels));
        notifyDataSetChanged();
    }

    /**
     * An empty input is returned as it is, with no padding. Otherwise the first entry must have a
     * date, because its weekday sets the number of blank cells.
     */
    public ArrayList<DateModel> paddingData(ArrayList<DateModel> dateModels){
        if (dateModels.size() == 0) return dateModels;
        ArrayList<DateModel> paddingArray = new ArrayList<>();
        // getValue runs from 1 for Monday to 7 for Sunday. A month starting on Wednesday (3) gets
        // three blanks, so its first date sits at index 3. A month starting on Sunday (7) fails
        // the check below and gets no padding.
        int position = dateModels.get(0).getDate().getDayOfWeek().getValue();
        if (position < 7) {
            for (int i = 0; i < position; i++) {
                paddingArray.add(new DateModel());
            }
        }
        paddingArray.addAll(dateModels);
        return paddingArray;
    }
}
