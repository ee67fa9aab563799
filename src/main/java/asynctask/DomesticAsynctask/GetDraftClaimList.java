/*
 * Turns draft claim upload objects into DomAllClaimPOJO summaries on a background thread, each
 * holding one flat bill list built from five bill types. doInBackground walks the claims in order
 * and copies each claim's id and parsed total. It then appends travel, local conveyance, food,
 * laundry and overseas bills, in that order, as DomAllTypePOJO entries labelled by type. The
 * shared allClaimPOJOList field is filled in doInBackground and handed to getAllClaimList in
 * onPostExecute. If any step throws, the whole conversion is dropped and no callback is made.
 */
package asynctask.DomesticAsynctask;

import Model.domesticTravelModel.DomAllClaimPOJO;
import Model.domesticTravelModel.DomAllTypePOJO;
import Model.domesticTravelModel.DomesticTravelUploadPOJO;
import Model.domesticTravelModel.FoodDetList;
import Model.domesticTravelModel.LaundryDetList;
import Model.domesticTravelModel.LocalConvList;
import Model.domesticTravelModel.OverseasTravelBillList;
import Model.domesticTravelModel.TravelDetList;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import listeners.claimlisteners.DomSuccessListener;

public class GetDraftClaimList extends AsyncTask<Void,Void,Integer> {
    private final Context ctx;
    private DomSuccessListener listener;
    private static final int SUCCESS=1;
    private static final int ERROR=0;
    /**
     * This is the input list and is only read. If it is null, the size() call in the loop throws
     * inside the try and the task ends in ERROR.
     */
    List<DomesticTravelUploadPOJO> uploadPOJOList;
    /**
     * Written only in doInBackground and read in onPostExecute. AsyncTask runs onPostExecute after
     * doInBackground returns, so the list is complete when it is delivered. After an exception it
     * may be partly filled, but it is then never passed on.
     */
    private List<DomAllClaimPOJO> allClaimPOJOList=new ArrayList<>();

