/*
 * Gson model for a tenant record with no accessors, so callers read the public fields directly. It
 * holds a numeric id, code, name, an active indicator, start and end dates, a GDPR flag, a logo,
 * an auth type, a preference and audit fields.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class TenantPOJO {

    /**
     * tenantId is a primitive int, so it reads 0 when the key is missing. The other fields are
     * strings and stay null in that case.
     */
    @SerializedName("tenantId")
    public int tenantId;

    @SerializedName("tenantCode")
    public String tenantCode;

    @SerializedName("tenantName")
    public String tenantName;

    /**
     * activeInd and isGdprReqd are strings, not booleans, so callers must compare their text.
     */
    @SerializedName("activeInd")
    public String activeInd;

    @SerializedName("startDate")
    public String startDate;

    @SerializedName("endDate")
    public String endDate;

    @SerializedName("isGdprReqd")
    public String isGdprReqd;

    @SerializedName("tenantLogo")
    public String tenantLogo;

    @SerializedName("authType")
    public String authType;

    @SerializedName("preference")
    public String preference;

    @SerializedName("createdDate")
    public String createdDate;

    @SerializedName("createdBy")
    public String createdBy;

    @SerializedName("updatedDate")
    public String updatedDate;

    @SerializedName("updatedBy")
    public String updatedBy;

}
