/*
 * Part of the HR server stand-in (stubs/host/hrserver), replacing the app's HR server for the start
 * runner and the tests. This file: check-in/out, offices and customers, attendance log,
 * regularization and their approvals.
 */
package hrserver;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Punches are recorded by captureattendance; a punch outside every approved address (when the
 * tenant allows it) waits for the manager. The attendance log is computed per day from the punches,
 * approved regularizations and leave; regularizations wait for the manager too.
 */
final class AttendanceApi {
    private final HrData d;

    private AttendanceApi(HrData d) {
        this.d = d;
    }

    static void register(HrServer s, HrData d) {
        AttendanceApi a = new AttendanceApi(d);
        s.route("POST", "api/v1/tms/checkLastAttendance", true, a::lastAttendance);
        s.route("GET", "api/v1/tms/addresses", true, a::addresses);
        s.route("POST", "api/v1/tms/captureattendance", true, a::capture);
        s.route("POST", "api/v1/tms/modifyAttendanceIndicator", true, a::modifyIndicator);
        s.route("GET", "api/v1/tms/getAllAddresses", true, a::allAddresses);
        s.route("POST", "api/v1/tms/addAddresses", true, a::addAddress);
        s.route("GET", "api/v1/tms/getAllCustomers", true, a::customers);
        s.route("POST", "api/v1/tms/addCustomer", true, a::addCustomer);
        s.route("GET", "api/v1/tms/getCustomElectionHolidaysForEmployee", true, a::electionHolidays);
        s.route("GET", "api/v1/tms/getemployeeshiftplandetails", true, a::shiftPlan);
        s.route("GET", "api/v1/tms/attendancetypes", true, a::attendanceTypes);
        s.route("GET", "api/v1/tms/attendancelog", true, a::attendanceLog);
        s.route("GET", "api/v1/tms/getEmpAttendanceDetailsByDate", true, a::punchesByDate);
        s.route("POST", "api/v1/tms/modifyattendance", true, a::regularize);
        s.route("GET", "api/v1/tms/attendancelist", true, a::myRequests);
        s.route("GET", "api/v1/tms/teamattendancelist", true, a::teamRequests);
        s.route("POST", "api/v1/tms/teamattendanceaction", true, a::teamAction);
        s.route("GET", "api/v1/tms/approveCheckInCheckOutRequests", true, a::punchApprovals);
    }

    // ------------------------------------------------------------------ punches

    /** The employee's check-ins/outs (customer visits and rejected punches left out), oldest first. */
    private List<HrData.Punch> punchesOf(String empNum) {
        List<HrData.Punch> out = new ArrayList<>();
        for (HrData.Punch p : d.punches) {
            if (p.empNum.equals(empNum) && !p.status.equals("Rejected") && p.customer == null) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparing((HrData.Punch p) -> p.date).thenComparing(p -> p.time).thenComparing(p -> p.id));
        return out;
    }

