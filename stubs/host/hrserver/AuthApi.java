/*
 * Part of the HR server stand-in (stubs/host/hrserver), replacing the app's HR server for the start
 * runner and the tests. This file: sign-in and account endpoints, the consent choices.
 */
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mlogin, tenantSelection, MFA one-time passwords, single sign-on hand-over, forgotten and changed
 * passwords, MPIN, privacy notice acceptance, logout and user details.
 */
final class AuthApi {
    static final String BAD_LOGIN = "Username or Password is Incorrect ";
    private static final int MAX_FAILURES = 5;
    private static final String PWD_RULE = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[$@!%*?&])[A-Za-z\\d$@!%*?&]{8,15}$";

    private final HrData d;
    private final Map<String, Integer> failures = new HashMap<>();

    private AuthApi(HrData d) {
        this.d = d;
    }

    static void register(HrServer s, HrData d) {
        AuthApi a = new AuthApi(d);
        s.route("POST", "mlogin", false, a::login);
        s.route("POST", "api/v1/tenantSelection", false, a::tenantSelection);
        s.route("GET", "generateMobileMFAOTP", false, a::generateOtp);
        s.route("POST", "mfaMobileLogin", false, a::validateOtp);
        s.route("POST", "nativesso", false, a::nativeSso);
        s.route("POST", "mobileTafeSignIn", false, a::partnerSignIn);
        s.route("POST", "mpages/submituserforgot", false, a::forgotUser);
        s.route("POST", "mpages/submithintanswer", false, a::hintAnswer);
        s.route("POST", "mpages/changepwd", false, a::changePassword);
        s.route("POST", "api/v1/common/savePin", true, a::savePin);
        s.route("POST", "api/v1/common/changePin", true, a::changePin);
        s.route("POST", "api/v1/common/mpinLogin", false, a::pinLogin);
        s.route("GET", "privacyPolicyStatus", false, a::privacyAccepted);
        s.route("POST", "api/v1/common/updateConsent", true, a::updateConsent);
        s.route("POST", "mpages/logout", false, a::logout);
        s.route("POST", "api/v1/common/userDetails", true, a::userDetails);
    }

    // ------------------------------------------------------------------ sign-in and tenant choice

    private Object login(Req r) {
        String userName = r.s("userName");
        String password = r.s("password");
        HrData.Employee e = d.byUserName(userName);
        if (e == null) {
            return badLogin("0");
        }
        int failed = failures.getOrDefault(e.empNum, 0);
        if (failed >= MAX_FAILURES) {
            return J.o("success", false, "message", "Your account is locked after " + MAX_FAILURES
                            + " failed attempts. Please reset your password.", "loginFailureAttempts", String.valueOf(failed),
                    "loginList", J.o("URL", "hcmNewlogin", "passwordError", "Account locked", "loginFailureAttempts", String.valueOf(failed)));
        }
        if (!e.password.equals(password)) {
            failures.put(e.empNum, failed + 1);
            return badLogin(String.valueOf(failed + 1));
        }
        failures.remove(e.empNum);
        if (!e.mobileAccess) {
            return J.o("success", false, "status", "FAILURE", "message", "Mobile app access is not enabled for " + e.userName);
        }
        HrData.Session s = newSession(e);
        JsonObject list = loginList(e, s);
        if (!e.otherTenantIds.isEmpty()) {
            s.tenantPending = true;
            list.add("tenantListAccess", tenantList(e));
        }
        return J.o("success", true, "status", "SUCCESS", "message", "Login successful", "loginList", list);
    }

    /** The tenants the employee may sign in to, this server's own first. */
    private JsonArray tenantList(HrData.Employee e) {
        JsonArray list = new JsonArray();
        list.add(tenantItem(d.tenant));
        for (HrData.Tenant t : d.otherTenants) {
            if (e.otherTenantIds.contains(t.tenantId)) {
                list.add(tenantItem(t));
            }
        }
        return list;
    }

    private static JsonObject tenantItem(HrData.Tenant t) {
        return J.o("tenantId", Integer.parseInt(t.tenantId), "tenantCode", t.tenantCode, "tenantName", t.tenantName,
                "tenantLogo", t.tenantLogo, "activeInd", "Y", "authType", "DB");
    }

    private static JsonObject badLogin(String attempts) {
        return J.o("success", false, "status", "FAILURE", "message", BAD_LOGIN.trim(), "loginFailureAttempts", attempts,
                "loginList", J.o("URL", "hcmNewlogin", "passwordError", BAD_LOGIN, "loginFailureAttempts", attempts));
    }

    private Object tenantSelection(Req r) {
        HrData.Employee e = d.byUserName(r.s("userName"));
        HrData.Session old = d.sessions.get(r.token());
        if (e == null || !e.password.equals(r.s("password")) || old == null || !old.empNum.equals(e.empNum)) {
            return badLogin("0");
        }
        if (!d.tenant.tenantId.equals(r.s("tenantId"))) {
            for (HrData.Tenant t : d.otherTenants) {
                if (t.tenantId.equals(r.s("tenantId")) && e.otherTenantIds.contains(t.tenantId)) {
                    return J.o("success", false, "message", t.tenantName + " holds no data on this server.",
                            "loginList", J.o("URL", "hcmNewlogin", "passwordError", t.tenantName + " holds no data on this server."));
                }
            }
            return J.o("success", false, "message", "You have no access to this tenant.");
        }
        d.sessions.remove(old.token);
        return J.o("success", true, "status", "SUCCESS", "message", "Login successful",
                "loginList", loginList(e, newSession(e)));
    }

    private HrData.Session newSession(HrData.Employee e) {
        HrData.Session s = new HrData.Session();
        s.token = d.newToken();
        s.empNum = e.empNum;
        s.auditId = String.valueOf(d.newId());
        s.mfaPending = mfaRequired(e);
        s.created = LocalDateTime.now();
        d.sessions.put(s.token, s);
        return s;
    }

    private boolean mfaRequired(HrData.Employee e) {
        return d.tenant.mfaEnabled && e.mfa;
    }

    /** The loginList object of LoginPOJO for a signed-in employee (ids Base64 as the app decodes them). */
    JsonObject loginList(HrData.Employee e, HrData.Session s) {
        HrData.Tenant t = d.tenant;
        JsonArray roles = new JsonArray();
        for (String code : e.roles) {
            HrData.Role role = d.roles.get(code);
            if (role != null) {
                roles.add(J.o("roleId", role.roleId, "roleName", role.roleName, "roleCode", role.roleCode,
                        "accessLevel", role.accessLevel, "adminFlag", role.adminFlag));
            }
        }
        JsonObject list = J.o(
                "URL", e.pwdExpired ? "changePwdOnExpiryPage" : "redirect:pages/home",
                "passwordError", "",
                "tenantCode", t.tenantCode,
                "legalEntity", t.legalEntity,
                "selfEmpNum", HrData.b64(e.empNum),
                "UserId", HrData.b64(e.userId),
                "userName", e.userName,
                "loginAuditId", s.auditId,
                "booleanPwdExpired", String.valueOf(e.pwdExpired),
                "boolean_Pwd_Changed", "false",
                "ndaAcceptance", e.privacyAccepted,
                "nativeHome", true,
                "current_date", HrData.fmt(d.today()),
                "role", String.join(",", e.roles),
                "oauthDtlsMap", J.o("access_token", s.token, "token_type", "bearer", "refresh_token", d.newToken(),
                        "expires_in", "43199", "scope", "read write"),
                "tenantObj", J.o("tenantId", t.tenantId, "tenantName", t.tenantName, "tenantCode", t.tenantCode,
                        "tenantLogo", t.tenantLogo, "active", "Y"),
                "userObj", J.o("empId", HrData.b64(e.empNum), "displayUserName", e.name(), "userImage", e.userImage,
                        "userName", e.userName, "roleList", roles, "extAuth", false),
                "mfaKeys", J.o("isTenantMFAEnabled", t.mfaEnabled, "isUserMFAEnabled", e.mfa,
                        "mfaEmailEnabled", e.mfaEmail, "mfaSmsEnabled", e.mfaSms, "isQRRegistered", false, "mfaQREnabled", false),
                "privacyConsent", privacyConsent(e));
        if (t.privacyNotice != null) {
            HrData.PrivacyNotice n = t.privacyNotice;
            list.add("privacyNotice", J.o("displayModal", !e.privacyAccepted, "privacyModalName", n.privacyModalName,
                    "privacyModalStatement", n.privacyModalStatement, "filepath", n.filepath, "description", n.description,
                    "showCancel", n.showCancel, "showDownload", n.showDownload, "cancelError", n.cancelError,
                    "noPrivacyNoticeError", n.noPrivacyNoticeError));
        }
        return list;
    }

    /** The consents asked of the employee; the screen shows while any of them is not given. */
    private JsonObject privacyConsent(HrData.Employee e) {
        HrData.PrivacyConsent pc = d.tenant.privacyConsent;
        JsonArray list = new JsonArray();
        boolean open = false;
        for (HrData.Consent c : pc == null ? new ArrayList<HrData.Consent>() : pc.consents) {
            String status = e.consents.get(String.valueOf(c.consentId));
            if (status != null) {
                open |= !status.equals("Accepted");
                long created = d.today().minusDays(c.createdDaysAgo).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
                list.add(J.o("consentId", c.consentId, "consentName", c.consentName, "consentVersion", c.consentVersion,
                        "createdDate", created, "filepath", c.filepath, "consentStatus", status,
                        "isNew", status.equals("Pending") ? "Y" : "N"));
            }
        }
        if (list.size() == 0) {
            return J.o("displayModal", false, "consentList", list);
        }
        return J.o("displayModal", open, "consentList", list, "consentModalName", pc.consentModalName,
                "consentModalInfo", pc.consentModalInfo, "consentPreviewInfo", pc.consentPreviewInfo,
                "consentTableHeader", pc.consentTableHeader, "showDownload", pc.showDownload);
    }

    /** Consent choices from the consent screen: {consentUpdates: [{consentId, status, consentName}]}. */
    private Object updateConsent(Req r) {
        HrData.Employee e = d.employee(r.session.empNum);
        JsonArray updates = r.json().getAsJsonArray("consentUpdates");
        if (updates == null || updates.size() == 0) {
            return J.result(false, "No consent was sent");
        }
        for (com.google.gson.JsonElement u : updates) {
            String id = u.getAsJsonObject().get("consentId").getAsString();
            String status = u.getAsJsonObject().get("status").getAsString();
            if (!e.consents.containsKey(id) || !(status.equals("Accepted") || status.equals("Rejected"))) {
                return J.result(false, "Unknown consent " + id + " or status " + status);
            }
        }
        for (com.google.gson.JsonElement u : updates) {
            e.consents.put(u.getAsJsonObject().get("consentId").getAsString(), u.getAsJsonObject().get("status").getAsString());
        }
        return J.result(true, "Your consent choices are saved");
    }

    // ------------------------------------------------------------------ one-time passwords

    private Object generateOtp(Req r) {
        HrData.Employee e = d.byUserId(r.s("userId"));
        String type = r.s("otpType");
        if (e == null || !d.tenant.tenantId.equals(r.s("tenantId"))) {
            return J.o("success", false, "message", "User not found");
        }
        if (!mfaRequired(e)) {
            return J.o("success", false, "message", "Two-factor authentication is not enabled for this user");
        }
        boolean email = type.equals("MFA_EMAIL_OTP");
        if (!email && !type.equals("MFA_SMS_OTP") || email && !e.mfaEmail || !email && !e.mfaSms) {
            return J.o("success", false, "message", "This OTP channel is not enabled: " + type);
        }
        HrData.Otp otp = new HrData.Otp();
        otp.code = String.format("%06d", d.random.nextInt(1000000));
        otp.type = type;
        otp.expires = LocalDateTime.now().plusMinutes(d.tenant.otpValidityMinutes);
        d.otps.put(e.empNum, otp);
        HrServer.setLastOtp(otp.code);
        String to = email ? mask(e.email) : mask(e.phone2);
        return J.o("success", true, "message", "OTP sent to " + to, "otpType", type);
    }

    private static String mask(String s) {
        if (s == null || s.length() < 4) {
            return "****";
        }
        int at = s.indexOf('@');
        return at > 1 ? s.charAt(0) + "****" + s.substring(at) : "******" + s.substring(s.length() - 4);
    }

    private Object validateOtp(Req r) {
        HrData.Employee e = d.byUserName(r.s("userName"));
        String type = r.s("auth2faType");
        boolean verified = false;
        String message = "Entered OTP is incorrect";
        if (e != null) {
            HrData.Otp otp = d.otps.get(e.empNum);
            if (otp == null) {
                message = "No OTP was generated";
            } else if (otp.expires.isBefore(LocalDateTime.now())) {
                message = "OTP expired";
            } else if (otp.code.equals(r.s("authCode")) && otp.type.equals(type)) {
                verified = true;
                message = "OTP verified";
                d.otps.remove(e.empNum);
                for (HrData.Session s : d.sessions.values()) {
                    if (s.empNum.equals(e.empNum)) {
                        s.mfaPending = false;
                    }
                }
            }
        }
        return J.o("success", verified, "message", message, "loginList", J.o("mfaLoginDtls",
                J.o("isAuthVerfied", verified, "isAuth2faLogin", "true".equals(r.p("auth2faLogin")) && verified, "auth2faType", type)));
    }

    // ------------------------------------------------------------------ single sign-on (after the identity provider)

    private Object nativeSso(Req r) {
        String mail;
        try {
            // The app puts the Base64 text in the query unencoded, so a '+' of it reads as a space.
            mail = new String(Base64.getDecoder().decode(r.s("mail").replace(' ', '+')), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException ex) {
            mail = r.s("mail");
        }
        return ssoLogin(mail);
    }

    /** The partner sign-in sends the identity provider's id_token (a JWT): its email claim names the user. */
    private Object partnerSignIn(Req r) {
        String mail = "";
        String[] jwt = r.s("id_token").split("\\.");
        if (jwt.length >= 2) {
            try {
                JsonObject claims = J.GSON.fromJson(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8), JsonObject.class);
                mail = claims.has("email") ? claims.get("email").getAsString()
                        : claims.has("preferred_username") ? claims.get("preferred_username").getAsString() : "";
            } catch (RuntimeException ignored) {
                mail = "";
            }
        }
        return ssoLogin(mail);
    }

    private Object ssoLogin(String mail) {
        for (HrData.Employee e : d.employees) {
            if (e.email != null && e.email.equalsIgnoreCase(mail)) {
                HrData.Session s = newSession(e);
                s.mfaPending = false;
                return J.o("success", true, "status", "SUCCESS", "message", "Login successful", "loginList", loginList(e, s));
            }
        }
        return J.o("success", false, "message", "No employee is registered with " + mail,
                "loginList", J.o("URL", "hcmNewlogin", "passwordError", "No employee is registered with " + mail));
    }

    // ------------------------------------------------------------------ forgotten and changed passwords

    /** First step of a forgotten password: the user's hint question (the answer stays on the server). */
    private Object forgotUser(Req r) {
        HrData.Employee e = d.byUserName(r.s("loginId"));
        boolean set = e != null && e.hintQuestion != null && !e.hintQuestion.isEmpty();
        return J.o("submitUserForgotList", J.o("userValid", e != null, "HintQnAnsSet", set,
                "hintqncode", set ? e.hintQuestion : "", "hintans", "",
                "hintMessage", e == null ? "User does not exist." : set ? "" : "No hint question is set. Please contact your HR.",
                "authType", "DB", "LDAPAppURL", ""));
    }

    private Object hintAnswer(Req r) {
        HrData.Employee e = d.byUserName(r.s("loginId"));
        JsonObject list;
        if (e == null || e.hintAnswer == null) {
            list = J.o("appurl", "hintQuestionAns", "hintMessage", "User does not exist or has no hint question.", "loginId", r.s("loginId"));
        } else if (!e.hintAnswer.trim().equalsIgnoreCase(r.s("hintAns"))) {
            list = J.o("appurl", "", "hintMessage", "Answer is Incorrect.",
                    "emailSent", "Please try again.", "loginId", e.userName, "hintQuestion", e.hintQuestion);
        } else if (e.idNumber != null && !e.idNumber.isEmpty()) {
            list = J.o("appurl", "changePwdOnExpiryPage", "hintMessage", "", "loginId", e.userName,
                    "isIdentificationNumberPresent", "YES", "identificationTyp", e.idType, "hintQuestion", e.hintQuestion);
        } else {
            String temp = "Tmp@" + String.format("%04d", d.random.nextInt(10000)) + "x";
            e.password = temp;
            e.pwdExpired = true;
            failures.remove(e.empNum);
            list = J.o("appurl", "redirect:emailSentPage", "hintMessage", "",
                    "emailSent", "A temporary password has been mailed to " + mask(e.email) + ".", "loginId", e.userName,
                    "isIdentificationNumberPresent", "NO", "identificationTyp", "");
        }
        return J.o("submitHintAnswerList", list);
    }

    /**
     * With isIdentificationNumberPresent=YES (after the hint answer) the old password is
     * "&lt;employee number&gt;@&lt;identification number&gt;"; otherwise it is the current password.
     */
    private Object changePassword(Req r) {
        HrData.Employee e = d.byUserName(r.s("loginId"));
        if (e == null) {
            return J.result(false, "User does not exist.");
        }
        String old = r.s("oldPassword");
        boolean byId = "YES".equalsIgnoreCase(r.s("isIdentificationNumberPresent"));
        boolean oldOk = byId ? old.equalsIgnoreCase(e.empNum + "@" + e.idNumber) : old.equals(e.password);
        String newPwd = r.s("newPassword");
        if (!oldOk) {
            return J.result(false, byId ? "Employee ID or " + e.idType + " is incorrect." : "Current password is incorrect.");
        }
        if (!newPwd.equals(r.s("confirmPassword"))) {
            return J.result(false, "New password and confirm password do not match.");
        }
        if (!newPwd.matches(PWD_RULE)) {
            return J.result(false, "Password must be 8-15 characters with an upper case letter, a lower case letter, a digit and a special character ($@!%*?&).");
        }
        if (newPwd.equals(e.password)) {
            return J.result(false, "New password must differ from the current password.");
        }
        e.password = newPwd;
        e.pwdExpired = false;
        failures.remove(e.empNum);
        return J.result(true, "Password changed successfully. Please log in with your new password.");
    }

    // ------------------------------------------------------------------ MPIN

    private Object savePin(Req r) {
        String pin = r.s("pin");
        if (!pin.matches("[0-9a-f]{64}")) {
            return J.o("success", false, "statuscode", "400", "status", "FAILURE", "message", "Invalid PIN");
        }
        d.pins.put(r.session.empNum + "|" + r.s("deviceId"), pin);
        return J.o("success", true, "statuscode", "200", "status", "SUCCESS", "message", "PIN set succssfully");
    }

    private Object changePin(Req r) {
        String key = r.session.empNum + "|" + r.s("deviceId");
        String current = d.pins.get(key);
        if (current == null) {
            return J.o("success", false, "statuscode", "400", "message", "No PIN is set on this device", "existingPasswordError", true);
        }
        if (!current.equals(r.s("oldPin"))) {
            return J.o("success", false, "statuscode", "400", "message", "Old PIN is incorrect", "existingPasswordError", true);
        }
        if (current.equals(r.s("pin"))) {
            return J.o("success", false, "statuscode", "400", "message", "New PIN must differ from the old PIN", "newPasswordError", true);
        }
        d.pins.put(key, r.s("pin"));
        return J.o("success", true, "statuscode", "200", "status", "SUCCESS", "message", "PIN changed successfully");
    }

    /** Sign-in with a device's MPIN (form: deviceId, pin as SHA-256 hex); answers like mlogin. */
    private Object pinLogin(Req r) {
        String suffix = "|" + r.s("deviceId");
        for (Map.Entry<String, String> en : d.pins.entrySet()) {
            if (en.getKey().endsWith(suffix) && en.getValue().equals(r.s("pin"))) {
                HrData.Employee e = d.employee(en.getKey().substring(0, en.getKey().length() - suffix.length()));
                HrData.Session s = newSession(e);
                s.mfaPending = false;
                return J.o("success", true, "status", "SUCCESS", "message", "Login successful", "loginList", loginList(e, s));
            }
        }
        return J.o("success", false, "message", "Invalid MPIN", "loginList", J.o("URL", "hcmNewlogin", "passwordError", "Invalid MPIN"));
    }

    // ------------------------------------------------------------------ privacy notice, logout and user details

    private Object privacyAccepted(Req r) {
        HrData.Employee e = d.employee(r.s("empNumber"));
        if (e == null || !d.tenant.tenantCode.equalsIgnoreCase(r.s("tenantCode"))) {
            return J.result(false, "Employee not found");
        }
        e.privacyAccepted = true;
        return J.result(true, "Privacy notice accepted");
    }

    /** Ends the session; an unknown or ended token is already logged out (no 401, the app would loop). */
    private Object logout(Req r) {
        HrData.Session s = d.sessions.remove(r.token());
        return J.result(true, s == null ? "Session already ended" : "Logged out successfully");
    }

    private Object userDetails(Req r) {
        HrData.Employee e = d.employee(r.session.empNum);
        List<Object> list = new ArrayList<>();
        list.add(J.o("firstName", e.firstName, "lastName", e.lastName, "empId", e.empNum,
                "phone1", e.phone1, "phone2", e.phone2, "email2", e.email));
        return J.o("success", true, "userSettingList", list);
    }
}
