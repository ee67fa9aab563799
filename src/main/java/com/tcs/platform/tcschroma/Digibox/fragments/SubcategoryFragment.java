/*
 * Shows one level of child categories in a grid and opens the documents list for whichever one is
 * tapped, adding it to the back stack. The list comes from the constructor and is the same
 * ArrayList the dashboard keeps in its map, not a copy.
 */
package com.tcs.platform.tcschroma.Digibox.fragments;

import Model.digiboxModel.DigiboxCategoriesDTO;

import adapter.CategoryAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.tcs.platform.tcschroma.R;

import java.util.ArrayList;

public class SubcategoryFragment extends Fragment implements CategoryAdapter.ICategoryAdapter {
    public static String TAG = "SubCategoryFragment";
    CategoryAdapter adapter;
    ArrayList<DigiboxCategoriesDTO.DigiboxCategory> subCategoryList;

    public SubcategoryFragment() {
    }

    public SubcategoryFragment(ArrayList<DigiboxCategoriesDTO.DigiboxCategory> digiboxCategories) {
        subCategoryList = digiboxCategories;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_subcategory, container, false);
        GridView gridView = root.findViewById(R.id.category_gv);
        // A fragment rebuilt through the empty constructor has no list, so an empty one is shown.
        if (subCategoryList == null) {
            subCategoryList = new ArrayList<>();
        }
        // This fragment is the adapter's click listener, so taps on grid items arrive at
        // onItemClick below.
        adapter = new CategoryAdapter(getContext(), subCategoryList, this);

        gridView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onItemClick(String objectCode) {
        DocumentsFragment fragment = new DocumentsFragment(objectCode);
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(TAG)
                .commit();
    }
}
