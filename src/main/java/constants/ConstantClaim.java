/*
 * Groups the constants of the claims screens: month names, menu labels, claim statuses, screen
 * codes, web call codes, Intent extra keys and bill categories. Nested interfaces act as
 * namespaces, read as ConstantClaim.REQ_STATUS.SUBMITTED. Several nested names repeat ones in
 * Constant with different values, so callers must choose the right outer class.
 */
package constants;

public class ConstantClaim {


    /**
     * Indexed 0 to 11 like java.util.Calendar.MONTH, so Months[Calendar.MARCH] is "March"; a
     * 1-based month number needs minus one.
     */
    public static final String[] Months={ "January","February","March","April","May","June","July","August","September","October","November","December"};



    /**
     * MY_REQ_LIST, My_Leave_Calendar, Logout and Help repeat texts in Constant.MENU_LEBEL.
     */
    public interface MENU_LEBEL{

        String RAISE_NBEW_REQ ="Raise New Request" ;
        String MY_REQ_LIST = "My Request List";
        String MEAL_REIMBURSEMENT= "Meal Reimbursement";
        String MOBILE_REIMBURSE = "Mobile Reimbursement";
        String BUSINESS_EXPENSE = "Business Expense";
        String DOMESTIC_TRAVEL = "Domestic Travel";
        String RELOCATION_EXPENSE = "Relocation Expense";
        String LOYAL_CONVEYANCE = "Local Conveyance";
        String STAFF_WELFARE = "Staff Welfare & Team Engagement";
        String SAVE_DRAFT="Saved Drafts";
        String CLAIM_DASHBOARD="Claims DashboardFragment";
        String My_Leave_Calendar = "My Leave Calendar";
        String Logout = "Logout";
        String Help = "Help";

    }

    /**
     * Unlike Constant.REQ_STATUS, APPROVED is "Verified" and REJECTED is "Returned", so the two
     * interfaces cannot be swapped.
     */
    public interface  REQ_STATUS{
        String ALL_CLAIM="";
        String ALL_ATTENDANCE = "Submitted,Approved,Rejected";
        String SUBMITTED = "Submitted";
        String APPROVED = "Verified";
        String REJECTED = "Returned";
        String CANCELLED = "Cancelled";
        String DRAFT = "Draft";
    }


    /**
     * Same codes as Constant.FRAGMENT_TYPE except that 0 means CLAIM_REQUEST instead of LEAVE.
     */
    public interface FRAGMENT_TYPE {
        int ATTENDANCE = 1;
        int CLAIM_REQUEST=0;
        int CHECK_IN_OUT = 2;
        int DASHBOARD = 3;
        int ATTENDANCE_LOG = 4;
    }

    /**
     * A separate code range: GET_LEAVE_BAL_COUNT is 1 here but 21 in Constant.WEB_CALL_CONSTANT,
     * so always qualify by outer class.
     */
    public interface WEB_CALL_CONSTANT {

        int GET_LEAVE_BAL_COUNT = 1;
        int GET_ClAIMS_LIST=2;
        int POST_CLAIM=3;
        int MENU_LIST = 3;
        int POJO_ADD = 4;
        int POJO_COPY = 5;
        int POJO_EDIT = 6;
        int VALIDATE_CLAIM = 7;
        int GET_LOCAL_CONVEY = 8;
        int DISCARD_DRAFT_CLAIM = 9;
        int DELETE_BILL = 10;
        int GET_MOBILE_REMB = 11;
        int GET_REQUEST_DETAIL = 12;
        int GET_BUSINESS_EXP = 13;
        int GET_MEAL = 14;
        int GET_EMP_LIST=15;
        int GET_PREV_MONTH_DATA=16;
        int GET_STAFF=17;
        int GET_DOMESTIC_TRVL=18;
        int GET_DOMESTIC_FROM_DATA=19;
        int GET_ACCMOD_EGL=20;
        int CANCEL_REQUEST_CLAIM=21;
        int GET_EMP_RQST_DATA=22;
    }

