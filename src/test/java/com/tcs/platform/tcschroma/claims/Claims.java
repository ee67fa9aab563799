/*
 * Drives the claims screens under Robolectric the way a user would. open signs in and lands on a
 * drawer section. tap and back move between screens while keeping the claims screen's lifecycle in
 * step: tap pauses it and back resumes it, so callers pair them. click, pickDate, attach and
 * pickFile act out a user's taps and picks. Nearly every helper polls through AppSession.waitFor
 * rather than asserting at once, so asynchronous loads, animations and dialogs have time to
 * appear. click always lays the window out at 1080x1920 first and fails on a view a user could not
 * reach.
 */
package com.tcs.platform.tcschroma.claims;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.tcs.platform.tcschroma.ClaimActivity.ClaimsLandingActivity;
import com.tcs.platform.tcschroma.ClaimsLandingTest;
import com.tcs.platform.tcschroma.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;

import Model.claimmodel.ClaimRequestListDTO;
import Model.claimmodel.ClaimRequestListPOJO;

import fab.FloatingActionMenu;
import testutil.AppSession;
import utils.CustomCliamSubmitPopup;
import utils.LAPrefences;
import utils.MyVolley;
import volley.RequestBuilderClaims;

/** The claims screens as Asha reaches them from home, for the claims tests. */
public final class Claims {
    /**
     * Holds only static helpers, so the constructor is private and never called.
     */
    private Claims() {
    }

    /**
     * Signs in, opens claims from home's quick link and picks the drawer item. The claims screen
     * is kept in its controller so that it pauses and resumes as the screens it opens come and go.
     */
    public static ActivityController<ClaimsLandingActivity> open(String label) throws Exception {
        // The home screen from sign-in supplies the intent the claims screen is built with,
        // through ClaimsLandingTest.claimsLink.
        Activity home = AppSession.signIn("asha.rao", "Asha@2026");
        // setup() runs the new activity through create, start and resume, so the drawer below
        // already exists.
        ActivityController<ClaimsLandingActivity> claims = Robolectric.buildActivity(ClaimsLandingActivity.class,
                ClaimsLandingTest.claimsLink(home)).setup();
        ListView drawer = claims.get().findViewById(R.id.lvFilterParent);
        // The drawer's adapter may still be null right after setup; picking before it is set would
        // find no item for the label.
        AppSession.waitFor(() -> drawer.getAdapter() != null);
        ClaimsLandingTest.pick(claims.get(), label);
        TextView header = claims.get().findViewById(R.id.act_land_frag_header);
        // Both conditions are needed: the header can change before the new fragment has created
        // its view, and callers read screen(claims).getView() straight away.
        AppSession.waitFor(() -> label.equals(header.getText().toString()) && screen(claims).getView() != null);
        return claims;
    }

