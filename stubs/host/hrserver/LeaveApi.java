/*
 * Part of the HR server stand-in (stubs/host/hrserver), replacing the app's HR server for the start
 * runner and the tests. This file: leave balances, types, day counts, apply/cancel, calendars,
 * request lists and approvals.
 */
package hrserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A leave is counted over its working days (half days at its ends); weekends and holidays inside
 * it count too under the sandwich rule of its leave type, unless the employee uses one of the
 * yearly bypasses. Balances are the entitlement (plus approved comp-off credits) less every
 * submitted, approved or cancellation-requested leave.
 */
final class LeaveApi {
    private static final String FULL = "FullDay";

    private final HrData d;

    private LeaveApi(HrData d) {
        this.d = d;
    }

    static void register(HrServer s, HrData d) {
        LeaveApi a = new LeaveApi(d);
        s.route("GET", "api/v1/tms/leavebalances", true, a::balances);
        s.route("GET", "api/v1/tms/leavetypes", true, a::types);
        s.route("GET", "api/v1/tms/leavedays", true, a::leaveDays);
        s.route("POST", "api/v1/tms/uploadLeaveDocuments", true, a::upload);
        s.route("POST", "api/v1/tms/applyleaves", true, a::apply);
        s.route("GET", "api/v1/tms/leavecalendar", true, a::calendar);
        s.route("GET", "api/v1/tms/displayleavetobecancelled", true, a::toBeCancelled);
        s.route("POST", "api/v1/tms/cancelleaves", true, a::cancel);
        s.route("GET", "api/v1/tms/leavelist", true, a::myLeaves);
        s.route("GET", "api/v1/tms/teamleavelist", true, a::teamLeaves);
        s.route("POST", "api/v1/tms/teamleaveaction", true, a::teamAction);
        s.route("GET", "api/v1/tms/teamleavecalendar", true, a::teamCalendar);
        s.route("GET", "api/v1/tms/teamleavecalendardetails", true, a::teamCalendarDetails);
        s.route("GET", "api/v1/tms/dashboard", true, a::dashboard);
    }

    // ------------------------------------------------------------------ shared rules

    static boolean active(HrData.LeaveRequest l) {
        return l.status.equals("Submitted") || l.status.equals("Approved") || l.status.equals("Cancellation Request");
    }

    /** Days still available of a leave type. */
    static double balance(HrData d, String empNum, String leaveId) {
        HrData.Employee e = d.employee(empNum);
        double b = e.leaveEntitlement.getOrDefault(leaveId, 0.0);
        HrData.LeaveType t = d.leaveType(leaveId);
        if (t != null && t.creditedByCompOff) {
            for (HrData.CompOffRequest c : d.compOffs) {
                if (c.empNum.equals(empNum) && c.type.equals("COFF") && c.status.equals("Approved")) {
                    b += Double.parseDouble(c.value);
                }
            }
        }
        for (HrData.LeaveRequest l : d.leaves) {
            if (l.empNum.equals(empNum) && l.leaveId.equals(leaveId) && active(l)) {
                b -= l.days;
            }
        }
        return b;
    }

    /** The active leave covering the date (a working day of it, or a counted sandwich day), or null. */
    static HrData.LeaveRequest leaveOn(HrData d, String empNum, LocalDate date, boolean fullDayOnly) {
        for (HrData.LeaveRequest l : d.leaves) {
            if (l.empNum.equals(empNum) && active(l) && !date.isBefore(l.start) && !date.isAfter(l.end)) {
                Count c = count(d, d.leaveType(l.leaveId), l.start, l.end, l.dayType1, l.dayType2, l.bypassSandwich);
                Double part = c.perDay.get(date);
                if (part != null && part > 0 && (!fullDayOnly || part >= 1)) {
                    return l;
                }
            }
        }
        return null;
    }

    /** The result of counting a date range. */
    static final class Count {
        double days;
        /** Days counted per date (0 for a weekend or holiday that is not counted). */
        Map<LocalDate, Double> perDay = new LinkedHashMap<>();
        /** Weekends and holidays the sandwich rule would count (whether or not bypassed). */
        List<LocalDate> sandwiched = new ArrayList<>();
    }