    /**
     * Keys for claim Intent extras; a value must be put and read with the same constant, since
     * matching is exact and case-sensitive.
     */
    public interface INTENT_CONSTANT {

        String REQUEST_LIST_POJO = "requestPOJO";
        String EXPENSE_POJO = "exp_pojo";
        String UPLOAD_POJO = "upload_pojo";
        String PREV_BILL_NO = "prev_bill_no";
        String TELEPHONE_NUMB = "telephoneNo";
        String MODE_OF_TRAVEL = "MODE_OF_TRAVEL";
        String EXPENSE_POJO_ACTION = "exp_pojo_edit";
        String DRAFT_POJO_ACTION = "draft_pojo_edit";
        String VALIDATED_POJO = "vlidated_pojo";
        String IS_GST = "gstDefaultValue";
        String HEADER_POJO = "HEADER_POJO";
        String DRAFT_CLAIM_MODEL = "draft_cliam_model";
        String CLAIM_ID_DRAFT = "CLAIM_ID_DRAFT";
        String LOCAL_CONVEYNCE = "localconveyce";
        String CLAIM_ELIGIBLE_AMT = "eligibile_amt";
        /**
         * Same key "postion" as draft_claim_postion, so both names read and write one extra.
         */
        String DRAFT_BILL_POS = "postion";
        String UPLOAD_BUSINESS_POJO = "upload_buss_pojo";
        String BUS_EXPENSE_POJO = "bus_exp_pojo";
        String BUS_CUR_CAT_INDEX = "cur_cat_index";
        String RQST_CLAIM_MODEL = "rqst_cliam_model";
        String claim_status = "status_";
        String rqst_claim_postion = "postion_rqst";
        String draft_claim_postion = "postion";
        String SELECTED_CLAIM = "slected_claim";
        String FROM_DRAFT="FROM_DRAFT";
        String FROM_RQST_LIST="FROM_RQLIST";
        String CLAIM_ID="CLAIM_ID";
        String DOMESTIC_HEADER_POJO="domestic_header";
        String STATE_LIST="STATE_LIST";
        String EMP_LIST  ="emp_list";
        String EMP_SELECTED_MAP ="EMP_SELECTED_MAP";
        String CITY_LIST  ="CITY_LIST";
        String PURPOSE_LIST  ="PURPOSE_LIST";
        String LOSS_BILL_CONS="LOSS_BILL_CONS";
        String MOBILE_PREV_MONTH_DATA = "mobile_prv_month_data";
        String DOMESTIC_CLIAM_ID = "DOMESTIC_CLIAM_ID";
        String DOMESTIC_BILL_NO = "DOMESTIC_BILL_NO";
        String PREV_START_TIME = "PREV_START_TIME";
        String PREV_END_TIME = "PREV_END_TIME";
        String PREV_LOC = "PREV_LOC";
        String PREV_PERSONS = "PREV_PERSONS";
        String PREV_PURPOSE = "PREV_PURPOSE";
        String PREV_BILL_DATE="PREV_BILL_DATE";
        String DOMS_FORM_POJO="DOMS_FORM_POJO";
        String DOMS_SUBLIST_POS="DOMS_SUBLIST_POS";
        /**
         * BILL_LIST_DRAFT and BILL_LIST share the key "bill_list".
         */
        String BILL_LIST_DRAFT="bill_list";
        String BILL_LIST="bill_list";
        String DOMS_UPLOAD_POJO="DOMS_UPLOAD_POJO";
        String DOM_LIST_POJO="DOM_LIST_POJO";
        String MONTH_LIST="MONTH_LIST";
        String MONTH_SELECTED="MONTH_SELECTED";
    }

    /**
     * overseas holds "Accomodation Bill"; local_conveyance matches MENU_LEBEL.LOYAL_CONVEYANCE.
     */
    public interface DRAFT_BILL {
        String overseas = "Accomodation Bill";
        String travel = "Travel";
        String food = "Food Detail";
        String laundry = "Laundry Detail";
        String local_conveyance = "Local Conveyance";
    }

}
