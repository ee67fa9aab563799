/*
 * Gson target for a login response, with status fields at the top and a nested LoginList holding
 * tenant, OAuth token and user objects. Each field reads the JSON key named in its
 * @SerializedName; password and userName have none, so they match keys spelled like the field.
 * Three ids, userId, selfEmpNum and empId, are kept Base64-encoded: their setters store the text
 * as given and their getters return the UTF-8 text decoded from it, so callers must pass encoded
 * values to the setters.
 */
package ai.kun.opentracesdk_fat.volley;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class LoginPOJO {

    @SerializedName("status")
    public String status = "";

    @SerializedName("message")
    public String message = "";

    @SerializedName("loginList")
    public LoginList loginList;

    @SerializedName("loginFailureAttempts")
    public String loginFailureAttempts = "";

    @SerializedName("ndaAcceptanceNoticeContentPath")
    public String ndaAcceptanceNoticeContentPath = "";

    @SerializedName("success")

    public boolean success;

    public LoginList getLoginList() {
        return loginList;
    }

    public void setLoginList(LoginList loginList) {
        this.loginList = loginList;
    }

    public class LoginList {

        @SerializedName("tenantObj")
        public TenantObject tenantObj;

        @SerializedName("oauthDtlsMap")
        public OauthDtlsMap oauthDtlsMap;

        @SerializedName("userObj")
        public UserObject userObject;

        @SerializedName("nativeHome")
        public boolean nativeHome;

        /**
         * Separate from the top-level loginFailureAttempts; each is filled only from the key at
         * its own level.
         */
        @SerializedName("loginFailureAttempts")
        public String loginFailureAttempts = "";

        @SerializedName("passwordError")
        public String passwordError = "";

        /**
         * Stored Base64-encoded; read it through getUserId for the decoded value.
         */
        @SerializedName("UserId")
        private String userId = "";

        /**
         * No annotation and no default, so password stays null unless the JSON has a password key
         * or code assigns it.
         */
        public String password;

        public String userName = "";

        @SerializedName("URL")
        public String url = "";

        @SerializedName("tenantCode")
        public String tenantCode = "";

        @SerializedName("booleanPwdExpired")
        public String booleanPwdExpired = "";

        @SerializedName("boolean_Pwd_Changed")
        public String boolean_Pwd_Changed = "";

        @SerializedName("selfEmpNum")
        private String selfEmpNum = "";

        @SerializedName("current_date")
        public String current_date = "";

        @SerializedName("role")
        public String role = "";

        public String getUrl() {
            // Maps a null url, from a JSON null or setUrl(null), to an empty string.
            return url == null ? "" : url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTenantCode() {
            return tenantCode == null ? "" : tenantCode;
        }

        public void setTenantCode(String tenantCode) {
            this.tenantCode = tenantCode;
        }

        public String getUserId() {

            // Null returns an empty string; otherwise flag 0 (Base64.DEFAULT) decodes the stored
            // text, and text that is not valid Base64 makes decode throw IllegalArgumentException.
            if (userId == null) {
                return "";
            }

            if (userId != null) {
                byte[] decodedBytes = Base64.decode(userId, 0);
                String userName = new String(decodedBytes, StandardCharsets.UTF_8);
                return userName;
            }

            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }


        public String getSelfEmpNum() {

            // Unlike getUserId, a null value is returned as null rather than as an empty string;
            // non-null text is decoded the same way.
            if (selfEmpNum != null) {
                byte[] decodedBytes = Base64.decode(selfEmpNum, 0);
                String userName = new String(decodedBytes, StandardCharsets.UTF_8);
                return userName;
            }

            return selfEmpNum;
        }

        public void setSelfEmpNum(String selfEmpNum) {
            this.selfEmpNum = selfEmpNum;
        }

        /**
         * Tenant details; tenantID reads the JSON key tenantId.
         */
        public class TenantObject {

            @SerializedName("active")
            public String active = "";

            @SerializedName("tenantCode")
            public String tenantCode = "";

            @SerializedName("tenantId")
            public String tenantID = "";

            @SerializedName("tenantName")
            public String tenantName = "";

            @SerializedName("tenantLogo")
            public String tenantLogo = "";
        }

        public class OauthDtlsMap {

            @SerializedName("scope")
            public String scope = "";

            @SerializedName("expires_in")
            public String expires_in = "";

            @SerializedName("token_type")
            public String token_type = "";

            @SerializedName("refresh_token")
            public String refresh_token = "";

            /**
             * Read by RequestBuilder.sendContactTracing as the access_token form parameter.
             */
            @SerializedName("access_token")
            public String accessToken = "";
        }

        public class UserObject {

            @SerializedName("extAuth")
            public boolean extAuth;

            /**
             * Left null when the response has no roleList key, since the field has no default.
             */
            @SerializedName("roleList")
            public List<RolePOJO> roleList;

            @SerializedName("empId")
            private String empId = "";

            @SerializedName("displayUserName")
            private String displayUserName = "";

            @SerializedName("userImage")
            public String userImage = "";

            public String getDisplayUserName() {
                return displayUserName == null ? "" : displayUserName;
            }

            public void setDisplayUserName(String displayUserName) {
                this.displayUserName = displayUserName;
            }

            public String getEmpId() {
                // Decodes the same way as getSelfEmpNum, with null passed through.
                if (empId != null) {
                    byte[] decodedBytes = Base64.decode(empId, 0);
                    String userName = new String(decodedBytes, StandardCharsets.UTF_8);
                    return userName;
                }
                return empId;
            }

            public void setEmpId(String empId) {
                this.empId = empId;
            }
        }
    }
}
