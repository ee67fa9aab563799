/*
 * Loads every domestic claim bill for the logged-in user in one query and groups the bills into
 * one DomAllClaimPOJO per claimId, each with a running total. doInBackground builds a five-part
 * UNION over the local, overseas, travel, food and laundry tables, each joined to dom_claim. It
 * walks the ordered rows, opening a new group when the claimId changes and otherwise adding to the
 * last group. onPostExecute delivers the list through getAllClaimList, or calls onError if
 * anything threw inside the loop.
 */
package asynctask.DomesticAsynctask;

import Model.domesticTravelModel.DomAllClaimPOJO;
import Model.domesticTravelModel.DomAllTypePOJO;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

import database.ChromaContentProvider;

import java.util.ArrayList;
import java.util.List;

import listeners.claimlisteners.DomSuccessListener;

import utils.LAPrefences;

public class SelectDomClaimAsynctask extends AsyncTask<Void,Void,Integer> {
    private final Context ctx;
    private static final int SUCCESS = 1;
    private static final int ERROR = 0;
    private DomSuccessListener listener;
    private List<DomAllClaimPOJO>allClaimPOJOList;

    public SelectDomClaimAsynctask(Context ctx,DomSuccessListener listener) {
        this.ctx = ctx;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // The login lookup and the query run before the try, so their exceptions are not turned
        // into ERROR.
        String userName = LAPrefences.getInstance(ctx).getLoginPref().loginList.userName;
        // escape quotes so the name can be embedded in the SQL literal
        String safeUserName = userName == null ? null : userName.replace("'", "''");
         // Each SELECT aliases its columns to the same names (uniq_bill, claimAmt, billNo,
         // billDate, billAmt, attachId, claimId) and adds a constant billtype from 0 to 4 that
         // marks its source table. UNION drops rows that match in every column. The final order by
         // claimId keeps all bills of one claim next to each other, and the grouping loop depends
         // on that. If the user name is null, string concatenation writes the word null inside the
         // quotes, so the filter compares against that text, not SQL NULL.
         String query="select dom_local.COL_UNIQE_BILL_NO as uniq_bill,dom_local.claimAmount as claimAmt,dom_local.billNo as billNo,dom_local.ticketDate as billDate ,dom_local.billAmount as billAmt," +
                 "dom_local.attchmntId as attachId,dom_claim.claimId,0 as billtype from dom_claim  join dom_local on dom_claim.claimId=dom_local.claimId  where dom_claim.userId='"+safeUserName+"'" +
                " union "+
                 "select dom_overseas.COL_UNIQE_BILL_NO as uniq_bill,dom_overseas.claimAmt as claimAmt, dom_overseas.billNo as billNo ,dom_overseas.billdate as billDate,dom_overseas.amountBfrTax as billAmt,dom_overseas.attchmntId as attachId,dom_claim.claimId,1 as billtype from dom_claim  join dom_overseas " +
                 "on dom_claim.claimId=dom_overseas.claimId where dom_claim.userId='"+safeUserName+"'" +
                 " union "+
                 "select dom_travel.COL_UNIQE_BILL_NO as uniq_bill,dom_travel.claimAmount as claimAmt,dom_travel.billNo as billNo,dom_travel.billdate as billDate,dom_travel.billAmount as billAmt," +
                 "dom_travel.attchmntId as attachId,dom_claim.claimId,2 as billtype from dom_claim join dom_travel on dom_claim.claimId=dom_travel.claimId where dom_claim.userId='"+safeUserName+"'" +
                 " union "+
                 "select food_detail.COL_UNIQE_BILL_NO as uniq_bill,food_detail.claimAmount as claimAmt,food_detail.billNo as billNo,food_detail.billdate as billDate,food_detail.billAmount as billAmt," +
                 "food_detail.attchmntId as attachId,food_detail.claimId,3 as billtype from dom_claim join food_detail on dom_claim.claimId=food_detail.claimId where dom_claim.userId='"+safeUserName+"'" +
                 " union "+
                 "select laundry_detail.COL_UNIQE_BILL_NO as uniq_bill,laundry_detail.claimAmount as claimAmt,laundry_detail.billNo as billNo,laundry_detail.billdate as billDate,laundry_detail.billAmount as billAmt," +
                 "laundry_detail.attchmntId as attachId,laundry_detail.claimId,4 as billtype from dom_claim  join laundry_detail on dom_claim.claimId=laundry_detail.claimId where dom_claim.userId='"+safeUserName+"' " +
                 "order by dom_claim.claimId ";

        Constant.logger("query select dom claim "+query);



        Cursor cursor  = ctx.getContentResolver().query(ChromaContentProvider.CONTENT_URI_RAW_QUERY,null,query,null,null);
        // The list is created before any rows are read, so an empty result still succeeds and
        // delivers an empty list.
        allClaimPOJOList = new ArrayList<>();
          Constant.logger("cursor count "+cursor.getCount()); try {
            if(cursor.getCount()>0)
            {
                // number of claim groups built so far, and the claimId of the last row
                int success = 0;
                // Starts at -1; the first row opens a group through the success==0 check, whatever
                // this holds.
                int totalSuccess = -1;
                // Running sum of claimAmt for the group being built; it is reset on each new
                // claimId.
                double total = 0;
                while(cursor.moveToNext())
                {
                    int claimId = cursor.getInt(cursor.getColumnIndex("claimId"));
                    // A new group starts on the first row or when claimId differs from the
                    // previous row's. For example, rows with claimIds 5, 5, 7 give two groups: 5
                    // with two bills and 7 with one.
                    if(success==0 || totalSuccess!=claimId) {
                        DomAllClaimPOJO domAllClaimPOJO = new DomAllClaimPOJO();
                         DomAllTypePOJO domAllTypePOJO = new DomAllTypePOJO();
                        String billNo = cursor.getString(cursor.getColumnIndex("billNo"));
                        String billDate = cursor.getString(cursor.getColumnIndex("billDate"));
                        // attachId is read as an integer and stored as its text form.
                        String attachId = cursor.getInt(cursor.getColumnIndex("attachId"))+"";
                        String uniqCol = cursor.getString(cursor.getColumnIndex("uniq_bill"));
                        double claimAmt = cursor.getDouble(cursor.getColumnIndex("claimAmt"));
                         total = claimAmt;
                        int type = cursor.getInt(cursor.getColumnIndex("billtype"));
                        domAllTypePOJO.setClaimAmt(claimAmt);
                        domAllTypePOJO.setClaimId(""+claimId);
                        domAllTypePOJO.setClaimDate(billDate);
                        domAllTypePOJO.setBillNo(billNo);
                        domAllTypePOJO.setUnique_bill_no(uniqCol);
                        domAllTypePOJO.setAttachId(attachId);
                        // billtype picks the display name from the dom_bills string array; an
                        // index past the array's end throws inside the try and the task returns
                        // ERROR.
                        domAllTypePOJO.setClaimName(ctx.getResources().getStringArray(R.array.dom_bills)[type]);
                        List<DomAllTypePOJO> dompojolist = new ArrayList<>();
                        dompojolist.add(domAllTypePOJO);
                        domAllClaimPOJO.setClaimId(""+claimId);
                        domAllClaimPOJO.setBilllist(dompojolist);
                        domAllClaimPOJO.setTotalAmt(total);
                        allClaimPOJOList.add(domAllClaimPOJO);
                        success++;
                    }else
                    {
                        // success-1 is the index of the most recently opened group, which is the
                        // current claim because the rows are ordered by claimId.
                        DomAllClaimPOJO domAllClaimPOJO = allClaimPOJOList.get(success-1);
                        List<DomAllTypePOJO> dompojolist = domAllClaimPOJO.getBilllist();
                         DomAllTypePOJO domAllTypePOJO = new DomAllTypePOJO();
                        domAllTypePOJO.setClaimId(""+claimId);
                        int type = cursor.getInt(cursor.getColumnIndex("billtype"));
                        String billDate = cursor.getString(cursor.getColumnIndex("billDate"));
                        double claimAmt = cursor.getDouble(cursor.getColumnIndex("claimAmt"));
                        String passName = cursor.getString(cursor.getColumnIndex("billNo"));
                        String attachId = cursor.getInt(cursor.getColumnIndex("attachId"))+"";
                        String uniqCol = cursor.getString(cursor.getColumnIndex("uniq_bill"));
                        // Adds this bill to the group total. For example, claim 5 with bills of
                        // 100.0 then 50.0 ends with a total of 150.0.
                        total += claimAmt;
                        domAllTypePOJO.setClaimAmt(claimAmt);
                        domAllTypePOJO.setClaimId(""+claimId);
                        domAllTypePOJO.setClaimDate(billDate);
                        domAllTypePOJO.setBillNo(passName);
                        domAllTypePOJO.setUnique_bill_no(uniqCol);
                        domAllTypePOJO.setAttachId(attachId);
                        domAllTypePOJO.setClaimName(ctx.getResources().getStringArray(R.array.dom_bills)[type]);
                        dompojolist.add(domAllTypePOJO);
                        domAllClaimPOJO.setBilllist(dompojolist);
                        domAllClaimPOJO.setTotalAmt(total);
                        allClaimPOJOList.set(success-1,domAllClaimPOJO);

                    }

                    // Remembers this row's claimId so the next row can tell whether it continues
                    // the same claim.
                    totalSuccess = claimId;




                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            Constant.logger("error occured "+e.toString());
            return ERROR;

        }
        finally {
            // The cursor is closed whether the loop finished or threw.
            if(!cursor.isClosed())
                cursor.close();

        }
        return SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        switch(result)
        {
            case ERROR:
                listener.onError();
                break;

            case SUCCESS:
                // The list has one entry per claimId, in ascending claimId order.
                listener.getAllClaimList(allClaimPOJOList);
                break;

        }

    }
}
