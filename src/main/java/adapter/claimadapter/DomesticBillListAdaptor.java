/*
 * Shows bill-type labels as cards, each with a matching icon, and reports taps on a card's open
 * icon to an OnClickListener along with the position and label. The same listener is also given to
 * each DomesticFormHolder when it is created.
 */
package adapter.claimadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.claimsholder.DomesticFormHolder;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class DomesticBillListAdaptor extends RecyclerView.Adapter<DomesticFormHolder> {

    List<String> claimList;

    private Context context;


    OnClickListener clickListener;

    public DomesticBillListAdaptor(Context context,List<String> claimList, OnClickListener clickListener) {
        this.context = context;
        this.claimList = claimList;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public DomesticFormHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_domestic_trvl, parent, false);
        DomesticFormHolder sh = new DomesticFormHolder(view);
        sh.setClickListener(clickListener);
        return sh;
    }


    @Override
    public void onBindViewHolder(@NonNull DomesticFormHolder holder, int position) {
        holder.tv_bill_type.setText(claimList.get(position));

        // Labels are matched case-insensitively against six fixed names; a label matching none of
        // them leaves the holder's image as it was.
        if(claimList.get(position).equalsIgnoreCase("Travel Details")){
            holder.img_bill_type.setImageResource(R.drawable.icon_travel_details);
        }
        else if(claimList.get(position).equalsIgnoreCase("Accommodation Details")){
            holder.img_bill_type.setImageResource(R.drawable.icon_accomodation_details);
        }
        else if(claimList.get(position).equalsIgnoreCase("Food Details")){
            holder.img_bill_type.setImageResource(R.drawable.icon_food_details);
        }
        else if(claimList.get(position).equalsIgnoreCase("Laundry Details")){
            holder.img_bill_type.setImageResource(R.drawable.icon_laundry_details);
        }
        else if(claimList.get(position).equalsIgnoreCase("Local Conveyance")){
            holder.img_bill_type.setImageResource(R.drawable.icon_local_conveyance);
        }
        else if(claimList.get(position).equalsIgnoreCase("Allowance Details")){
            holder.img_bill_type.setImageResource(R.drawable.no_image);
        }

        // The position is captured when the card is bound and is passed to the listener together
        // with the label string; any UnsupportedEncodingException the listener throws is only
        // printed.
        holder.img_open_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    clickListener.OnItemClick(view, position,claimList.get(position));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return claimList.size();
    }

    /**
     * Implementations may throw UnsupportedEncodingException; the click handler in this adapter
     * catches and prints it.
     */
    public interface OnClickListener{
        void OnItemClick(View view, int position,String billType) throws UnsupportedEncodingException;
    }
}
