/*
 * Shows a full-screen dialog for searching employees and choosing team members. Typing three or
 * more characters hands the query to makeSeachCall, and a shorter query clears the results. The
 * two Volley listener factories refill or clear empDataListDetailList, and a 401 response wipes
 * stored preferences and opens LoginActivity. Checking a result's checkbox copies that employee
 * into mealEmployeeList, which a horizontal list displays, and the remove icon deletes an entry by
 * its position.
 */
package fragment.claimsfragment;

import Model.AttandanceRequestModel;
import Model.LeaveRequestModel;
import Model.LoginPOJO;
import Model.MealRembModel.EMPSuggestionDAO;

import adapter.claimadapter.MealEmpSearchAdapter;
import adapter.claimadapter.MealEmpSelectedAdapter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import utils.LAPrefences;

public class AddTeamMemberFragment extends DialogFragment implements RecyclerView_OnClickListener.OnClickListener, View.OnClickListener {
    ImageView imgClose;
    String searchText;
    SearchView searchView;
    RecyclerView recyclerView;
    Button btnAdd;
    MealEmpSearchAdapter adapter;
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Current search results, which are cleared and refilled in place. Checkbox click positions
     * index into this list.
     */
    List<EMPSuggestionDAO.EmpDataListDetail> empDataListDetailList = new ArrayList<>();

    private LoginPOJO loginPOJO;
    private MealEmpSelectedAdapter teamMembersAdapter;

    /**
     * Members picked so far, backing teamMembersAdapter. Checking the same result again adds it
     * again, so duplicates are possible.
     */
    private List<EMPSuggestionDAO.EmpDataListDetail> mealEmployeeList = new ArrayList<>();

    RecyclerView emloyeeListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_add_team_members, container, false);
        imgClose = (ImageView) view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);

        emloyeeListView = (RecyclerView) view.findViewById(R.id.list_emp_selected);

        recyclerView = (RecyclerView) view.findViewById(R.id.list_searchview);
        // use a linear layout manager
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter field is still null here, so the search list starts with no adapter, and
        // unguarded notifyDataSetChanged calls on it would throw.
        recyclerView.setAdapter(adapter);

        loginPOJO = LAPrefences.getInstance(getActivity())
                .getLoginPref();

        searchView = (SearchView) view.findViewById(R.id.searchview);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchText = newText;
                if (newText.length() >= 3) {
                    makeSeachCall(newText);
                } else {
                    empDataListDetailList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                return false;
            }
        });


        /**
         * Member will be added after clicking on selected checkbox
         */
        teamMembersAdapter = new MealEmpSelectedAdapter(getActivity(), mealEmployeeList, this);
        emloyeeListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        emloyeeListView.setAdapter(teamMembersAdapter);
        return view;
    }

    /**
     * The raw wildcard return type lets this be passed where a Listener of any type is expected.
     * The results are always replaced with the response's employee list, but the adapter is
     * notified only when searchText is not empty.
     */
    private Response.Listener<?> onSuccessListener() {
        return new Response.Listener<EMPSuggestionDAO>() {
            @Override
            public void onResponse(EMPSuggestionDAO response) {
                empDataListDetailList.clear();
                empDataListDetailList.addAll(response.getClaimGenData().getEmpDataListDetails());

                Constant.logger("emp data list size " + empDataListDetailList.size());
                if (!searchText.equals("")) {
                    adapter.notifyDataSetChanged();
                }

            }
        };
    }

    /**
     * On HTTP 401, clears all stored preferences, logs the body decoded with the response charset
     * (falling back to utf-8), and starts LoginActivity. For every error, the results are then
     * cleared and the adapter is notified.
     */
    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    LAPrefences.clearAll();
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        Constant.logger("resposne " + res);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                empDataListDetailList.clear();
                adapter.notifyDataSetChanged();
            }
        };

    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to match its parent in both directions, making it full
            // screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Required by the listener interface. Clicks with attendance or leave models are ignored here.
     */
    @Override
    public void OnItemClick(View view, int position, String eventTime, AttandanceRequestModel model) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View view, int position, String eventTime, LeaveRequestModel model) throws UnsupportedEncodingException {

    }

    /**
     * For a checkbox, position indexes empDataListDetailList, and unchecking does not remove the
     * member. For the remove icon, position indexes mealEmployeeList.
     */
    @Override
    public void OnItemClick(View view, int position) throws UnsupportedEncodingException {
        switch (view.getId()) {
            case R.id.checkBox:
                CheckBox checkBox = (CheckBox) view;
                if (checkBox.isChecked()) {
                    mealEmployeeList.add(empDataListDetailList.get(position));
                    teamMembersAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.img_member_remove:
                // Uses remove(int), so it deletes by index, not by matching object.
                mealEmployeeList.remove(position);
                teamMembersAdapter.notifyDataSetChanged();
        }
    }

    private void makeSeachCall(String searchText) {
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is handled, and it dismisses the dialog.
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
        }
    }
}
