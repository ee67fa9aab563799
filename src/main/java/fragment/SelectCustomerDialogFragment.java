/*
 * A bottom sheet for picking a customer. Before any typing, it lists only the customers that lie
 * within their own range of the device's position, and text in the search box then filters the
 * whole list by name. The caller supplies the list through updateCustomerList, and the position
 * comes from a one-shot fused location request. Whichever of the two arrives last runs the nearby
 * filter, which is gated on isCustomerLoaded and currentLocation. Picks go through
 * CustomerAdapter.Actions, and the add button passes the typed text to Actions.addCustomer. The
 * sheet is stretched to the full display height each time it is shown.
 */
package fragment;

import Model.CustomerPOJO;

import adapter.CustomerAdapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tcs.platform.tcschroma.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectCustomerDialogFragment extends BottomSheetDialogFragment {
    private CustomerAdapter customerAdapter;
    /**
     * This is the master list; updateCustomerList replaces its contents in place, and both filters
     * read it without changing it.
     */
    private List<CustomerPOJO> customerList = new ArrayList<>();
    /**
     * Holds the nearby subset, which is cleared and refilled on each run of the nearby filter.
     */
    private List<CustomerPOJO> tmpCustomerList = new ArrayList<>();
    private EditText customerInput;
    private FusedLocationProviderClient fusedLocationClient;
    private Location currentLocation;
    /**
     * When true, the add button may appear after a search that finds nothing.
     */
    private boolean showAddOption = true;
    private RecyclerView recyclerView;
    private View emptyView, addCustomerBtn;

    Location loc = new Location("");
    private Actions dialogActions;
    /**
     * Set once the caller has supplied a list; together with currentLocation it gates the nearby
     * filter.
     */
    private boolean isCustomerLoaded = false;
    private LocationCallback locationCallback;

    /**
     * The adapter is created once here with the caller's pick callbacks and is kept for every
     * showing of the sheet.
     */
    public SelectCustomerDialogFragment(Actions dialogActions, CustomerAdapter.Actions adapterActions) {
        this.customerAdapter = new CustomerAdapter(adapterActions);
        this.dialogActions = dialogActions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_select_customer_dialog, container, false);
        recyclerView = root.findViewById(R.id.customer_rv);
        recyclerView.setAdapter(customerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        customerInput = root.findViewById(R.id.customer_input);
        customerInput.addTextChangedListener(getTextWatcher());
        emptyView = root.findViewById(R.id.empty_view);
        addCustomerBtn = root.findViewById(R.id.add_customer);
        // Sends the text in the box as it stands, untrimmed, as the new customer's name.
        addCustomerBtn.setOnClickListener(view -> {
            String selectedCustomer = customerInput.getText().toString();

            dialogActions.addCustomer(selectedCustomer);
        });

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity());
        getCurrentLocation();

        // This only takes effect if setHideAddCustomerBtn ran before the view was created; filter
        // reads the flag again on every search.
        if(!showAddOption)
            addCustomerBtn.setVisibility(View.GONE);

        return root;
    }

    private void getCurrentLocation() {
        // Without fine location permission no position is ever obtained, so the nearby list stays
        // empty until the user types.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permissions not granted
            return;
        }
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Asks for high-accuracy fixes every 3 s (at most every 1 s), but the callback cancels the
        // request after its first result, which makes it a single fix.
        locationRequest.setInterval(3000);
        locationRequest.setFastestInterval(1000);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // Results arrive on the main looper, so this callback can update the list views
                // directly.
                currentLocation = locationResult.getLastLocation();
                fusedLocationClient.removeLocationUpdates(this);

                if(isCustomerLoaded)
                    filterListNearMeters();
            }
        };
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialog2 -> {
            BottomSheetDialog bd = (BottomSheetDialog) dialog2;
            setupFullHeight(bd);
        });
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the text fires afterTextChanged, so filter runs with an empty query and hands
        // the adapter the whole list.
        customerInput.setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the location request in case no fix arrived before the view was torn down.
        if (locationCallback != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        // Uses the display height in pixels, and the sheet is then expanded so that it fills that
        // height at once.
        int windowHeight = getWindowHeight();
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private int getWindowHeight() {
        // Calculate window height for fullscreen use
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    private TextWatcher getTextWatcher(){
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
               filter(editable.toString());
            }
        };

        return watcher;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list starts blank and hidden; the nearby filter fills it only if both the list and a
        // position are already present, otherwise it appears when the later of the two arrives or
        // when the user types.
        customerAdapter.updateData(new ArrayList<>());
        recyclerView.setVisibility(View.INVISIBLE);
        filterListNearMeters();
    }

    /**
     * Empty input restores the full list; otherwise only names that score at least 0.60 against
     * the input in jaro_distance are kept, and the empty view replaces the list when none qualify.
     */
    private void onTextInputChanged(String customerName){
        if(customerName.isEmpty())
            customerAdapter.updateData(customerList);

        else {
            List<CustomerPOJO> tmpCustomerList = new ArrayList<>();
            for (int i=0;i<customerList.size();i++)
                if (jaro_distance(customerName, customerList.get(i).getCustomerName()) >= 0.60)
                    tmpCustomerList.add(customerList.get(i));

            customerAdapter.updateData(tmpCustomerList);
            if(tmpCustomerList.isEmpty())
                showEmptyAlert();
            else
                hideEmptyAlert();
        }
    }

    private void filter(String text) {
        if (customerList == null) return;

        // The query is trimmed first, so a query of only spaces counts as empty and lists every
        // customer.
        final String q = (text == null) ? "" : text.trim();
        ArrayList<CustomerPOJO> filteredlist = new ArrayList<>();

        if (q.isEmpty()) {
            filteredlist.addAll(customerList);  // show everything when empty
        } else {
            // A case-insensitive substring match using Locale.ROOT, so results don't depend on the
            // device language; for example, "nor" matches "North Traders".
            final String ql = q.toLowerCase(Locale.ROOT);
            for (CustomerPOJO item : customerList) {
                if (item == null) continue;
                String name = item.getCustomerName();
                if (name == null) continue;

                // simple contains-match (NOT an exact equals)
                if (name.toLowerCase(Locale.ROOT).contains(ql)) {
                    filteredlist.add(item);
                    continue;
                }
            }
        }

        customerAdapter.filterList(filteredlist);
        recyclerView.setVisibility(View.VISIBLE);
        // The add button appears only when additions are allowed and nothing matched, so the typed
        // name can be added as a new customer.
        if(showAddOption && (filteredlist.isEmpty() || filteredlist.size() == 0)) {
            addCustomerBtn.setVisibility(View.VISIBLE);
        } else {
            addCustomerBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Computes Jaro similarity from 0 to 1, ignoring case. Two characters match when they are
     * equal and no more than max_dist positions apart, and each s2 character is used once; t is
     * half the number of matched characters that appear in a different order. Example: "MARTHA"
     * against "MARHTA" gives max_dist 2 and 6 matches, T and H are swapped so t = 1, and the
     * result is (6/6 + 6/6 + 5/6) / 3 ≈ 0.944.
     */
    static double jaro_distance(final String s1, final String s2)
    {
        // If the strings are equal
        if (s1.equalsIgnoreCase(s2))
            return (double) 1;

        // Length of the two strings
        int len1 = s1.length();
        // The window below is computed with int division before the floor: two 7-character strings
        // give 7/2 = 3, minus 1, so the window is 2. For two one-character strings the window is
        // -1 and therefore empty, so only the equality check can give a score above 0.
        int len2 = s2.length();

        // Maximum distance upto which matching
        // is allowed
        int max_dist = (int)
                (Math.floor(Math.max(len1, len2) / 2) - 1);

        // Count of matches
        int match = 0;

        // Hash for matches
        int hash_s1[] = new int[s1.length()];
        int hash_s2[] = new int[s2.length()];

        // Traverse through the first string
        for (int i = 0; i < len1; i++)
        {
            // Check if there is any matches
            for (int j = Math.max(0, i - max_dist);
                 j < Math.min(len2, i + max_dist + 1); j++)

                // If there is a match
                if (Character.toLowerCase(s1.charAt(i)) == Character.toLowerCase(s2.charAt(j)) && hash_s2[j] == 0)
                {
                    // Marking both positions lets each s2 character pair with only one s1
                    // character, and the break keeps each s1 character on its first free match.
                    hash_s1[i] = 1;
                    hash_s2[j] = 1;
                    match++;
                    break;
                }
        }

        // If there is no match
        if (match == 0)
            return (double) 0;


        double t = 0;

        int point = 0;

        for (int i = 0; i < len1; i++)
            if (hash_s1[i] == 1)
            {
                // Both arrays hold the same number of marks, so point always reaches the next
                // marked s2 position without running past the end.
                while (hash_s2[point] == 0)
                    point++;

                char c = Character.toLowerCase(s1.charAt(i));
                if (c != Character.toLowerCase(s2.charAt(point++)))
                    t++;
            }
        // Each out-of-order pair is counted once from each side, so the count is halved.
        t /= 2;
        double f = match;

        // Calculate the distance
        double d = ((f / len1 + f / len2 + (f - t) / f)
                / 3.0);
        return d;
    }

    public void updateCustomerList(List<CustomerPOJO> list){
        this.customerList.clear();
        this.customerList.addAll(list);

        this.isCustomerLoaded = true;

        // If the position arrived first, the nearby list is shown at this point.
        if(currentLocation != null)
            filterListNearMeters();
    }

    private void filterListNearMeters(){
        if(!isCustomerLoaded || currentLocation == null)
            return;

        tmpCustomerList.clear();

        for(int i=0;i<customerList.size();i++){
            // A customer without coordinates can't be placed, so it is not listed as near.
            if (TextUtils.isEmpty(customerList.get(i).getLatitude()) || TextUtils.isEmpty(customerList.get(i).getLongitude()))
                continue;
            Location tempCustomer = new Location("");
            // Coordinates are stored as text and parsed to degrees here.
            tempCustomer.setLatitude(Double.parseDouble(customerList.get(i).getLatitude()));
            tempCustomer.setLongitude(Double.parseDouble(customerList.get(i).getLongitude()));

            // A range of 0 means the customer is never listed as near; otherwise the distance in
            // meters must not exceed the range, so with a range of 200 a customer 150 m away is
            // listed and one 250 m away is not.
            if(customerList.get(i).getRange() != 0)
                if(currentLocation.distanceTo(tempCustomer) <= customerList.get(i).getRange())
                    tmpCustomerList.add(customerList.get(i));
        }

        // Replaces the adapter's data with the nearby customers only, even when there are none.
        customerAdapter.updateData(tmpCustomerList);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void showEmptyAlert(){
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyAlert(){
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public void selectCustomer(String customerName){
        this.customerAdapter.setSelectedName(customerName);
    }

    /**
     * The argument is stored as showAddOption: true keeps the add button available, and false
     * hides it.
     */
    public void setHideAddCustomerBtn(boolean visibility){
        this.showAddOption = visibility;
    }

    public interface Actions {
        void addCustomer(String customerName);
    }
}
