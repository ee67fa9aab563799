/*
 * Describes one role record, filled by Gson from the keys in each SerializedName and carried
 * between Android components as a Parcelable of thirteen strings. writeToParcel and the Parcel
 * constructor move the fields in one fixed order, from tenantId to roleId, and the two must change
 * together because a Parcel is read by position. Every field starts as an empty string, yet only
 * getRoleName turns a null into an empty string; the other getters return whatever was stored or
 * unparcelled, null included.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RoleListPOJO implements Parcelable {
    /**
     * The empty-string default holds only until a constructor or setter assigns the field; the
     * Parcel constructor reassigns every field from the parcel.
     */
    @SerializedName("tenantId")
    private String tenantId = "";

    @SerializedName("startDate")
    private String startDate = "";

    @SerializedName("createdBy")
    private String createdBy = "";

    @SerializedName("updatedDate")
    private String updatedDate = "";

    /**
     * adminFlag and activeInd are strings here, unlike the boolean adminFlag in RolePOJO, so
     * checks on them compare text.
     */
    @SerializedName("adminFlag")
    private String adminFlag = "";

    @SerializedName("activeInd")
    private String activeInd = "";

    @SerializedName("roleName")
    private String roleName = "";

    @SerializedName("roleCode")
    private String roleCode = "";

    @SerializedName("endDate")
    private String endDate = "";

    @SerializedName("createdDate")
    private String createdDate = "";

    @SerializedName("accessLevel")
    private String accessLevel = "";

    @SerializedName("updatedBy")
    private String updatedBy = "";

    @SerializedName("roleId")
    private String roleId = "";

    /**
     * Reads the thirteen strings in the order writeToParcel writes them; a field added to one list
     * but not the other shifts every later value, so that, for example, roleName would receive the
     * text meant for the field before it.
     */
    protected RoleListPOJO(Parcel in) {
        tenantId = in.readString();
        startDate = in.readString();
        createdBy = in.readString();
        updatedDate = in.readString();
        adminFlag = in.readString();
        activeInd = in.readString();
        roleName = in.readString();
        roleCode = in.readString();
        endDate = in.readString();
        createdDate = in.readString();
        accessLevel = in.readString();
        updatedBy = in.readString();
        roleId = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild RoleListPOJO instances;
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<RoleListPOJO> CREATOR = new Creator<RoleListPOJO>() {
        @Override
        public RoleListPOJO createFromParcel(Parcel in) {
            return new RoleListPOJO(in);
        }

        @Override
        public RoleListPOJO[] newArray(int size) {
            return new RoleListPOJO[size];
        }
    };

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getAdminFlag() {
        return adminFlag;
    }

    public void setAdminFlag(String adminFlag) {
        this.adminFlag = adminFlag;
    }

    public String getActiveInd() {
        return activeInd;
    }

    public void setActiveInd(String activeInd) {
        this.activeInd = activeInd;
    }

    /**
     * The only accessor that guards against null, so callers can use the role name directly in
     * text.
     */
    public String getRoleName() {
        return roleName==null?"":roleName;
    }
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(String accessLevel) {
        this.accessLevel = accessLevel;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * Returns 0 because the parcel holds only strings, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tenantId);
        dest.writeString(startDate);
        dest.writeString(createdBy);
        dest.writeString(updatedDate);
        dest.writeString(adminFlag);
        dest.writeString(activeInd);
        dest.writeString(roleName);
        dest.writeString(roleCode);
        dest.writeString(endDate);
        dest.writeString(createdDate);
        dest.writeString(accessLevel);
        dest.writeString(updatedBy);
        dest.writeString(roleId);
    }
}
