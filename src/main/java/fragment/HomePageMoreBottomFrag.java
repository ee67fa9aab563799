/*
 * Shows a full list of quick links in a four-column grid inside an expanded bottom sheet, with a
 * close button. Taps come back through OnItemClick. Links not marked native open in a web view
 * activity, with the link's fields passed as extras. Native time-management links reopen
 * LandingActivity on the time-management page, and other native links get no action here.
 */
package fragment;

import Model.QuickLinkModel.QuickLinkPOJO;

import adapter.QuickLinkMoreAdapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tcs.platform.tcschroma.LandingActivity;
import com.tcs.platform.tcschroma.QuickTrendingWebviewActivity;
import com.tcs.platform.tcschroma.R;

import holder.claimsholder.QuickLinkHolder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's click listener, so tapped positions index into quickLinksList.
 */
public class HomePageMoreBottomFrag extends BottomSheetDialogFragment implements QuickLinkHolder.MenuOnClickListener {
    QuickLinkMoreAdapter quickLinkAdapter;
    ImageView close_popup;
    RecyclerView reclyerview_quick_links;
    LinearLayout mainContainer;
    private List<QuickLinkPOJO> quickLinksList;

    /**
     * No-argument constructor used by the system when it rebuilds this fragment; the rebuilt
     * sheet starts with an empty list.
     */
    public HomePageMoreBottomFrag() {
        this.quickLinksList = new ArrayList<>();
    }

    /**
     * The adapter uses this list, and click positions are looked up in it.
     */
    public HomePageMoreBottomFrag(List<QuickLinkPOJO> quickLinksList) {
        this.quickLinksList = quickLinksList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_home_page_more_frag, container, false);
        close_popup = view.findViewById(R.id.close_popup);
        reclyerview_quick_links = view.findViewById(R.id.reclyerview_quick_links);
        mainContainer = view.findViewById(R.id.mainContainer);


        // Four columns, scrolling vertically and not reversed.
        reclyerview_quick_links.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        // Passing this fragment makes tapped links arrive in OnItemClick.
        quickLinkAdapter = new QuickLinkMoreAdapter(getActivity(), quickLinksList, this);
        reclyerview_quick_links.setAdapter(quickLinkAdapter);

        close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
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
                // Opens the sheet at full height and, with collapsing skipped, a drag down hides
                // it instead of stopping at peek height.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
                BottomSheetBehavior.from(bottomSheet).setHideable(true);
            }
        });

        return dialog;
    }

    @Override
    public void OnItemClick(View view, int position, int section) throws UnsupportedEncodingException {
        String pageKey = quickLinksList.get(position).getPageKey();


        if (quickLinksList != null) {
            // Non-native links are handed to the web view screen, which gets the page key, target
            // menu and tab, role and action URI as extras.
            if (!quickLinksList.get(position).getIsNativeMenu()) {
                Intent intent = new Intent(getActivity(), QuickTrendingWebviewActivity.class);
                intent.putExtra("page_key", quickLinksList.get(position).getPageKey());
                intent.putExtra("target_menu", quickLinksList.get(position).getTargetMenu());
                intent.putExtra("target_tab", quickLinksList.get(position).getTargetTab());
                intent.putExtra("role", quickLinksList.get(position).getRole());
                intent.putExtra("action_uri", quickLinksList.get(position).getActionURI());
                startActivity(intent);
                // Applies the app's slide transitions to the activity just started.
                requireActivity().overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);

            } else {
                // The claims-and-expenses key, compared without case, is left without an action
                // here.
                if (!quickLinksList.get(position).getPageKey().equalsIgnoreCase("claimsAndExpensesHome")) {
                    // Three keys, including the attendance log, all open the same time-management
                    // page. The tapped link's name is passed along, and is_quick_link is set to
                    // false.
                    if (pageKey.equals("CHECKIN_CHECKOUT") || pageKey.equals("timeManagementHomeNew") || pageKey.equals("MY_ATTENDANCE_LOG")) {
                        Intent intent = new Intent(getActivity(), LandingActivity.class);
                        intent.putExtra("page_key", "timeManagementHomeNew");
                        intent.putExtra("is_quick_link", false);
                        intent.putExtra("quickLinkName", quickLinksList.get(position).getQuickLinkName());
                        startActivity(intent);
                    }

                }
            }
        }


    }

    @Override
    public int getTheme() {
        // Returning this style makes the base class build the dialog with the app's bottom-sheet
        // theme.
        return R.style.AppBottomSheetDialogTheme;
    }
}
