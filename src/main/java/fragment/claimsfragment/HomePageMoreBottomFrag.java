/*
 * Shows a bottom sheet with a four-column grid of quick links and sends each tap to a screen
 * chosen by the link's flags and page key. Non-native links open a web view that gets the link's
 * routing fields. The native claims home key opens the claims landing screen. Three attendance
 * keys open the time-management landing screen. The list given to the constructor feeds the
 * adapter and is read again by position when a link is tapped.
 */
package fragment.claimsfragment;

import Model.QuickLinkModel.QuickLinkPOJO;

import adapter.claimadapter.QuickLinkMoreAdapter;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tcs.platform.tcschroma.ClaimActivity.ClaimsLandingActivity;
import com.tcs.platform.tcschroma.LandingActivity;
import com.tcs.platform.tcschroma.QuickTrendingWebviewActivity;
import com.tcs.platform.tcschroma.R;

import holder.claimsholder.QuickLinkHolder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomePageMoreBottomFrag extends BottomSheetDialogFragment implements QuickLinkHolder.MenuOnClickListener {
    RecyclerView reclyerview_quick_links;
    QuickLinkMoreAdapter quickLinkAdapter;
    ImageView close_popup;
    /**
     * The same list instance is given to the adapter, so click positions index both; replacing it
     * without a new adapter would break that match.
     */
    private List<QuickLinkPOJO> quickLinksList;
    LinearLayout mainContainer;

    /**
     * No-argument constructor used by the system when it rebuilds this fragment; the rebuilt
     * sheet starts with an empty list.
     */
    public HomePageMoreBottomFrag() {
        this.quickLinksList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference, so later changes to it by the caller show up on click.
     */
    public HomePageMoreBottomFrag(List<QuickLinkPOJO> quickLinksList) {
        this.quickLinksList = quickLinksList;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_home_page_more_frag, container, false);
        close_popup = view.findViewById(R.id.close_popup);
        reclyerview_quick_links = view.findViewById(R.id.reclyerview_quick_links);
        mainContainer = view.findViewById(R.id.mainContainer);
        // Four columns laid out vertically, so 10 links fill rows of 4, 4 and 2.
        reclyerview_quick_links.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        quickLinkAdapter = new QuickLinkMoreAdapter(getActivity(), quickLinksList, this);
        reclyerview_quick_links.setAdapter(quickLinkAdapter);

        close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // getDialog is already built at this point, and the animation style is applied to its
        // window.
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
        return view;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Once shown, the sheet opens fully expanded, skips the collapsed state and can be swiped
        // away, as in the fingerprint sheet.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);

                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
                BottomSheetBehavior.from(bottomSheet).setHideable(true);
            }
        });
        return dialog;
    }

    @Override
    public void OnItemClick(View view, int position, int adapterType) throws UnsupportedEncodingException {
        // The page key is read once here and used by the third branch; the claims check reads it
        // again and compares it ignoring case.
        String pageKey = quickLinksList.get(position).getPageKey();
        // Any link not flagged native goes to the web view whatever its page key, carrying the
        // page key, target menu, target tab, role and action URI.
        if (quickLinksList.get(position).getIsNativeMenu() == false) {
            Intent intent = new Intent(getActivity(), QuickTrendingWebviewActivity.class);
            intent.putExtra("page_key", quickLinksList.get(position).getPageKey());
            intent.putExtra("target_menu", quickLinksList.get(position).getTargetMenu());
            intent.putExtra("target_tab", quickLinksList.get(position).getTargetTab());
            intent.putExtra("role", quickLinksList.get(position).getRole());
            intent.putExtra("action_uri", quickLinksList.get(position).getActionURI());
            startActivity(intent);
            // requireNonNull throws if the fragment is no longer attached; the transition override
            // applies to the activity just started.
            Objects.requireNonNull(getActivity()).overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
        } else if (quickLinksList.get(position).getPageKey().equalsIgnoreCase("claimsAndExpensesHome")) {
            Intent intent = new Intent(getActivity(), ClaimsLandingActivity.class);
            intent.putExtra("page_key", quickLinksList.get(position).getPageKey());
            // The claims screen is told it came from a quick link and gets the link's native name.
            intent.putExtra("is_quick_link", true);
            intent.putExtra("quickLinkName", quickLinksList.get(position).getNativeName());
            startActivity(intent);
            Objects.requireNonNull(getActivity()).overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
        } else if (pageKey.equals("CHECKIN_CHECKOUT") || pageKey.equals("timeManagementHomeNew") || pageKey.equals("MY_ATTENDANCE_LOG")) {
            Intent intent = new Intent(getActivity(), LandingActivity.class);
            intent.putExtra("page_key", "timeManagementHomeNew");
            intent.putExtra("is_quick_link", false);
            intent.putExtra("quickLinkName", quickLinksList.get(position).getQuickLinkName());
            // A native link whose key matches neither branch opens nothing.
            startActivity(intent);
        }
    }

    /**
     * Gives the sheet the app's bottom-sheet dialog style.
     */
    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogTheme;
    }
}
