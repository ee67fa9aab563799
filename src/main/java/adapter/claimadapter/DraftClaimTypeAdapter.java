/*
 * Lists draft claim categories, each with a title, a count and an icon, and passes row taps to a
 * RecyclerView_OnClickListener. Each ViewHolder receives the listener when it is created and
 * reports the tapped row's current adapter position. The icon is chosen by matching the category
 * name against the draft_claim_list string array resource by index.
 */
package adapter.claimadapter;

import Model.claimmodel.DraftDTO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class DraftClaimTypeAdapter extends RecyclerView.Adapter<DraftClaimTypeAdapter.ViewHolder> {
    List<DraftDTO.ClaimsReqData> claimsTypeList;

    private Context context;


    RecyclerView_OnClickListener.OnClickListener onClickListener;

    public DraftClaimTypeAdapter(Context context, List<DraftDTO.ClaimsReqData> claimsTypeList, RecyclerView_OnClickListener.OnClickListener onClickListener) {
        this.context = context;
        this.claimsTypeList = claimsTypeList;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_draft_type, parent, false);
        ViewHolder sh = new ViewHolder(view);
        sh.setClickListener(onClickListener);
        return sh;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The name is compared case-insensitively with entries 0 to 5 of draft_claim_list, and the
        // first match picks the icon. A name matching none of them leaves the background
        // unchanged. The array must have an entry for every index reached before a match.
        String claimname=claimsTypeList.get(position).getClaimName();
        holder.tvtiles.setText(claimname);
        // Concatenating with an empty string turns the count into text, so setText receives a
        // string rather than a resource id.
        holder.tvCount.setText(""+claimsTypeList.get(position).getCount());
        if(claimname.equalsIgnoreCase(context.getResources().getStringArray(R.array.draft_claim_list)[0]))  {
            holder.img_drawble.setBackground(context.getResources().getDrawable(R.drawable.icon_local_conveyance, null));

        }else if(claimname.equalsIgnoreCase(context.getResources().getStringArray(R.array.draft_claim_list)[1]))  {
            holder.img_drawble.setBackground(context.getResources().getDrawable(R.drawable.icon_staff_welfare, null));

        }else if(claimname.equalsIgnoreCase(context.getResources().getStringArray(R.array.draft_claim_list)[2]))  {
            holder.img_drawble.setBackground(context.getResources().getDrawable(R.drawable.icon_domestic_travel, null));
        }else if (claimname.equalsIgnoreCase(context.getResources().getStringArray(R.array.draft_claim_list)[3]))  {
            holder.img_drawble.setBackground(context.getResources().getDrawable(R.drawable.icon_business_expense, null));
        }else if (claimname.equalsIgnoreCase(context.getResources().getStringArray(R.array.draft_claim_list)[4]))  {
            holder.img_drawble.setBackground(context.getResources().getDrawable(R.drawable.icon_mobile_reimbursement, null));
        }else if (claimname.equalsIgnoreCase(context.getResources().getStringArray(R.array.draft_claim_list)[5]))  {
            holder.img_drawble.setBackground(context.getResources().getDrawable(R.drawable.icon_relocation_expense, null));

        }
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (claimsTypeList != null) ? claimsTypeList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvtiles;
        TextView tvCount;
        ImageView img_drawble;

        private RecyclerView_OnClickListener.OnClickListener onClickListener;

        public ViewHolder(View view) {
            super(view);
            tvtiles = view.findViewById(R.id.tv_claim);
            img_drawble = view.findViewById(R.id.img_draft_type);
            tvCount = view.findViewById(R.id.tv_count);

            // The whole row is clickable, and the holder itself handles the tap.
            view.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // Taps are ignored until setClickListener has been called. getAdapterPosition gives
            // the row's current position, which can be NO_POSITION while the list is changing. An
            // UnsupportedEncodingException from the listener is only printed.
            if(onClickListener != null){
                try {
                    onClickListener.OnItemClick(view, getAdapterPosition());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }
        public void setClickListener(RecyclerView_OnClickListener.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }
    }
}
