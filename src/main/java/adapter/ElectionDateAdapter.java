/*
 * Shows election dates as tappable text rows. A tap turns that row's date into a long form and
 * passes it to the Actions callback, then every row is rebound. updateData copies the given
 * strings into the adapter's own list, replacing what was there before.
 */
package adapter;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class ElectionDateAdapter extends RecyclerView.Adapter<ElectionDateAdapter.ElectionDateViewHolder> {
    List<String> electionDateList;
    Actions adapterActions;

    public ElectionDateAdapter(Actions actions) {
        electionDateList = new ArrayList<>();
        this.adapterActions = actions;
    }

    @NonNull
    @Override
    public ElectionDateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup view =
                (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_name_holder, parent, false);
        return new ElectionDateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ElectionDateViewHolder holder, int position) {
        holder.customerNameHolder.setText(electionDateList.get(position));
        holder.customerNameHolder.setOnClickListener(v -> {
            // The position is read at click time rather than from the bind argument, because the
            // bound position can be stale once the list has changed.
            int pos = holder.getAdapterPosition();
            String date = getDateString(electionDateList.get(pos));
            adapterActions.onElectionDateSelected(date);
            // Rebinds every row after a selection has been reported.
            notifyDataSetChanged();

        });
    }

       /**
        * java.time needs API 26 or higher.
        */
       @RequiresApi(api = Build.VERSION_CODES.O)
    private String getDateString(String string){
           // Turns "dd-MM-yyyy" into "dd MMMM yyyy", so month 03 comes out as its full name,
           // March. An input in any other shape makes LocalDate.parse throw
           // DateTimeParseException.
           DateTimeFormatter formaterDate = DateTimeFormatter.ofPattern("dd-MM-yyyy");
           LocalDate date = LocalDate.parse(string, formaterDate);
           return date.format(DateTimeFormatter.ofPattern("dd MMMM yyyy"));
    }

    @Override
    public int getItemCount() {
        return electionDateList.size();
    }

    public void updateData(List<String> electionDates) {
        electionDateList.clear();
        electionDateList.addAll(electionDates);
        notifyDataSetChanged();

    }

    public static class ElectionDateViewHolder extends RecyclerView.ViewHolder {
        TextView customerNameHolder;
        View root;
        ImageView selected;

        public ElectionDateViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            customerNameHolder = itemView.findViewById(R.id.customer_tv);
            selected = itemView.findViewById(R.id.selected);

        }
    }


    public interface Actions {
        void onElectionDateSelected(String date);
    }
}
