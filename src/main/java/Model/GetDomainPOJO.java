/*
 * Holds tenant settings read by Gson: the tenant code and id plus prod, non-prod and single
 * sign-on variants, each defaulting to an empty string.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class GetDomainPOJO {


    @SerializedName("tenantCode")
    public String tenantCode="";


    /**
     * The JSON key tenantId maps to the field tenantID.
     */
    @SerializedName("tenantId")
    public String tenantID="";

    @SerializedName("prod")
    public String prod="";

    @SerializedName("nonprod")
    public String nonprod="";

    @SerializedName("ssoProd")
    public String ssoProd="";

    @SerializedName("ssoNonProd")
    public String ssoNonProd="";
}
