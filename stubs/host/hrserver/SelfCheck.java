/*
 * Part of the HR server stand-in (stubs/host/hrserver), replacing the app's HR server for the start
 * runner and the tests. This file: the hand-run self-check behind HrServer.main (not a test).
 */
package hrserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/** Runs a scenario over HTTPS (trusting only the server's own certificate) and prints each check. */
final class SelfCheck {
    private final String base;
    private final SSLContext ssl;
    private int failed;
    private int status;

    private SelfCheck(String base) throws Exception {
        this.base = base;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new java.io.FileInputStream(System.getProperty("hrserver.keystore", "stubs/host/hr-server.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        Certificate cert = ks.getCertificate("hr");
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null, null);
        trust.setCertificateEntry("hr", cert);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        ssl = SSLContext.getInstance("TLSv1.2");
        ssl.init(null, tmf.getTrustManagers(), null);
    }

    static int run(String base) throws Exception {
        SelfCheck c = new SelfCheck(base);
        c.scenario();
        System.out.println(c.failed == 0 ? "ALL CHECKS PASSED" : c.failed + " CHECK(S) FAILED");
        return c.failed;
    }

    private String call(String method, String path, String form) throws IOException {
        HttpsURLConnection con = (HttpsURLConnection) new URL(base + "/" + path).openConnection();
        con.setSSLSocketFactory(ssl.getSocketFactory());
        con.setRequestMethod(method);
        if (form != null) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream os = con.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        status = con.getResponseCode();
        InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return out.toString("UTF-8");
    }

    private JsonObject json(String method, String path, String form) throws IOException {
        JsonElement e = J.GSON.fromJson(call(method, path, form), JsonElement.class);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private JsonObject jsonBody(String path, String body) throws IOException {
        HttpsURLConnection con = (HttpsURLConnection) new URL(base + "/" + path).openConnection();
        con.setSSLSocketFactory(ssl.getSocketFactory());
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream os = con.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        status = con.getResponseCode();
        try (InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return J.GSON.fromJson(out.toString("UTF-8"), JsonObject.class);
        }
    }

    private void check(String what, boolean ok, Object detail) {
        System.out.println((ok ? "PASS  " : "FAIL  ") + what + (ok ? "" : "  -> " + detail));
        if (!ok) {
            failed++;
        }
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static String dmy(LocalDate d) {
        return HrData.fmt(d);
    }

    private String login(String user, String pwd) throws IOException {
        JsonObject r = json("POST", "mlogin", "userName=" + enc(user) + "&password=" + enc(pwd) + "&callerName=mobileApp2&deviceId=dev1");
        return r.has("loginList") && r.getAsJsonObject("loginList").has("oauthDtlsMap")
                ? r.getAsJsonObject("loginList").getAsJsonObject("oauthDtlsMap").get("access_token").getAsString() : null;
    }

    private void scenario() throws Exception {
        JsonObject bad = json("POST", "mlogin", "userName=asha.rao&password=wrong&callerName=mobileApp2");
        check("E1 wrong password is refused", !bad.get("success").getAsBoolean()
                && bad.getAsJsonObject("loginList").get("URL").getAsString().equals("hcmNewlogin"), bad);

        JsonObject ok = json("POST", "mlogin", "userName=ASHA.RAO&password=" + enc("Asha@2026") + "&callerName=mobileApp2&deviceId=dev1");
        JsonObject list = ok.getAsJsonObject("loginList");
        String tok = list.getAsJsonObject("oauthDtlsMap").get("access_token").getAsString();
        String emp = new String(Base64.getDecoder().decode(list.get("selfEmpNum").getAsString()), StandardCharsets.UTF_8);
        check("E1 login answers a token and Base64 ids", ok.get("success").getAsBoolean() && emp.equals("10001")
                && list.get("URL").getAsString().equals("redirect:pages/home")
                && list.getAsJsonObject("userObj").getAsJsonArray("roleList").size() == 1, ok);
        String t = "access_token=" + tok;

        json("GET", "api/v1/common/trendingWidget?pageKey=All", null);
        check("401 without a token", status == 401, status);
        JsonObject tiles = json("POST", "api/v1/common/home?" + t, "");
        check("E14 tiles for the employee", tiles.getAsJsonArray("tileInfo").size() == 5, tiles);
        JsonObject dig = json("GET", "/api/v1/digiboxComponentData?" + t + "&empCode=10001", null);
        check("E31 doubled slash path answers", status == 200 && dig.getAsJsonArray("menuName").size() == 5, dig);

        LocalDate mon = LocalDate.now().plusWeeks(3).with(DayOfWeek.MONDAY);
        LocalDate wed = mon.plusDays(2);
        String tenant = "&tenantCode=ACME&tenantId=101&empNum=10001&targetEmpNum=10001&role=EMP";
        JsonObject days = json("GET", "api/v1/tms/leavedays?" + t + tenant + "&leaveMasterId=1&startDateStr=" + dmy(mon)
                + "&endDateStr=" + dmy(wed) + "&startDateType=FullDay&endDateType=SecondHalf&bypassSandwichPolicy=false&specialComments=", null);
        check("E41 Monday..Wednesday with a half day counts 2.5", days.get("noOfdays").getAsDouble() == 2.5, days);
        LocalDate fri = mon.plusDays(4);
        LocalDate nextMon = mon.plusDays(7);
        JsonObject sandwich = json("GET", "api/v1/tms/leavedays?" + t + tenant + "&leaveMasterId=3&startDateStr=" + dmy(fri)
                + "&endDateStr=" + dmy(nextMon) + "&startDateType=FullDay&endDateType=FullDay", null);
        check("E41 sandwich rule counts the weekend (Friday..Monday = 4, 2 sandwiched)", sandwich.get("noOfdays").getAsDouble() >= 4
                && sandwich.getAsJsonArray("shiftPerDateMap").size() >= 2, sandwich);
        JsonObject apply = json("POST", "api/v1/tms/applyleaves?" + t + tenant + "&bypassSandwichPolicy=false",
                "leaveMasterId=1&startDateList=" + dmy(mon) + "&endDateList=" + dmy(wed) + "&dayType1List=FullDay&dayType2List=SecondHalf"
                        + "&daysList=2.5&reasonList=" + enc(enc("Family trip")) + "&noOfLeaveBal=8");
        check("E43 leave applied", apply.get("success").getAsBoolean(), apply);
        JsonObject bal = json("GET", "/api/v1/tms/leavebalances?" + t, null);
        check("E38 balance counts the leave (8 - 2.5 = 5.5)", bal.getAsJsonArray("leaveList").get(0).getAsJsonObject()
                .get("leaveCount").getAsString().equals("5.5"), bal);
        JsonObject again = json("POST", "api/v1/tms/applyleaves?" + t + tenant + "&bypassSandwichPolicy=false",
                "leaveMasterId=1&startDateList=" + dmy(mon) + "&endDateList=" + dmy(mon) + "&dayType1List=FullDay&dayType2List=FullDay&daysList=1&reasonList=x");
        check("E43 overlapping leave refused", !again.get("success").getAsBoolean(), again);
        JsonObject mine = json("GET", "api/v1/tms/leavelist?" + t + tenant + "&startDateStr=01-01-" + mon.getYear()
                + "&endDateStr=31-12-" + (mon.getYear() + 1), null);
        check("E48 leave listed as Submitted", mine.getAsJsonArray("leaveList").toString().contains("Family trip")
                && mine.getAsJsonArray("leaveList").toString().contains("Submitted"), mine);
        JsonObject cal = json("GET", "api/v1/tms/leavecalendar?" + t + tenant + "&startDateStr=01-" + mon.getMonthValue() + "-" + mon.getYear()
                + "&endDateStr=31-" + mon.getMonthValue() + "-" + mon.getYear(), null);
        check("E39 calendar shows the leave days", cal.getAsJsonArray("leavelist").toString().contains("\"type\":\"LEAVE\""), cal);

        String mtok = login("meera.iyer", "Meera@2026");
        JsonObject team = json("GET", "api/v1/tms/teamleavelist?empNum=20001&role=MGR&access_token=" + mtok + "&tenantId=101&tenantCode=ACME", null);
        String reqId = null;
        for (JsonElement e : team.getAsJsonArray("leaveList")) {
            if (e.getAsJsonObject().get("reason").getAsString().equals("Family trip")) {
                reqId = e.getAsJsonObject().get("empleavereqid").getAsString();
            }
        }
        check("E50 manager sees the leave", reqId != null, team);
        int notices = json("GET", "api/v1/common/userNotifications?" + t + "&pageKey=All", null).getAsJsonArray("userNotification").size();
        JsonObject act = json("POST", "api/v1/tms/teamleaveaction?empleavereqid=" + reqId + "&leaveMasterId=1&targetEmpNum=10001&empNum=20001"
                + "&tenantCode=ACME&tenantId=101&role=MGR&status=Submitted&actionTaken=APPROVE&comments=" + enc(enc("Enjoy")) + "&noOfdays=2.5&access_token=" + mtok, "");
        check("E51 manager approves", act.get("success").getAsBoolean(), act);
        mine = json("GET", "api/v1/tms/leavelist?" + t + tenant + "&statusList=Approved&startDateStr=01-01-" + mon.getYear()
                + "&endDateStr=31-12-" + (mon.getYear() + 1), null);
        check("E48 leave now Approved", mine.getAsJsonArray("leaveList").toString().contains("Family trip"), mine);
        JsonObject notes = json("GET", "api/v1/common/userNotifications?" + t + "&pageKey=All", null);
        check("E28 employee notified", notes.getAsJsonArray("userNotification").size() == notices + 1
                && notes.getAsJsonArray("userNotification").get(0).toString().contains("approved"), notes);
        String page = call("GET", "api/v1/common/gen?pageKey=payrollHome&targetMenu=Payslips&viewrole=EMP&" + t, null);
        check("E35 page of a quick link for the employee", status == 200 && page.contains("<h1>Payslips</h1>") && page.contains("Asha Rao"), page);

        JsonObject last = json("POST", "api/v1/tms/checkLastAttendance?targetEmpNum=10001&empNum=10001&tenantCode=ACME&tenantId=101&role=EMP&" + t, "");
        check("E18 status answers", last.get("success").getAsString().equals("true"), last);
        String inOut = last.get("geoCheckList").getAsString().equals("IN") ? "OUT" : "IN";
        JsonObject cap = json("POST", "api/v1/tms/captureattendance?clockDate=" + dmy(LocalDate.now()) + "&clock_Time=09:01&indicator=" + inOut
                + "&targetEmpNum=10001&empNum=10001&tenantCode=ACME&tenantId=101&latitude=12.9717&longitude=77.5947&role=EMP&type=AT01&"
                + (inOut.equals("IN") ? "attLocation=" : "checkOutLocation=") + enc("MG Road") + "&" + t + "&checkInCheckOutWithinRange=Yes", "");
        check("E20 capture inside the office is auto approved", cap.get("success").getAsBoolean()
                && !cap.get("submissionSentForApproval").getAsBoolean(), cap);
        last = json("POST", "api/v1/tms/checkLastAttendance?targetEmpNum=10001&empNum=10001&tenantCode=ACME&tenantId=101&role=EMP&" + t, "");
        check("E18 shows the new punch", last.get("geoCheckList").getAsString().equals(inOut) && last.get("geoCheckTime").getAsString().equals("09:01"), last);

        String vtok = login("vikram.shah", "Vikram@2026");
        json("POST", "api/v1/common/home?access_token=" + vtok, "");
        check("MFA: token refused before the OTP", status == 401, status);
        JsonObject gen = json("GET", "/generateMobileMFAOTP?userId=90002&tenantId=101&otpType=MFA_EMAIL_OTP", null);
        check("E3 OTP generated", gen.get("success").getAsBoolean() && HrServer.lastOtp() != null, gen);
        JsonObject wrong = json("POST", "mfaMobileLogin", "userName=vikram.shah&auth2faType=MFA_EMAIL_OTP&auth2faLogin=true&authCode=000000x&callerName=mobileApp2");
        check("E4 wrong OTP refused", !wrong.getAsJsonObject("loginList").getAsJsonObject("mfaLoginDtls").get("isAuthVerfied").getAsBoolean(), wrong);
        JsonObject right = json("POST", "mfaMobileLogin", "userName=vikram.shah&auth2faType=MFA_EMAIL_OTP&auth2faLogin=true&authCode="
                + HrServer.lastOtp() + "&callerName=mobileApp2");
        check("E4 right OTP verified", right.getAsJsonObject("loginList").getAsJsonObject("mfaLoginDtls").get("isAuthVerfied").getAsBoolean(), right);
        json("POST", "api/v1/common/home?access_token=" + vtok, "");
        check("MFA: token accepted after the OTP", status == 200, status);

        String bill = "{\"claimId\":\"CLM_EXP11\",\"requestId\":\"newReq\",\"billList\":[{\"billDate\":\"" + dmy(LocalDate.now())
                + "\",\"billNo\":\"TX-1\",\"claimUniqueIdentifier\":\"u1\",\"claimAmount\":\"450\",\"purpose\":\"LCP01\"}]}";
        JsonObject valid = jsonBody("api/v1/claims/validateClaim?" + t, bill);
        check("Claims: validateClaim accepts the bill", valid.get("success").getAsBoolean(), valid);
        JsonObject up = jsonBody("api/v1/claims/uploadLocalConveyanceClaim?status=Submitted&" + t, bill);
        check("Claims: claim submitted with a request id", up.get("success").getAsBoolean() && !up.get("requestId").getAsString().isEmpty(), up);
        JsonObject claims = json("GET", "api/v1/claims/getClaimRequestList?status=&" + t, null);
        check("Claims: listed as Submitted for 450", claims.getAsJsonArray("claimsReqData").toString().contains("\"claimedAmount\":\"450\""), claims);
        JsonObject dup = jsonBody("api/v1/claims/validateClaim?" + t, bill.replace("newReq", ""));
        check("Claims: the same bill number is refused", !dup.get("success").getAsBoolean() && dup.get("billNo").getAsString().equals("u1"), dup);

        JsonObject out = json("POST", "mpages/logout?" + t, "");
        check("E12 logout", out.get("success").getAsBoolean(), out);
        json("POST", "api/v1/common/home?" + t, "");
        check("401 after logout", status == 401, status);
        byte[] png = call("GET", "api/v1/resources/Acme/photos/10001.png", null).getBytes(StandardCharsets.ISO_8859_1);
        check("E34 image served", status == 200 && png.length > 8, status);
    }
}
