/*
 * Callback that receives one MobileRembPOJO.Bill together with an int check value.
 */
package listeners.claimlisteners;

import Model.mobileReimburseModel.MobileRembPOJO;

public interface CopyfromPrevListner {
    public void senddata(int check, MobileRembPOJO.Bill bill);


}