    private HrData.Punch lastPunch(String empNum) {
        List<HrData.Punch> all = punchesOf(empNum);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The latest punches (newest first) of today and yesterday, as historicalRecords. */
    private List<Object> history(String empNum) {
        List<HrData.Punch> all = punchesOf(empNum);
        List<Object> out = new ArrayList<>();
        LocalDate from = d.today().minusDays(1);
        for (int i = all.size() - 1; i >= 0; i--) {
            HrData.Punch p = all.get(i);
            if (!p.date.isBefore(from)) {
                out.add(J.o("clock_date", HrData.fmt(p.date), "clock_time", p.time, "indicator", p.indicator, "location", p.location));
            }
        }
        return out;
    }

    private Object lastAttendance(Req r) {
        HrData.Employee e = d.target(r.session, r.p("targetEmpNum"));
        HrData.Punch last = lastPunch(e.empNum);
        HrData.LeaveRequest leave = LeaveApi.leaveOn(d, e.empNum, d.today(), true);
        boolean restricted = leave != null && leave.status.equals("Approved");
        // The check-in/out screens of version 2 show geoCheckList as the last status; the older
        // screens (home header, CheckInFragment) take it as the action to do next.
        String status = last == null ? "" : last.indicator;
        if (!"2".equals(d.tenant.displayScreenVersion)) {
            status = last == null || last.indicator.equals("OUT") ? "IN" : "OUT";
        }
        return J.o("success", "true", "status", "SUCCESS", "statuscode", "200",
                "message", restricted ? "You are on leave today" : last == null ? "No attendance recorded yet" : "Last attendance found",
                "geoCheckList", status,
                "geoCheckTime", last == null ? "" : last.time,
                "geoCheckDate", last == null ? "" : HrData.fmt(last.date),
                "isCheckInOutRestricted", String.valueOf(restricted),
                "isGeoFenceEnabledForEmp", d.tenant.geoFenceEnabled,
                "isGeoTagEnabledForEmp", d.tenant.geoTagEnabled,
                "displayScreenVersion", d.tenant.displayScreenVersion,
                "showAddLocationOption", d.tenant.showAddLocationOption,
                "isSentForApproval", last != null && last.status.equals("Submitted") ? "Yes" : "No",
                "historicalRecords", history(e.empNum));
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000;
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = Math.toRadians(lat2 - lat1);
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double num(String s, double fallback) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The approved address (office or the employee's own) whose range holds the point, or null. */
    private String addressInRange(String empNum, double lat, double lon) {
        for (HrData.Office o : d.offices) {
            if (distance(lat, lon, o.addLat, o.addLong) <= num(o.range, 0)) {
                return o.addressName;
            }
        }
        for (HrData.Address a : d.addresses) {
            if (a.empNum.equals(empNum) && "YES".equals(a.isApproved)
                    && distance(lat, lon, num(a.addLat, 0), num(a.addLong, 0)) <= num(a.range, 0)) {
                return a.addressName;
            }
        }
        return null;
    }

    private HrData.Customer customer(String name) {
        for (HrData.Customer c : d.customers) {
            if (c.customerName.equalsIgnoreCase(name)) {
                return c;
            }
        }
        return null;
    }

    /** A check-in or check-out (or a customer visit, with customer=). */
    private Object capture(Req r) {
        HrData.Employee e = d.target(r.session, r.p("targetEmpNum"));
        String indicator = r.need("indicator").toUpperCase();
        if (!indicator.equals("IN") && !indicator.equals("OUT")) {
            throw HttpError.badRequest("indicator must be IN or OUT");
        }
        LocalDate date = HrData.date(r.need("clockDate"));
        LocalTime time = HrData.time(r.need("clock_Time"));
        double lat = num(r.s("latitude"), Double.NaN);
        double lon = num(r.s("longitude"), Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            return J.o("success", false, "message", "Location is required");
        }
        if (date.isAfter(d.today())) {
            return J.o("success", false, "message", "Attendance cannot be marked for a future date");
        }
        HrData.LeaveRequest leave = LeaveApi.leaveOn(d, e.empNum, date, true);
        if (leave != null && leave.status.equals("Approved")) {
            return J.o("success", false, "message", "You are on approved leave on " + HrData.fmt(date));
        }
        String customerName = r.p("customer");
        boolean within;
        if (customerName != null && !customerName.isEmpty() && !customerName.equals("null")) {
            HrData.Customer c = customer(customerName);
            if (c == null) {
                return J.o("success", false, "message", "Unknown customer " + customerName);
            }
            within = distance(lat, lon, num(c.latitude, 0), num(c.longitude, 0)) <= c.range;
            if (!within) {
                return J.o("success", false, "message", "You are not within range of " + c.customerName);
            }
        } else {
            customerName = null;
            within = addressInRange(e.empNum, lat, lon) != null;
            boolean fenced = d.tenant.geoFenceEnabled && !d.tenant.geoTagEnabled;
            if (!within && fenced && !d.tenant.checkInCheckOutAllowedOutsideRange && !d.tenant.checkInCheckOutAllowed) {
                return J.o("success", false, "message", "You are outside the permitted range");
            }
        }
        HrData.Punch last = lastPunch(e.empNum);
        if (customerName == null && last != null && last.indicator.equals(indicator)) {
            return J.o("success", false, "message", indicator.equals("IN") ? "You have already checked in" : "You have already checked out");
        }
        HrData.Punch p = new HrData.Punch();
        p.id = d.newId();
        p.requestNo = String.valueOf(p.id);
        p.empNum = e.empNum;
        p.date = date;
        p.time = time.format(HrData.HM);
        p.indicator = indicator;
        p.location = indicator.equals("IN") ? r.s("attLocation") : r.s("checkOutLocation");
        p.latitude = r.s("latitude");
        p.longitude = r.s("longitude");
        p.customer = customerName;
        p.withinRange = within ? "Yes" : "No";
        boolean approval = !within && d.tenant.outsideRangeNeedsApproval;
        p.status = approval ? "Submitted" : "Approved";
        if (!approval) {
            p.approvedDate = d.today();
            p.approverName = "Auto approved";
        } else if (e.managerEmpNum != null) {
            d.notify(e.managerEmpNum, "Check-in/out approval", e.name() + " marked " + indicator + " outside office range on "
                    + HrData.fmt(date) + " " + p.time, "ATTENDANCE", "Team Request List", "MGR");
        }
        d.punches.add(p);
        String what = customerName != null ? "Visit to " + customerName + " recorded"
                : indicator.equals("IN") ? "Checked in at " + p.time : "Checked out at " + p.time;
        return J.o("success", true, "message", what + (approval ? ", sent for approval" : ""),
                "submissionSentForApproval", approval, "requestNo", p.requestNo);
    }

    /** Turns the punch at clockDate/clockTime from oldIndicator to newIndicator. */
    private Object modifyIndicator(Req r) {
        HrData.Employee e = d.target(r.session, r.p("targetEmpNum"));
        LocalDate date = HrData.date(r.need("clockDate"));
        String time = r.need("clockTime");
        String oldIndicator = r.s("oldIndicator");
        String newIndicator = r.s("newIndicator");
        HrData.Punch found = null;
        for (HrData.Punch p : punchesOf(e.empNum)) {
            if (p.date.equals(date) && p.time.equals(time)) {
                found = p;
            }
        }
        String error = null;
        if (found == null) {
            error = "No attendance record at " + HrData.fmt(date) + " " + time;
        } else if (!found.indicator.equals(oldIndicator)) {
            error = "The record is already " + found.indicator;
        } else if (!newIndicator.equals("IN") && !newIndicator.equals("OUT") || newIndicator.equals(oldIndicator)) {
            error = "Invalid new status " + newIndicator;
        }
        if (error != null) {
            return J.o("isError", "true", "customMessage", error, "success", "false", "message", error, "statuscode", "400");
        }
        found.indicator = newIndicator;
        HrData.Punch last = lastPunch(e.empNum);
        return J.o("isError", "false", "success", "true", "status", "SUCCESS", "statuscode", "200",
                "message", "Status updated", "customMessage", "Status updated to " + newIndicator,
                "isSentForApproval", "No", "geoCheckList", last.indicator, "geoCheckTime", last.time,
                "geoCheckDate", HrData.fmt(last.date), "displayScreenVersion", d.tenant.displayScreenVersion,
                "isCheckInOutRestricted", "false", "historicalRecords", history(e.empNum));
    }

    // ------------------------------------------------------------------ addresses and customers

    private Object addresses(Req r) {
        HrData.Employee e = d.target(r.session, r.p("empNum"));
        List<Object> list = new ArrayList<>();
        for (HrData.Office o : d.offices) {
            list.add(J.o("addressId", o.addressId, "addressName", o.addressName, "addLat", o.addLat, "addLong", o.addLong,
                    "isApproved", "YES", "range", o.range));
        }
        for (HrData.Address a : d.addresses) {
            if (a.empNum.equals(e.empNum)) {
                list.add(J.o("addressId", a.addressId, "addressName", a.addressName, "addLat", num(a.addLat, 0),
                        "addLong", num(a.addLong, 0), "isApproved", a.isApproved, "range", a.range));
            }
        }
        HrData.Tenant t = d.tenant;
        return J.o("checkInCheckOutAllowed", t.checkInCheckOutAllowed, "checkInCheckOutAllowedOutsideRange", t.checkInCheckOutAllowedOutsideRange,
                "geoLocation", t.geoLocation, "wfhRequest", t.wfhRequest, "fieldType", t.fieldType,
                "maxClockTime", false, "minClockTime", false, "address", list);
    }

    private Object allAddresses(Req r) {
        HrData.Employee e = d.target(r.session, r.p("empNum"));
        List<Object> list = new ArrayList<>();
        for (HrData.Office o : d.offices) {
            list.add(J.o("addressName", o.addressName, "addLat", String.valueOf(o.addLat), "addLong", String.valueOf(o.addLong),
                    "range", o.range, "isApproved", "YES"));
        }
        for (HrData.Address a : d.addresses) {
            if (a.empNum.equals(e.empNum)) {
                list.add(J.o("addressName", a.addressName, "addLat", a.addLat, "addLong", a.addLong, "range", a.range, "isApproved", a.isApproved));
            }
        }
        return J.o("success", true, "message", "", "address", list);
    }

    private Object addAddress(Req r) {
        HrData.Employee e = d.target(r.session, r.p("empNum"));
        String name = r.s("address");
        double lat = num(r.s("latitude"), Double.NaN);
        double lon = num(r.s("longitude"), Double.NaN);
        if (name.isEmpty() || Double.isNaN(lat) || Double.isNaN(lon)) {
            return J.o("success", "false", "message", "Address, latitude and longitude are required");
        }
        for (HrData.Office o : d.offices) {
            if (distance(lat, lon, o.addLat, o.addLong) <= num(o.range, 0)) {
                return J.o("success", "false", "message", "This location is already covered by " + o.addressName);
            }
        }
        for (HrData.Address a : d.addresses) {
            if (a.empNum.equals(e.empNum) && distance(lat, lon, num(a.addLat, 0), num(a.addLong, 0)) <= num(a.range, 0)) {
                return J.o("success", "false", "message", "This location is already added");
            }
        }
        HrData.Address a = new HrData.Address();
        a.addressId = d.newId();
        a.empNum = e.empNum;
        a.addressName = name;
        a.addLat = r.s("latitude");
        a.addLong = r.s("longitude");
        a.range = d.tenant.addedAddressRange;
        a.isApproved = d.tenant.addedAddressNeedsApproval ? "NO" : "YES";
        d.addresses.add(a);
        return J.o("success", "true", "message", d.tenant.addedAddressNeedsApproval
                ? "Location added and sent for approval" : "Location added successfully");
    }

    private static JsonObject customerJson(HrData.Customer c) {
        return J.o("customerName", c.customerName, "latitude", c.latitude, "longitude", c.longitude, "range", c.range,
                "address", c.address);
    }

    private Object customers(Req r) {
        List<Object> list = new ArrayList<>();
        for (HrData.Customer c : d.customers) {
            list.add(customerJson(c));
        }
        return J.o("success", "true", "message", list.isEmpty() ? "No customers found" : "", "customerList", list,
                "addOption", d.tenant.customerAddAllowed);
    }

    private Object addCustomer(Req r) {
        String name = r.s("customer");
        if (!d.tenant.customerAddAllowed) {
            return J.o("success", "false", "message", "Adding customers is not allowed");
        }
        double lat = num(r.s("latitude"), Double.NaN);
        double lon = num(r.s("longitude"), Double.NaN);
        if (name.isEmpty() || Double.isNaN(lat) || Double.isNaN(lon)) {
            return J.o("success", "false", "message", "Customer name and location are required");
        }
        List<Object> matching = new ArrayList<>();
        for (HrData.Customer c : d.customers) {
            if (c.customerName.equalsIgnoreCase(name)) {
                matching.add(customerJson(c));
            }
        }
        if (!matching.isEmpty() || !"YES".equalsIgnoreCase(r.s("confirmAdd"))) {
            return J.o("success", "true", "actionStatus", "FAILED", "message",
                    matching.isEmpty() ? "Confirmation required" : "Customer " + name + " already exists", "matchingList", matching);
        }
        HrData.Customer c = new HrData.Customer();
        c.customerName = name;
        c.latitude = r.s("latitude");
        c.longitude = r.s("longitude");
        c.range = d.tenant.customerRange;
        c.address = r.s("address");
        c.addedBy = r.session.empNum;
        d.customers.add(c);
        List<Object> list = new ArrayList<>();
        for (HrData.Customer x : d.customers) {
            list.add(customerJson(x));
        }
        return J.o("success", "true", "actionStatus", "SUCCESS", "message", "Customer added", "customerList", list,
                "matchingList", new ArrayList<>());
    }

    /** Election holidays are the holidays named "Election..." still ahead this year. */
    private Object electionHolidays(Req r) {
        d.target(r.session, r.p("empNum"));
        List<String> dates = new ArrayList<>();
        LocalDate day = d.today();
        while (day.getYear() == d.today().getYear()) {
            String h = d.holiday(day);
            if (h != null && h.toLowerCase().startsWith("election")) {
                dates.add(HrData.fmt(day));
            }
            day = day.plusDays(1);
        }
        return J.o("success", "true", "selectElectionDate", dates.isEmpty() ? "NO" : "YES", "electionDateList", dates);
    }

    /** The shift plan of a scanned employee for the scanned date. */
    private Object shiftPlan(Req r) {
        HrData.Employee e = d.employee(r.s("empNum"));
        if (e == null || !d.tenant.tenantCode.equalsIgnoreCase(r.s("tenantCode")) || !d.tenant.tenantId.equals(r.s("tenantId"))) {
            throw new HttpError(404, "Employee not found");
        }
        LocalDate date = HrData.date(r.need("shiftDateStr"));
        HrData.Shift shift = d.shiftOf(e);
        HrData.Office office = d.officeOf(e);
        String status;
        HrData.LeaveRequest leave = LeaveApi.leaveOn(d, e.empNum, date, true);
        HrData.Punch last = null;
        for (HrData.Punch p : punchesOf(e.empNum)) {
            if (p.date.equals(date)) {
                last = p;
            }
        }
        if (leave != null && leave.status.equals("Approved")) {
            status = "On Leave";
        } else if (d.isOffDay(date)) {
            status = d.holiday(date) != null ? "Holiday - " + d.holiday(date) : "Weekly Off";
        } else if (last == null) {
            status = "Not Checked In";
        } else {
            status = last.indicator.equals("IN") ? "Checked In at " + last.time : "Checked Out at " + last.time;
        }
        return J.o("empName", e.name(), "empNum", e.empNum, "shiftName", shift == null ? "" : shift.shiftName + " (" + shift.startTime + " - " + shift.endTime + ")",
                "workAtOfficeType", e.workAtOfficeType, "workAtOfficeStatus", status,
                "building", office == null ? "" : office.building, "floorDetails", office == null ? "" : office.floor,
                "profileImageUrl", r.base() + "/api/v1/resources/" + d.tenant.tenantName + e.userImage);
    }

    // ------------------------------------------------------------------ attendance log

    private Object attendanceTypes(Req r) {
        List<Object> list = new ArrayList<>();
        for (HrData.AttType t : d.attendanceTypes) {
            list.add(J.o("ATT_TYP_CODE", t.ATT_TYP_CODE, "ATT_TYP_DESC", t.ATT_TYP_DESC));
        }
        return J.o("attendanceList", list);
    }

    private String typeDesc(String code) {
        for (HrData.AttType t : d.attendanceTypes) {
            if (t.ATT_TYP_CODE.equals(code)) {
                return t.ATT_TYP_DESC;
            }
        }
        return code;
    }

    private String defaultType() {
        return d.attendanceTypes.isEmpty() ? "AT01" : d.attendanceTypes.get(0).ATT_TYP_CODE;
    }

    /** One day of attendance as computed from punches, regularization and leave. */
    static final class Day {
        LocalDate date;
        HrData.Punch in;
        HrData.Punch out;
        HrData.Regularization reg;
        HrData.LeaveRequest leave;
        String clockIn = "";
        String clockOut = "";
        String clockInDate = "";
        String clockOutDate = "";
        String type;
        String inLocation = "";
        String outLocation = "";

        boolean complete() {
            return !clockIn.isEmpty() && !clockOut.isEmpty();
        }

        /** Worked minutes between the effective clock-in and clock-out. */
        long minutes() {
            if (!complete()) {
                return 0;
            }
            LocalDateTime a = HrData.date(clockInDate).atTime(HrData.time(clockIn));
            LocalDateTime b = HrData.date(clockOutDate).atTime(HrData.time(clockOut));
            return Math.max(0, Duration.between(a, b).toMinutes());
        }
    }

    static Day day(HrData d, String empNum, LocalDate date) {
        Day day = new Day();
        day.date = date;
        for (HrData.Punch p : d.punches) {
            if (p.empNum.equals(empNum) && p.date.equals(date) && p.status.equals("Approved") && p.customer == null) {
                if (p.indicator.equals("IN") && (day.in == null || p.time.compareTo(day.in.time) < 0)) {
                    day.in = p;
                }
                if (p.indicator.equals("OUT") && (day.out == null || p.time.compareTo(day.out.time) > 0)) {
                    day.out = p;
                }
            }
        }
        for (HrData.Regularization g : d.regularizations) {
            if (g.empNum.equals(empNum) && g.clockDate.equals(date) && !g.status.equals("Rejected")) {
                day.reg = g;
            }
        }
        day.leave = LeaveApi.leaveOn(d, empNum, date, true);
        day.type = d.attendanceTypes.isEmpty() ? "AT01" : d.attendanceTypes.get(0).ATT_TYP_CODE;
        if (day.reg != null && day.reg.status.equals("Approved")) {
            day.clockIn = day.reg.clockIn;
            day.clockOut = day.reg.clockOut;
            day.clockInDate = day.reg.clockInDate;
            day.clockOutDate = day.reg.clockOutDate;
            day.type = day.reg.attendanceType;
            day.inLocation = day.reg.attLocation;
            day.outLocation = day.reg.checkOutLocation;
        } else {
            if (day.in != null) {
                day.clockIn = day.in.time;
                day.clockInDate = HrData.fmt(date);
                day.inLocation = day.in.location;
            }
            if (day.out != null && (day.in == null || day.out.time.compareTo(day.in.time) > 0)) {
                day.clockOut = day.out.time;
                day.clockOutDate = HrData.fmt(date);
                day.outLocation = day.out.location;
            }
        }
        return day;
    }

    /** Days of the last n (before today) with a check-in or check-out missing and nothing pending. */
    static int incompleteDays(HrData d, String empNum, int n) {
        int count = 0;
        for (int i = 1; i <= n; i++) {
            LocalDate date = d.today().minusDays(i);
            Day day = day(d, empNum, date);
            boolean started = !day.clockIn.isEmpty() || !day.clockOut.isEmpty();
            if (started && !day.complete() && day.reg == null) {
                count++;
            }
        }
        return count;
    }

    /** H.MM as the app encodes a duration (9 h 30 min = 9.3). */
    private static float hmm(long minutes) {
        return Float.parseFloat(String.format("%d.%02d", minutes / 60, minutes % 60));
    }

    private JsonObject logJson(HrData.Employee e, Day day) {
        HrData.Shift shift = d.shiftOf(e);
        boolean fullLeave = day.leave != null && day.leave.status.equals("Approved") || day.leave != null && day.leave.status.equals("Submitted");
        String status;
        boolean editable;
        if (day.reg != null && day.reg.status.equals("Submitted")) {
            status = "Submitted";
            editable = false;
        } else if (day.complete()) {
            status = "Approved";
            editable = false;
        } else if (fullLeave) {
            status = "Leave";
            editable = false;
        } else {
            status = "Not Regularized";
            editable = true;
        }
        long minutes = day.minutes();
        JsonObject o = J.o("empNum", e.empNum, "empName", e.name(), "empId", e.empNum, "persId", e.empNum,
                "clockDate", HrData.fmt(day.date), "clockIn", day.clockIn, "clockOut", day.clockOut,
                "clockInDate", day.clockInDate.isEmpty() ? HrData.fmt(day.date) : day.clockInDate,
                "clockOutDate", day.clockOutDate.isEmpty() ? HrData.fmt(day.date) : day.clockOutDate,
                "attendanceType", day.type, "attType", day.type, "attLocation", day.inLocation, "checkOutLocation", day.outLocation,
                "status", status, "requestNo", day.reg == null ? "" : String.valueOf(day.reg.requestNo),
                "empClockInId", day.in == null ? "" : String.valueOf(day.in.id),
                "empClockOutId", day.out == null ? "" : String.valueOf(day.out.id),
                "shiftId", shift == null ? "" : shift.shiftId, "empShiftTimeId", shift == null ? "" : shift.empShiftTimeId,
                "startTime", shift == null ? "" : shift.startTime, "endTime", shift == null ? "" : shift.endTime,
                "totalHours", HrData.num(Math.round(minutes / 60.0 * 100) / 100.0),
                "clockDifference", hmm(minutes), "clockDifferenceStr", String.format("%d:%02d", minutes / 60, minutes % 60),
                "clockInEditable", editable && day.clockIn.isEmpty(), "clockOutEditable", editable && day.clockOut.isEmpty(),
                "fullDayLeaveAvailable", fullLeave,
                "minClockIn", day.in == null ? "" : day.in.time, "minClockInDate", day.in == null ? "" : HrData.fmt(day.date),
                "maxClockOut", day.out == null ? "" : day.out.time, "maxClockOutDate", day.out == null ? "" : HrData.fmt(day.date));
        if (day.reg != null) {
            o.addProperty("commentVal", day.reg.comment);
        }
        return o;
    }

    /** One row per day of the range up to today; days without attendance only under the default type. */
    private Object attendanceLog(Req r) {
        HrData.Employee e = d.target(r.session, r.p("targetEmpNum"));
        LocalDate from = HrData.date(r.need("startDateStr"));
        LocalDate to = HrData.date(r.need("endDateStr"));
        String type = r.s("attendanceType");
        List<Object> list = new ArrayList<>();
        for (LocalDate day = from; !day.isAfter(to) && !day.isAfter(d.today()); day = day.plusDays(1)) {
            Day a = day(d, e.empNum, day);
            boolean any = !a.clockIn.isEmpty() || !a.clockOut.isEmpty() || a.reg != null;
            if (!any && (d.isOffDay(day) || day.equals(d.today()))) {
                continue;
            }
            if (!type.isEmpty() && (any ? !type.equals(a.type) : !type.equals(defaultType()))) {
                continue;
            }
            list.add(logJson(e, a));
        }
        return J.o("attendancelogList", list, "commentsDropDownValues", d.tenant.attendanceComments,
                "enableCommentsDropDown", !d.tenant.attendanceComments.isEmpty(),
                "enableCommentsText", d.tenant.attendanceCommentText, "error", "", "error_description", "");
    }

    /** The actual punch pairs of the employees in the date range. */
    private Object punchesByDate(Req r) {
        LocalDate from = HrData.date(r.need("startDateStr"));
        LocalDate to = HrData.date(r.need("endDateStr"));
        List<Object> list = new ArrayList<>();
        for (String empNum : r.list("empNumList")) {
            HrData.Employee e = d.target(r.session, empNum);
            HrData.Shift shift = d.shiftOf(e);
            HrData.Punch open = null;
            for (HrData.Punch p : punchesOf(e.empNum)) {
                if (p.date.isBefore(from) || p.date.isAfter(to)) {
                    continue;
                }
                if (p.indicator.equals("IN")) {
                    if (open != null) {
                        list.add(pair(e, shift, open, null));
                    }
                    open = p;
                } else {
                    list.add(pair(e, shift, open, p));
                    open = null;
                }
            }
            if (open != null) {
                list.add(pair(e, shift, open, null));
            }
        }
        return J.o("success", true, "dataList", list);
    }

    private JsonObject pair(HrData.Employee e, HrData.Shift shift, HrData.Punch in, HrData.Punch out) {
        HrData.Punch any = in != null ? in : out;
        return J.o("employeeNumber", e.empNum, "attendanceType", typeDesc(defaultType()),
                "clockInDate", in == null ? "" : HrData.fmt(in.date), "clockIn", in == null ? "" : in.time,
                "clockOutDate", out == null ? "" : HrData.fmt(out.date), "clockOut", out == null ? "" : out.time,
                "shiftDescription", shift == null ? "" : shift.shiftName, "shiftStartTime", shift == null ? "" : shift.startTime,
                "shiftEndTime", shift == null ? "" : shift.endTime, "location", any.location);
    }

    // ------------------------------------------------------------------ regularization

    /** Asks the manager to set a day's clock-in/out. */
    private Object regularize(Req r) {
        HrData.Employee e = d.target(r.session, r.p("targetEmpNum"));
        LocalDate date = HrData.date(r.need("clockDate"));
        String in = r.s("clockIn");
        String out = r.s("clockOut");
        if (date.isAfter(d.today())) {
            return J.o("success", false, "message", "Attendance cannot be regularized for a future date", "error", "FUTURE_DATE");
        }
        if (in.isEmpty() || out.isEmpty()) {
            return J.o("success", false, "message", "Both clock-in and clock-out are required", "error", "MISSING_TIME");
        }
        LocalDateTime start = HrData.date(r.s("clockInDate").isEmpty() ? r.s("clockDate") : r.s("clockInDate")).atTime(HrData.time(in));
        LocalDateTime end = HrData.date(r.s("clockOutDate").isEmpty() ? r.s("clockDate") : r.s("clockOutDate")).atTime(HrData.time(out));
        if (!end.isAfter(start)) {
            return J.o("success", false, "message", "Clock-out must be after clock-in", "error", "INVALID_TIME");
        }
        if (Duration.between(start, end).toHours() >= 24) {
            return J.o("success", false, "message", "A working day cannot exceed 24 hours", "error", "INVALID_TIME");
        }
        Day day = day(d, e.empNum, date);
        if (day.reg != null && day.reg.status.equals("Submitted")) {
            return J.o("success", false, "message", "A regularization for " + HrData.fmt(date) + " is already pending", "error", "PENDING");
        }
        if (day.leave != null && (day.leave.status.equals("Approved") || day.leave.status.equals("Submitted"))) {
            return J.o("success", false, "message", "Leave is applied on " + HrData.fmt(date), "error", "LEAVE");
        }
        HrData.Regularization g = new HrData.Regularization();
        g.requestNo = d.newId();
        g.empNum = e.empNum;
        g.clockDate = date;
        g.clockIn = HrData.time(in).format(HrData.HM);
        g.clockOut = HrData.time(out).format(HrData.HM);
        g.clockInDate = HrData.fmt(start.toLocalDate());
        g.clockOutDate = HrData.fmt(end.toLocalDate());
        g.previousClockIn = day.clockIn;
        g.previousClockOut = day.clockOut;
        g.previousClockInDate = day.clockInDate;
        g.previousClockOutDate = day.clockOutDate;
        g.attendanceType = r.s("attendanceType").isEmpty() ? defaultType() : r.s("attendanceType");
        g.attLocation = r.s("attLocation");
        g.checkOutLocation = r.s("checkOutLocation");
        g.shiftId = r.s("shiftId");
        g.comment = r.s("commentVal");
        g.created = LocalDateTime.now();
        g.status = "Submitted";
        g.steps.add(new HrData.Step("Submitted", e.empNum, "EMP", g.comment, g.created, 0));
        d.regularizations.add(g);
        if (e.managerEmpNum != null) {
            d.notify(e.managerEmpNum, "Attendance regularization", e.name() + " asked to regularize " + HrData.fmt(date),
                    "ATTENDANCE", "Team Request List", "MGR");
        }
        return J.o("success", true, "message", "Regularization request " + g.requestNo + " submitted for approval", "error", "");
    }

    /** A regularization's status as the request lists read it: Submit, Approved or Reject. */
    private static String requestStatus(String status) {
        return status.equals("Submitted") ? "Submit" : status.equals("Rejected") ? "Reject" : status;
    }

    private JsonObject regJson(HrData.Regularization g) {
        long minutes = Duration.between(HrData.date(g.clockInDate).atTime(HrData.time(g.clockIn)),
                HrData.date(g.clockOutDate).atTime(HrData.time(g.clockOut))).toMinutes();
        HrData.Shift shift = d.shiftOf(d.employee(g.empNum));
        Day day = day(d, g.empNum, g.clockDate);
        return J.o("requestNo", String.valueOf(g.requestNo), "empNum", g.empNum, "empId", g.empNum, "persId", g.empNum,
                "empName", d.nameOf(g.empNum), "clockDate", HrData.fmt(g.clockDate), "clockIn", g.clockIn, "clockOut", g.clockOut,
                "clockInDate", g.clockInDate, "clockOutDate", g.clockOutDate, "previousClockIn", g.previousClockIn,
                "previousClockOut", g.previousClockOut, "previousClockInDate", g.previousClockInDate,
                "previousClockOutDate", g.previousClockOutDate, "attendanceType", typeDesc(g.attendanceType), "attType", g.attendanceType,
                "attLocation", g.attLocation, "checkOutLocation", g.checkOutLocation, "status", requestStatus(g.status),
                "comments", g.comment, "commentVal", g.comment, "mgrComments", g.mgrComments, "approverName", g.approverName,
                "createdDate", HrData.fmt(g.created), "createdByEmpNum", g.empNum, "type", "ATTENDANCE",
                "totalHours", HrData.num(Math.round(minutes / 60.0 * 100) / 100.0), "clockDifference", hmm(minutes),
                "clockDifferenceStr", String.format("%d:%02d", minutes / 60, minutes % 60),
                "shiftId", g.shiftId, "empShiftTimeId", shift == null ? "" : shift.empShiftTimeId,
                "empClockInId", day.in == null ? "" : String.valueOf(day.in.id), "empClockOutId", day.out == null ? "" : String.valueOf(day.out.id),
                "clockInEditable", false, "clockOutEditable", false);
    }

    private JsonObject punchJson(HrData.Punch p, boolean team) {
        JsonObject o = J.o("id", String.valueOf(p.id), "requestNo", p.requestNo, "clockDate", HrData.fmt(p.date), "clockTime", p.time,
                "indicator", p.indicator, "location", p.location, "latitude", p.latitude, "longitude", p.longitude);
        if (team) {
            o.addProperty("empNum", p.empNum);
            o.addProperty("empName", d.nameOf(p.empNum));
        } else {
            o.addProperty("status", p.status);
            o.addProperty("reason", enc(p.reason));
            o.addProperty("approverName", p.approverName);
            o.addProperty("approvedDateStr", p.approvedDate == null ? "" : HrData.fmt(p.approvedDate));
        }
        return o;
    }

    /** Reasons travel URL-encoded in the own check-in/out list (the app decodes them). */
    private static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean inRange(LocalDate date, LocalDate from, LocalDate to) {
        return !date.isBefore(from) && !date.isAfter(to);
    }

    /** My regularizations and the punches that went for approval, filtered by status and dates. */
    private Object myRequests(Req r) {
        HrData.Employee e = d.target(r.session, r.p("targetEmpNum"));
        LocalDate from = HrData.date(r.need("startDateStr"));
        LocalDate to = HrData.date(r.need("endDateStr"));
        List<String> statuses = r.list("statusList");
        List<Object> regs = new ArrayList<>();
        for (HrData.Regularization g : d.regularizations) {
            if (g.empNum.equals(e.empNum) && inRange(g.clockDate, from, to) && (statuses.isEmpty() || statuses.contains(g.status))) {
                regs.add(regJson(g));
            }
        }
        List<Object> punches = new ArrayList<>();
        for (HrData.Punch p : d.punches) {
            if (p.empNum.equals(e.empNum) && p.withinRange.equals("No") && p.customer == null && inRange(p.date, from, to)
                    && (statuses.isEmpty() || statuses.contains(p.status))) {
                punches.add(punchJson(p, false));
            }
        }
        return J.o("success", true, "attendanceList", regs, "checkInOutList", punches);
    }

    /** The team's regularizations waiting for this manager. */
    private Object teamRequests(Req r) {
        HrData.Employee m = d.manager(r.session);
        LocalDate from = HrData.date(r.need("startDateStr"));
        LocalDate to = HrData.date(r.need("endDateStr"));
        List<Object> regs = new ArrayList<>();
        for (HrData.Regularization g : d.regularizations) {
            if (d.isInTeam(m.empNum, g.empNum) && g.status.equals("Submitted") && inRange(g.clockDate, from, to)) {
                regs.add(regJson(g));
            }
        }
        return J.o("success", true, "attendanceList", regs, "checkInOutList", new ArrayList<>());
    }

    /** Approve (APPROVED) or reject (REJECT) regularizations. */
    private Object teamAction(Req r) {
        HrData.Employee m = d.manager(r.session);
        String action = r.s("actionTaken").isEmpty() ? r.s("flag") : r.s("actionTaken");
        boolean approve = action.equalsIgnoreCase("APPROVED") || action.equalsIgnoreCase("APPROVE");
        if (!approve && !action.equalsIgnoreCase("REJECT") && !action.equalsIgnoreCase("REJECTED")) {
            return J.result(false, "Unknown action " + action);
        }
        List<String> numbers = r.list("requestNoList");
        if (numbers.isEmpty()) {
            return J.result(false, "No request selected");
        }
        List<HrData.Regularization> todo = new ArrayList<>();
        for (String no : numbers) {
            HrData.Regularization found = null;
            for (HrData.Regularization g : d.regularizations) {
                if (String.valueOf(g.requestNo).equals(no)) {
                    found = g;
                }
            }
            if (found == null || !d.isInTeam(m.empNum, found.empNum)) {
                return J.result(false, "Request " + no + " not found");
            }
            if (!found.status.equals("Submitted")) {
                return J.result(false, "Request " + no + " is already " + found.status);
            }
            todo.add(found);
        }
        for (HrData.Regularization g : todo) {
            g.status = approve ? "Approved" : "Rejected";
            g.mgrComments = r.s("comments");
            g.approverName = m.name();
            g.steps.add(new HrData.Step(g.status, m.empNum, "MGR", g.mgrComments, LocalDateTime.now(), 1));
            d.notify(g.empNum, "Attendance regularization " + g.status.toLowerCase(),
                    "Your regularization for " + HrData.fmt(g.clockDate) + " was " + g.status.toLowerCase() + " by " + m.name(),
                    "ATTENDANCE", "My Request List", "EMP");
        }
        return J.result(true, todo.size() + " request(s) " + (approve ? "approved" : "rejected") + " successfully");
    }

    /** The team's check-ins/outs waiting for approval; with action= it approves or rejects reqIds first. */
    private Object punchApprovals(Req r) {
        HrData.Employee m = d.manager(r.session);
        String action = r.s("action");
        String message = "";
        boolean ok = true;
        if (!action.isEmpty()) {
            boolean approve = action.equalsIgnoreCase("Approved");
            if (!approve && !action.equalsIgnoreCase("Rejected")) {
                return J.o("success", false, "message", "Unknown action " + action, "checkInOutList", new ArrayList<>());
            }
            int done = 0;
            for (String id : r.list("reqIds")) {
                for (HrData.Punch p : d.punches) {
                    if (p.requestNo.equals(id) && d.isInTeam(m.empNum, p.empNum) && p.status.equals("Submitted")) {
                        p.status = approve ? "Approved" : "Rejected";
                        p.approverName = m.name();
                        p.approvedDate = d.today();
                        p.reason = r.s("reason");
                        done++;
                        d.notify(p.empNum, "Check-" + p.indicator.toLowerCase() + " " + p.status.toLowerCase(),
                                "Your check-" + p.indicator.toLowerCase() + " of " + HrData.fmt(p.date) + " " + p.time + " was "
                                        + p.status.toLowerCase() + " by " + m.name(), "ATTENDANCE", "My Request List", "EMP");
                    }
                }
            }
            ok = done > 0;
            message = ok ? done + " request(s) " + action.toLowerCase() + " successfully" : "No pending request found";
        }
        LocalDate from = HrData.date(r.need("startDateStr"));
        LocalDate to = HrData.date(r.need("endDateStr"));
        List<Object> list = new ArrayList<>();
        for (HrData.Punch p : d.punches) {
            if (d.isInTeam(m.empNum, p.empNum) && p.status.equals("Submitted") && inRange(p.date, from, to)) {
                list.add(punchJson(p, true));
            }
        }
        return J.o("success", ok, "message", message, "checkInOutList", list);
    }
}
