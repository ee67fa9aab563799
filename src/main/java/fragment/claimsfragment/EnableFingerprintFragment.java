/*
 * Shows a bottom sheet that asks the user to enable fingerprint login or skip it, and passes the
 * tap to the callback given in the constructor or through setActions. When shown, the sheet opens
 * fully expanded, skips the collapsed state, and can be swiped away. Its theme and window
 * animation come from the app's styles.
 */
package fragment.claimsfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tcs.platform.tcschroma.R;

public class EnableFingerprintFragment extends BottomSheetDialogFragment {
    private Button skipBtn;
    private Button enableBtn;
    /**
     * The no-argument constructor leaves this null; it must be set through setActions before a
     * button is tapped, or the tap throws a NullPointerException.
     */
    private EnableFingerprintActions actions;

    public EnableFingerprintFragment() {
    }

    public EnableFingerprintFragment(EnableFingerprintActions actions) {
        this.actions = actions;
    }

    public interface EnableFingerprintActions {
        void onEnableClicked();

        void onSkipClicked();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_enable_fingerprint, container, false);

        skipBtn = view.findViewById(R.id.skip_btn);
        enableBtn = view.findViewById(R.id.enable_btn);

        skipBtn.setOnClickListener(view1 -> {
            actions.onSkipClicked();
        });

        enableBtn.setOnClickListener(view1 -> {
            actions.onEnableClicked();
        });
        // getDialog is non-null here because a dialog fragment builds its dialog in onCreateDialog
        // before it creates the view.
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                // design_bottom_sheet is the Material library's sheet container; it exists only
                // once the dialog is shown, which is why the behavior is set in the show listener.
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);

                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
                BottomSheetBehavior.from(bottomSheet).setHideable(true);
            }
        });
        return dialog;
    }

    public void setActions(EnableFingerprintActions actions) {
        this.actions = actions;
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogTheme;
    }
}
