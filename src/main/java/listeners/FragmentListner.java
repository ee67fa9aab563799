/*
 * Callbacks a fragment host implements so its fragments can report loading, fetched attendance
 * filter types, lost network, a dismissed filter popup, and from/to parameters tagged with an int
 * fragment code.
 */
package listeners;

import Model.AttendanceLogFilterPOJO;

import java.util.List;

public  interface FragmentListner {

    void onFragmentLoad(int fragmentView);
    void onLeaveAttendanceFramgmentLoad(int fragmentView, LeaveAttendaceListener listener);
    void onAttendanceTypeListFetched(List<AttendanceLogFilterPOJO>   attTypeList);
    void onNetWorkGone();
    void  showPopupDismissFilter();
    void sendLeaveAttenanceParams(int fragmentView,String from,String to);
}
