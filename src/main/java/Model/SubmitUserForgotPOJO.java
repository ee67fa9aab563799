/*
 * Gson maps a JSON response onto this holder. The top-level submitUserForgotList key becomes an
 * inner object that carries the hint question code, the hint answer, the hint message, two flags,
 * an LDAP app URL and an auth type. Callers reach these values through the outer field and the
 * inner getters.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class SubmitUserForgotPOJO {
    @SerializedName("submitUserForgotList")
    public SubmitUserForgotList submitUserForgotList;

    public class SubmitUserForgotList{
        @SerializedName("hintMessage")
        String hintMessage;
        @SerializedName("hintans")
        String hintans;
        @SerializedName("hintqncode")
        String hintqncode;
        @SerializedName("userValid")
        boolean userValid;
        /**
         * The JSON key starts with a capital letter, and the field keeps that case. Its setter
         * therefore assigns without this., because the parameter name differs only in case.
         */
        @SerializedName("HintQnAnsSet")
        boolean HintQnAnsSet;
        @SerializedName("LDAPAppURL")
        String LDAPAppURL;
        @SerializedName("authType")
        String authType;

        public boolean isUserValid() {
            return userValid;
        }

        public void setUserValid(boolean userValid) {
            this.userValid = userValid;
        }

        public String getHintans() {
            return hintans;
        }

        public void setHintans(String hintans) {
            this.hintans = hintans;
        }

        public String getHintqncode() {
            return hintqncode;
        }

        public void setHintqncode(String hintqncode) {
            this.hintqncode = hintqncode;
        }

        public boolean isHintQnAnsSet() {
            return HintQnAnsSet;
        }

        public void setHintQnAnsSet(boolean hintQnAnsSet) {
            HintQnAnsSet = hintQnAnsSet;
        }

        public String getHintMessage() {
            return hintMessage;
        }

        public void setHintMessage(String hintMessage) {
            this.hintMessage = hintMessage;
        }

        /**
         * Returns an empty string instead of null when the key was absent, so callers can call
         * string methods on it directly. Only this getter and getAuthType do this; the other
         * string getters may return null.
         */
        public String getLDAPAppURL() {
            return LDAPAppURL == null ? "" : LDAPAppURL;
        }

        public void setLDAPAppURL(String LDAPAppURL) {
            this.LDAPAppURL = LDAPAppURL;
        }

        public String getAuthType() {
            return authType == null ? "" : authType;
        }

        public void setAuthType(String authType) {
            this.authType = authType;
        }
    }


}
