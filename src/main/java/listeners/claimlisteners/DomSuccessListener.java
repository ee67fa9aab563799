/*
 * Callbacks for domestic travel claim screens. They cover outcome hooks (claim success with a
 * message, deletion, plain success and error) and delivery of loaded data. There is one data
 * callback per bill kind (travel, food, laundry, local conveyance, overseas), plus the full claim
 * list and the upload payload.
 */
package listeners.claimlisteners;

import Model.domesticTravelModel.DomAllClaimPOJO;
import Model.domesticTravelModel.DomesticTravelUploadPOJO;
import Model.domesticTravelModel.FoodDetList;
import Model.domesticTravelModel.LaundryDetList;
import Model.domesticTravelModel.LocalConvList;
import Model.domesticTravelModel.OverseasTravelBillList;
import Model.domesticTravelModel.TravelDetList;

import java.util.List;

public interface DomSuccessListener {
    void onClaimSuccess(String msg);
    void onDeleteSuccess();
    void onSuccess();
    void onError();
    void getTravelClaim(TravelDetList travelDetList);
    void getFoodClaim(FoodDetList foodDetList);

    void getLaundryClaim(LaundryDetList list);
    void getLocalClaim(LocalConvList localConvList);

    void getAllClaimList(List<DomAllClaimPOJO> list);
    void getUploadClaim(DomesticTravelUploadPOJO pojo);

    void getOverseasClaim(OverseasTravelBillList overseasTravelBillList);
}
