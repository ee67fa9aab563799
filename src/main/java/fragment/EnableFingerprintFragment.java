/*
 * Asks the user in a bottom sheet whether to enable fingerprint login, with enable and skip
 * buttons. Each button calls back into the host through the EnableFingerprintActions interface.
 * The sheet opens fully expanded, uses the app's sheet theme and a custom window animation.
 */
package fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tcs.platform.tcschroma.R;

public class EnableFingerprintFragment extends BottomSheetDialogFragment {
    private Button skipBtn;
    private Button enableBtn;
    /**
     * Comes from the constructor or setActions; a sheet rebuilt through the empty constructor
     * holds null here until setActions is called.
     */
    private EnableFingerprintActions actions;

    public EnableFingerprintFragment() {
    }

    public EnableFingerprintFragment(EnableFingerprintActions actions) {
        this.actions = actions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_enable_fingerprint, container, false);
        skipBtn = view.findViewById(R.id.skip_btn);
        enableBtn = view.findViewById(R.id.enable_btn);
        // The buttons only report the choice; closing the sheet is up to the host's callback.
        skipBtn.setOnClickListener((view1) -> actions.onSkipClicked());
        enableBtn.setOnClickListener((view1) -> actions.onEnableClicked());
        // The dialog already exists when onCreateView runs, so its window animation can be set
        // here.
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Open the sheet fully expanded, skipping the collapsed state
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                // Skipping the collapsed state means a drag down hides the sheet instead of
                // stopping at peek height.
                BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
                BottomSheetBehavior.from(bottomSheet).setHideable(true);
            }
        });
        return dialog;
    }
    /**
     * Callbacks the host implements to receive the user's choice.
     */
    public interface EnableFingerprintActions{
        void onEnableClicked();
        void onSkipClicked();
    }

    /**
     * Lets a host attach or replace the callbacks after construction.
     */
    public void setActions(EnableFingerprintActions actions) {
        this.actions = actions;
    }

    @Override
    public int getTheme() {
        // Returning this style makes the base class build the dialog with the app's bottom-sheet
        // theme.
        return R.style.AppBottomSheetDialogTheme;
    }
}
