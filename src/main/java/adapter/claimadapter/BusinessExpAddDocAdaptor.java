/*
 * Binds a fixed array of document-type names to upload cards and marks each type that already has
 * a file. Which rows count as uploaded comes from a name-keyed map that the screen replaces
 * through updateFileList, after which every card is rebound. Clicks on the open and delete
 * controls go to one shared listener along with the row position.
 */
package adapter.claimadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.RecyclerView_OnClickListener;
import holder.claimsholder.ClaimAddDocHolder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class BusinessExpAddDocAdaptor extends RecyclerView.Adapter<ClaimAddDocHolder> {

    private Context context;
    private String[] docList;
    RecyclerView_OnClickListener.OnClickListener clickListener;
    /**
     * Keys are matched exactly against docList entries, and the values are never read here. The
     * map starts empty, so before any update no row shows a file.
     */
    HashMap<String, String> hmapFileList = new HashMap<>();

    /**
     * Keeps a reference to the caller's map rather than a copy, so later changes to that map show
     * up on the next rebind.
     */
    public void updateFileList(HashMap<String, String> hmapFileList) {
        this.hmapFileList = hmapFileList;
        notifyDataSetChanged();

    }

    public BusinessExpAddDocAdaptor(Context context, String[] docList, RecyclerView_OnClickListener.OnClickListener clickListener) {
        this.context = context;
        this.docList = docList;
        this.notifyDataSetChanged();
        this.clickListener = clickListener;
    }

    @Override
    public ClaimAddDocHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_upload_doc_type, parent, false);

        ClaimAddDocHolder vh = new ClaimAddDocHolder(v);
        vh.setClickListener(clickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(ClaimAddDocHolder holder, final int position) {
        holder.doc_name.setText(docList[position]);
        // With docList {"Invoice","Receipt"} and a map holding only "Invoice", row 0 shows File
        // Uploaded and row 1 hides the label. The delete control is hidden in both cases.
        if (hmapFileList.containsKey(docList[position])) {
            holder.tv_file_name.setText("File Uploaded");
            holder.doc_delete.setVisibility(View.GONE);
            holder.tv_file_name.setVisibility(View.VISIBLE);

        } else {
            holder.tv_file_name.setVisibility(View.GONE);
            holder.doc_delete.setVisibility(View.GONE);
        }

        // Both controls report the same position to the same listener, so the receiver tells them
        // apart by the view passed in.
        holder.img_open_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    clickListener.OnItemClick(v, position);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.doc_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    clickListener.OnItemClick(v, position);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return docList.length;
    }


}
