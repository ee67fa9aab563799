/*
 * Part of the HR server stand-in (stubs/host/hrserver), replacing the app's HR server for the start
 * runner and the tests. This file: the data file's model (hr-data.json) and the in-memory state.
 */
package hrserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.MonthDay;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the server knows. The fields without "transient" are read from hr-data.json (a
 * tenant, its employees, leave types, offices, menus...); the transient ones are the state built up
 * by requests (sessions, leave requests, punches, ...). Handlers lock on this object.
 */
final class HrData {
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter ISO = DateTimeFormatter.ISO_LOCAL_DATE;
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");

    // ---------------------------------------------------------------- data file

    Tenant tenant;
    /** Other tenants some employees may also sign in to; this server holds data for the first tenant only. */
    List<Tenant> otherTenants = new ArrayList<>();
    Map<String, Role> roles = new LinkedHashMap<>();
    List<Shift> shifts = new ArrayList<>();
    List<Office> offices = new ArrayList<>();
    List<Employee> employees = new ArrayList<>();
    List<LeaveType> leaveTypes = new ArrayList<>();
    List<Holiday> holidays = new ArrayList<>();
    List<AttType> attendanceTypes = new ArrayList<>();
    List<Customer> customers = new ArrayList<>();
    CompOffRules compOff = new CompOffRules();
    Home home = new Home();
    Map<String, List<Menu>> menus = new LinkedHashMap<>();
    List<DigiCategory> digiboxCategories = new ArrayList<>();
    List<DigiDocument> digiboxDocuments = new ArrayList<>();
    List<SeedLeave> leaveRequests = new ArrayList<>();
    /** Claims configuration (claim types, lists the forms offer, eligibility); see ClaimsApi. */
    com.google.gson.JsonObject claims = new com.google.gson.JsonObject();

    static final class Tenant {
        String tenantId;
        String tenantCode;
        String tenantName;
        String tenantLogo;
        String legalEntity;
        boolean mfaEnabled;
        String displayScreenVersion = "1";
        String showAddLocationOption = "NO";
        boolean geoFenceEnabled;
        boolean geoTagEnabled;
        boolean checkInCheckOutAllowed;
        boolean checkInCheckOutAllowedOutsideRange;
        boolean geoLocation;
        boolean wfhRequest;
        boolean fieldType;
        String addedAddressRange = "200";
        boolean addedAddressNeedsApproval = true;
        boolean outsideRangeNeedsApproval = true;
        boolean customerAddAllowed = true;
        int customerRange = 300;
        List<String> weekendDays = new ArrayList<>();
        List<String> attendanceComments = new ArrayList<>();
        boolean attendanceCommentText = true;
        int otpValidityMinutes = 10;
        int sandwichBypassPerYear = 2;
        PrivacyNotice privacyNotice;
        PrivacyConsent privacyConsent;
        String userGuide = "";
    }

    /** The consents the tenant asks for; each employee's answers are in Employee.consents. */
    static final class PrivacyConsent {
        String consentModalName;
        String consentModalInfo;
        String consentPreviewInfo;
        String consentTableHeader;
        boolean showDownload;
        List<Consent> consents = new ArrayList<>();
    }

    static final class Consent {
        int consentId;
        String consentName;
        String consentVersion;
        int createdDaysAgo;
        String filepath;
        String text;
    }

    static final class PrivacyNotice {
        String privacyModalName;
        String privacyModalStatement;
        String filepath;
        String description;
        boolean showCancel;
        boolean showDownload;
        String cancelError;
        String noPrivacyNoticeError;
        String text;
    }

    static final class Role {
        int roleId;
        String roleName;
        String roleCode;
        String accessLevel;
        boolean adminFlag;
    }

    static final class Shift {
        String shiftId;
        String shiftName;
        String startTime;
        String endTime;
        String empShiftTimeId;
    }

    static final class Office {
        int addressId;
        String addressName;
        double addLat;
        double addLong;
        String range;
        String building;
        String floor;
    }

