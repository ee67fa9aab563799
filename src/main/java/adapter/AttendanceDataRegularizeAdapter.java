/*
 * Adapter for attendance filter entries (AttendanceLogFilterPOJO), each inflated into a
 * regularize_attendance_data row. It holds a FragmentListner, an OnCheckedChangeListener, a
 * list-type value and the attendance code chosen last; when no code is given, the first entry's
 * code is used. Binding reads the row's attendance code and sets nothing else on the holder.
 */
package adapter;

import Model.AttendanceLogFilterPOJO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.AttendanceDataReularizeHolder;

import java.util.List;

import listeners.FragmentListner;

public class AttendanceDataRegularizeAdapter extends RecyclerView.Adapter<AttendanceDataReularizeHolder> {

    /**
     * Static, so every instance shares this value and the latest constructor call sets it for all.
     */
    private static int LIST_TYPE;
    private FragmentListner listener;
    private OnCheckedChangeListener checkedListener;
    private Context context;
    List<AttendanceLogFilterPOJO> atFilterPOJO;
    String lastCode;

    public AttendanceDataRegularizeAdapter(Context context,
                                           List<AttendanceLogFilterPOJO> atFilterPOJO,
                                           FragmentListner listener,
                                           OnCheckedChangeListener checkedListener,
                                           int listType,
                                           String lastCode) {
        this.context = context;
        this.LIST_TYPE = listType;
        this.atFilterPOJO = atFilterPOJO;
        this.checkedListener = checkedListener;
        this.listener = listener;
        this.lastCode = lastCode;
        // An empty lastCode defaults to the first entry's code. In that case the list must hold at
        // least one entry, or get(0) throws.
        if (lastCode.equals("")) {
            this.lastCode = atFilterPOJO.get(0).getAttCODE();
        }
        notifyDataSetChanged();
    }

    @Override
    public AttendanceDataReularizeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.regularize_attendance_data, parent, false);
        return new AttendanceDataReularizeHolder(view);
    }

    @Override
    public void onBindViewHolder(AttendanceDataReularizeHolder holder, final int position) {
        String attCode = atFilterPOJO.get(position).getAttCODE();
    }

    @Override
    public int getItemCount() {
         return atFilterPOJO != null ? atFilterPOJO.size() : 0;
    }


    /**
     * Callback that reports the position of the row whose checked state changed.
     */
    public interface OnCheckedChangeListener{
        void onCheckedchanged(int position);
    }
}
