/*
 * Callbacks from claim fragments to their host: fragment load, popup dismissal, network loss, and
 * passing claim parameters.
 */
package listeners.claimlisteners;

import listeners.LeaveAttendaceListener;

public interface ClaimFragListner {

    public void onCalimFramgmentLoad(int currentpostion, LeaveAttendaceListener leaveAttendaceListener);

    void showPopupDismissFilter();

    void onNetWorkGone();

    void sendclaimsParams(int value, String name, String status);

}
