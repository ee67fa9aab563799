/*
 * Shows customer names as a single-choice RecyclerView list and marks the selected one with a
 * visible icon. The selection is kept as a name string, not a position, so it survives updateData
 * and filterList. Tapping a row stores the name, reports it through Actions.updateHeader and
 * rebinds all rows.
 */
package adapter;

import Model.CustomerPOJO;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.CustomerAdapterViewHolder> {
    List<CustomerPOJO> customerList = new ArrayList<>();
    /**
     * Compared case-insensitively against each row's name, so every row whose name matches shows
     * the marker.
     */
    String selectedName = "";
    Actions adapterActions;

    public CustomerAdapter(Actions adapterActions) {
        this.adapterActions = adapterActions;
    }

    @NonNull
    @Override
    public CustomerAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).
                inflate(R.layout.customer_name_holder, parent, false);
        return new CustomerAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerAdapterViewHolder holder, int position) {
        // Even positions are painted white; odd positions are not touched here.
        if (position % 2 == 0)
            holder.root.setBackgroundColor(Color.WHITE);

        holder.customerNameHolder.setText(customerList.get(position).getCustomerName());
        if (selectedName.equalsIgnoreCase(customerList.get(position).getCustomerName())) {
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.GONE);
        }
        holder.customerNameHolder.setOnClickListener(view -> {
            // The adapter position is read at tap time, and taps on rows that are being removed
            // (NO_POSITION) are ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            selectedName = customerList.get(adapterPosition).getCustomerName();
            adapterActions.updateHeader(selectedName);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // The null check covers a null list passed to filterList.
        return customerList == null ? 0 : customerList.size();
    }

    public void updateData(List<CustomerPOJO> customerPOJOS) {
        this.customerList.clear();
        this.customerList.addAll(customerPOJOS);
        notifyDataSetChanged();
    }

    /**
     * Sets the selection by name without calling updateHeader.
     */
    public void setSelectedName(String customerName) {
        this.selectedName = customerName;
        notifyDataSetChanged();
    }

    public void filterList(ArrayList<CustomerPOJO> filterdNames) {
        // Replaces the backing list by reference, so later updateData calls clear and refill the
        // list passed here.
        this.customerList = filterdNames;
        notifyDataSetChanged();
    }


    public interface Actions {
        void updateHeader(String value);
    }

    public static class CustomerAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView customerNameHolder;
        ImageView selected;
        View root;

        public CustomerAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            customerNameHolder = itemView.findViewById(R.id.customer_tv);
            selected = itemView.findViewById(R.id.selected);

        }
    }
}
