/*
 * Holds the reply to a hint-answer submission, whose JSON wraps its data in a submitHintAnswerList
 * object mapped to the inner class. Every getter of the inner class turns a null field into an
 * empty string, so callers can compare results without null checks, while the outer
 * submitHintAnswerList field itself may still be null. Flags such as emailSent and notenantFound
 * are strings, not booleans.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class SubmitHintAnswerPOJO {

    @SerializedName("submitHintAnswerList")
    public SubmitHintAnswerList submitHintAnswerList;

    /**
     * A non-static inner class, so each instance is tied to an enclosing SubmitHintAnswerPOJO;
     * creating one outside that instance needs the outer.new syntax.
     */
    public class SubmitHintAnswerList {
        @SerializedName("loginId")
        String loginId;

        public String getLoginId() {
            return loginId==null?"":loginId;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }

        public String getHintMessage() {
            return hintMessage==null?"":hintMessage;
        }

        public void setHintMessage(String hintMessage) {
            this.hintMessage = hintMessage;
        }

        public String getHintQuestion() {
            return hintQuestion==null?"":hintQuestion;
        }

        public void setHintQuestion(String hintQuestion) {
            this.hintQuestion = hintQuestion;
        }

        /**
         * Fields declared after their getters are still mapped, since Gson reads the annotations
         * on fields wherever they appear in the class.
         */
        @SerializedName("hintMessage")
        String hintMessage;
        @SerializedName("hintQuestion")
        String hintQuestion;

        public String getEmailSent() {
            return emailSent==null?"":emailSent;
        }

        public void setEmailSent(String emailSent) {
            this.emailSent = emailSent;
        }

        public String getNotenantFound() {
            return notenantFound==null?"":notenantFound;
        }

        public void setNotenantFound(String notenantFound) {
            this.notenantFound = notenantFound;
        }

        public String getAppurl() {
            return appurl==null?"":appurl;
        }

        public void setAppurl(String appurl) {
            this.appurl = appurl;
        }

        /**
         * Returns the flag as text, so a presence check compares strings, and an absent key yields
         * an empty string.
         */
        public String getIsIdentificationNumberPresent() {
            return isIdentificationNumberPresent==null?"":isIdentificationNumberPresent;
        }

        public void setIsIdentificationNumberPresent(String isIdentificationNumberPresent) {
            this.isIdentificationNumberPresent = isIdentificationNumberPresent;
        }

        public String getIdentificationTyp() {
            return identificationTyp==null?"":identificationTyp;
        }

        public void setIdentificationTyp(String identificationTyp) {
            this.identificationTyp = identificationTyp;
        }

        @SerializedName("emailSent")
        String emailSent;
        @SerializedName("notenantFound")
        String notenantFound;
        @SerializedName("appurl")
        String appurl;
        @SerializedName("isIdentificationNumberPresent")
        String isIdentificationNumberPresent;
        @SerializedName("identificationTyp")
        String identificationTyp;
    }
}
