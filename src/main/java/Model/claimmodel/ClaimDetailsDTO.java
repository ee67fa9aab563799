/*
 * Carries one claim's identifier, its list of expense entries, a last-update date held as plain
 * text and a total amount, each reached through plain accessors. The total is stored separately
 * and is not derived from the list here, so whoever sets the list must also set a matching total.
 */
package Model.claimmodel;

import java.util.List;

public class ClaimDetailsDTO {

    private String claimId;
    List<ExpenseGstPOJO> expenseList;
    private String lastUpdDate;
    private double totalSum;

    public String getClaimId() {
        return claimId;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    public String getLastUpdDate() {
        return lastUpdDate;
    }

    public void setLastUpdDate(String lastUpdDate) {
        this.lastUpdDate = lastUpdDate;
    }

    public double getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(double totalSum) {
        this.totalSum = totalSum;
    }

    public List<ExpenseGstPOJO> getExpenseList() {
        return expenseList;
    }

    public void setExpenseList(List<ExpenseGstPOJO> expenseList) {
        this.expenseList = expenseList;
    }
}
