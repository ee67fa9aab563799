/*
 * Shows a bottom sheet listing attendance filter items through AttendeceLogFilterAdapter and
 * closes itself when the adapter calls back. newInstance keeps the items, list type and last code
 * in static fields. onCreateView hands these to the adapter together with the host listener and
 * this fragment as the adapter's callback.
 */
package utils;

import Model.AttendanceLogFilterPOJO;

import adapter.AttendeceLogFilterAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tcs.platform.tcschroma.R;

import java.util.List;

import listeners.FragmentListner;

public class AttTypeFilterDialogFragment extends BottomSheetDialogFragment implements CompoundButton.OnCheckedChangeListener, AttendeceLogFilterAdapter.OnCheckedChangeListener {
    ImageView imgClose;
    private FragmentListner listener;
    /**
     * Static, so the items, list type and last code are shared by every instance and reflect the
     * last newInstance call.
     */
    static List<AttendanceLogFilterPOJO> attFilterPOJO;
    private static int LIST_TYPE;
    private static String lastCode;
    RecyclerView recyclerView;
    AttendeceLogFilterAdapter attendeceLogFilterAdapter;

    public static AttTypeFilterDialogFragment newInstance(int list_type, List<AttendanceLogFilterPOJO> att_filterPOJO, String last_code) {
        attFilterPOJO = att_filterPOJO;
        LIST_TYPE = list_type;
        lastCode = last_code;
        return new AttTypeFilterDialogFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host listener is passed into the adapter, so a context that does not implement
        // FragmentListner is rejected here, before the list is built.
        if (context instanceof FragmentListner) {
            listener = (FragmentListner) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_att_type_filter, container, false);
        imgClose = view.findViewById(R.id.img_close);
        recyclerView = view.findViewById(R.id.filterList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        attendeceLogFilterAdapter = new AttendeceLogFilterAdapter(getActivity(),
                attFilterPOJO, listener, this, LIST_TYPE, lastCode);
        recyclerView.setAdapter(attendeceLogFilterAdapter);
        attendeceLogFilterAdapter.notifyDataSetChanged();

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Required by CompoundButton.OnCheckedChangeListener; the body is empty.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    }

    /**
     * Called through the adapter's callback interface; the argument is ignored and the sheet is
     * dismissed in every case.
     */
    @Override
    public void onCheckedchanged(int dismiss_dialog) {
        dismiss();
    }
}
