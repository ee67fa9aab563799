/*
 * Helpers shared by the claim tests that involve team members. open and back bring up or resume
 * the claims screen and wait until its progress view is gone. The team helpers build on one
 * another: row scrolls a RecyclerView until a position is bound, members and search use row on the
 * team screen's tiles, and addMembers runs a search per text, ticks the first result and passes
 * the selection back with Claims.result. pickTime drives the time picker dialog that a tapped
 * field opens.
 */
package com.tcs.platform.tcschroma.claims;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.ClaimActivity.ClaimsLandingActivity;
import com.tcs.platform.tcschroma.R;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import testutil.AppSession;

/** The steps of the claims with team members (meal, staff welfare), beside the shared claims steps. */
final class Team {
    /**
     * A private constructor, as the class holds only static helpers.
     */
    private Team() {
    }

    /** Opens the claims screen with the drawer item, once its header has loaded. */
    static ActivityController<ClaimsLandingActivity> open(String label) throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Claims.open(label);
        loaded(claims);
        return claims;
    }

    /** Back on the claims screen: it resumes and reloads its header and list. */
    static View back(ActivityController<ClaimsLandingActivity> claims) {
        // Pausing and resuming makes the claims screen reload its header and list.
        claims.pause().resume();
        return loaded(claims).getView();
    }

    private static Fragment loaded(ActivityController<ClaimsLandingActivity> claims) {
        // The progress view going GONE marks the end of the load.
        AppSession.waitFor(() -> Claims.screen(claims).getView().findViewById(R.id.view_progress).getVisibility() == View.GONE);
        return Claims.screen(claims);
    }

    /** The first claim's row of the screen's claim list, once the list shows (which selects that claim). */
    static View firstClaim(View screen) {
        return Claims.group(screen.findViewById(R.id.expandible_listview), 0);
    }

    static void pickTime(Activity screen, int viewId, int hour, int minute) {
        Claims.click(screen.findViewById(viewId));
        // The tap on the field opens the time picker, which is then the latest dialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        Claims.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Gives the picked time time to reach the field before the caller moves on.
        AppSession.waitFor(() -> true);
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A RecyclerView binds only the rows that are laid out, so the list is scrolled first and
        // the holder is waited for, as it stays null until then.
        list.scrollToPosition(position);
        AppSession.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Names on the team screen's member tiles, the last one being the "add member" tile. */
    static String members(Activity team) {
        RecyclerView list = team.findViewById(R.id.list_emp);
        StringBuilder names = new StringBuilder();
        // Goes through every tile, the trailing add tile included, which is why expected strings
        // end in "Add member".
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(Claims.text(row(list, i).itemView, R.id.tv_emp_name));
        }
        return names.toString();
    }

    /** Opens the member search from the team screen's last tile ("add member"). */
    static <T extends Activity> T search(Activity team, Class<T> selectType) {
        RecyclerView tiles = team.findViewById(R.id.list_emp);
        // The last tile is always the add tile.
        Claims.click(row(tiles, tiles.getAdapter().getItemCount() - 1).itemView);
        return AppSession.next(team, selectType);
    }

    /** Types the text into the member search; returns the results list once it has answered. */
    static RecyclerView search(Activity select, String text) {
        ((SearchView) select.findViewById(R.id.searchview)).setQuery(text, false);
        Dialog progress = ShadowDialog.getLatestDialog();
        // A null means no dialog has been shown yet, and then there is nothing to wait for.
        AppSession.waitFor(() -> progress == null || !progress.isShowing());
        return select.findViewById(R.id.list_searchview);
    }

    /** Searches each text, ticks its first result and hands the picks back to the team screen. */
    static void addMembers(Activity team, Class<? extends Activity> selectType, String... searches) {
        // The search screen opens once and is reused for every text.
        Activity select = search(team, selectType);
        for (String text : searches) {
            Claims.click(row(search(select, text), 0).itemView.findViewById(R.id.checkBox));
        }
        Claims.click(select.findViewById(R.id.btn_save));
        // Saving the search screen hands the ticked members back to the team screen.
        Claims.result(select, team);
    }
}
