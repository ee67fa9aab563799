/*
 * One callback that receives a from string and a to string, in that order.
 */
package listeners;

public  interface LeaveAttendaceListener {
    void setParams(String from,String to);
}
