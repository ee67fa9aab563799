/*
 * Declares the food_detail table in a SQLCipher database, one row per food bill with a claimId
 * column, and creates it or drops and recreates it when the database version changes.
 */
package database.table;

import constants.Constant;

import net.sqlcipher.database.SQLiteDatabase;

public class DomFoodDetailTable {

    public static final String TABLE_FOOD_DET = "food_detail";

    /**
     * AUTOINCREMENT gives each bill its own _id that is not reused after deletes. This is separate
     * from claimId, which has no unique rule, so many bills can share one claimId.
     */
    public static final String COL_ID = "_id";
    public static final String COL_USER_ID="userId";
    public static final String CLAIM_NO = "claimId";
    public static final String COL_BILL_DATE ="billDate";
    public static final String COL_BILL_NO ="billNo";
    /**
     * The column is literally named COL_UNIQE_BILL_NO, matching the constant's own name.
     */
    public static final String COL_UNIQE_BILL_NO = "COL_UNIQE_BILL_NO";
    public static final String COL_FOOD_AMT ="foodAmt";
    public static final String COL_ALOCOHOL_AMT ="alcohol_amt";
    public static final String COL_OTHER_AMT ="otherAmt";
    public static final String COL_CLAIM_AMT_ELIG ="claimAmtElig";
    public static final String COL_CLAIM_AMT ="claimAmount";
    public static final String COL_BILL_COMMENT ="billComments";
    public static final String COL_ATTACH_ID ="attchmntId";
    public static final String COL_BILL_AMT ="billAmount";
    public static final String COL_REDUCT_AMT ="reductionAmount";
    public static final String COL_GSTN ="supplierGSTIN";
    public static final String COL_STATE_OF_SUPPLY ="stateOfSupply";
    public static final String COL_INVOICE_VAL ="taxableInvoiceValue";
    public static final String COL_CGST ="cgstAmount";
    public static final String COL_SGST ="sgstAmount";
    public static final String COL_IGST ="igstAmount";
    public static final String COL_UTGST ="utgstAmount";
    public static final String COL_OTHER_TAX ="otherTaxesAmount";
    public static final String COL_GST_AVAIL ="gstInvoiceAvailable";
    public static final String COL_SUPPLIER ="supplierName";
    public static final String COL_STATE_OF_SUPPLIER ="stateOfSupplier";

    /**
     * claimId is a plain INTEGER with no foreign key and no not null rule, so a bill row can exist
     * without a matching dom_claim row. All amount and tax columns are TEXT, so a value such as
     * 250.5 bound as a number is stored as the text '250.5' and must be parsed when read.
     */
    private static final String TABLE_CREATE = "create table "
            + TABLE_FOOD_DET
            + "( "
            +COL_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +CLAIM_NO+" INTEGER, "
            +COL_USER_ID+" TEXT , "
            +COL_BILL_DATE +" TEXT , "
            +COL_BILL_NO +" TEXT , "
            +COL_UNIQE_BILL_NO +" TEXT , "
            +COL_FOOD_AMT +" TEXT , "
            +COL_ALOCOHOL_AMT+" TEXT , "
            +COL_OTHER_AMT +" TEXT , "
            +COL_CLAIM_AMT_ELIG +" TEXT , "
            +COL_CLAIM_AMT +" TEXT , "
            +COL_BILL_COMMENT +" TEXT , "
            +COL_ATTACH_ID +" TEXT , "
            +COL_BILL_AMT+" TEXT , "
            +COL_REDUCT_AMT +" TEXT , "
            +COL_GSTN +" TEXT , "
            +COL_STATE_OF_SUPPLY +" TEXT , "
            +COL_INVOICE_VAL +" TEXT , "
            +COL_CGST +" TEXT , "
            +COL_SGST +" TEXT , "
            +COL_IGST +" TEXT , "
            +COL_UTGST +" TEXT , "
            +COL_OTHER_TAX +" TEXT , "
            +COL_GST_AVAIL +" TEXT , "
            +COL_SUPPLIER +" TEXT , "
            +COL_STATE_OF_SUPPLIER +" TEXT "
            + ");";

    /**
     * Fails if food_detail already exists, since the statement lacks IF NOT EXISTS.
     */
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Constant.logger(
                ClaimTable.class.getName()
                        + "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Every food bill is discarded on any version change, whatever oldVersion and newVersion
        // are, because those two numbers only feed the log line.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_FOOD_DET);
        onCreate(database);

    }
}
