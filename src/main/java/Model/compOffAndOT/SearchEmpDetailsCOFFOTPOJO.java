/*
 * Wraps a list of Item rows: the setter stores the given list reference and the getter returns it,
 * null until set.
 */
package Model.compOffAndOT;

import java.util.List;

public class SearchEmpDetailsCOFFOTPOJO {

    List<Item> coffOTDetailsList;

    public List<Item> getCoffOTDetailsList() {
        return coffOTDetailsList;
    }

    public void setCoffOTDetailsList(List<Item> coffOTDetailsList) {
        this.coffOTDetailsList = coffOTDetailsList;
    }
}