    /**
     * The fragment in the container is the section picked from the drawer; its getView() is null
     * until the fragment has created its view.
     */
    public static Fragment screen(ActivityController<ClaimsLandingActivity> claims) {
        return claims.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The newest request the stand-in lists for the signed-in user, as "claim, amount, status". */
    public static String newestRequest(Activity screen) {
        // A one-slot array lets the listener lambda hand the response out, since a lambda cannot
        // assign a local variable.
        ClaimRequestListDTO[] answer = new ClaimRequestListDTO[1];
        // Goes through the app's own Volley queue with the signed-in user's login pref; the error
        // listener throws an AssertionError rather than leaving the wait below to run on.
        MyVolley.getRequestQueue().add(RequestBuilderClaims.getClaimListdata(LAPrefences.getInstance(screen).getLoginPref(), "",
                ClaimRequestListDTO.class, null, r -> answer[0] = (ClaimRequestListDTO) r, e -> {
                    throw new AssertionError(e);
                }));
        AppSession.waitFor(() -> answer[0] != null);
        // Element 0 is taken as the newest, so this depends on the list coming back newest first;
        // the result reads like "Domestic Travel, 15500, Submitted".
        ClaimRequestListPOJO newest = answer[0].getClaimdataList().get(0);
        return newest.getClaimName() + ", " + newest.getClaimedAmount() + ", " + newest.getStatus();
    }

    /**
     * The three overloads read a TextView found by id in a view, a screen or a dialog; a missing
     * id gives a NullPointerException and another view type a ClassCastException.
     */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Taps the view as a user can: its window laid out at 1080x1920 (scrolled to the view where it
     * scrolls), the view must be shown, with a size, inside the window and inside each of its parents.
     */
    public static void click(View view) {
        // Layout comes first so sizes and positions are current; a view never laid out has width
        // and height 0 and would fail the check below.
        ViewGroup root = layout(view);
        // immediate=true asks scrolling parents to jump, not animate, so the bounds read next are
        // final.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // intersect narrows this rect in place, so after each parent it holds only the screen area
        // that is also inside every box checked so far.
        Rect shown = new Rect(0, 0, 1080, 1920);
        for (View v = view; v != root; v = (View) v.getParent()) {
            // Starts from v's visible area in its own scrolled coordinates;
            // offsetDescendantRectToMyCoords then adds each parent's position and subtracts its
            // scroll. E.g. a row at top 2100 in a ScrollView at top 0 scrolled by 1000 maps to top
            // 1100, inside 1920.
            Rect bounds = new Rect(v.getScrollX(), v.getScrollY(), v.getScrollX() + v.getWidth(), v.getScrollY() + v.getHeight());
            root.offsetDescendantRectToMyCoords(v, bounds);
            // Fails when the view is hidden or when a box misses what is left of the screen, e.g.
            // a row scrolled out of its list.
            assertTrue(view + " is off the screen at " + bounds,
                    view.isShown() && shown.intersect(bounds));
        }
        // performClick calls the click listener directly, without touch events.
        view.performClick();
    }

    /** Lays the view's window out at 1080x1920, as the next frame would; returns its root. */
    public static ViewGroup layout(View view) {
        // The cast assumes the window's root view is a ViewGroup.
        ViewGroup root = (ViewGroup) view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Exact measure specs then a layout at the same size give every view a frame as on a
        // 1080x1920 portrait screen, without waiting for a traversal.
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The claim screen's "add" control that shows: the one under the list, or the one beside "no claims". */
    public static View add(View screen) {
        View underList = screen.findViewById(R.id.add_lay);
        // isShown checks every ancestor too, so when the list's container is hidden the other
        // control is returned.
        return underList.isShown() ? underList : screen.findViewById(R.id.add_lay1);
    }

    /** Taps a button of a floating menu, opening the menu with its own button first where it is closed. */
    public static void clickInMenu(View item) {
        // The item's direct parent must be the menu, or the cast throws.
        FloatingActionMenu menu = (FloatingActionMenu) item.getParent();
        // The loop stops once isOpened turns true, so an open menu is left as it is; only children
        // whose class is exactly com.github.clans.fab.FloatingActionButton are clicked.
        for (int i = 0; i < menu.getChildCount() && !menu.isOpened(); i++) {
            if (menu.getChildAt(i).getClass() == com.github.clans.fab.FloatingActionButton.class) {
                click(menu.getChildAt(i));
            }
        }
        // Each poll moves the main looper 50 ms on so the menu's opening animation can run until
        // the item shows.
        AppSession.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return item.isShown();
        });
        click(item);
    }

