/*
 * Drives the comp-off and overtime screens through Volley requests built by RequestBuilder, and
 * reports each outcome through the CompOffOTActions callback the caller supplies. A landing-page
 * fetch must succeed first. Its listener fills the shared type list and pushes the type labels
 * into a spinner. Every later search, submit, cancel or approve/reject call turns the chosen
 * spinner position back into a type code by indexing that same list. Each request carries the
 * stored login details and the same retry policy, and each success or error listener hides the
 * loading view.
 */
package utils;

import Model.LoginPOJO;
import Model.compOffAndOT.ApplyCompOffAndOTHoursPOJO;
import Model.compOffAndOT.CoffOTType;
import Model.compOffAndOT.Item;
import Model.compOffAndOT.ResponseCOFFOTPOJO;
import Model.compOffAndOT.SearchEmpDetailsCOFFOTPOJO;
import Model.compOffAndOT.SubmitCompOffOTHoursPOJO;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import volley.GsonRequest;
import volley.RequestBuilder;

public class CompOffOTUtility {

    private final LoginPOJO loginPOJO;
    private final CompOffOTActions actions;
    /**
     * Comp-off/OT types from the last landing-page response, kept in spinner order so a spinner
     * position is also an index here; until a landing page has loaded it is empty, and any
     * position-based call throws IndexOutOfBoundsException.
     */
    private final List<CoffOTType> list = new ArrayList<>();
    public CompOffOTUtility(Context context, CompOffOTActions actions) {
        // Login details are read once at construction and passed to every request this instance
        // builds.
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        this.actions = actions;
    }

