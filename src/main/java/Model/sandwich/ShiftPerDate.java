/*
 * Pairs a date with its shift day type as two public, unvalidated String fields.
 */
package Model.sandwich;

public class ShiftPerDate {

    public String date;
    public String shiftDayType;
}
