/*
 * Screen for searching comp-off/OT items by a date and a type, then submitting them with a
 * comment. Views and helpers are built in onCreateView, and onStart wires the listeners and asks
 * CompOffOTUtility for landing details. The utility does all fetching and submitting and reports
 * back through the CompOffOTActions callbacks implemented here. The list adapter calls back to
 * enable or disable the generate button as its selection changes. selectedDate and
 * currentSelectedSpinnerIndex are the shared search criteria: search, submit and refresh read
 * both.
 */
package fragment;

import Model.compOffAndOT.Item;

import adapter.CompOffItemAdapter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import dialog.CommentDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import utils.CompOffOTUtility;
import utils.Utility;

public class CompOffFragment extends Fragment implements CompOffOTUtility.CompOffOTActions {

    /**
     * Set only by showAlertWithCommentBox; onSuccess and hideCommentbox dismiss the dialog it
     * holds, so they rely on the generate flow having run first.
     */
    CommentDialog commentDialog;
    TextView selectDateTv, selectDateTvto;
    LinearLayout selectDateView,selectDateViewto;
    Button searchButton;
    RecyclerView compOffOtRv;
    TextView noDataFoundTv;
    Spinner typeSpinner;
    Button generateButton;
    TextView select_allTv;
    /**
     * Position of the chosen spinner entry, passed to search and submit as the type; it stays 0
     * until the user picks an entry.
     */
    int currentSelectedSpinnerIndex = 0;
    /**
     * currentDate keeps the day the fragment was created and only seeds the picker. selectedDate
     * is the one date shown in both fields and sent as both ends of the search. Both store months
     * as 1 to 12.
     */
    SimpleDate currentDate = new SimpleDate();
    SimpleDate selectedDate = new SimpleDate();

    CompOffItemAdapter adapter;
    CompOffOTUtility utility;
    LinearLayout noAccessScreen,mainScreen;
    ProgressDialog progressBar;

