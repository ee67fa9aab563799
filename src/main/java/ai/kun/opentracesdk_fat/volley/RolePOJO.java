/*
 * Gson target for one entry of a user's roleList; roleName and accessLevel have no default and
 * stay null when their keys are absent.
 */
package ai.kun.opentracesdk_fat.volley;

import com.google.gson.annotations.SerializedName;

public class RolePOJO {

    @SerializedName("roleName")
    public String roleName;

    @SerializedName("roleCode")
    public String roleCode = "";

    @SerializedName("accessLevel")
    public String accessLevel;


    @SerializedName("adminFlag")
    public boolean adminFlag;

    @SerializedName("roleId")
    public int roleId;


}
