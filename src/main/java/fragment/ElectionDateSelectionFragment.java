/*
 * Shows a list of election dates in a bottom sheet that opens at full window height. The dates and
 * the click actions reach ElectionDateAdapter through the constructor and updateElectionDateList.
 * When shown, the dialog stretches its sheet container to the screen height and expands it.
 */
package fragment;

import adapter.ElectionDateAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tcs.platform.tcschroma.R;

import java.util.List;

public class ElectionDateSelectionFragment extends BottomSheetDialogFragment {
    private RecyclerView recyclerView;
    private ElectionDateAdapter electionDateAdapter;

    public ElectionDateSelectionFragment() {
    }

    /**
     * The adapter exists only when this constructor is used.
     */
    public ElectionDateSelectionFragment(ElectionDateAdapter.Actions actions) {
        // The adapter keeps the host's actions, so the host gets the clicks on dates.
        this.electionDateAdapter=new ElectionDateAdapter(actions);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet the system rebuilds through the empty constructor has neither the dates nor the
        // host's actions; the rebuilt host makes and fills its own sheet, so this one closes.
        if (electionDateAdapter == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view=inflater.inflate(R.layout.fragment_election_date_selection, container, false);
       recyclerView=view.findViewById(R.id.election_date_rv);
       // The layout manager is attached after the adapter; the list lays out once both are set.
       recyclerView.setAdapter(electionDateAdapter);
       recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
       return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // The sheet container exists only once the dialog is shown, so sizing waits for the show
        // callback.
        dialog.setOnShowListener(dialog1 -> setupFullHeight((BottomSheetDialog) dialog1));
        return dialog;
    }

    private void setupFullHeight(BottomSheetDialog dialog) {

        // design_bottom_sheet is the Material library's id for the sheet container inside a
        // BottomSheetDialog.
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = getWindowHeight();
        if (layoutParams != null) {
            // The container is given the full screen height; the expanded state below then opens
            // it at that height instead of peeking.
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private int getWindowHeight() {
        // Calculate window height for fullscreen use
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // heightPixels comes from the default display, and getting it requires the fragment's
        // context to be an Activity.
        return displayMetrics.heightPixels;
    }

    /**
     * Passes the new date list straight to the adapter, so this needs the constructor that takes
     * actions.
     */
    public void updateElectionDateList(List<String> list) {
        electionDateAdapter.updateData(list);
    }
}
