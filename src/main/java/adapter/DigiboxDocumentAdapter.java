/*
 * Lists downloadable documents in a RecyclerView and filters them by month and year. setData keeps
 * a full copy in originalList and shows it. filterDataByDate always rebuilds its result from that
 * copy, so one filter does not narrow the next. updateData refills the displayed list and tells
 * the host through IDocumentAdapter whether there is anything to show. A press on a row's download
 * button is passed on with that item's attach id and file name.
 */
package adapter;

import Model.DigiboxDocumentModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import utils.Utils;

public class DigiboxDocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list shown on screen. It is the list given to the constructor, and updateData clears and
     * refills it in place.
     */
    private List<DigiboxDocumentModel> documentModelList;
    private IDocumentAdapter iDocumentAdapter;
    /**
     * The unfiltered documents from the latest setData call. It stays empty until setData runs,
     * and filterDataByDate always starts from it.
     */
    private ArrayList<DigiboxDocumentModel> originalList;

    public DigiboxDocumentAdapter(List<DigiboxDocumentModel> documentModelList,
                                  IDocumentAdapter iDocumentAdapter) {
        this.iDocumentAdapter = iDocumentAdapter;
        this.documentModelList = documentModelList;
        this.originalList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup view =
                (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.download_digibox_file_item, parent, false);
        return new DigiboxDocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DigiboxDocumentViewHolder documentViewHolder = (DigiboxDocumentViewHolder) holder;

        final DigiboxDocumentModel documentModel = documentModelList.get(position);

        documentViewHolder.documentTitleTv.setText(documentModel.getFileName());
        documentViewHolder.generatedOnTv.setText(documentModel.getGeneratedOn());
        documentViewHolder.categoryTv.setText(documentModel.getCategory());

        // documentModel is captured for this bind, so a click reports the item in this row at the
        // time it was bound.
        documentViewHolder.downloadBtn.setOnClickListener(v -> iDocumentAdapter.onItemClick(documentModel.getAttachId(), documentModel.getFileName()));
    }

    class DigiboxDocumentViewHolder extends RecyclerView.ViewHolder {
        public TextView documentTitleTv;
        public TextView generatedOnTv;
        public TextView categoryTv;
        public Button downloadBtn;

        public DigiboxDocumentViewHolder(View itemView) {
            super(itemView);
            documentTitleTv = itemView.findViewById(R.id.document_name_tv);
            generatedOnTv = itemView.findViewById(R.id.generated_on_tv);
            categoryTv = itemView.findViewById(R.id.category_name_tv);
            downloadBtn = itemView.findViewById(R.id.download_btn);
        }
    }

    @Override
    public int getItemCount() {
        return documentModelList.size();
    }

    public void updateData(ArrayList<DigiboxDocumentModel> documentModels) {
        documentModelList.clear();
        // For null or empty input the displayed list is still cleared, and showDataList(false)
        // lets the host show its empty state instead.
        if (documentModels != null && documentModels.size() > 0) {
            documentModelList.addAll(documentModels);
            iDocumentAdapter.showDataList(true);
        } else {
            iDocumentAdapter.showDataList(false);
        }
        notifyDataSetChanged();
    }

    public void setData(ArrayList<DigiboxDocumentModel> documentModelArrayList) {
        if (documentModelArrayList == null) {
            documentModelArrayList = new ArrayList<>();
        }
        // Replaces the previous batch, so originalList holds only the latest data.
        originalList.clear();
        originalList.addAll(documentModelArrayList);
        updateData(documentModelArrayList);
    }


    /**
     * A ParseException from the date helpers ends the method before updateData runs, so the
     * displayed list stays as it was.
     */
    public void filterDataByDate(int selectedMonth , int selectedYear) throws ParseException {
        ArrayList<DigiboxDocumentModel> filteredList = new ArrayList<>();
        // A value of 0 means "any" for month or year. For example, month 3 with year 0 keeps every
        // document whose generatedOn falls in month 3 of any year, and both 0 restores the full
        // list.
        if (selectedYear == 0 && selectedMonth == 0) {
            filteredList.addAll(originalList);
        } else if (selectedYear == 0) {
            for (DigiboxDocumentModel model : originalList) {
                if (Utils.getMonthFromDDMMYYYY(model.getGeneratedOn()) == selectedMonth) {
                    filteredList.add(model);
                }
            }
        } else if (selectedMonth == 0) {
            for (DigiboxDocumentModel model : originalList) {
                if (Utils.getYearFromDDMMYYYY(model.getGeneratedOn()) == selectedYear) {
                    filteredList.add(model);
                }
            }
        } else {
            for (DigiboxDocumentModel model : originalList) {

               String date = model.getGeneratedOn();
               int modelYear = Utils.getYearFromDDMMYYYY(date);
               int modelMonth = Utils.getMonthFromDDMMYYYY(date);


               if (modelYear == selectedYear && modelMonth == selectedMonth) {
                   filteredList.add(model);
               }
           }
       }

        updateData(filteredList);
    }

    /**
     * The host's callbacks: one shows or hides the list when data changes, and one handles a
     * download request.
     */
    public interface IDocumentAdapter {
        void showDataList(boolean show);

        void onItemClick(int attachId,String fileName);
    }
}
