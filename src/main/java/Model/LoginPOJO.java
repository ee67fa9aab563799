/*
 * Models the login response that Gson builds from JSON: top-level outcome fields plus a LoginList
 * holding session, user, tenant, multi-factor, OAuth and privacy details. Every nested type is a
 * non-static inner class, so each instance is bound to an enclosing instance and, outside Gson,
 * must be created through one, for example loginList.new UserObject(). Three identifiers, UserId,
 * selfEmpNum and the user object's empId, are stored as received and Base64-decoded to UTF-8 text
 * on every getter call, with no caching. Some getters swap null for an empty string, but reading
 * the public fields directly skips that handling.
 */
package Model;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import constants.Constant;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class LoginPOJO {
    /**
     * Null when the response carries no "loginList" object, so check it before reading any nested
     * data.
     */
    @SerializedName("loginList")
    public LoginList                    loginList;

    @SerializedName("success")
    public boolean                      success;

    /**
     * Start as empty strings. A missing key keeps "", but an explicit JSON null replaces it with
     * null.
     */
    @SerializedName("status")
    public String                       status="";

    @SerializedName("message")
    public String                       message="";

    /**
     * A separate key from LoginList.loginFailureAttempts; the same name at the two levels maps to
     * two independent fields.
     */
    @SerializedName("loginFailureAttempts")
    public String                       loginFailureAttempts="";

    public LoginList getLoginList() {
        return loginList;
    }

    public void setLoginList(LoginList loginList) {
        this.loginList = loginList;
    }

    /**
     * The payload under "loginList". Only url, tenantCode and userId get null-to-empty handling in
     * getters; the other strings may hold null if the server sends null.
     */
    public class LoginList {

        @SerializedName("privacyConsent")
        public PrivacyConsent privacyConsent;
        @SerializedName("privacyNotice")
        public PrivacyNotice privacyNotice;
        /**
         * This field and userName have no SerializedName, so Gson binds them to JSON keys that
         * match their Java names.
         */
        public String password;
        @SerializedName("nativeHome")
        public boolean nativeHome;
        @SerializedName("ndaAcceptance")
        public boolean ndaAcceptance;
        @SerializedName("loginFailureAttempts")
        public String loginFailureAttempts = "";

        @SerializedName("ndaAcceptanceNoticeContentPath")
        public String ndaAcceptanceNoticeContentPath = "";
        @SerializedName("legalEntity")
        public String legalEntity = "";

        @SerializedName("passwordError")
        public String passwordError = "";

        /**
         * Kept in encoded form and private; reads go through getUserId, which decodes it.
         */
        @SerializedName("UserId")
        private String userId = "";

        public String userName = "";

        @SerializedName("loginAuditId")
        public String loginAuditId;

        /**
         * Like mfaKeys, mfaLoginDtls, oauthDtlsMap and tenantObj, this nested object has no
         * initializer and stays null when its key is absent.
         */
        @SerializedName("userObj")
        public UserObject userObject;

        @SerializedName("URL")
        public String url = "";

        @SerializedName("tenantCode")
        public String tenantCode = "";

        /**
         * booleanPwdExpired and boolean_Pwd_Changed are strings, not booleans, so they hold
         * whatever text the server sends.
         */
        @SerializedName("booleanPwdExpired")
        public String booleanPwdExpired = "";

        @SerializedName("boolean_Pwd_Changed")
        public String boolean_Pwd_Changed = "";

        @SerializedName("mfaKeys")
        public MfaKeys mfaKeys;

        /**
         * Returns "" when the "URL" value was null in the JSON or was later set to null.
         */
        public String getUrl() {
            return url == null ? "" : url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @SerializedName("mfaLoginDtls")
        public MfaLoginDtls mfaLoginDtls;

        @SerializedName("oauthDtlsMap")
        public OauthDtlsMap oauthDtlsMap;

        @SerializedName("tenantListAccess")
        public List<TenantPOJO> tenantListAccess;

        @SerializedName("tenantObj")
        public TenantObject tenantObj;

        /**
         * Encoded like UserId; getSelfEmpNum decodes it on each call.
         */
        @SerializedName("selfEmpNum")
        private String selfEmpNum = "";

        @SerializedName("current_date")
        public String current_date = "";

        /**
         * Every token value is kept as a string, including expires_in. The JSON key "access_token"
         * maps to the Java field accessToken.
         */
        public class OauthDtlsMap {
            @SerializedName("scope")
            public String scope = "";

            @SerializedName("expires_in")
            public String expires_in = "";

            @SerializedName("token_type")
            public String token_type = "";

            @SerializedName("refresh_token")
            public String refresh_token = "";

            @SerializedName("access_token")
            public String accessToken = "";


        }

        /**
         * Display settings for a privacy-notice dialog. The Boolean fields are boxed, so a missing
         * key leaves them null rather than false, and unboxing them directly throws
         * NullPointerException.
         */
        public class PrivacyNotice {
            public PrivacyNotice() {
            }

            @SerializedName("description")
            public String description;
            @SerializedName("displayModal")
            public Boolean displayModal;
            public String getCancelError() {
                return cancelError;
            }

            public void setCancelError(String cancelError) {
                this.cancelError = cancelError;
            }

            @SerializedName("cancelError")
            public String cancelError;
            @SerializedName("privacyModalName")
            public String privacyModalName;
            @SerializedName("noPrivacyNoticeError")
            public String noPrivacyNoticeError;
            @SerializedName("privacyModalStatement")
            public String privacyModalStatement;
            @SerializedName("showCancel")
            public Boolean showCancel;
            @SerializedName("showDownload")
            public Boolean showDownload;
            @SerializedName("filepath")
            public String filepath;

            public String getFilepath() {
                return filepath;
            }

            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }

            public String getPrivacyModalStatement() {
                return privacyModalStatement;
            }

            public void setPrivacyModalStatement(String privacyModalStatement) {
                this.privacyModalStatement = privacyModalStatement;
            }
            public Boolean getShowCancel() {
                return showCancel;
            }

            public void setShowCancel(Boolean showCancel) {
                this.showCancel = showCancel;
            }

            public Boolean getShowDownload() {
                return showDownload;
            }

            public void setShowDownload(Boolean showDownload) {
                this.showDownload = showDownload;
            }
            public String getNoPrivacyNoticeError() {
                return noPrivacyNoticeError;
            }

            public void setNoPrivacyNoticeError(String noPrivacyNoticeError) {
                this.noPrivacyNoticeError = noPrivacyNoticeError;
            }
            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public Boolean getDisplayModal() {
                return displayModal;
            }

            public void setDisplayModal(Boolean displayModal) {
                this.displayModal = displayModal;
            }

            public String getPrivacyModalName() {
                return privacyModalName;
            }

            public void setPrivacyModalName(String privacyModalName) {
                this.privacyModalName = privacyModalName;
            }
        }
        /**
         * Settings for a consent dialog plus the list of consents to show. displayModal and
         * showDownload are boxed Booleans and are null when absent.
         */
        public class PrivacyConsent {
        public PrivacyConsent() {
        }
            @SerializedName("consentList")
            public List<Consent> consentList;
            @SerializedName("consentModalName")
            public String consentModalName;
            @SerializedName("consentPreviewInfo")
            public String consentPreviewInfo;
            @SerializedName("showDownload")
            public Boolean showDownload;
            @SerializedName("consentModalInfo")
            public String consentModalInfo;
            @SerializedName("consentTableHeader")
            public String consentTableHeader;
            @SerializedName("displayModal")
            public Boolean displayModal;

            public List<Consent> getConsentList() {
                return consentList;
            }

            public void setConsentList(List<Consent> consentList) {
                this.consentList = consentList;
            }

            public String getConsentModalName() {
                return consentModalName;
            }

            public void setConsentModalName(String consentModalName) {
                this.consentModalName = consentModalName;
            }

            public String getConsentPreviewInfo() {
                return consentPreviewInfo;
            }

            public void setConsentPreviewInfo(String consentPreviewInfo) {
                this.consentPreviewInfo = consentPreviewInfo;
            }

            public Boolean getShowDownload() {
                return showDownload;
            }

            public void setShowDownload(Boolean showDownload) {
                this.showDownload = showDownload;
            }

            public String getConsentModalInfo() {
                return consentModalInfo;
            }

            public void setConsentModalInfo(String consentModalInfo) {
                this.consentModalInfo = consentModalInfo;
            }

            public String getConsentTableHeader() {
                return consentTableHeader;
            }

            public void setConsentTableHeader(String consentTableHeader) {
                this.consentTableHeader = consentTableHeader;
            }

            public Boolean getDisplayModal() {
                return displayModal;
            }

            public void setDisplayModal(Boolean displayModal) {
                this.displayModal = displayModal;
            }

            /**
             * Each consent combines server fields with four local UI flags that have no
             * SerializedName; Gson would fill those flags only from JSON keys with the same names.
             */
            public class Consent {
            public Consent() {
            }

            @SerializedName("consentId")
            public Integer consentId;
            @SerializedName("consentVersion")
            public String consentVersion;
            /**
             * A boxed Long, so it is null when the key is absent; check it before unboxing.
             */
            @SerializedName("createdDate")
            public Long createdDate;
            @SerializedName("filepath")
            public String filepath;
            @SerializedName("consentStatus")
            public String consentStatus;
            @SerializedName("isNew")
            public String isNew;

            @SerializedName("consentName")
            public String consentName;

            public boolean isSelectable = false;

            public boolean isPreviewed = false;

            public boolean isCheckboxEnabled = false;

            public boolean isChecked = false;

            /**
             * True only when isNew equals "Y", ignoring case, and the consent has not been
             * previewed. For example, isNew "y" with isPreviewed false gives true, and setting
             * isPreviewed to true makes it false. A null isNew gives false, because
             * equalsIgnoreCase(null) returns false.
             */
            public boolean shouldShowNewBadge() {
                return "Y".equalsIgnoreCase(isNew) && !isPreviewed;
            }

            /**
             * isReadable and setReadable read and write the isSelectable flag; there is no
             * separate readable field.
             */
            public boolean isReadable() {
                return isSelectable;
            }

            public void setReadable(boolean selectable) {
                isSelectable = selectable;
            }

            public Integer getConsentId() {
                return consentId;
            }

            public void setConsentId(Integer consentId) {
                this.consentId = consentId;
            }

            public String getConsentVersion() {
                return consentVersion;
            }

            public void setConsentVersion(String consentVersion) {
                this.consentVersion = consentVersion;
            }

            public Long getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(Long createdDate) {
                this.createdDate = createdDate;
            }

            public String getFilepath() {
                return filepath;
            }

            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }

            public String getConsentStatus() {
                return consentStatus;
            }

            public void setConsentStatus(String consentStatus) {
                this.consentStatus = consentStatus;
            }

            public String getIsNew() {
                return isNew;
            }

            public void setIsNew(String isNew) {
                this.isNew = isNew;
            }

            public String getConsentName() {
                return consentName;
            }

            public void setConsentName(String consentName) {
                this.consentName = consentName;
            }
        }

        }


        public String getLoginAuditId() {
            return loginAuditId;
        }

        public void setLoginAuditId(String loginAuditId) {
            this.loginAuditId = loginAuditId;
        }

        public class TenantObject {
            @SerializedName("tenantId")
            public String tenantID = "";

            @SerializedName("tenantName")
            public String tenantName = "";

            @SerializedName("tenantCode")
            public String tenantCode = "";

            @SerializedName("active")
            public String active = "";

            @SerializedName("tenantLogo")
            public String tenantLogo = "";

        }

        /**
         * User details nested under "userObj". empId is private and read through the decoding
         * getter, and displayUserName through a getter that swaps null for "".
         */
        public class UserObject {

            public UserObject() {
            }

            @SerializedName("empId")
            private String empId = "";

            @SerializedName("displayUserName")
            private String displayUserName = "";

            @SerializedName("userImage")
            public String userImage = "";

            @SerializedName("userName")
            public String userName = "";
            @SerializedName("roleList")
            public List<RolePOJO> roleList;

            @SerializedName("extAuth")
            public boolean extAuth;


            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getDisplayUserName() {
                return displayUserName == null ? "" : displayUserName;
            }

            public void setDisplayUserName(String displayUserName) {
                this.displayUserName = displayUserName;
            }

            /**
             * Decodes the stored Base64 text with Android's default flags and reads the bytes as
             * UTF-8. A null field is returned as null, and malformed Base64 makes Base64.decode
             * throw IllegalArgumentException. setEmpId stores its argument unchanged, so it must
             * be given encoded text for this getter to return the intended value.
             */
            public String getEmpId() {
                if (empId != null) {
                    byte[] encodeValue = Base64.decode(empId, 0);
                    String base64Decode = new String(encodeValue, StandardCharsets.UTF_8);
                    Constant.logger(base64Decode  + "  " +empId +"  " +encodeValue);
                    return base64Decode;
                }
                return  empId;
            }

            public void setEmpId(String empId) {
                this.empId = empId;
            }

        }

        /**
         * Returns "" for a null tenant code; setTenantCode can store null again.
         */
        public String getTenantCode() {
            return tenantCode == null ? "" : tenantCode;
        }

        /**
         * Multi-factor switches read from "mfaKeys". They are primitive booleans, so a missing key
         * leaves false, never null.
         */
        public class MfaKeys {
            @SerializedName("isTenantMFAEnabled")
            public boolean isTenantMFAEnabled = false;

            @SerializedName("mfaEmailEnabled")
            public boolean mfaEmailEnabled = false;

            @SerializedName("isUserMFAEnabled")
            public boolean isUserMFAEnabled = false;

            @SerializedName("isQRRegistered")
            public boolean isQRRegistered = false;

            @SerializedName("mfaSmsEnabled")
            public boolean mfaSmsEnabled = false;

            @SerializedName("mfaQREnabled")
            public boolean mfaQREnabled = false;
        }

        public class MfaLoginDtls {

            /**
             * Gson matches the JSON key exactly as spelled here, "isAuthVerfied", and stores its
             * value in isAuthVerified.
             */
            @SerializedName("isAuthVerfied")
            public boolean isAuthVerified = false;

            @SerializedName("isAuth2faLogin")
            public boolean isAuth2faLogin = false;

            @SerializedName("auth2faType")
            public String auth2faType = "";

        }

        public PrivacyConsent getPrivacyConsent() {
            return privacyConsent;
        }

        public void setPrivacyConsent(PrivacyConsent privacyConsent) {
            this.privacyConsent = privacyConsent;
        }

        public PrivacyNotice getPrivacyNotice() {
            return privacyNotice;
        }

        public void setPrivacyNotice(PrivacyNotice privacyNotice) {
            this.privacyNotice = privacyNotice;
        }

        public void setTenantCode(String tenantCode) {
            this.tenantCode = tenantCode;
        }

        public String getLegalEntity() {
            return legalEntity;
        }

        public void setLegalEntity(String legalEntity) {
            this.legalEntity = legalEntity;
        }

        /**
         * Returns "" for a null field; otherwise returns the UTF-8 text of the Base64-decoded
         * value, recomputed on every call. Unlike getEmpId and getSelfEmpNum, this getter never
         * returns null.
         */
        public String getUserId() {
            if (userId == null) {
                return "";
            }

            if (userId != null) {
                byte[] encodeValue = Base64.decode(userId, 0);
                String base64Decode = new String(encodeValue, StandardCharsets.UTF_8);
                Constant.logger(base64Decode  + "  " +userId +"  " +encodeValue);
                return base64Decode;
            }

            return userId;
        }

        /**
         * Stores the value as given; getUserId will Base64-decode it, so pass the encoded form.
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Decodes the same way as getUserId, but a null field is returned as null rather than "".
         * Malformed Base64 throws IllegalArgumentException from Base64.decode.
         */
        public String getSelfEmpNum() {
            if (selfEmpNum != null) {
                byte[] encodeValue = Base64.decode(selfEmpNum, 0);
                String base64Decode = new String(encodeValue, StandardCharsets.UTF_8);
                Constant.logger(base64Decode  + "  " +encodeValue +"  " +selfEmpNum);
                return base64Decode;
            }

            return selfEmpNum;
        }

        public void setSelfEmpNum(String selfEmpNum) {
            this.selfEmpNum = selfEmpNum;
        }

        /**
         * Gson fills this from the "role" key, which is separate from UserObject.roleList.
         */
        @SerializedName("role")
        public
        String role = "";
    }

}
