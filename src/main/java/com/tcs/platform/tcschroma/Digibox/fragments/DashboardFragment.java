/*
 * Shows the top level of document categories in a grid and routes a tap either to a subcategory
 * grid or to a documents list. Creating the view starts one Volley request for the category list.
 * Its success listener groups every category under its parent code in map and hands the
 * "DIGI_SYS_DOC" group to the grid adapter. The click callback reads the same map: a code with
 * children opens SubcategoryFragment with that child list, and any other code opens
 * DocumentsFragment, both added to the back stack.
 */
package com.tcs.platform.tcschroma.Digibox.fragments;

import Model.LoginPOJO;
import Model.digiboxModel.DigiboxCategoriesDTO;

import adapter.CategoryAdapter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.tcs.platform.tcschroma.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import utils.LAPrefences;
import utils.MyVolley;

import volley.DigiboxRequestBuilder;
import volley.GsonRequest;

public class DashboardFragment extends Fragment implements CategoryAdapter.ICategoryAdapter {

    View root;
    CategoryAdapter adapter;
    ProgressDialog progressBar;
    public static String TAG = "DashboardFragment";
    /**
     * Key is a parent object code; value is the categories naming it as parent, in response order.
     * Only mapParentToChild fills it.
     */
    HashMap<String, ArrayList<DigiboxCategoriesDTO.DigiboxCategory>> map = new HashMap<>();

    public DashboardFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment instance survives on the back stack while its view is torn down, so
        // returning reuses the inflated view and skips a second request that would append every
        // category to map again.
        if (root != null) {
            return root;
        }
        root = inflater.inflate(R.layout.fragment_dashboard, container, false);
        GridView gridView = root.findViewById(R.id.category_gv);

        ArrayList<DigiboxCategoriesDTO.DigiboxCategory> digiboxCategories = new ArrayList<>();
        // The adapter starts empty, and the grid fills once the response arrives.
        adapter = new CategoryAdapter(getContext(), digiboxCategories, this);
        gridView.setAdapter(adapter);
        loadCategoryData();
        return root;
    }

    private void loadCategoryData() {
        // The dialog is indeterminate and stays up until one of the two listeners closes it.
        progressBar = ProgressDialog.show(getContext(), "", "Please Wait..", true);
        LoginPOJO loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();

        GsonRequest<DigiboxCategoriesDTO> digiboxTransactionsDTOGsonRequest =
                DigiboxRequestBuilder.getDigiboxCategories(loginPOJO,
                        DigiboxCategoriesDTO.class,
                        getSuccessListener(),
                        getErrorListener());

        MyVolley.getRequestQueue().add(digiboxTransactionsDTOGsonRequest);
    }

    private void mapParentToChild(List<DigiboxCategoriesDTO.DigiboxCategory> categoryList) {
        for(DigiboxCategoriesDTO.DigiboxCategory category : categoryList) {
            // The first category for a parent creates its list and later ones append, so A with
            // parent DIGI_SYS_DOC and B and C with parent A give {DIGI_SYS_DOC: [A], A: [B, C]}.
            if(map.get(category.getParentObjCode()) == null) {
                ArrayList<DigiboxCategoriesDTO.DigiboxCategory> list = new ArrayList<>();
                list.add(category);
                map.put(category.getParentObjCode(), list);
            } else {
                map.get(category.getParentObjCode()).add(category);
            }
        }
    }

    private Response.Listener<DigiboxCategoriesDTO> getSuccessListener() {
        return digiboxCategoriesDTO -> {
            progressBar.dismiss();
            if(digiboxCategoriesDTO.isSuccess()) {
                mapParentToChild(digiboxCategoriesDTO.getCategoryList());
                // Only categories whose parent code is "DIGI_SYS_DOC" appear on this grid; deeper
                // levels are reached through onItemClick.
                ArrayList<DigiboxCategoriesDTO.DigiboxCategory> list = map.get("DIGI_SYS_DOC");
                adapter.updateData(list);
            } else {
                Toast.makeText(getContext(), "Error occurred in success", Toast.LENGTH_LONG).show();
            }
        };
    }

    private Response.ErrorListener getErrorListener() {
        return error -> {
            progressBar.hide();
            Toast.makeText(getContext(), "Error occurred", Toast.LENGTH_LONG).show();
        };
    }


    @Override
    public void onItemClick(String objectCode) {
        ArrayList<DigiboxCategoriesDTO.DigiboxCategory> list =  map.get(objectCode);
        Fragment fragment;
        // A code with no entry or with an empty list is treated as a leaf and opens its documents.
        if(list != null && list.size() > 0) {
            fragment = new SubcategoryFragment(list);
        } else {
            fragment = new DocumentsFragment(objectCode);
        }
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(TAG)
                .commit();
    }

}