    static final class Employee {
        String empNum;
        String userId;
        String userName;
        String password;
        String firstName;
        String lastName;
        String email;
        String phone1;
        String phone2;
        List<String> roles = new ArrayList<>();
        String managerEmpNum;
        boolean mfa;
        boolean mfaEmail;
        boolean mfaSms;
        String idType;
        String idNumber;
        String hintQuestion;
        String hintAnswer;
        boolean pwdExpired;
        boolean privacyAccepted;
        /** Consent id to status (Pending, Accepted, Rejected) for the consents asked of this employee. */
        Map<String, String> consents = new LinkedHashMap<>();
        /** False: the employee may not use the mobile app (mlogin answers without a loginList). */
        boolean mobileAccess = true;
        /** Ids of otherTenants the employee also belongs to: mlogin then asks for a tenant. */
        List<String> otherTenantIds = new ArrayList<>();
        String shiftId;
        int officeId;
        String userImage;
        String workAtOfficeType;
        Map<String, Double> leaveEntitlement = new LinkedHashMap<>();
        List<SeedDay> recentAttendance = new ArrayList<>();
        SeedRange regularAttendance;
        /** Weekly offs and holidays worked (comp-off days), from fromDaysAgo to toDaysAgo. */
        SeedRange offDayAttendance;

        String name() {
            return (firstName + " " + lastName).trim();
        }

        boolean isManager() {
            return roles.contains("MGR");
        }
    }

    static final class SeedDay {
        int daysAgo;
        String in;
        String out;
        String location;
    }

    /** Office days from fromDaysAgo to toDaysAgo (working days, times varying by date; or off days only). */
    static final class SeedRange {
        int fromDaysAgo;
        int toDaysAgo;
        String in;
        String out;
    }

    static final class SeedLeave {
        String empNum;
        String leaveId;
        int startInDays;
        int endInDays;
        String status;
        String reason;
    }

    static final class LeaveType {
        String leaveId;
        String leaveType;
        String code;
        boolean halfDay = true;
        boolean sandwich;
        int docRequiredAboveDays;
        int advanceDays;
        boolean creditedByCompOff;
        List<String> reasons = new ArrayList<>();
    }

    static final class Holiday {
        String monthDay;
        String name;
    }

    static final class AttType {
        String ATT_TYP_CODE;
        String ATT_TYP_DESC;
    }

    static final class Customer {
        String customerName;
        String latitude;
        String longitude;
        int range;
        String address;
        String addedBy;
    }

    static final class CompOffRules {
        List<Map<String, String>> types = new ArrayList<>();
        double fullDayHours = 8;
        double halfDayHours = 4;
        double otAfterHours = 9;
    }

    static final class Home {
        List<Tile> tiles = new ArrayList<>();
        List<Link> quickLinks = new ArrayList<>();
        List<Widget> trending = new ArrayList<>();
        List<Widget> alerts = new ArrayList<>();
    }

    static final class Tile {
        String fieldCode;
        String label;
        String imgPath;
        String pageKey;
        String targetURI;
        boolean isNative;
        String hideDevice = "";
        String role;
    }

    static final class Link {
        String quickLinkName;
        String pageKey;
        boolean isNativeMenu;
        String nativeName;
        String actionURI;
        String targetMenu;
        String targetTab;
        String imgPath;
        String hideDevice = "";
        String role;
    }

    /** A trending widget or alert: its count is computed from the state by its metric name. */
    static final class Widget {
        String name;
        String metric;
        String pageKey;
        boolean isNativeMenu;
        String nativeName;
        String targetTab;
        String role;
        String hideDevice = "";
    }

    static final class Menu {
        String menuLbl;
        String tabList;
        String menuObjId;
        boolean isNativeQuickAct;
        boolean isNativeMenu;
        String imgNative;
        String role;
    }

    static final class DigiCategory {
        String menuName;
        String objCd;
        String parObjCd;
    }

    static final class DigiDocument {
        String empNum;
        String objCd;
        String category;
        String fileName;
        int monthsAgo;
        String text;
        transient int attachId;
        transient LocalDate generatedOn;
    }

    // ---------------------------------------------------------------- state

    static final class Session {
        String token;
        String empNum;
        String auditId;
        boolean mfaPending;
        /** Set while a multi-tenant sign-in waits for its tenant choice. */
        boolean tenantPending;
        LocalDateTime created;
    }

    static final class Otp {
        String code;
        String type;
        LocalDateTime expires;
    }

    /** One step of a request's workflow. */
    static final class Step {
        String operationType;
        String empNum;
        String role;
        String comments;
        LocalDateTime at;
        int level;

        Step(String operationType, String empNum, String role, String comments, LocalDateTime at, int level) {
            this.operationType = operationType;
            this.empNum = empNum;
            this.role = role;
            this.comments = comments;
            this.at = at;
            this.level = level;
        }
    }