    static Count count(HrData d, HrData.LeaveType type, LocalDate start, LocalDate end, String dayType1, String dayType2, boolean bypass) {
        Count c = new Count();
        LocalDate firstWork = null;
        LocalDate lastWork = null;
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            if (!d.isOffDay(day)) {
                if (firstWork == null) {
                    firstWork = day;
                }
                lastWork = day;
            }
        }
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            double part;
            if (d.isOffDay(day)) {
                boolean inside = firstWork != null && day.isAfter(firstWork) && day.isBefore(lastWork);
                if (type != null && type.sandwich && inside) {
                    c.sandwiched.add(day);
                    part = bypass ? 0 : 1;
                } else {
                    part = 0;
                }
            } else {
                part = 1;
                if (day.equals(start) && dayType1 != null && !dayType1.equals(FULL)) {
                    part = 0.5;
                } else if (day.equals(end) && dayType2 != null && !dayType2.equals(FULL)) {
                    part = 0.5;
                }
            }
            c.perDay.put(day, part);
            c.days += part;
        }
        return c;
    }

    private int bypassUsed(String empNum) {
        return d.sandwichBypassUsed.getOrDefault(empNum + "|" + d.today().getYear(), 0);
    }

    /** The first active leave of the employee overlapping the range (other than skip), or null. */
    private HrData.LeaveRequest overlap(String empNum, LocalDate start, LocalDate end, HrData.LeaveRequest skip) {
        for (HrData.LeaveRequest l : d.leaves) {
            if (l != skip && l.empNum.equals(empNum) && active(l) && !l.start.isAfter(end) && !l.end.isBefore(start)) {
                return l;
            }
        }
        return null;
    }

    static void seed(HrData d, HrData.SeedLeave s) {
        HrData.LeaveRequest l = new HrData.LeaveRequest();
        l.id = d.newId();
        l.empNum = s.empNum;
        l.leaveId = s.leaveId;
        l.start = d.today().plusDays(s.startInDays);
        l.end = d.today().plusDays(s.endInDays);
        // a seeded leave starts and ends on working days, whatever day the stand-in starts on
        while (d.isOffDay(l.start) || d.isOffDay(l.end)) {
            l.start = l.start.minusDays(1);
            l.end = l.end.minusDays(1);
        }
        l.dayType1 = FULL;
        l.dayType2 = FULL;
        l.days = count(d, d.leaveType(s.leaveId), l.start, l.end, FULL, FULL, false).days;
        l.reason = s.reason;
        l.status = s.status;
        l.created = LocalDateTime.now().minusDays(Math.max(1, -s.startInDays));
        l.steps.add(new HrData.Step("Submitted", s.empNum, "EMP", s.reason, l.created, 0));
        if (s.status.equals("Approved")) {
            HrData.Employee e = d.employee(s.empNum);
            l.steps.add(new HrData.Step("APPROVE", e.managerEmpNum, "MGR", "Approved", l.created.plusHours(2), 1));
            l.mgrComments = "Approved";
        }
        d.leaves.add(l);
        // the notices the live apply and approve would have left
        HrData.Employee e = d.employee(s.empNum);
        if (s.status.equals("Submitted") && e.managerEmpNum != null) {
            d.notify(e.managerEmpNum, "Leave approval", e.name() + " applied " + HrData.num(l.days) + " day(s) of "
                    + d.leaveType(s.leaveId).leaveType + " from " + HrData.fmt(l.start) + " to " + HrData.fmt(l.end), "LEAVE", "Team Request List", "MGR");
        } else if (s.status.equals("Approved")) {
            d.notify(s.empNum, "Leave approved", "Your " + d.leaveType(s.leaveId).leaveType + " from " + HrData.fmt(l.start) + " to "
                    + HrData.fmt(l.end) + ": approved by " + d.nameOf(e.managerEmpNum), "LEAVE", "My Request List", "EMP");
        }
    }

    private static BigDecimal dec(double v) {
        return new BigDecimal(HrData.num(v));
    }

    private HrData.LeaveRequest own(HrData.Employee e, String id) {
        for (HrData.LeaveRequest l : d.leaves) {
            if (String.valueOf(l.id).equals(id) && l.empNum.equals(e.empNum)) {
                return l;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ balances, types, days

    private Object balances(Req r) {
        HrData.Employee e = d.employee(r.session.empNum);
        List<Object> list = new ArrayList<>();
        for (HrData.LeaveType t : d.leaveTypes) {
            if (e.leaveEntitlement.containsKey(t.leaveId)) {
                list.add(J.o("leaveName", t.leaveType, "leaveCount", HrData.num(balance(d, e.empNum, t.leaveId)),
                        "leaveId", t.leaveId, "leaveCode", t.code));
            }
        }
        return J.o("success", true, "status", "SUCCESS", "statuscode", "200", "message", "", "leaveList", list);
    }

    private Object types(Req r) {
        HrData.Employee e = d.target(r.session, r.p("targetEmpNum"));
        List<Object> list = new ArrayList<>();
        for (HrData.LeaveType t : d.leaveTypes) {
            if (e.leaveEntitlement.containsKey(t.leaveId)) {
                list.add(J.o("leaveId", t.leaveId, "leaveType", t.leaveType));
            }
        }
        return J.o("success", true, "leaveTypeList", list);
    }

    /** The day count of a prospective leave (or of the part of a leave to cancel). */
    private Object leaveDays(Req r) {
        HrData.Employee e = d.target(r.session, r.p("targetEmpNum"));
        HrData.LeaveType t = d.leaveType(r.s("leaveMasterId"));
        if (t == null) {
            throw HttpError.badRequest("Unknown leave type " + r.s("leaveMasterId"));
        }
        LocalDate start = HrData.date(r.need("startDateStr"));
        LocalDate end = HrData.date(r.need("endDateStr"));
        if (end.isBefore(start)) {
            return J.o("noOfdays", 0, "balance", dec(balance(d, e.empNum, t.leaveId)), "message", "End date is before start date");
        }
        boolean bypass = "true".equalsIgnoreCase(r.s("bypassSandwichPolicy"));
        Count c = count(d, t, start, end, r.s("startDateType"), r.s("endDateType"), bypass);
        double balance = balance(d, e.empNum, t.leaveId);
        List<Object> shifts = new ArrayList<>();
        if (!bypass) {
            for (LocalDate day : c.sandwiched) {
                String holiday = d.holiday(day);
                shifts.add(J.o("date", HrData.fmt(day), "shiftDayType", holiday != null ? "Holiday (" + holiday + ")" : "Weekly Off"));
            }
        }
        int extra = c.days > balance && t.advanceDays > 0 ? (int) Math.ceil(c.days - balance) : 0;
        int max = d.tenant.sandwichBypassPerYear;
        int used = bypassUsed(e.empNum);
        return J.o("noOfdays", dec(c.days), "balance", dec(balance),
                "docRequired", t.docRequiredAboveDays > 0 && c.days > t.docRequiredAboveDays,
                "maxCountToBypassSandwichLeavePolicy", max, "appliedCountToBypassSandwichLeavePolicy", used,
                "balanceToBypassSandwichLeavePolicy", Math.max(0, max - used),
                "displayReasonTextArea", t.reasons.isEmpty(), "extraNoOfDaysToCompare", extra,
                "reasonDropDownList", t.reasons, "shiftPerDateMap", shifts);
    }

    /** Keeps the uploaded file; answers with its attachment id. */
    private Object upload(Req r) {
        Req.Part file = r.part("fileUpload");
        if (file == null || file.data.length == 0) {
            return J.o("message", "No file received", "fileAttachmntId", "");
        }
        if (file.data.length > 1024 * 1024 + 1024) {
            return J.o("message", "File is larger than 1 MB", "fileAttachmntId", "");
        }
        String id = String.valueOf(d.newId());
        d.files.put(id, new HrData.Blob(file.fileName, file.contentType == null ? "application/octet-stream" : file.contentType,
                file.data, r.session.empNum));
        return J.o("message", "File success", "fileAttachmntId", id);
    }

    private Object apply(Req r) {
        HrData.Employee e = d.target(r.session, r.p("targetEmpNum"));
        HrData.LeaveType t = d.leaveType(r.s("leaveMasterId"));
        if (t == null || !e.leaveEntitlement.containsKey(t.leaveId)) {
            return J.result(false, "Please select a valid leave type");
        }
        LocalDate start = HrData.date(r.need("startDateList"));
        LocalDate end = HrData.date(r.need("endDateList"));
        String type1 = r.s("dayType1List").isEmpty() ? FULL : r.s("dayType1List");
        String type2 = r.s("dayType2List").isEmpty() ? FULL : r.s("dayType2List");
        String reason = Req.decode(r.s("reasonList"));
        if (end.isBefore(start)) {
            return J.result(false, "End date cannot be before start date");
        }
        if ((!type1.equals(FULL) || !type2.equals(FULL)) && !t.halfDay) {
            return J.result(false, t.leaveType + " cannot be taken for half a day");
        }
        if (reason.trim().isEmpty()) {
            return J.result(false, "Please enter the reason");
        }
        HrData.LeaveRequest clash = overlap(e.empNum, start, end, null);
        if (clash != null) {
            return J.result(false, "Leave already applied from " + HrData.fmt(clash.start) + " to " + HrData.fmt(clash.end));
        }
        boolean bypass = "true".equalsIgnoreCase(r.s("bypassSandwichPolicy"));
        Count c = count(d, t, start, end, type1, type2, bypass);
        if (c.days <= 0) {
            return J.result(false, "The selected dates are holidays or weekly offs");
        }
        if (bypass && !c.sandwiched.isEmpty()) {
            if (bypassUsed(e.empNum) >= d.tenant.sandwichBypassPerYear) {
                return J.result(false, "You have used all " + d.tenant.sandwichBypassPerYear + " sandwich policy bypasses of this year");
            }
        }
        double balance = balance(d, e.empNum, t.leaveId);
        if (c.days > balance + t.advanceDays) {
            return J.result(false, "Insufficient " + t.leaveType + " balance: " + HrData.num(balance) + " day(s) available");
        }
        String attach = r.s("fileAttachmntId");
        if (t.docRequiredAboveDays > 0 && c.days > t.docRequiredAboveDays && (attach.isEmpty() || !d.files.containsKey(attach))) {
            return J.result(false, "Please attach a supporting document for " + t.leaveType + " of more than " + t.docRequiredAboveDays + " days");
        }
        if (bypass && !c.sandwiched.isEmpty()) {
            d.sandwichBypassUsed.put(e.empNum + "|" + d.today().getYear(), bypassUsed(e.empNum) + 1);
        }
        HrData.LeaveRequest l = new HrData.LeaveRequest();
        l.id = d.newId();
        l.empNum = e.empNum;
        l.leaveId = t.leaveId;
        l.start = start;
        l.end = end;
        l.dayType1 = type1;
        l.dayType2 = type2;
        l.days = c.days;
        l.reason = reason;
        l.status = "Submitted";
        l.created = LocalDateTime.now();
        l.attachId = attach.isEmpty() ? null : attach;
        l.bypassSandwich = bypass && !c.sandwiched.isEmpty();
        l.steps.add(new HrData.Step("Submitted", e.empNum, "EMP", reason, l.created, 0));
        d.leaves.add(l);
        String mgr = d.nameOf(e.managerEmpNum);
        if (e.managerEmpNum != null) {
            d.notify(e.managerEmpNum, "Leave approval", e.name() + " applied " + HrData.num(c.days) + " day(s) of " + t.leaveType
                    + " from " + HrData.fmt(start) + " to " + HrData.fmt(end), "LEAVE", "Team Request List", "MGR");
        }
        return J.result(true, t.leaveType + " of " + HrData.num(c.days) + " day(s) applied successfully"
                + (mgr.isEmpty() ? "" : " and sent to " + mgr + " for approval"));
    }

    // ------------------------------------------------------------------ calendar

    private JsonObject calendarDay(HrData.Employee e, LocalDate day, HrData.LeaveRequest l, double part) {
        HrData.Shift shift = d.shiftOf(e);
        String holiday = d.holiday(day);
        boolean off = d.isOffDay(day);
        String type;
        String title;
        String actual;
        if (l == null || off && part == 0) {
            type = holiday != null ? "Public Holiday" : "Off Day";
            title = holiday != null ? holiday : "Off Day";
            actual = "Off Day";
        } else {
            HrData.LeaveType t = d.leaveType(l.leaveId);
            type = "LEAVE";
            title = t.leaveType;
            actual = off ? "Off Day" : t.code;
        }
        if (l != null && off && part > 0) {
            type = "LEAVE";
        }
        String dayType = l == null ? "" : day.equals(l.start) ? l.dayType1 : day.equals(l.end) ? l.dayType2 : FULL;
        JsonObject o = J.o("status", l == null ? "" : l.status, "title", title, "type", type, "actual_type", actual,
                "code", l == null ? "" : d.leaveType(l.leaveId).code, "start", day.format(HrData.ISO), "end", day.format(HrData.ISO),
                "start_date_type", dayType, "end_date_type", dayType, "master_id", l == null ? "" : l.leaveId,
                "empid", e.empNum, "gentype", l != null && off && part > 0 ? "SANDWICH" : "",
                "cancellationnotapplicable", l != null && l.status.equals("Cancellation Request") ? "Y" : "N",
                "shiftstarttime", shift == null ? "" : shift.startTime, "shiftendtime", shift == null ? "" : shift.endTime, "breakid", "");
        if (l != null) {
            o.addProperty("leaverequestid", String.valueOf(l.id));
        }
        return o;
    }

    /** One entry per leave day, weekly off and holiday of the range, in date order. */
    private Object calendar(Req r) {
        HrData.Employee e = d.target(r.session, r.p("targetEmpNum"));
        LocalDate from = HrData.date(r.need("startDateStr"));
        LocalDate to = HrData.date(r.need("endDateStr"));
        List<Object> list = new ArrayList<>();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            HrData.LeaveRequest on = null;
            double part = 0;
            for (HrData.LeaveRequest l : d.leaves) {
                if (l.empNum.equals(e.empNum) && active(l) && !day.isBefore(l.start) && !day.isAfter(l.end)) {
                    on = l;
                    part = count(d, d.leaveType(l.leaveId), l.start, l.end, l.dayType1, l.dayType2, l.bypassSandwich).perDay.get(day);
                }
            }
            if (on != null || d.isOffDay(day)) {
                list.add(calendarDay(e, day, on, part));
            }
        }
        return J.o("leavelist", list);
    }

    // ------------------------------------------------------------------ cancel

    /** The leave (by empLeaveReqId) as it can be cancelled. */
    private Object toBeCancelled(Req r) {
        HrData.Employee e = d.target(r.session, r.p("targetEmpNum"));
        HrData.LeaveRequest l = own(e, r.s("empLeaveReqId"));
        if (l == null || !(l.status.equals("Submitted") || l.status.equals("Approved"))) {
            return J.o("success", "false", "statuscode", false, "message", l == null ? "Leave not found" : "Leave is " + l.status);
        }
        return J.o("success", "true", "statuscode", true, "StartDate", HrData.fmt(l.start), "endDate", HrData.fmt(l.end),
                "NoOfDays", HrData.num(l.days), "DayType1", l.dayType1, "DayType2", l.dayType2,
                "leaveMasterId", Integer.parseInt(l.leaveId), "empLeaveReqId", l.id,
                "leaveDescription", d.leaveType(l.leaveId).leaveType, "partialCancel", l.start.isBefore(l.end));
    }

    /**
     * A submitted leave is withdrawn at once (or shortened); an approved one goes to the
     * manager as a cancellation request. Only a whole leave or its first or last days can be
     * cancelled.
     */
    private Object cancel(Req r) {
        HrData.Employee e = d.target(r.session, r.p("targetEmpNum"));
        HrData.LeaveRequest l = own(e, r.s("empLeaveReqId"));
        if (l == null) {
            return J.o("success", false, "message", "Leave not found");
        }
        if (!(l.status.equals("Submitted") || l.status.equals("Approved"))) {
            return J.o("success", false, "message", "A leave that is " + l.status + " cannot be cancelled");
        }
        LocalDate start = HrData.date(r.need("startDate"));
        LocalDate end = HrData.date(r.need("endDate"));
        String type1 = r.s("dayType1").isEmpty() ? FULL : r.s("dayType1");
        String type2 = r.s("dayType2").isEmpty() ? FULL : r.s("dayType2");
        String reason = Req.decode(r.s("comments").isEmpty() ? r.s("reasonList") : r.s("comments"));
        if (start.isBefore(l.start) || end.isAfter(l.end) || end.isBefore(start)) {
            return J.o("success", false, "message", "Cancellation dates must lie within the leave");
        }
        boolean whole = start.equals(l.start) && end.equals(l.end);
        if (!whole && !start.equals(l.start) && !end.equals(l.end)) {
            return J.o("success", false, "message", "Only the first or last days of a leave can be cancelled");
        }
        if (reason.trim().isEmpty()) {
            return J.o("success", false, "message", "Please provide comments");
        }
        l.cancelReason = reason;
        LocalDateTime now = LocalDateTime.now();
        if (l.status.equals("Submitted")) {
            if (whole) {
                l.status = "Cancelled";
            } else {
                shorten(l, start, end);
            }
            l.steps.add(new HrData.Step("Cancelled", e.empNum, "EMP", reason, now, 0));
            return J.o("success", true, "message", whole ? "Leave withdrawn successfully" : "Leave updated: " + HrData.num(l.days) + " day(s) remain",
                    "SUCCESS", "true");
        }
        l.status = "Cancellation Request";
        l.cancelStart = start;
        l.cancelEnd = end;
        l.cancelDayType1 = type1;
        l.cancelDayType2 = type2;
        l.steps.add(new HrData.Step("Submitted", e.empNum, "EMP", "Cancellation: " + reason, now, 0));
        if (e.managerEmpNum != null) {
            d.notify(e.managerEmpNum, "Leave cancellation", e.name() + " asked to cancel leave from " + HrData.fmt(start)
                    + " to " + HrData.fmt(end), "LEAVE", "Team Request List", "MGR");
        }
        return J.o("success", true, "message", "Cancellation request sent to " + d.nameOf(e.managerEmpNum) + " for approval", "SUCCESS", "true");
    }

    /** Removes the days start..end (at one end of the leave) and recounts it. */
    private void shorten(HrData.LeaveRequest l, LocalDate start, LocalDate end) {
        if (start.equals(l.start)) {
            l.start = end.plusDays(1);
            l.dayType1 = FULL;
        } else {
            l.end = start.minusDays(1);
            l.dayType2 = FULL;
        }
        l.days = count(d, d.leaveType(l.leaveId), l.start, l.end, l.dayType1, l.dayType2, l.bypassSandwich).days;
    }

    // ------------------------------------------------------------------ lists and approvals

    private JsonObject leaveJson(HrData.LeaveRequest l) {
        HrData.LeaveType t = d.leaveType(l.leaveId);
        return J.o("noOfdays", l.days, "persId", l.empNum, "status", l.status, "reason", l.reason, "empNum", l.empNum,
                "code", t.code, "startTime", HrData.fmt(l.start), "endTime", HrData.fmt(l.end),
                "empLeavReqId", String.valueOf(l.id), "empleavereqid", String.valueOf(l.id), "description", t.leaveType,
                "requestByName", d.nameOf(l.empNum), "createdDate", HrData.fmt(l.created.toLocalDate()),
                "comments", l.status.equals("Cancellation Request") ? l.cancelReason : l.mgrComments, "leaveMasterId", l.leaveId);
    }

    private static boolean overlaps(HrData.LeaveRequest l, LocalDate from, LocalDate to) {
        return !l.start.isAfter(to) && !l.end.isBefore(from);
    }

    private Object myLeaves(Req r) {
        HrData.Employee e = d.target(r.session, r.p("targetEmpNum"));
        LocalDate from = HrData.date(r.need("startDateStr"));
        LocalDate to = HrData.date(r.need("endDateStr"));
        List<String> statuses = r.list("statusList");
        List<HrData.LeaveRequest> found = new ArrayList<>();
        for (HrData.LeaveRequest l : d.leaves) {
            if (l.empNum.equals(e.empNum) && overlaps(l, from, to) && (statuses.isEmpty() || statuses.contains(l.status))) {
                found.add(l);
            }
        }
        found.sort(Comparator.comparing((HrData.LeaveRequest l) -> l.created).reversed());
        List<Object> list = new ArrayList<>();
        for (HrData.LeaveRequest l : found) {
            list.add(leaveJson(l));
        }
        return J.o("success", true, "leaveList", list);
    }

    /** The team's leaves; without status= those waiting for this manager. */
    private Object teamLeaves(Req r) {
        HrData.Employee m = d.manager(r.session);
        List<String> statuses = r.list("status");
        if (statuses.isEmpty()) {
            statuses.add("Submitted");
            statuses.add("Cancellation Request");
        }
        List<Object> list = new ArrayList<>();
        for (HrData.LeaveRequest l : d.leaves) {
            if (d.isInTeam(m.empNum, l.empNum) && statuses.contains(l.status)) {
                list.add(leaveJson(l));
            }
        }
        return J.o("success", true, "leaveList", list);
    }

    /** APPROVE or REJECT a leave, or a cancellation request. */
    private Object teamAction(Req r) {
        HrData.Employee m = d.manager(r.session);
        String id = r.s("empleavereqid");
        HrData.LeaveRequest l = null;
        for (HrData.LeaveRequest x : d.leaves) {
            if (String.valueOf(x.id).equals(id)) {
                l = x;
            }
        }
        if (l == null || !d.isInTeam(m.empNum, l.empNum)) {
            return J.result(false, "Leave request " + id + " not found");
        }
        String action = r.s("actionTaken");
        boolean approve = action.equalsIgnoreCase("APPROVE");
        if (!approve && !action.equalsIgnoreCase("REJECT")) {
            return J.result(false, "Unknown action " + action);
        }
        String comments = Req.decode(r.s("comments"));
        LocalDateTime now = LocalDateTime.now();
        String outcome;
        if (l.status.equals("Submitted")) {
            l.status = approve ? "Approved" : "Rejected";
            outcome = approve ? "approved" : "rejected";
        } else if (l.status.equals("Cancellation Request")) {
            if (approve) {
                boolean whole = l.cancelStart.equals(l.start) && l.cancelEnd.equals(l.end);
                if (whole) {
                    l.status = "Cancelled";
                } else {
                    HrData.LeaveRequest part = new HrData.LeaveRequest();
                    part.id = d.newId();
                    part.empNum = l.empNum;
                    part.leaveId = l.leaveId;
                    part.start = l.cancelStart;
                    part.end = l.cancelEnd;
                    part.dayType1 = l.cancelDayType1;
                    part.dayType2 = l.cancelDayType2;
                    part.days = count(d, d.leaveType(l.leaveId), part.start, part.end, part.dayType1, part.dayType2, l.bypassSandwich).days;
                    part.reason = l.reason;
                    part.cancelReason = l.cancelReason;
                    part.status = "Cancelled";
                    part.created = now;
                    part.mgrComments = comments;
                    part.steps.addAll(l.steps);
                    d.leaves.add(part);
                    shorten(l, l.cancelStart, l.cancelEnd);
                    l.status = "Approved";
                }
                outcome = "cancellation approved";
            } else {
                l.status = "Approved";
                outcome = "cancellation rejected";
            }
            l.cancelStart = null;
            l.cancelEnd = null;
        } else {
            return J.result(false, "Leave request " + id + " is already " + l.status);
        }
        l.mgrComments = comments;
        l.steps.add(new HrData.Step(approve ? "APPROVE" : "REJECT", m.empNum, "MGR", comments, now, 1));
        d.notify(l.empNum, "Leave " + outcome, "Your " + d.leaveType(l.leaveId).leaveType + " from " + HrData.fmt(l.start) + " to "
                + HrData.fmt(l.end) + ": " + outcome + " by " + m.name(), "LEAVE", "My Request List", "EMP");
        return J.result(true, "Leave " + outcome + " successfully");
    }

    /** Per date and status, how many of the team are on leave and which requests. */
    private Object teamCalendar(Req r) {
        HrData.Employee m = d.manager(r.session);
        LocalDate from = HrData.date(r.need("startDate"));
        LocalDate to = HrData.date(r.need("endDate"));
        List<Object> list = new ArrayList<>();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            for (String status : new String[]{"Approved", "Submitted"}) {
                List<String> ids = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (HrData.LeaveRequest l : d.leaves) {
                    if (d.isInTeam(m.empNum, l.empNum) && l.status.equals(status) && leaveOn(d, l.empNum, day, false) == l) {
                        ids.add(String.valueOf(l.id));
                        names.add(d.nameOf(l.empNum));
                    }
                }
                if (!ids.isEmpty()) {
                    String iso = day.format(HrData.ISO);
                    list.add(J.o("start", iso, "end", iso, "status", status, "title", String.valueOf(ids.size()),
                            "empLeaveRequestIds", String.join(",", ids), "empid", String.join(",", names)));
                }
            }
        }
        return J.o("SUCCESS", true, "message", "", "error", "", "teamLeaveList", list);
    }

    private Object teamCalendarDetails(Req r) {
        HrData.Employee m = d.manager(r.session);
        List<Object> list = new ArrayList<>();
        for (String id : Req.decode(r.s("empLeavReqId")).split(",")) {
            for (HrData.LeaveRequest l : d.leaves) {
                if (String.valueOf(l.id).equals(id.trim()) && d.isInTeam(m.empNum, l.empNum)) {
                    HrData.LeaveType t = d.leaveType(l.leaveId);
                    list.add(J.o("mngComments", l.mgrComments == null ? "" : l.mgrComments, "noofdays", HrData.num(l.days), "startDate", HrData.fmt(l.start),
                            "endDate", HrData.fmt(l.end), "empName", d.nameOf(l.empNum), "leaveName", t.leaveType,
                            "empComments", l.reason, "leaveCategory", t.code, "status", l.status));
                }
            }
        }
        return J.o("success", true, "teamLeaveCalendarList", list);
    }

    /** The manager's counters (raw JSON). */
    private Object dashboard(Req r) {
        HrData.Employee m = d.manager(r.session);
        LocalDate from = HrData.date(r.need("startDateStr"));
        LocalDate to = HrData.date(r.need("endDateStr"));
        int req = 0;
        int can = 0;
        for (HrData.LeaveRequest l : d.leaves) {
            if (d.isInTeam(m.empNum, l.empNum) && overlaps(l, from, to)) {
                req += l.status.equals("Submitted") ? 1 : 0;
                can += l.status.equals("Cancellation Request") ? 1 : 0;
            }
        }
        int att = 0;
        for (HrData.Regularization g : d.regularizations) {
            if (d.isInTeam(m.empNum, g.empNum) && g.status.equals("Submitted") && !g.clockDate.isBefore(from) && !g.clockDate.isAfter(to)) {
                att++;
            }
        }
        return J.o("LEAVEREQ", req, "LEAVECAN", can, "ATTREQ", att);
    }
}