    public CompOffFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_comp_off, container, false);
        // Runs before onStart, which needs utility and every view already bound.
        initializeView(view);
        return view;
    }

    @Override
    public void onStart() {
        // Runs on every start: both date fields are rewritten from selectedDate, listeners are
        // reattached and landing details are fetched again, so coming back keeps the picked date
        // but reloads the data.
        super.onStart();
        initDateView(selectDateTv);
        initDateView(selectDateTvto);
        setUpClickListeners();
        utility.fetchLandingPageDetails();
    }

    void initializeView(View view){
        ArrayList<Item> searchResultList= new ArrayList<>();
        // The adapter starts empty and is filled later through setSearchResults; its two callbacks
        // toggle the generate button.
        adapter = new CompOffItemAdapter(searchResultList,this::enableGenerateButton,this::disableGenerateButton);
        compOffOtRv = view.findViewById(R.id.comp_off_ot_rv);
        compOffOtRv.setLayoutManager(new LinearLayoutManager(getContext()));
        compOffOtRv.setAdapter(adapter);
        // The utility gets this fragment as its CompOffOTActions and reports every result through
        // the callback methods below.
        utility = new CompOffOTUtility(getContext(),this);
        progressBar = new ProgressDialog(getContext());
        progressBar.setTitle("Please wait...");
        progressBar.setCanceledOnTouchOutside(false);

        noAccessScreen = view.findViewById(R.id.no_access_screen);
        mainScreen = view.findViewById(R.id.main_screen);
        selectDateView = view.findViewById(R.id.select_date_parent);
        selectDateTv = view.findViewById(R.id.select_date_tv);

        selectDateViewto = view.findViewById(R.id.select_date_to);
        selectDateTvto = view.findViewById(R.id.select_date_tv_to);
        typeSpinner = view.findViewById(R.id.type_spinner);
        searchButton = view.findViewById(R.id.search);
        generateButton=view.findViewById(R.id.generate);
        noDataFoundTv=view.findViewById(R.id.no_data_found);
        select_allTv=view.findViewById(R.id.select_all);
    }

    void setUpClickListeners(){
        // Both date rows open the same picker and write the one picked date into both text views.
        selectDateView.setOnClickListener(view -> {showDatePickerAndSetDate(selectDateTv,selectDateTvto); });
        selectDateViewto.setOnClickListener(view -> {showDatePickerAndSetDate(selectDateTv,selectDateTvto); });
        select_allTv.setOnClickListener(view -> adapter.selectAllCompOffItems());
        // selectedDate goes in as both the start and the end date, in the unpadded form from
        // SimpleDate.toString.
        searchButton.setOnClickListener(view ->utility.searchCompOffOtDetails(selectedDate.toString(),selectedDate.toString(),currentSelectedSpinnerIndex));
        // Generate starts inactive until the adapter reports a selection.
        disableGenerateButton();
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                currentSelectedSpinnerIndex=i;
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void showDatePickerAndSetDate(TextView fromDateText,TextView toDateText) {
        // DatePickerDialog months run 0 to 11 while SimpleDate keeps 1 to 12, hence the +1 on pick
        // and the -1 on open: the third month arrives as m = 2 and is stored as 3. The picker
        // always opens on currentDate, not on the last pick.
        new DatePickerDialog(getContext(),(view,y,m,d)-> {
            selectedDate.setDate(d,m+1,y);
            initDateView(fromDateText);
            initDateView(toDateText);
        } , currentDate.year,currentDate.month-1,currentDate.day).show();
    }

    private void initDateView(TextView dateView){
        // Day and month are zero-padded to two digits: day 5, month 3 shows as 05-03- followed by
        // the year; values of 10 and up print unchanged.
        dateView.setText((selectedDate.day > 9 ? selectedDate.day+"" : "0"+selectedDate.day)+"-"+(selectedDate.month > 9 ? selectedDate.month+"" : "0"+selectedDate.month)+"-"+selectedDate.year);
    }

    class SimpleDate{
        int year; int month; int day;
        SimpleDate(){ reset(); }
        void setDate(int d,int m,int y){
            day=d; month=m; year=y;
        }
        /**
         * Fills all three fields from the device clock, shifting Calendar's 0-based month to 1 to
         * 12.
         */
        void reset(){ Calendar c = Calendar.getInstance(); year = Calendar.getInstance().get(Calendar.YEAR);
            month = Calendar.getInstance().get(Calendar.MONTH)+1;
            day = Calendar.getInstance().get(Calendar.DATE);
        }
        @Override
        public String toString() { return day+"-"+month+"-"+year; }
    }

    /**
     * Greys the button and swaps in a listener that does nothing, so taps are ignored while the
     * button stays visible.
     */
    private void disableGenerateButton() {
        generateButton.setTextColor(Color.BLACK);
        generateButton.setBackgroundTintList(getContext().getResources()
                .getColorStateList(R.color.light_grey));
        generateButton.setOnClickListener(view -> {
        });
    }

    /**
     * Turns the button green and wires it to the comment dialog.
     */
    private void enableGenerateButton() {
        generateButton.setTextColor(Color.WHITE);
        generateButton.setBackgroundTintList(getContext().getResources()
                .getColorStateList(R.color.chroma_green));
        generateButton.setOnClickListener(view -> showAlertWithCommentBox());
    }

    public void showAlert(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        builder.setTitle("Message");
        builder.setMessage(message);
        builder.setPositiveButton("OK", listener);
        builder.show();
    }

    public void showAlertWithCommentBox() {
        commentDialog=new CommentDialog(getContext(), (val) ->{
            // The comment typed in the dialog is sent with the date, the type index and the
            // adapter's current list.
            utility.submitCompOffDetails(selectedDate.toString(),selectedDate.toString(),val,currentSelectedSpinnerIndex,adapter.getList());
        });
        commentDialog.show();
        // Set after show so it applies to the window the dialog has created; the dialog spans the
        // full width and wraps its content height.
        commentDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onError(String message) {
        Utility.showAlert(getContext(),message);
    }

    @Override
    public void onSuccess() {
        // Closes the comment dialog once the utility reports success; commentDialog must already
        // exist.
        commentDialog.dismiss();
    }

    @Override
    public void showLoadingView() {
        progressBar.show();
    }

    @Override
    public void hideMainScreen() {
        // Swaps the main content for the no-access layout.
        noAccessScreen.setVisibility(View.VISIBLE);
        mainScreen.setVisibility(View.GONE);
    }

    @Override
    public void setValuesInSpinner(String[] list) {
        // The types can arrive after the user has left this screen.
        if (getContext() == null) {
            return;
        }
        // Each entry renders in the header view of the spinner layout; its position becomes
        // currentSelectedSpinnerIndex.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.comp_off_ot_spinner,R.id.header,list);
        arrayAdapter.setDropDownViewResource(R.layout.comp_off_ot_spinner_item);
        typeSpinner.setAdapter(arrayAdapter);
    }

    @Override
    public void setSearchResults(List<Item> searchResults) {
        // Only replaces the adapter's data; showing or hiding the list is left to
        // onSearchResultsEmpty and onSearchResultsNotEmpty.
        adapter.updateData(searchResults);
    }

    @Override
    public void hideLoadingView() {
        // hide keeps the same ProgressDialog, so showLoadingView can show it again.
        progressBar.hide();
    }

    @Override
    public void onSearchResultsNotEmpty() {
        // List and generate button appear together, with the no-data text toggled the other way.
        noDataFoundTv.setVisibility(View.GONE);
        compOffOtRv.setVisibility(View.VISIBLE);
        generateButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchResultsEmpty() {
        noDataFoundTv.setVisibility(View.VISIBLE);
        compOffOtRv.setVisibility(View.GONE);
        generateButton.setVisibility(View.GONE);
    }
    @Override
    public void displaySubmitSuccessOTDialog(String message) {
        // Inflate the dialog layout
        View dialogView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_submit_comp_off_ot, null);
        ((TextView) dialogView.findViewById(R.id.msgtext)).setText(message);

        // Build the dialog around the view
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext());
        // Cancelable, and the Ok button also just cancels, so closing the dialog triggers nothing
        // further.
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setView(dialogView);

        alertDialogBuilder
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // Show the dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void disableButton() {
        // Lets the utility grey out generate through the same path the adapter uses.
        disableGenerateButton();
    }

    @Override
    public void hideCommentbox() {
        // Same dismissal as onSuccess; needs the comment dialog to have been created.
        commentDialog.dismiss();
    }

    @Override
    public void refreshCompoffData() {
        // Repeats the search with the current selected date and spinner index.
        utility.searchCompOffOtDetails(selectedDate.toString(),selectedDate.toString(),currentSelectedSpinnerIndex);
    }

}
