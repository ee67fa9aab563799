package Model.claimmodel;

/**
 * Element type of ClaimsDashboardFragment's claimsList. That field is declared but never filled
 * or read (the dashboard grid is built from MenuPOJO entries), so the class declares no fields.
 */
public class ClaimDetailModel {
}