    static final class LeaveRequest {
        int id;
        String empNum;
        String leaveId;
        LocalDate start;
        LocalDate end;
        String dayType1;
        String dayType2;
        double days;
        String reason;
        String status;
        String mgrComments = "";
        String cancelReason = "";
        LocalDateTime created;
        String attachId;
        boolean bypassSandwich;
        /** For a partial cancellation: the part of the leave the employee asked to cancel. */
        LocalDate cancelStart;
        LocalDate cancelEnd;
        String cancelDayType1;
        String cancelDayType2;
        List<Step> steps = new ArrayList<>();
    }

    static final class Punch {
        int id;
        String empNum;
        LocalDate date;
        String time;
        String indicator;
        String location = "";
        String latitude = "";
        String longitude = "";
        String customer;
        String withinRange;
        String status;
        String reason = "";
        String approverName = "";
        LocalDate approvedDate;
        String requestNo;
    }

    /** An attendance regularization request, acted on by the manager. */
    static final class Regularization {
        int requestNo;
        String empNum;
        LocalDate clockDate;
        String clockInDate;
        String clockIn;
        String clockOutDate;
        String clockOut;
        String previousClockIn;
        String previousClockOut;
        String previousClockInDate;
        String previousClockOutDate;
        String attendanceType;
        String attLocation;
        String checkOutLocation;
        String shiftId;
        String comment;
        String status;
        String mgrComments = "";
        String approverName = "";
        LocalDateTime created;
        List<Step> steps = new ArrayList<>();
    }

    static final class CompOffRequest {
        int id;
        String empNum;
        String type;
        LocalDate date;
        String subCategory;
        String value;
        double hours;
        String firstIn;
        String lastOut;
        String status;
        String comments = "";
        String mgrComments = "";
        List<Step> steps = new ArrayList<>();
    }

    static final class Address {
        int addressId;
        String empNum;
        String addressName;
        String addLat;
        String addLong;
        String range;
        String isApproved;
    }

    static final class Notice {
        int notId;
        String empNum;
        String notName;
        String notText;
        String notType;
        String pageKey;
        String targetMenu;
        String targetTab;
        String role;
        LocalDateTime at;
    }

    static final class Blob {
        final String fileName;
        final String contentType;
        final byte[] data;
        final String owner;

