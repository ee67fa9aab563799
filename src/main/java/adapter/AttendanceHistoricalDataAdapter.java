/*
 * Shows a list of clock-in/out records with time, a Checked-In or Checked-Out label, and a
 * location cut to 50 characters. Only the first row shows a modify button, and only while modify
 * mode is off. Pressing it passes that record to the AttendanceHistoricalDataAdapterActions
 * callback, removes the record from the list and turns modify mode on, which hides the button on
 * every row. updateHistoricalData replaces the contents of the same list object, and
 * updateModifyEnabledState turns the mode on or off from outside.
 */
package adapter;

import Model.AttendanceItemPOJO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.util.ArrayList;
import java.util.List;

public class AttendanceHistoricalDataAdapter extends RecyclerView.Adapter<AttendanceHistoricalDataAdapter.AttendanceHistoricalDataAdapterVH>{
    private Context context;
    /**
     * When true, no row shows the modify button.
     */
    private boolean isModifyModeEnabled = false;
    private List<AttendanceItemPOJO> historicalDataList;
    private AttendanceHistoricalDataAdapterActions actions;
    public AttendanceHistoricalDataAdapter(Context context,List<AttendanceItemPOJO> historicalDataList,AttendanceHistoricalDataAdapterActions actions){
        this.context=context;
        this.historicalDataList=historicalDataList;
        this.actions=actions;
    }
    @Override
    public AttendanceHistoricalDataAdapterVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.night_shift_attendance_list_item,viewGroup,false);
        return new AttendanceHistoricalDataAdapterVH(v);
    }

    @Override
    public void onBindViewHolder(final AttendanceHistoricalDataAdapterVH attendanceHistoricalDataAdapterVH, int i) {
        final AttendanceItemPOJO clockItem = historicalDataList.get(i);
        // Only the exact indicator "IN" counts as a check-in; any other value, including "in", is
        // labelled "Checked-Out".
        String clockType = clockItem.getIndicator().equals("IN")?"Checked-In":"Checked-Out";
        String address = clockItem.getLocation();
        // Addresses longer than 50 characters are cut, e.g. a 60-character address shows its first
        // 50 characters plus "...".
        if(address.length()>50) address = address.substring(0,50)+"...";
        attendanceHistoricalDataAdapterVH.dateTv.setText(clockItem.getClock_time());
        attendanceHistoricalDataAdapterVH.statusTv.setText(clockType);
        attendanceHistoricalDataAdapterVH.addressTv.setText(address);
        // Order inside the handler: the callback gets the record first, then row 0 is dropped,
        // then the mode is set. The button is visible only on row 0, so the list holds at least
        // that row when the handler runs.
        attendanceHistoricalDataAdapterVH.modifyBtn.setOnClickListener(v->{
            actions.onModifyClick(clockItem);
            removeFirstItem();
            isModifyModeEnabled=true;
        });
        // Visibility is set in both directions because holders are recycled; a reused row-0 holder
        // must not keep a visible button.
        if(i!=0||isModifyModeEnabled){
            attendanceHistoricalDataAdapterVH.modifyBtn.setVisibility(View.GONE);
        }
        if(i==0&&!isModifyModeEnabled)attendanceHistoricalDataAdapterVH.modifyBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return historicalDataList.size();
    }

    public static class AttendanceHistoricalDataAdapterVH extends RecyclerView.ViewHolder{
        TextView dateTv,statusTv,addressTv;
        LinearLayout modifyBtn;
        public AttendanceHistoricalDataAdapterVH(View itemView) {
            super(itemView);
            dateTv = itemView.findViewById(androidx.media.R.id.time);
            statusTv = itemView.findViewById(R.id.status);
            addressTv = itemView.findViewById(R.id.location);
            modifyBtn = itemView.findViewById(R.id.modify);
        }
    }

    /**
     * Null is treated as an empty list. The contents are copied into the existing list rather than
     * replacing the reference, so any other holder of that list sees the change.
     */
    public void updateHistoricalData(List<AttendanceItemPOJO> insideHistoricalData){
        insideHistoricalData = insideHistoricalData==null?new ArrayList<>():insideHistoricalData;
        this.historicalDataList.clear();
        this.historicalDataList.addAll(insideHistoricalData);
        Constant.logger("Here's the list "+this.historicalDataList.toString());
        notifyDataSetChanged();
    }
    public void updateModifyEnabledState(boolean newModifyState){
        this.isModifyModeEnabled = newModifyState;
        notifyDataSetChanged();
    }
    /**
     * Throws on an empty list; the modify click that calls it only ever runs while row 0 exists.
     */
    public void removeFirstItem(){
        historicalDataList.remove(0);
        notifyDataSetChanged();
    }

    public interface AttendanceHistoricalDataAdapterActions{
        void onModifyClick(AttendanceItemPOJO pojo);
    }

}
