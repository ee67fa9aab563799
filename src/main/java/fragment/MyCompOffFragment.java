/*
 * On every start, refreshes the date fields and listeners and asks CompOffOTUtility for the
 * landing-page details; the utility answers through the CompOffOTActions callbacks. The first
 * spinner fill runs one search on its own, and later searches come from the Search button. Each
 * search swaps in a fresh, empty adapter that the utility then fills through setSearchResults.
 * Ticking rows in the adapter turns the Cancel button on and off through enableCancelButton and
 * disableCancelButton. A confirmed cancellation goes to the utility with the comment, the type
 * index and the adapter's list, and the utility's refreshCompoffData call lists the same range
 * again.
 */
package fragment;

import Model.AttandanceRequestModel;
import Model.LeaveRequestModel;
import Model.compOffAndOT.Item;

import adapter.MyCompOffItemAdapter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import java.util.Calendar;
import java.util.List;

import utils.CompOffOTUtility;
import utils.Utility;

/**
 * "CompOff/OT" tab of My Request List: the employee's own comp-off and OT requests of the chosen
 * type and date range, with their status and workflow, and cancellation of the ones still
 * submitted (with a comment). CompOffOTUtility does the server work and calls back through
 * CompOffOTActions.
 */
public class MyCompOffFragment extends Fragment implements
        CompOffOTUtility.CompOffOTActions, RecyclerView_OnClickListener.OnClickListener {

    RecyclerView compOffOtRv;
    ProgressDialog progressBar;
    LinearLayout noAccessScreen;
    LinearLayout mainScreen;
    Spinner typeSpinner;
    Button searchButton;
    Button cancelButton;
    LinearLayout btnlayout;
    CommentDialog commentDialog;
    LinearLayout selectDateView, selectDateViewto;
    TextView selectDateTv, selectDateTvto;
    TextView noDataFoundTv;
    TextView select_allTv;
    /**
     * The utility receives this position, not the type's text, and maps it onto the types it last
     * returned.
     */
    int currentSelectedSpinnerIndex = 0;
    CompOffOTUtility utility;
    MyCompOffItemAdapter adapter;
    /**
     * Only adapters created afterwards receive it, so a new type choice reaches the rows at the
     * next search.
     */
    private String selectedSpinnerName = "";
    /**
     * Types of the last landing-page answer; searching waits until they are there, as the
     * utility maps the spinner position onto them.
     */
    List<String> otCompOffValues = new ArrayList<>();
    /**
     * The range shown first: from the 1st of the current month to today.
     */
    Calendar fromDate = Calendar.getInstance();
    /**
     * Today at construction; both Calendars keep the values last picked while this instance lives.
     */
    Calendar toDate = Calendar.getInstance();
    /**
     * Keeps the automatic first search to one, even though every onStart fetches the types again
     * and refills the spinner.
     */
    private boolean isListLoaded;

    public MyCompOffFragment() {
        // Constructed on the 17th of a month, the range runs from the 1st to the 17th of that
        // month.
        fromDate.set(Calendar.DAY_OF_MONTH, 1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_comp_off, container, false);
        // initializeView runs before onStart, which needs the utility and views created there.
        initializeView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, so the fields show the Calendars'
        // current values, not a reset range.
        setDateView(selectDateTv, fromDate);
        setDateView(selectDateTvto, toDate);
        setUpClickListeners();
        utility.fetchLandingPageDetails();
    }

    void initializeView(View view) {
        compOffOtRv = view.findViewById(R.id.comp_off_ot_rv);
        // Needs compOffOtRv, found on the line above. The adapter starts with selectedSpinnerName
        // still empty.
        commonAdapterMethod();
        utility = new CompOffOTUtility(getContext(), this);
        // One dialog is created here and reused by show and hide for every request.
        progressBar = new ProgressDialog(getContext());
        progressBar.setTitle(getString(R.string.please_wait));
        progressBar.setCanceledOnTouchOutside(false);
        noAccessScreen = view.findViewById(R.id.no_access_screen);
        mainScreen = view.findViewById(R.id.main_screen);
        selectDateView = view.findViewById(R.id.select_date_parent);
        selectDateTv = view.findViewById(R.id.select_date_tv);
        selectDateViewto = view.findViewById(R.id.select_date_to);
        selectDateTvto = view.findViewById(R.id.select_date_tv_to);
        typeSpinner = view.findViewById(R.id.type_spinner);
        searchButton = view.findViewById(R.id.search);
        cancelButton = view.findViewById(R.id.cancel_request);
        btnlayout = view.findViewById(R.id.btnlayout);
        noDataFoundTv = view.findViewById(R.id.no_data_found);
        select_allTv = view.findViewById(R.id.select_all);
    }

    /**
     * A new, empty adapter for the list, told the type now chosen (the workflow of a row depends
     * on it).
     */
    private void commonAdapterMethod() {
        adapter = new MyCompOffItemAdapter(getActivity(),
                new ArrayList<Item>(),
                this::enableCancelButton,
                this::disableCancelButton, this, selectedSpinnerName);
        compOffOtRv.setLayoutManager(new LinearLayoutManager(getContext()));
        compOffOtRv.setAdapter(adapter);
    }

    void setUpClickListeners() {
        // Each picker writes into the Calendar it is given, and searches read the dates back from
        // the text views.
        selectDateView.setOnClickListener(view -> showDatePickerAndSetDate(selectDateTv, fromDate));
        selectDateViewto.setOnClickListener(view -> showDatePickerAndSetDate(selectDateTvto, toDate));

        select_allTv.setOnClickListener(view -> adapter.selectAllCompOffItems());
        searchButton.setOnClickListener(view -> search());

        // The button starts inert, since a fresh adapter has nothing ticked.
        disableCancelButton();

        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing a type only records it; the list changes when Search is pressed.
                currentSelectedSpinnerIndex = i;
                selectedSpinnerName = adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void search() {
        // Search does nothing until setValuesInSpinner has stored at least one type.
        if (otCompOffValues.isEmpty())
            return;
        // A fresh adapter drops the old rows and ticks, and it receives the type now chosen.
        commonAdapterMethod();
        disableCancelButton();
        // The dates go out exactly as displayed, in dd-MM-yyyy form.
        utility.searchMyCompOffOtDetails(selectDateTv.getText().toString(), selectDateTvto.getText().toString(), currentSelectedSpinnerIndex);
    }

    private void showDatePickerAndSetDate(TextView textView, Calendar date) {
        // The month is 0-based on both sides, so it passes straight through. Picking March gives
        // monthOfYear 2, which Calendar.MONTH also stores as 2.
        DatePickerDialog picker = new DatePickerDialog(getContext(), (datePicker, year, monthOfYear, dayOfMonth) -> {
            date.set(year, monthOfYear, dayOfMonth);
            setDateView(textView, date);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.show();
    }

    /**
     * dd-MM-yyyy, the form the request list takes.
     */
    private void setDateView(TextView textView, Calendar date) {
        // The 1st of March shows as 01-03 followed by the four-digit year.
        textView.setText(DateFormat.format("dd-MM-yyyy", date));
    }

    /**
     * Greyed and inert while no submitted request is ticked.
     */
    private void disableCancelButton() {
        // An empty listener replaces the active one, so taps do nothing while the button stays
        // enabled.
        cancelButton.setTextColor(Color.BLACK);
        cancelButton.setBackgroundTintList(getContext().getResources().getColorStateList(R.color.light_grey));
        cancelButton.setOnClickListener(view -> {
        });
    }

    private void enableCancelButton() {
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setBackgroundTintList(getContext().getResources().getColorStateList(R.color.red));
        cancelButton.setOnClickListener(view -> showAlertWithCommentBox());
    }

    /**
     * Asks for the cancellation comment; the ticked requests still submitted are then cancelled.
     */
    public void showAlertWithCommentBox() {
        commentDialog = new CommentDialog(getContext(),
                comment -> utility.CancelMyCompOffDetails(comment, currentSelectedSpinnerIndex, adapter.getList()));
        commentDialog.show();
        // Called after show(), once the dialog's window exists, so the full width takes effect.
        commentDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onError(String errorMessage) {
        Utility.showAlert(getContext(), errorMessage);
    }

    @Override
    public void onSuccess() {
        // The utility can report success when no comment dialog was ever opened.
        if (commentDialog != null)
            commentDialog.dismiss();
    }

    @Override
    public void showLoadingView() {
        progressBar.show();
    }

    @Override
    public void hideLoadingView() {
        // hide keeps the dialog for the next show, unlike dismiss.
        progressBar.hide();
    }

    @Override
    public void hideMainScreen() {
        // The utility calls this when the user may not use the screen; the filters and list are
        // hidden behind the no-access view.
        noAccessScreen.setVisibility(View.VISIBLE);
        mainScreen.setVisibility(View.GONE);
    }

    @Override
    public void disableButton() {
        disableCancelButton();
    }

    /**
     * Fills the type spinner; the first time, the requests of the first type are listed at once.
     */
    @Override
    public void setValuesInSpinner(String[] types) {
        // The types can arrive after the user has left this screen.
        if (getContext() == null) {
            return;
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.comp_off_ot_spinner, R.id.header, types);
        spinnerAdapter.setDropDownViewResource(R.layout.comp_off_ot_spinner_item);
        typeSpinner.setAdapter(spinnerAdapter);
        // A new list replaces the old one, so search is gated on the latest answer only.
        otCompOffValues = new ArrayList<>();
        for (String type : types) {
            otCompOffValues.add(type);
        }
        // If a later answer has fewer types, the saved position resets. For example, index 3 with
        // 2 types becomes 0.
        if (currentSelectedSpinnerIndex >= types.length) {
            currentSelectedSpinnerIndex = 0;
        }
        // With no types, nothing is selected and otCompOffValues stays empty, so searching stays
        // blocked.
        if (types.length > 0) {
            typeSpinner.setSelection(currentSelectedSpinnerIndex);
            // The name is set here directly, so the search just below hands the new adapter the
            // right type.
            selectedSpinnerName = types[currentSelectedSpinnerIndex];
            if (!isListLoaded) {
                isListLoaded = true;
                search();
            }
        }
    }

    @Override
    public void setSearchResults(List<Item> items) {
        // The rows go into the adapter the last search created.
        adapter.updateData(items);
    }

    @Override
    public void onSearchResultsNotEmpty() {
        noDataFoundTv.setVisibility(View.GONE);
        compOffOtRv.setVisibility(View.VISIBLE);
        // btnlayout holds Select all and Cancel, which have no use on an empty list.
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
        // A null parent is enough because the AlertDialog supplies the container.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_submit_comp_off_ot, null);
        TextView textView = dialogView.findViewById(R.id.msgtext);
        ImageView img = dialogView.findViewById(R.id.subImg);
        textView.setText(message);
        img.setImageDrawable(getContext().getDrawable(R.drawable.icon_ot_cancelled));

        // requireContext throws if the fragment is no longer attached when the utility calls back.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setCancelable(true);
        builder.setView(dialogView);
        builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK only closes the dialog; the list is reloaded through refreshCompoffData.
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    @Override
    public void hideCommentbox() {
        // Guards the case where no comment dialog has been created yet.
        if (commentDialog != null)
            commentDialog.dismiss();
    }

    /**
     * After a cancellation the same type and range are listed again, so the cancelled requests
     * show their new status.
     */
    @Override
    public void refreshCompoffData() {
        // The current type and the dates still shown are reused, with a new empty adapter for the
        // fresh rows.
        commonAdapterMethod();
        utility.searchMyCompOffOtDetails(selectDateTv.getText().toString(), selectDateTvto.getText().toString(), currentSelectedSpinnerIndex);
    }

    @Override
    public void OnItemClick(View view, int pos, String id, String status) throws UnsupportedEncodingException {
        // The cast relies on the fragment being hosted in a FragmentActivity.
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        // The row's id and status go to the bottom sheet, with "EMP" as its third argument.
        WorkFlowSummaryFragment workFlowSummaryFragment = new WorkFlowSummaryFragment(id, status, "EMP");
        workFlowSummaryFragment.show(fm, "bottomsheet");
    }

    /**
     * The shared click interface has other callbacks that have no work on this list.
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
