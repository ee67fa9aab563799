package com.tcs.platform.tcschroma.claims;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.ClaimActivity.ClaimsLandingActivity;
import com.tcs.platform.tcschroma.ClaimsLandingTest;
import com.tcs.platform.tcschroma.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import Model.claimmodel.ClaimRequestListDTO;
import Model.claimmodel.ClaimRequestListPOJO;

import testutil.AppSession;
import utils.CustomCliamSubmitPopup;
import utils.LAPrefences;
import utils.MyVolley;
import volley.RequestBuilderClaims;

/** The screens of the claims with team members (meal, staff welfare), as Asha reaches them. */
final class Team {
    private Team() {
    }

    /**
     * Signs in, opens claims from home's quick link and picks the drawer item; the claims screen
     * stays in its controller so that it resumes when the screens it opened are done.
     */
    static ActivityController<ClaimsLandingActivity> open(String label) throws Exception {
        Activity home = AppSession.signIn("asha.rao", "Asha@2026");
        ActivityController<ClaimsLandingActivity> claims = Robolectric.buildActivity(ClaimsLandingActivity.class,
                ClaimsLandingTest.claimsLink(home)).setup();
        ListView drawer = claims.get().findViewById(R.id.lvFilterParent);
        AppSession.waitFor(() -> drawer.getAdapter() != null);
        ClaimsLandingTest.pick(claims.get(), label);
        AppSession.waitFor(() -> screen(claims) != null && screen(claims).getView() != null
                && screen(claims).getView().findViewById(R.id.view_progress).getVisibility() == View.GONE);
        return claims;
    }

    static Fragment screen(ActivityController<ClaimsLandingActivity> claims) {
        return claims.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Back on the claims screen: it resumes and its list reloads. */
    static Fragment back(ActivityController<ClaimsLandingActivity> claims) {
        claims.pause().resume();
        AppSession.waitFor(() -> screen(claims).getView().findViewById(R.id.view_progress).getVisibility() == View.GONE);
        return screen(claims);
    }

    /** Waits for the screen to start the activity of that class (skipping other intents) and launches it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        AppSession.waitFor(() -> {
            Intent i;
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    started[0] = i;
                    return true;
                }
            }
            return false;
        });
        return type.cast(AppSession.launch(started[0]));
    }

    /** The first claim's row of the screen's claim list, once the list shows (which selects that claim). */
    static View firstClaim(View screen) {
        ExpandableListView list = screen.findViewById(R.id.expandible_listview);
        AppSession.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getExpandableListAdapter() != null && list.getChildCount() > 0;
        });
        return list.getChildAt(0);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void pickDate(Activity screen, int viewId, LocalDate date) {
        screen.findViewById(viewId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSession.waitFor(() -> true);
    }

    static void pickTime(Activity screen, int viewId, int hour, int minute) {
        screen.findViewById(viewId).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSession.waitFor(() -> true);
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppSession.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Names on the team screen's member tiles, the last one being the "add member" tile. */
    static String members(Activity team, int listId, int nameId) {
        RecyclerView list = team.findViewById(listId);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(text(row(list, i).itemView, nameId));
        }
        return names.toString();
    }

    /** Types the text into the member search; returns the results list once it has answered. */
    static RecyclerView search(Activity select, String text) {
        RecyclerView results = select.findViewById(R.id.list_searchview);
        SearchView search = select.findViewById(R.id.searchview);
        search.setQuery(text, false);
        Dialog progress = ShadowDialog.getLatestDialog();
        AppSession.waitFor(() -> progress == null || !progress.isShowing());
        return results;
    }

    /** Ticks the search result at the position. */
    static void tick(RecyclerView results, int position) {
        CheckBox box = row(results, position).itemView.findViewById(R.id.checkBox);
        box.performClick();
    }

    /** Opens the member search from the team screen's last tile ("add member"). */
    static <T extends Activity> T search(Activity team, Class<T> selectType) {
        RecyclerView tiles = team.findViewById(R.id.list_emp);
        row(tiles, tiles.getAdapter().getItemCount() - 1).itemView.performClick();
        return next(team, selectType);
    }

    /** Searches each text, ticks its first result and hands the picks back to the team screen. */
    static void addMembers(Activity team, Class<? extends Activity> selectType, String... searches) {
        Activity select = search(team, selectType);
        for (String text : searches) {
            tick(search(select, text), 0);
        }
        select.findViewById(R.id.btn_save).performClick();
        returnResult(select, team);
    }

    /** Hands the result of a finished screen to the screen that started it. */
    static void returnResult(Activity child, Activity parent) {
        ShadowActivity c = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
        AppSession.waitFor(() -> true);
    }

    /** The message of the claim popup shown last, once it shows. */
    static String popup() {
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomCliamSubmitPopup && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.text2)).getText().toString();
    }

    /** The message of the alert shown last, once it shows. */
    static String alert() {
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The newest request the stand-in lists for the signed-in user, as "claim, amount, status". */
    static String newestRequest(Activity screen) {
        ClaimRequestListDTO[] answer = new ClaimRequestListDTO[1];
        MyVolley.getRequestQueue().add(RequestBuilderClaims.getClaimListdata(LAPrefences.getInstance(screen).getLoginPref(), "",
                ClaimRequestListDTO.class, null, r -> answer[0] = (ClaimRequestListDTO) r, e -> {
                    throw new AssertionError(e);
                }));
        AppSession.waitFor(() -> answer[0] != null);
        ClaimRequestListPOJO newest = answer[0].getClaimdataList().get(0);
        return newest.getClaimName() + ", " + newest.getClaimedAmount() + ", " + newest.getStatus();
    }
}