    public void fetchLandingPageDetails() {
        // The response goes to getLandingPageSuccessListener, which either fills the type list or
        // hides the main screen.
        GsonRequest<ApplyCompOffAndOTHoursPOJO> request = RequestBuilder.getCompOffOTLandingPageDetails(loginPOJO,
                getLandingPageSuccessListener(),getErrorListener());


        // DefaultRetryPolicy starts with a 40000 ms timeout, allows 5 retries and adds 2.5 times
        // the current timeout on each retry: 40000, then 140000, then 490000 ms, and so on.
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));


        MyVolley.getRequestQueue().add(request);

        // Loading is shown after queueing; the landing listener or the error listener hides it.
        actions.showLoadingView();
    }
    public void fetchLandingPageDetailsMgr() {
        // Same as fetchLandingPageDetails but with the manager landing-page request; it shares the
        // landing listener, so it also replaces the type list.
        GsonRequest<ApplyCompOffAndOTHoursPOJO> request = RequestBuilder.getCompOffOTLandingPageDetailsMgr(loginPOJO,
                getLandingPageSuccessListener(),getErrorListener());


        request.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));


        MyVolley.getRequestQueue().add(request);

        actions.showLoadingView();
    }
    public void searchCompOffOtDetails(String startDate, String endDate, int position) {
        // position must be a valid index into the list filled by the landing listener, that is the
        // spinner's selected index.
        String type = list.get(position).getType();
        // The three search methods differ only in the request they build; all share one listener,
        // so the callback does not say which search produced the results.
        GsonRequest<SearchEmpDetailsCOFFOTPOJO> request = RequestBuilder.getCompOffOtSearchResults(loginPOJO,
                startDate, endDate, type, onSearchResultsSuccessListener(), getErrorListener());

        request.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));

        MyVolley.getRequestQueue().add(request);

        actions.showLoadingView();

    }
    public void searchMyCompOffOtDetails(String startDate, String endDate, int position) {
        String type = list.get(position).getType();
        GsonRequest<SearchEmpDetailsCOFFOTPOJO> request = RequestBuilder.getMyCompOffOtRequests(loginPOJO,
                startDate, endDate, type, onSearchResultsSuccessListener(), getErrorListener());

        request.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));

        MyVolley.getRequestQueue().add(request);

        actions.showLoadingView();

    }
    public void searchTeamCompOffOtDetails(String startDate, String endDate, int position) {
        String type = list.get(position).getType();
        GsonRequest<SearchEmpDetailsCOFFOTPOJO> request = RequestBuilder.getTeamCompOffOtRequests(loginPOJO,
                startDate, endDate, type, onSearchResultsSuccessListener(), getErrorListener());

        request.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));

        MyVolley.getRequestQueue().add(request);

        actions.showLoadingView();

    }

    public void submitCompOffDetails(String startDate, String endDate, String comment, int position, List<Item> teamCompOffDetailsList) {
        // The comment box closes and loading appears before anything else; the submit listener or
        // the error listener later hides loading.
        actions.hideCommentbox();
        actions.showLoadingView();
        String type = list.get(position).getType();

        // Only checked items are sent; if none are checked, the three joined strings below are
        // empty and the request still goes out.
        List<Item> selectedCompOffList = teamCompOffDetailsList.stream().filter(Item::isChecked).collect(Collectors.toList());

        // The three strings are parallel comma-joined lists from the same filtered list, so the
        // nth entry of each belongs to one item: checked items with persIds 101 and 102 give
        // "101,102".
        String persIds = selectedCompOffList.stream().map(Item::getPersId).collect(Collectors.joining(","));
        String types = selectedCompOffList.stream().map(Item::getType).collect(Collectors.joining(","));
        String clockDates = selectedCompOffList.stream().map(Item::getClockDate).collect(Collectors.joining(","));



        GsonRequest<SubmitCompOffOTHoursPOJO> newRequest = RequestBuilder.submitCompOffOTHours(loginPOJO, type,
                startDate, endDate, persIds, types, clockDates, comment, onSubmitCompOffDetailsSuccessListener(), getErrorListener());

        newRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));

        MyVolley.getRequestQueue().add(newRequest);
    }
    public void CancelMyCompOffDetails(String comment, int position, List<Item> myTeamCompOffDetailsList) {
        actions.hideCommentbox();
        actions.showLoadingView();
        String type = list.get(position).getType();

        // Only items that are both checked and in status Submitted, compared case-insensitively,
        // are cancelled; checked items in any other status are left out.
        List<Item> cancelMyCompOffList = myTeamCompOffDetailsList.stream().filter(item -> item.isChecked() && item.getStatus().equalsIgnoreCase("Submitted")).collect(Collectors.toList());

        // Request ids and types stay parallel, in the order of the filtered items.
        String requestIds = cancelMyCompOffList.stream().map(Item::getEmpOTORCOFFRequestId).collect(Collectors.joining(","));
        String types = cancelMyCompOffList.stream().map(Item::getType).collect(Collectors.joining(","));

        GsonRequest<ResponseCOFFOTPOJO> newRequest = RequestBuilder.cancelCompOffOTHours(loginPOJO, type,
                requestIds, types ,comment, onApproverejectCompOffDetailsSuccessListener(), getErrorListener());

        newRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));

        MyVolley.getRequestQueue().add(newRequest);
    }
    public void TeamApproveRejectCompOff(String comment, String status, int position, List<Item> teamCompOffDetailsList) {
        actions.hideCommentbox();
        actions.showLoadingView();
        String type = list.get(position).getType();

        // Same filter as cancellation: only checked items still in Submitted status are sent, and
        // status is passed unchanged to the request.
        List<Item> cancelMyCompOffList = teamCompOffDetailsList.stream().filter(item -> item.isChecked() && item.getStatus().equalsIgnoreCase("Submitted")).collect(Collectors.toList());

        String requestIds = cancelMyCompOffList.stream().map(Item::getEmpOTORCOFFRequestId).collect(Collectors.joining(","));
        String types = cancelMyCompOffList.stream().map(Item::getType).collect(Collectors.joining(","));

        GsonRequest<ResponseCOFFOTPOJO> request = RequestBuilder.approveRejectCompOffOT(loginPOJO, type, status,
                requestIds, types, comment, onApproverejectCompOffDetailsSuccessListener(), getErrorListener());

        request.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));

        MyVolley.getRequestQueue().add(request);
    }


    Response.Listener<ApplyCompOffAndOTHoursPOJO> getLandingPageSuccessListener() {

        return response -> {

            // When the response asks to hide the screen, the type list keeps its previous
            // contents; otherwise it is replaced in full.
            if (response.isHideScreen()) {
                actions.hideMainScreen();
            } else {
                list.clear();
                list.addAll(response.getCoffOTTypeMap());

                // Labels are taken from the list in order, so spinner index i shows list.get(i)
                // and the position-based methods resolve back to that same type.
                String[] values = list.stream().map(CoffOTType::getValue).toArray(String[]::new);

                actions.setValuesInSpinner(values);

            }

            // Runs in both branches, so the loading view is cleared either way.
            actions.hideLoadingView();
        };
    }
    Response.Listener<SearchEmpDetailsCOFFOTPOJO> onSearchResultsSuccessListener() {
        return response -> {
            // A non-empty list switches the view to its results state before the items are handed
            // over; an empty list only triggers the empty state.
            if (response.getCoffOTDetailsList().size() > 0) {
                actions.onSearchResultsNotEmpty();
                actions.setSearchResults(response.getCoffOTDetailsList());
            } else {
                actions.onSearchResultsEmpty();
            }

            actions.hideLoadingView();
        };
    }
    Response.Listener<SubmitCompOffOTHoursPOJO> onSubmitCompOffDetailsSuccessListener() {
        return response -> {

            // Shows the server's success message, then closes loading and the comment box and asks
            // the view to reload its data.
            actions.displaySubmitSuccessOTDialog(response.getSuccessMsg());
            actions.hideLoadingView();
            actions.hideCommentbox();
            actions.refreshCompoffData();
        };
    }
    Response.Listener<ResponseCOFFOTPOJO> onApproverejectCompOffDetailsSuccessListener() {
        return response -> {

            actions.displaySubmitSuccessOTDialog(response.getMessage());
            actions.hideLoadingView();
            actions.hideCommentbox();
            actions.refreshCompoffData();
            // Unlike the submit listener, this one also disables the action button.
            actions.disableButton();
        };
    }
    Response.ErrorListener getErrorListener() {
        // Any Volley error only clears the loading view; no message reaches the screen.
        return error -> {
            actions.hideLoadingView();
        };
    }
    /**
     * Callbacks the screen implements; this class calls them only from its Volley listeners and
     * from the methods above.
     */
    public interface CompOffOTActions {

        void hideMainScreen();

        void setValuesInSpinner(String[] values);

        void hideLoadingView();

        void onSearchResultsEmpty();

        void onSearchResultsNotEmpty();

        void setSearchResults(List<Item> coffOTDetailsList);

        void showLoadingView();

        void hideCommentbox();

        void displaySubmitSuccessOTDialog(String message);

        void refreshCompoffData();

        void disableButton();

        void onError(String message);

        void onSuccess();
    }



}
