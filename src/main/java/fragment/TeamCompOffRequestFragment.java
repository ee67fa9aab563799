/*
 * Lets a manager search team comp-off and OT requests by a date range and a type, then approve or
 * reject the listed items with a comment. onCreateView builds the views and an empty adapter.
 * onStart fills both date fields, wires the listeners and asks CompOffOTUtility for the landing
 * data. The utility reports back through the CompOffOTActions methods this fragment implements,
 * which fill the spinner and the list, toggle the empty state and show or hide dialogs. The
 * adapter receives enableGenerateButton and disableGenerateButton as callbacks, and submitting a
 * decision hands the chosen type index and the adapter's list back to the utility.
 */
package fragment;

import Model.AttandanceRequestModel;
import Model.LeaveRequestModel;
import Model.compOffAndOT.Item;

import adapter.TeamCompOffItemAdapter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import dialog.CommentDialog;

import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import utils.CompOffOTUtility;
import utils.Utility;

public class TeamCompOffRequestFragment extends Fragment implements
        CompOffOTUtility.CompOffOTActions, RecyclerView_OnClickListener.OnClickListener {

    RecyclerView compOffOtRv;
    ProgressDialog progressBar;
    LinearLayout noAccessScreen;
    LinearLayout mainScreen;
    Spinner typeSpinner;
    Button searchButton;
    Button approve,reject;
    LinearLayout btnlayout;
    CommentDialog commentDialog;
    LinearLayout selectDateView,selectDateViewto;
    TextView selectDateTv,selectDateTvto;
    /**
     * Index of the chosen type. It stays 0 until the user picks one, and it is passed to every
     * search and approve/reject call. setValuesInSpinner also uses it to pick a name from the
     * received types.
     */
    int currentSelectedSpinnerIndex = 0;
    /**
     * The date both pickers open on, set to today when the fragment is built and never changed
     * afterwards.
     */
    SimpleDate currentDate = new SimpleDate();
    /**
     * One shared holder for the last picked date. Each date field shows whatever this held when
     * that field was last formatted, so on first start both show today.
     */
    SimpleDate selectedDate = new SimpleDate();
    SimpleDate endDate = new SimpleDate();
    TextView noDataFoundTv;
    CompOffOTUtility utility;
    TextView select_allTv;
    TeamCompOffItemAdapter adapter;

    /**
     * Handed to the adapter only when commonAdapterMethod builds it, so a new value reaches the
     * list only after the next search rebuilds the adapter.
     */
    private String selectedSpinnerName="";
    /**
     * The types last received. A search is skipped while this is empty, so pressing search before
     * the types arrive does nothing.
     */
    List<String> tmpOtCompOffValues = new ArrayList<>();
    public TeamCompOffRequestFragment() {}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teamfragment_comp_off, container, false);
        initializeView(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initDateView(selectDateTv);
        initDateView(selectDateTvto);
        setUpClickListeners();
        // Runs on every start, so the fields are reformatted from selectedDate and the listeners
        // are set again. The landing data comes back through the CompOffOTActions callbacks.
        utility.fetchLandingPageDetailsMgr();
    }

    void initializeView(View view){
        compOffOtRv = view.findViewById(R.id.comp_off_ot_rv);
        // compOffOtRv must already be found, because commonAdapterMethod sets its layout manager
        // and adapter.
        commonAdapterMethod();
        utility = new CompOffOTUtility(getContext() , this);
        progressBar = new ProgressDialog(getContext());
        progressBar.setTitle("Please wait...");
        progressBar.setCanceledOnTouchOutside(false);
        noAccessScreen = view.findViewById(R.id.no_access_screen);
        mainScreen = view.findViewById(R.id.main_screen);
        selectDateView = view.findViewById(R.id.select_date_parent);
        selectDateTv = view.findViewById(R.id.select_date_tv);
        selectDateViewto =view.findViewById(R.id.select_date_to);
        selectDateTvto = view.findViewById(R.id.select_date_tv_to);
        typeSpinner = view.findViewById(R.id.type_spinner);
        searchButton = view.findViewById(R.id.search);
        approve =  view.findViewById(R.id.approve);
        reject = view.findViewById(R.id.reject);
        btnlayout = view.findViewById(R.id.btnlayout);
        noDataFoundTv = view.findViewById(R.id.no_data_found);
        select_allTv = view.findViewById(R.id.select_all);
    }
    private void commonAdapterMethod() {
        // The list starts empty. Rows appear only when setSearchResults passes data to the
        // adapter's updateData.
        List<Item> dummyData = new ArrayList<>();
        // Each call builds a fresh adapter, so any earlier selection is dropped, and it takes
        // selectedSpinnerName as it is at this moment.
        adapter = new TeamCompOffItemAdapter(getActivity(),
                dummyData,
                this::enableGenerateButton,
                this::disableGenerateButton,this,selectedSpinnerName);
        compOffOtRv.setLayoutManager(new LinearLayoutManager(getContext()));
        compOffOtRv.setAdapter(adapter);


    }

    void setUpClickListeners(){
        // Both fields write the same selectedDate. Picking one field leaves the other field's text
        // as it was.
        selectDateView.setOnClickListener(view -> showDatePickerAndSetDate(selectDateTv));
        selectDateViewto.setOnClickListener(view -> showDatePickerAndSetDate(selectDateTvto));

        select_allTv.setOnClickListener(view -> {
            adapter.selectAllCompOffItems();
        });
        searchButton.setOnClickListener(view -> {
            if(tmpOtCompOffValues != null && !tmpOtCompOffValues.isEmpty()){
                // The range is read from the field text in the dd-MM-yyyy form that initDateView
                // produces.
                utility.searchTeamCompOffOtDetails(selectDateTv.getText().toString(),selectDateTvto.getText().toString(), currentSelectedSpinnerIndex);

                // The adapter is replaced after the search is sent, so results delivered later
                // through setSearchResults fill this new adapter, which carries the current type
                // name.
                commonAdapterMethod();
            }
        });

        // Approve and reject start inert until the adapter calls enableGenerateButton.
        disableGenerateButton();

        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
               currentSelectedSpinnerIndex = i;
                selectedSpinnerName = adapterView.getItemAtPosition(i).toString();
                Log.v("XXXXXXXX",selectedSpinnerName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });
    }


    private void showDatePickerAndSetDate(TextView textViewId) {
        // Stores the pick with a 1-based month, then reformats only the field that opened this
        // picker.
        DatePickerDialog picker = new DatePickerDialog(getContext(), (datePicker, yearSelected, monthOfYear, dayOfMonth) -> {
            selectedDate.setDate(dayOfMonth, monthOfYear + 1, yearSelected);
            initDateView(textViewId);
        }, currentDate.year, currentDate.month - 1, currentDate.day);
        picker.show();
    }

    private void initDateView(TextView textViewId) {
        // Zero-pads day and month to two digits: day 5 and month 3 give "05-03-" followed by the
        // year.
        textViewId.setText(((selectedDate.day > 9 ?
                (selectedDate.day + "") :
                ("0" + selectedDate.day)) + "-"

                + (selectedDate.month > 9 ?
                (selectedDate.month + "") :
                ("0" + selectedDate.month)) + "-"

                + selectedDate.year));
    }


    /**
     * Day, month (1-based) and year, set to today on construction.
     */
    class SimpleDate{
        int day, month, year;
        SimpleDate(){
            reset();
        }

        void setDate(int day, int month, int year){
            this.day   = day;
            this.month = month;
            this.year  = year;
        }

        void reset(){
            Calendar instance = Calendar.getInstance();
            this.year  = Calendar.getInstance().get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, so 1 is added to match the picker's stored value.
            this.month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            this.day   = Calendar.getInstance().get(Calendar.DATE);
        }

        @Override
        public String toString() {
            // Unlike initDateView this does not pad, so day 5 and month 3 give "5-3-" followed by
            // the year.
            return day +"-" +month +"-"+  year;
        }
    }


    /**
     * Greys both buttons and replaces their listeners with empty ones, so taps do nothing until
     * enableGenerateButton runs.
     */
    private void disableGenerateButton() {
        approve.setTextColor(Color.BLACK);
        approve.setBackgroundTintList(getContext().getResources().getColorStateList(R.color.light_grey));
        approve.setOnClickListener((view) -> {
        });
        reject.setTextColor(Color.BLACK);
        reject.setBackgroundTintList(getContext().getResources().getColorStateList(R.color.light_grey));
        reject.setOnClickListener((view) -> {
        });
    }

    /**
     * Colours the buttons and makes each one open the comment dialog. The decision string passed
     * on is "APPROVED" or "REJECT".
     */
    private void enableGenerateButton() {
        approve.setTextColor(Color.WHITE);
        approve.setBackgroundTintList(getContext().getResources().getColorStateList(R.color.approved_leave));
        approve.setOnClickListener((view) -> {
            showAlertWithCommentBox("APPROVED");
        });
        reject.setTextColor(Color.WHITE);
        reject.setBackgroundTintList(getContext().getResources().getColorStateList(R.color.red));
        reject.setOnClickListener((view) -> {
            showAlertWithCommentBox("REJECT");
        });
    }

    /**
     * Shows a titled message with one OK button that runs the given listener.
     */
    public void showAlert(String message , DialogInterface.OnClickListener onClickListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext() , R.style.AlertDialogTheme);
        builder.setTitle("Message");
        builder.setMessage(message);
        builder.setPositiveButton("OK" , onClickListener);
        builder.show();
    }


    public void showAlertWithCommentBox(String filterName){

        // A new dialog replaces the field each time, so onSuccess and hideCommentbox dismiss the
        // most recent one.
        commentDialog = new CommentDialog(
                getContext(),
                (comment) -> {
                    // Sends the comment, the decision string, the type index and the adapter's
                    // current list to the utility.
                    utility.TeamApproveRejectCompOff(comment, filterName, currentSelectedSpinnerIndex, adapter.getList());
                });


        commentDialog.show();
        // Stretches the dialog window to full width, with height fitted to its content.
        commentDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override public void onError(String errorMessage) {
        Utility.showAlert(getContext(), errorMessage);
    }

    @Override public void onSuccess() {
        // Dismisses the dialog stored by showAlertWithCommentBox.
        commentDialog.dismiss();
    }

    @Override public void showLoadingView() {
        progressBar.show();
    }

    @Override public void hideMainScreen() {
        // Swaps the whole screen for the no-access layout.
        noAccessScreen.setVisibility(View.VISIBLE);
        mainScreen.setVisibility(View.GONE);
    }

    @Override
    public void disableButton() {
        disableGenerateButton();
    }

    @Override public void setValuesInSpinner(String[] types){
        // The types can arrive after the user has left this screen.
        if (getContext() == null) {
            return;
        }

        // Each row is drawn from comp_off_ot_spinner with the text placed in its R.id.header view.
        SpinnerAdapter spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.comp_off_ot_spinner, R.id.header, types);
        ((ArrayAdapter<String>) spinnerAdapter).setDropDownViewResource(R.layout.comp_off_ot_spinner_item);
        typeSpinner.setAdapter(spinnerAdapter);
        // Stores the types so the search button's non-empty check can pass.
        tmpOtCompOffValues = Arrays.asList(types);
        if(types != null && types.length>0) {
            // Reuses the current index to pick the type name, so after a reload the name follows
            // the position previously selected.
            selectedSpinnerName=types[currentSelectedSpinnerIndex];
        }
        Log.v("XXXXXXXX",selectedSpinnerName);
    }

    @Override
    public void setSearchResults(List<Item> ots) {
        adapter.updateData(ots);
    }

    @Override
    public void hideLoadingView() {
        progressBar.hide();
    }

    @Override
    public void onSearchResultsNotEmpty() {
        noDataFoundTv.setVisibility(View.GONE);
        compOffOtRv.setVisibility(View.VISIBLE);
        btnlayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchResultsEmpty() {
        noDataFoundTv.setVisibility(View.VISIBLE);
        compOffOtRv.setVisibility(View.GONE);
        btnlayout.setVisibility(View.GONE);
    }
    @Override
    public void displaySubmitSuccessOTDialog(String message) {

        // Inflated with no parent, because the AlertDialog becomes the container through setView.
        View dialogView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_submit_comp_off_ot,
                null);


        TextView textView = dialogView.findViewById(R.id.msgtext);
        ImageView img = dialogView.findViewById(R.id.subImg);

        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        textView.setText(message);
        img.setImageDrawable(getContext().getDrawable(R.drawable.icon_ot_cancelled));
        builder.setCancelable(true);

        builder.setView(dialogView);

        builder.setNeutralButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing the dialog is the only action of the Ok button.
                        dialog.cancel();

                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void hideCommentbox() {
        commentDialog.dismiss();
    }

    @Override
    public void refreshCompoffData() {
        // Refreshes using the range shown in the two date fields, as the search does.
        utility.searchTeamCompOffOtDetails(selectDateTv.getText().toString(), selectDateTvto.getText().toString(), currentSelectedSpinnerIndex);
    }

    @Override
    public void OnItemClick(View view, int pos, String id, String status) throws UnsupportedEncodingException {
        // A row click opens the workflow summary for that item's id and status.
        viewWorkflowBottomSheet(pos, id, status);
    }

    private void viewWorkflowBottomSheet(int pos, String id, String status) {
        // Relies on the context being a FragmentActivity, whose support manager hosts the bottom
        // sheet.
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        // "MGR" is passed to the summary as its third argument.
        WorkFlowSummaryFragment editNameDialogFragment = new WorkFlowSummaryFragment(id,status,"MGR");
        editNameDialogFragment.show(fm, "bottomsheet");
    }

    /**
     * These interface overloads are not used by this screen and do nothing.
     */
    @Override
    public void OnItemClick(View view, int pos) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View view, int pos, String id, AttandanceRequestModel attandanceRequestModel) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View view, int pos, String id, LeaveRequestModel leaveRequestModel) throws UnsupportedEncodingException {

    }

    @Override
    public void OnImgCalendar(View view, int position) throws UnsupportedEncodingException {

    }

}
