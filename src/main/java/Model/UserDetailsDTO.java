/*
 * Gson wrapper for a user settings response: a success flag and the userSettingList array mapped
 * to UserDetailPOJO objects.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDetailsDTO {

    @SerializedName("success")
    private boolean success;

    @SerializedName("userSettingList")
    List<UserDetailPOJO> userSettingList;

    /**
     * Named getSuccess rather than isSuccess. The value is false when the key is missing, because
     * the field is a primitive boolean.
     */
    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<UserDetailPOJO> getUserSettingList() {
        return userSettingList;
    }

    public void setUserSettingList(List<UserDetailPOJO> userSettingList) {
        this.userSettingList = userSettingList;
    }
}