        Blob(String fileName, String contentType, byte[] data, String owner) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
            this.owner = owner;
        }
    }

    transient Map<String, Session> sessions;
    transient Map<String, Otp> otps;
    transient List<LeaveRequest> leaves;
    transient List<Punch> punches;
    transient List<Regularization> regularizations;
    transient List<CompOffRequest> compOffs;
    transient List<Address> addresses;
    transient List<Notice> notices;
    transient Map<String, Blob> files;
    transient Map<String, String> pins;
    transient List<ClaimsApi.Claim> claimRequests;
    transient Map<String, Integer> sandwichBypassUsed;
    transient List<String> menuAudit;
    transient int nextId;
    transient SecureRandom random;

    // ---------------------------------------------------------------- loading

    static HrData load(Reader json) {
        HrData d = new Gson().fromJson(json, HrData.class);
        d.init();
        return d;
    }

    /** Reads hr-data.json from the class path (hrserver/hr-data.json) or from the source tree. */
    static HrData loadDefault() throws IOException {
        InputStream in = HrData.class.getResourceAsStream("/hrserver/hr-data.json");
        if (in == null) {
            String prop = System.getProperty("hrserver.data");
            File f = prop != null ? new File(prop) : new File("stubs/host/hrserver/hr-data.json");
            if (!f.isFile()) {
                throw new IOException("hr-data.json not found (class path hrserver/hr-data.json or " + f.getAbsolutePath() + ")");
            }
            in = Files.newInputStream(f.toPath());
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return load(r);
        }
    }

    private void init() {
        sessions = new HashMap<>();
        otps = new HashMap<>();
        leaves = new ArrayList<>();
        punches = new ArrayList<>();
        regularizations = new ArrayList<>();
        compOffs = new ArrayList<>();
        addresses = new ArrayList<>();
        notices = new ArrayList<>();
        files = new LinkedHashMap<>();
        pins = new HashMap<>();
        claimRequests = new ArrayList<>();
        sandwichBypassUsed = new HashMap<>();
        menuAudit = new ArrayList<>();
        nextId = 1000;
        random = new SecureRandom();
        LocalDate today = today();
        for (Employee e : employees) {
            for (SeedDay day : e.recentAttendance) {
                LocalDate date = today.minusDays(day.daysAgo);
                if (day.in != null) {
                    addPunch(e.empNum, date, day.in, "IN", day.location);
                }
                if (day.out != null) {
                    addPunch(e.empNum, date, day.out, "OUT", day.location);
                }
            }
        }
        for (SeedLeave s : leaveRequests) {
            LeaveApi.seed(this, s);
        }
        for (Employee e : employees) {
            SeedRange r = e.regularAttendance;
            for (int ago = r == null ? -1 : r.fromDaysAgo; r != null && ago >= r.toDaysAgo; ago--) {
                LocalDate date = today.minusDays(ago);
                if (!isOffDay(date) && LeaveApi.leaveOn(this, e.empNum, date, false) == null) {
                    int vary = date.getDayOfYear() % 13;
                    addPunch(e.empNum, date, time(r.in).plusMinutes(vary).format(HM), "IN", null);
                    addPunch(e.empNum, date, time(r.out).plusMinutes(vary * 2).format(HM), "OUT", null);
                }
            }
        }
        for (Employee e : employees) {
            SeedRange r = e.offDayAttendance;
            for (int ago = r == null ? -1 : r.fromDaysAgo; r != null && ago >= r.toDaysAgo; ago--) {
                LocalDate date = today.minusDays(ago);
                if (isOffDay(date)) {
                    addPunch(e.empNum, date, r.in, "IN", null);
                    addPunch(e.empNum, date, r.out, "OUT", null);
                }
            }
        }
        for (DigiDocument doc : digiboxDocuments) {
            doc.attachId = newId();
            doc.generatedOn = today.minusMonths(doc.monthsAgo).withDayOfMonth(1).plusMonths(1).minusDays(1);
            if (doc.generatedOn.isAfter(today)) {
                doc.generatedOn = today;
            }
            String month = doc.generatedOn.getMonth().toString().substring(0, 1)
                    + doc.generatedOn.getMonth().toString().substring(1, 3).toLowerCase() + "_" + doc.generatedOn.getYear();
            doc.fileName = doc.fileName.replace("{month}", month);
            doc.text = doc.text.replace("{month}", month.replace('_', ' '));
            files.put(String.valueOf(doc.attachId), new Blob(doc.fileName, "application/pdf",
                    Docs.pdf(doc.fileName.replace(".pdf", ""), doc.text), doc.empNum));
        }
    }

    private void addPunch(String empNum, LocalDate date, String time, String indicator, String location) {
        Punch p = new Punch();
        p.id = newId();
        p.empNum = empNum;
        p.date = date;
        p.time = time;
        p.indicator = indicator;
        Office o = officeOf(employee(empNum));
        p.location = location != null ? location : o != null ? o.addressName : "";
        p.latitude = o != null ? String.valueOf(o.addLat) : "";
        p.longitude = o != null ? String.valueOf(o.addLong) : "";
        p.withinRange = "Yes";
        p.status = "Approved";
        p.requestNo = String.valueOf(p.id);
        punches.add(p);
    }

    // ---------------------------------------------------------------- common helpers

    LocalDate today() {
        return LocalDate.now();
    }

    int newId() {
        return ++nextId;
    }

    String newToken() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    Employee employee(String empNum) {
        if (empNum == null) {
            return null;
        }
        for (Employee e : employees) {
            if (e.empNum.equalsIgnoreCase(empNum.trim())) {
                return e;
            }
        }
        return null;
    }

    Employee byUserName(String userName) {
        if (userName == null) {
            return null;
        }
        for (Employee e : employees) {
            if (e.userName.equalsIgnoreCase(userName.trim())) {
                return e;
            }
        }
        return null;
    }

    Employee byUserId(String userId) {
        for (Employee e : employees) {
            if (e.userId.equals(userId)) {
                return e;
            }
        }
        return null;
    }

    String nameOf(String empNum) {
        Employee e = employee(empNum);
        return e == null ? "" : e.name();
    }

    /** The employees whose manager is the given employee. */
    List<Employee> team(String mgrEmpNum) {
        List<Employee> out = new ArrayList<>();
        for (Employee e : employees) {
            if (mgrEmpNum.equals(e.managerEmpNum)) {
                out.add(e);
            }
        }
        return out;
    }

    /**
     * The employee a request acts on: the given number (or the signed-in employee when it is
     * empty) if that is the signed-in employee or one of their team; anything else answers 403.
     */
    Employee target(Session s, String empNum) {
        if (empNum == null || empNum.trim().isEmpty() || empNum.trim().equalsIgnoreCase(s.empNum)) {
            return employee(s.empNum);
        }
        if (!isInTeam(s.empNum, empNum.trim())) {
            throw new HttpError(403, "Not allowed for employee " + empNum);
        }
        return employee(empNum.trim());
    }

    /** Answers 403 unless the signed-in employee manages someone. */
    Employee manager(Session s) {
        Employee e = employee(s.empNum);
        if (!e.isManager()) {
            throw new HttpError(403, "Manager role required");
        }
        return e;
    }

    boolean isInTeam(String mgrEmpNum, String empNum) {
        Employee e = employee(empNum);
        return e != null && mgrEmpNum.equals(e.managerEmpNum);
    }

    Shift shiftOf(Employee e) {
        for (Shift s : shifts) {
            if (e != null && s.shiftId.equals(e.shiftId)) {
                return s;
            }
        }
        return shifts.isEmpty() ? null : shifts.get(0);
    }

    Office officeOf(Employee e) {
        for (Office o : offices) {
            if (e != null && o.addressId == e.officeId) {
                return o;
            }
        }
        return null;
    }

    LeaveType leaveType(String leaveId) {
        for (LeaveType t : leaveTypes) {
            if (t.leaveId.equals(leaveId)) {
                return t;
            }
        }
        return null;
    }

    /** The name of the holiday on this date, or null. */
    String holiday(LocalDate d) {
        for (Holiday h : holidays) {
            if (MonthDay.parse("--" + h.monthDay).equals(MonthDay.from(d))) {
                return h.name;
            }
        }
        return null;
    }

    boolean isWeekend(LocalDate d) {
        for (String day : tenant.weekendDays) {
            if (DayOfWeek.valueOf(day.toUpperCase()) == d.getDayOfWeek()) {
                return true;
            }
        }
        return false;
    }

    boolean isOffDay(LocalDate d) {
        return isWeekend(d) || holiday(d) != null;
    }

    void notify(String empNum, String name, String text, String type, String targetMenu, String role) {
        Notice n = new Notice();
        n.notId = newId();
        n.empNum = empNum;
        n.notName = name;
        n.notText = text;
        n.notType = type;
        n.pageKey = "timeManagementHomeNew";
        n.targetMenu = targetMenu;
        n.targetTab = "";
        n.role = role;
        n.at = LocalDateTime.now();
        notices.add(n);
    }

    private static final String MONTHS = "janfebmaraprmayjunjulaugsepoctnovdec";

    /**
     * Parses the dates the app sends: dd-MM-yyyy, d-M-yyyy, dd-MMM-yyyy and yyyy-MM-dd. Like a
     * lenient date parser, an out-of-range day or month rolls over (the app sends month 0 for
     * December of the year before); anything unreadable answers 400.
     */
    static LocalDate date(String s) {
        if (s == null || s.trim().isEmpty()) {
            throw HttpError.badRequest("Missing date");
        }
        try {
            String[] p = s.trim().split("[-/]");
            int y;
            int m;
            int day;
            if (p[0].length() == 4) {
                y = Integer.parseInt(p[0]);
                m = Integer.parseInt(p[1]);
                day = Integer.parseInt(p[2]);
            } else {
                y = Integer.parseInt(p[2]);
                day = Integer.parseInt(p[0]);
                if (p[1].matches("\\d+")) {
                    m = Integer.parseInt(p[1]);
                } else {
                    int i = MONTHS.indexOf(p[1].substring(0, 3).toLowerCase());
                    if (i < 0 || i % 3 != 0) {
                        throw new IllegalArgumentException(s);
                    }
                    m = i / 3 + 1;
                }
            }
            return LocalDate.of(y, 1, 1).plusMonths(m - 1).plusDays(day - 1);
        } catch (RuntimeException e) {
            throw HttpError.badRequest("Invalid date " + s);
        }
    }

    static LocalTime time(String s) {
        try {
            String[] p = s.trim().split(":");
            return LocalTime.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        } catch (RuntimeException e) {
            throw HttpError.badRequest("Invalid time " + s);
        }
    }

    static String fmt(LocalDate d) {
        return d == null ? "" : d.format(DMY);
    }

    static String fmt(LocalDateTime t) {
        return t == null ? "" : t.format(STAMP);
    }

    /** Days as the app shows them: 2.0 -> "2", 1.5 -> "1.5". */
    static String num(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