    /** The row of the list's group as the list lays it out, scrolled to it, once the list shows. */
    public static View group(ExpandableListView list, int group) {
        // getFlatListPosition needs the adapter, so it is awaited first.
        AppSession.waitFor(() -> list.getExpandableListAdapter() != null);
        // The flat position counts the children of expanded groups before it, e.g. group 1 after
        // an expanded group 0 with 2 children is flat 3.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.setSelectedGroup(group);
        AppSession.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Each poll moves the looper 20 ms on until the scroll has laid the row out between
            // the first and last visible positions.
            return list.getChildCount() > 0 && flat >= list.getFirstVisiblePosition() && flat <= list.getLastVisiblePosition();
        });
        // getChildAt indexes only laid-out rows, so the flat position is offset by the first
        // visible one: flat 3 with first visible 1 is child 2.
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    /** Ticks the claim summary's declaration and taps submit; returns the claim popup that answers, once it shows. */
    public static Dialog submit(Activity summary) {
        click(summary.findViewById(R.id.rbfirstlbl));
        click(summary.findViewById(R.id.submit));
        // Returns only when a CustomCliamSubmitPopup is the latest dialog and showing, so any
        // other dialog, such as an error alert, keeps the wait going.
        return dialog(CustomCliamSubmitPopup.class);
    }

    /** Taps the view and returns the screen it opens. */
    public static Activity tap(Activity from, View view) {
        click(view);
        return AppSession.next(from);
    }

    /** Taps the view of the claims screen and returns the screen it opens, the claims screen paused under it. */
    public static Activity tap(ActivityController<ClaimsLandingActivity> claims, View view) {
        Activity next = tap(claims.get(), view);
        // Pausing matches a screen covering the claims screen; back() must later resume it.
        claims.pause();
        return next;
    }

    /** Waits for the screen on top to finish, then resumes the claims screen under it. */
    public static void back(Activity top, ActivityController<ClaimsLandingActivity> claims) {
        // The wait only ends when the top screen calls finish itself, e.g. after save or submit.
        AppSession.waitFor(top::isFinishing);
        claims.resume();
    }

    /** Waits for the screen on top to finish and hands its result to the screen that started it. */
    public static void result(Activity top, Activity under) {
        AppSession.waitFor(top::isFinishing);
        // Activities built separately are not linked, so the result is handed over here:
        // receiveResult looks up the request code top was started with and calls under's
        // onActivityResult with top's result code and data.
        shadowOf(under).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        AppSession.waitFor(() -> true);
    }

    /** Sets a date in the date picker that tapping the view opens. */
    public static void pickDate(View view, LocalDate date) {
        click(view);
        // Tapping the view must have made a DatePickerDialog the latest dialog, or the cast
        // throws.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's months are zero-based while LocalDate's run 1 to 12, so March is passed as
        // 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // OK is tapped through click, so the dialog's window must also lay out with the button on
        // screen.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        AppSession.waitFor(() -> true);
    }

    /** Picks a new photo of a bill from the gallery through the button; returns the file picked. */
    public static File attach(Activity form, View gallery, String name) throws IOException {
        // Writes a real 40x60 JPEG to the cache so the screen can decode it; a name reused in one
        // test overwrites the earlier file.
        File photo = new File(form.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        clickInMenu(gallery);
        // getNextStartedActivityForResult takes the intent off the queue, so this must be the pick
        // the gallery tap just started.
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        // The result carries a file Uri pointing at the JPEG written above.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return photo;
    }

    /** The dialog of the kind shown last, once it shows. */
    public static <T extends Dialog> T dialog(Class<T> kind) {
        // isShowing is checked too, because a dismissed dialog stays the latest until another one
        // is created.
        AppSession.waitFor(() -> kind.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return kind.cast(ShadowDialog.getLatestDialog());
    }

    /** Waits for an alert whose message matches the pattern. */
    public static void alert(String pattern) {
        // String.matches must match the whole message, so callers pass the full text, wrapping
        // literal text with Pattern.quote where it has regex characters.
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog(), android.R.id.message).matches(pattern));
    }

    /** Taps the alert's button (DialogInterface.BUTTON_POSITIVE or _NEGATIVE). */
    public static void press(int button) {
        // Taps the button of whichever AlertDialog is latest and showing, waiting for one first.
        click(dialog(AlertDialog.class).getButton(button));
        AppSession.waitFor(() -> true);
    }

    /** Answers the file chooser the screen has opened with a new file, and waits for its upload. */
    public static void pickFile(Activity screen, String name) throws IOException {
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Plain text is enough here, as only the upload is awaited and nothing decodes the
            // file.
            out.write(("scan of " + name).getBytes());
        }
        Intent[] chooser = new Intent[1];
        // Started intents are taken off the queue until a chooser appears; any other intents
        // before it are dropped.
        AppSession.waitFor(() -> {
            Intent i = shadowOf(screen).getNextStartedActivity();
            if (i != null && Intent.ACTION_CHOOSER.equals(i.getAction())) {
                chooser[0] = i;
            }
            return chooser[0] != null;
        });
        shadowOf(screen).receiveResult(chooser[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Read right after the result is handed over, this is taken as the upload's progress
        // dialog, and its closing as the upload's end.
        Dialog progress = ShadowDialog.getLatestDialog();
        AppSession.waitFor(() -> !progress.isShowing());
    }
}
