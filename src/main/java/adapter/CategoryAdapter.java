/*
 * Shows digibox categories as a list of names and reports the tapped row's object code through
 * ICategoryAdapter. The adapter keeps its own reference to the category list, and updateData
 * refills that list in place before asking the view to redraw.
 */
package adapter;

import Model.digiboxModel.DigiboxCategoriesDTO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tcs.platform.tcschroma.R;

import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter<DigiboxCategoriesDTO.DigiboxCategory> {
    ArrayList<DigiboxCategoriesDTO.DigiboxCategory> categoryList;
    ICategoryAdapter adapter_interface;

    public CategoryAdapter(Context context, ArrayList<DigiboxCategoriesDTO.DigiboxCategory> categoryList, ICategoryAdapter adapter_interface) {
        // Resource id 0 is passed because getView inflates digibox_category_item itself instead of
        // using a superclass layout.
        super(context, 0, categoryList);
        this.categoryList = categoryList;
        this.adapter_interface = adapter_interface;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.digibox_category_item, parent, false);
        }
        // The listener is set again on every bind, so a recycled row always reports the code of
        // the position it now shows.
        convertView.setOnClickListener(v -> adapter_interface.onItemClick(this.categoryList.get(position).getObjCode()));

        TextView textView = convertView.findViewById(R.id.category_name);
        DigiboxCategoriesDTO.DigiboxCategory category = categoryList.get(position);
        textView.setText(category.getCategoryName());

        return convertView;
    }

    @Override
    public int getCount() {
        return this.categoryList.size();
    }

    /**
     * Clears and refills the same list object given at construction, so the caller's list changes
     * too.
     */
    public void updateData(ArrayList<DigiboxCategoriesDTO.DigiboxCategory> categories) {
        this.categoryList.clear();
        this.categoryList.addAll(categories);
        this.notifyDataSetChanged();
    }

    public interface ICategoryAdapter {
        void onItemClick(String categoryCode);
    }
}