    public GetDraftClaimList(Context context, List<DomesticTravelUploadPOJO> uploadPOJOList, DomSuccessListener listener) {
        this.ctx = context;
        this.uploadPOJOList = uploadPOJOList;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        try{
            // Produces exactly one summary per upload object, in the same order as the input.
            for (int i = 0; i < uploadPOJOList.size(); i++) {
                DomAllClaimPOJO domAllClaimPOJO=new DomAllClaimPOJO();
                domAllClaimPOJO.setClaimId(uploadPOJOList.get(i).getClaimId());
                // The total arrives as a string and is parsed. For example, "1250.50" becomes
                // 1250.5. A non-numeric or null string throws, and the catch then fails the whole
                // batch, not just this claim.
                domAllClaimPOJO.setTotalAmt(Double.parseDouble(uploadPOJOList.get(i).getTotalClaimAmt()));

                List<DomAllTypePOJO> domAllTypePOJOList=new ArrayList<>();

                // All five sub-lists are fetched once per claim. A null sub-list makes its size()
                // call throw, which ends the task in ERROR.
                List<TravelDetList> travelDetLists=uploadPOJOList.get(i).getTravelDetList();
                List<LocalConvList> localConvLists=uploadPOJOList.get(i).getLocalConvList();
                List<FoodDetList> foodDetLists=uploadPOJOList.get(i).getFoodDetList();
                List<OverseasTravelBillList> overseasTravelBillLists=uploadPOJOList.get(i).getOverseasTravelBillList();
                List<LaundryDetList> laundryDetLists=uploadPOJOList.get(i).getLaundryDetList();

                // Travel bills use their bill date as the claim date and the label "Travel".
                for (int j = 0; j < travelDetLists.size(); j++) {

                    DomAllTypePOJO domAllTypePOJO=new DomAllTypePOJO();
                    domAllTypePOJO.setBillNo(travelDetLists.get(j).getBillNo());
                    domAllTypePOJO.setClaimDate(travelDetLists.get(j).getBillDate());
                    // Each bill amount is parsed the same way as the claim total. One bad amount
                    // in any bill of any claim fails the entire task.
                    domAllTypePOJO.setClaimAmt(Double.parseDouble(travelDetLists.get(j).getClaimAmount()));
                    domAllTypePOJO.setAttachId(travelDetLists.get(j).getAttchmntId());
                    domAllTypePOJO.setClaimName("Travel");
                    // sublistPos is the index inside the bill's own source list, not its place in
                    // the flat list. For example, two travel bills and one food bill give Travel
                    // 0, Travel 1 and Food Detail 0. The label together with sublistPos is what
                    // points back to the source item.
                    domAllTypePOJO.setSublistPos(j);
                    domAllTypePOJO.setUnique_bill_no(travelDetLists.get(j).getClaimUniqueIdentifier());

                    // The supplier and tax fields are copied through with no parsing or checks,
                    // unlike the claim amount.
                    domAllTypePOJO.setSupplierName(travelDetLists.get(j).getSupplierName());
                    domAllTypePOJO.setSupplierGSTIN(travelDetLists.get(j).getSupplierGSTIN());
                    domAllTypePOJO.setStateOfSupply(travelDetLists.get(j).getStateOfSupply());
                    domAllTypePOJO.setTaxableInvoiceValue(travelDetLists.get(j).getTaxableInvoiceValue());
                    domAllTypePOJO.setCgstAmount(travelDetLists.get(j).getCgstAmount());
                    domAllTypePOJO.setSgstAmount(travelDetLists.get(j).getSgstAmount());
                    domAllTypePOJO.setIgstAmount(travelDetLists.get(j).getIgstAmount());
                    domAllTypePOJO.setUtgstAmount(travelDetLists.get(j).getUtgstAmount());
                    domAllTypePOJO.setOtherTaxesAmount(travelDetLists.get(j).getOtherTaxesAmount());

                    domAllTypePOJOList.add(domAllTypePOJO);
                }

                // Local conveyance entries take their claim date from getTicketDate rather than a
                // bill date.
                for (int j = 0; j < localConvLists.size(); j++) {
                    DomAllTypePOJO domAllTypePOJO=new DomAllTypePOJO();

                    domAllTypePOJO.setBillNo(localConvLists.get(j).getBillNo());
                    domAllTypePOJO.setClaimDate(localConvLists.get(j).getTicketDate());
                    domAllTypePOJO.setClaimAmt(Double.parseDouble(localConvLists.get(j).getClaimAmount()));
                    domAllTypePOJO.setAttachId(localConvLists.get(j).getAttchmntId());
                    domAllTypePOJO.setClaimName("Local Conveyance");
                    domAllTypePOJO.setSublistPos(j);
                    domAllTypePOJO.setUnique_bill_no(localConvLists.get(j).getClaimUniqueIdentifier());

                    domAllTypePOJO.setSupplierName(localConvLists.get(j).getSupplierName());
                    domAllTypePOJO.setSupplierGSTIN(localConvLists.get(j).getSupplierGSTIN());
                    domAllTypePOJO.setStateOfSupply(localConvLists.get(j).getStateOfSupply());
                    domAllTypePOJO.setTaxableInvoiceValue(localConvLists.get(j).getTaxableInvoiceValue());
                    domAllTypePOJO.setCgstAmount(localConvLists.get(j).getCgstAmount());
                    domAllTypePOJO.setSgstAmount(localConvLists.get(j).getSgstAmount());
                    domAllTypePOJO.setIgstAmount(localConvLists.get(j).getIgstAmount());
                    domAllTypePOJO.setUtgstAmount(localConvLists.get(j).getUtgstAmount());
                    domAllTypePOJO.setOtherTaxesAmount(localConvLists.get(j).getOtherTaxesAmount());

                    domAllTypePOJOList.add(domAllTypePOJO);
                }

                // Food bills get the label "Food Detail"; otherwise they are mapped like the
                // travel bills.
                for (int j = 0; j < foodDetLists.size(); j++) {
                    DomAllTypePOJO domAllTypePOJO=new DomAllTypePOJO();

                    domAllTypePOJO.setBillNo(foodDetLists.get(j).getBillNo());
                    domAllTypePOJO.setClaimDate(foodDetLists.get(j).getBillDate());
                    domAllTypePOJO.setClaimAmt(Double.parseDouble(foodDetLists.get(j).getClaimAmount()));
                    domAllTypePOJO.setAttachId(foodDetLists.get(j).getAttchmntId());
                    domAllTypePOJO.setClaimName("Food Detail");
                    domAllTypePOJO.setSublistPos(j);
                    domAllTypePOJO.setUnique_bill_no(foodDetLists.get(j).getClaimUniqueIdentifier());

                    domAllTypePOJO.setSupplierName(foodDetLists.get(j).getSupplierName());
                    domAllTypePOJO.setSupplierGSTIN(foodDetLists.get(j).getSupplierGSTIN());
                    domAllTypePOJO.setStateOfSupply(foodDetLists.get(j).getStateOfSupply());
                    domAllTypePOJO.setTaxableInvoiceValue(foodDetLists.get(j).getTaxableInvoiceValue());
                    domAllTypePOJO.setCgstAmount(foodDetLists.get(j).getCgstAmount());
                    domAllTypePOJO.setSgstAmount(foodDetLists.get(j).getSgstAmount());
                    domAllTypePOJO.setIgstAmount(foodDetLists.get(j).getIgstAmount());
                    domAllTypePOJO.setUtgstAmount(foodDetLists.get(j).getUtgstAmount());
                    domAllTypePOJO.setOtherTaxesAmount(foodDetLists.get(j).getOtherTaxesAmount());

                    domAllTypePOJOList.add(domAllTypePOJO);
                }

                // Laundry bills get the label "Laundry Detail" and are mapped like the other
                // types.
                for (int j = 0; j < laundryDetLists.size(); j++) {
                    DomAllTypePOJO domAllTypePOJO=new DomAllTypePOJO();

                    domAllTypePOJO.setBillNo(laundryDetLists.get(j).getBillNo());
                    domAllTypePOJO.setClaimDate(laundryDetLists.get(j).getBillDate());
                    domAllTypePOJO.setClaimAmt(Double.parseDouble(laundryDetLists.get(j).getClaimAmount()));
                    domAllTypePOJO.setAttachId(laundryDetLists.get(j).getAttchmntId());
                    domAllTypePOJO.setClaimName("Laundry Detail");
                    domAllTypePOJO.setSublistPos(j);
                    domAllTypePOJO.setUnique_bill_no(laundryDetLists.get(j).getClaimUniqueIdentifier());

                    domAllTypePOJO.setSupplierName(laundryDetLists.get(j).getSupplierName());
                    domAllTypePOJO.setSupplierGSTIN(laundryDetLists.get(j).getSupplierGSTIN());
                    domAllTypePOJO.setStateOfSupply(laundryDetLists.get(j).getStateOfSupply());
                    domAllTypePOJO.setTaxableInvoiceValue(laundryDetLists.get(j).getTaxableInvoiceValue());
                    domAllTypePOJO.setCgstAmount(laundryDetLists.get(j).getCgstAmount());
                    domAllTypePOJO.setSgstAmount(laundryDetLists.get(j).getSgstAmount());
                    domAllTypePOJO.setIgstAmount(laundryDetLists.get(j).getIgstAmount());
                    domAllTypePOJO.setUtgstAmount(laundryDetLists.get(j).getUtgstAmount());
                    domAllTypePOJO.setOtherTaxesAmount(laundryDetLists.get(j).getOtherTaxesAmount());

                    domAllTypePOJOList.add(domAllTypePOJO);
                }



                // Overseas bills are appended last and carry the label "Accomodation Bill",
                // spelled as written, instead of a label naming the overseas list.
                for (int j = 0; j < overseasTravelBillLists.size(); j++) {

                    DomAllTypePOJO domAllTypePOJO=new DomAllTypePOJO();
                    domAllTypePOJO.setBillNo(overseasTravelBillLists.get(j).getBillNo());
                    domAllTypePOJO.setClaimDate(overseasTravelBillLists.get(j).getBillDate());
                    domAllTypePOJO.setClaimAmt(Double.parseDouble(overseasTravelBillLists.get(j).getClaimAmount()));
                    domAllTypePOJO.setAttachId(overseasTravelBillLists.get(j).getAttchmntId());
                    domAllTypePOJO.setClaimName("Accomodation Bill");
                    domAllTypePOJO.setSublistPos(j);
                    domAllTypePOJO.setUnique_bill_no(overseasTravelBillLists.get(j).getClaimUniqueIdentifier());

                    domAllTypePOJO.setSupplierName(overseasTravelBillLists.get(j).getSupplierName());
                    domAllTypePOJO.setSupplierGSTIN(overseasTravelBillLists.get(j).getSupplierGSTIN());
                    domAllTypePOJO.setStateOfSupply(overseasTravelBillLists.get(j).getStateOfSupply());
                    domAllTypePOJO.setTaxableInvoiceValue(overseasTravelBillLists.get(j).getTaxableInvoiceValue());
                    domAllTypePOJO.setCgstAmount(overseasTravelBillLists.get(j).getCgstAmount());
                    domAllTypePOJO.setSgstAmount(overseasTravelBillLists.get(j).getSgstAmount());
                    domAllTypePOJO.setIgstAmount(overseasTravelBillLists.get(j).getIgstAmount());
                    domAllTypePOJO.setUtgstAmount(overseasTravelBillLists.get(j).getUtgstAmount());
                    domAllTypePOJO.setOtherTaxesAmount(overseasTravelBillLists.get(j).getOtherTaxesAmount());

                    domAllTypePOJOList.add(domAllTypePOJO);
                }

                // The bill list is attached only after all five loops finish, so its order is
                // always travel, local conveyance, food, laundry, overseas.
                domAllClaimPOJO.setBilllist(domAllTypePOJOList);
                allClaimPOJOList.add(domAllClaimPOJO);

            }

        }catch (Exception e){
            // Any exception in any claim discards the whole run. SUCCESS is returned only after
            // every claim has been converted.
            e.printStackTrace();

            return ERROR;
        }
        return SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // For ERROR no listener method is called, so the caller receives neither a list nor an
        // error callback.
        if(integer==SUCCESS){
            listener.getAllClaimList(allClaimPOJOList);
        }

    }
}
