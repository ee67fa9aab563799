/*
 * Part of the HR server stand-in (stubs/host/hrserver), replacing the app's HR server for the start
 * runner and the tests. This file: comp-off / overtime generation and approval, request workflows
 * and the roster.
 */
package hrserver;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Comp-off is earned by a complete working day on a weekly off or holiday (full day from
 * fullDayHours, half from halfDayHours); overtime by the hours beyond the shift on a working day
 * that lasted past otAfterHours. Both come from the attendance the server holds.
 */
final class CompOffApi {
    private final HrData d;

    private CompOffApi(HrData d) {
        this.d = d;
    }

    static void register(HrServer s, HrData d) {
        CompOffApi a = new CompOffApi(d);
        s.route("GET", "api/v1/tms/applyCompOffandOTHours", true, a::landing);
        s.route("GET", "api/v1/tms/searchEmpDetailsCOFFOT", true, a::search);
        s.route("GET", "api/v1/tms/compOffOTHoursRequestList", true, a::requests);
        s.route("POST", "api/v1/tms/submitCompOffOTHours", true, a::submit);
        s.route("POST", "api/v1/tms/compOffOTHoursCancelAction", true, a::cancel);
        s.route("POST", "api/v1/tms/compOffOTHoursApproveRejectAction", true, a::approveReject);
        s.route("GET", "api/v1/tms/getWorkflowDetailsForRequestId", true, a::workflow);
        s.route("POST", "api/v1/tms/getEmpRoaster", true, a::roster);
    }

    private Object landing(Req r) {
        HrData.Employee e = d.employee(r.session.empNum);
        boolean mgr = "MGR".equals(r.s("role"));
        boolean hide = mgr && !e.isManager() || d.compOff.types.isEmpty();
        List<Object> types = new ArrayList<>();
        for (Map<String, String> t : d.compOff.types) {
            types.add(J.o("type", t.get("type"), "value", t.get("value")));
        }
        return J.o("hideScreen", hide, "coffOTTypeMap", types);
    }

    private static String hm(long minutes) {
        return String.format("%d:%02d", minutes / 60, minutes % 60);
    }

    private long shiftMinutes(HrData.Employee e) {
        HrData.Shift s = d.shiftOf(e);
        return s == null ? 0 : Duration.between(HrData.time(s.startTime), HrData.time(s.endTime)).toMinutes();
    }

    /** The day's entitlement as an item (without request fields), or null when nothing is earned. */
    private JsonObject eligible(HrData.Employee e, String type, LocalDate date) {
        AttendanceApi.Day day = AttendanceApi.day(d, e.empNum, date);
        if (!day.complete()) {
            return null;
        }
        long worked = day.minutes();
        String sub;
        String desc;
        String value;
        long hours;
        if (type.equals("COFF")) {
            if (!d.isOffDay(date)) {
                return null;
            }
            if (worked >= d.compOff.fullDayHours * 60) {
                sub = "FULL_DAY";
                desc = "Full Day Comp Off";
                value = "1";
            } else if (worked >= d.compOff.halfDayHours * 60) {
                sub = "HALF_DAY";
                desc = "Half Day Comp Off";
                value = "0.5";
            } else {
                return null;
            }
            hours = worked;
        } else {
            if (d.isOffDay(date) || worked <= d.compOff.otAfterHours * 60) {
                return null;
            }
            hours = worked - shiftMinutes(e);
            if (hours <= 0) {
                return null;
            }
            sub = "OT_HOURS";
            desc = "Overtime";
            value = "0";
        }
        return J.o("persId", e.empNum, "empNum", e.empNum, "empName", e.name(), "clockDate", HrData.fmt(date),
                "totalHourStr", hm(shiftMinutes(e)), "firstClockIn", day.clockIn, "lastClockOut", day.clockOut,
                "workHoursStr", hm(worked), "type", sub, "typeDescription", desc, "subCatergory", sub, "subCatergoryDesc", desc,
                "coffValueToBeCredited", value, "hoursStr", hm(hours), "workHours", HrData.num(Math.round(worked / 60.0 * 100) / 100.0),
                "coffOTValueEditAllowed", "N");
    }

    private HrData.CompOffRequest activeRequest(String empNum, String type, LocalDate date) {
        for (HrData.CompOffRequest c : d.compOffs) {
            if (c.empNum.equals(empNum) && c.type.equals(type) && c.date.equals(date)
                    && (c.status.equals("Submitted") || c.status.equals("Approved"))) {
                return c;
            }
        }
        return null;
    }

    private String type(Req r) {
        String type = r.need("type");
        for (Map<String, String> t : d.compOff.types) {
            if (type.equals(t.get("type"))) {
                return type;
            }
        }
        throw HttpError.badRequest("Unknown type " + type);
    }

    /** The days of the range that earn comp-off or overtime and are not requested yet. */
    private Object search(Req r) {
        HrData.Employee e = d.target(r.session, r.p("empNum"));
        String type = type(r);
        LocalDate from = HrData.date(r.need("startDateStr"));
        LocalDate to = HrData.date(r.need("endDateStr"));
        List<Object> list = new ArrayList<>();
        for (LocalDate day = from; !day.isAfter(to) && day.isBefore(d.today()); day = day.plusDays(1)) {
            JsonObject item = eligible(e, type, day);
            if (item != null && activeRequest(e.empNum, type, day) == null) {
                item.addProperty("status", "Not Requested");
                list.add(item);
            }
        }
        return J.o("coffOTDetailsList", list);
    }

    private JsonObject requestJson(HrData.CompOffRequest c) {
        HrData.Employee e = d.employee(c.empNum);
        boolean coff = c.type.equals("COFF");
        String desc = c.subCategory.equals("FULL_DAY") ? "Full Day Comp Off" : c.subCategory.equals("HALF_DAY") ? "Half Day Comp Off" : "Overtime";
        return J.o("persId", e.empNum, "empNum", e.empNum, "empName", e.name(), "clockDate", HrData.fmt(c.date),
                "totalHourStr", hm(shiftMinutes(e)), "firstClockIn", c.firstIn, "lastClockOut", c.lastOut,
                "workHoursStr", hm((long) c.hours), "type", c.subCategory, "typeDescription", desc, "subCatergory", c.subCategory,
                "subCatergoryDesc", desc, "coffValueToBeCredited", coff ? c.value : "0", "hoursStr", coff ? hm((long) c.hours) : c.value,
                "workHours", HrData.num(Math.round(c.hours / 60.0 * 100) / 100.0), "empOTORCOFFRequestId", String.valueOf(c.id),
                "coffOTValueEditAllowed", "N", "status", c.status, "comments", c.mgrComments.isEmpty() ? c.comments : c.mgrComments);
    }

    /** Role EMP (VIEW_CANCEL): my requests; role MGR (APPROVAL): my team's. */
    private Object requests(Req r) {
        String type = type(r);
        LocalDate from = HrData.date(r.need("startDateStr"));
        LocalDate to = HrData.date(r.need("endDateStr"));
        boolean team = "MGR".equals(r.s("role"));
        if (team) {
            d.manager(r.session);
        }
        List<Object> list = new ArrayList<>();
        for (HrData.CompOffRequest c : d.compOffs) {
            boolean mine = team ? d.isInTeam(r.session.empNum, c.empNum) : c.empNum.equals(r.session.empNum);
            if (mine && c.type.equals(type) && !c.date.isBefore(from) && !c.date.isAfter(to)) {
                list.add(requestJson(c));
            }
        }
        return J.o("coffOTDetailsList", list);
    }

    private Object submit(Req r) {
        HrData.Employee e = d.target(r.session, r.p("empNum"));
        String type = type(r);
        List<String> persIds = r.list("persIdList");
        List<String> subs = r.list("subCategoryList");
        List<String> dates = r.list("dateStrList");
        if (dates.isEmpty() || dates.size() != subs.size() || dates.size() != persIds.size()) {
            return J.o("successMsg", "Please select at least one day", "success", false);
        }
        List<HrData.CompOffRequest> made = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            LocalDate date = HrData.date(dates.get(i));
            JsonObject item = eligible(e, type, date);
            if (!persIds.get(i).equals(e.empNum) || item == null || !item.get("subCatergory").getAsString().equals(subs.get(i))) {
                return J.o("successMsg", "Nothing to claim on " + HrData.fmt(date), "success", false);
            }
            if (activeRequest(e.empNum, type, date) != null) {
                return J.o("successMsg", "Already requested for " + HrData.fmt(date), "success", false);
            }
            AttendanceApi.Day day = AttendanceApi.day(d, e.empNum, date);
            HrData.CompOffRequest c = new HrData.CompOffRequest();
            c.id = d.newId();
            c.empNum = e.empNum;
            c.type = type;
            c.date = date;
            c.subCategory = subs.get(i);
            c.hours = day.minutes();
            c.firstIn = day.clockIn;
            c.lastOut = day.clockOut;
            c.value = type.equals("COFF") ? item.get("coffValueToBeCredited").getAsString() : item.get("hoursStr").getAsString();
            c.status = "Submitted";
            c.comments = r.s("comments");
            c.steps.add(new HrData.Step("Submitted", e.empNum, "EMP", c.comments, LocalDateTime.now(), 0));
            made.add(c);
        }
        d.compOffs.addAll(made);
        if (e.managerEmpNum != null) {
            d.notify(e.managerEmpNum, type.equals("COFF") ? "Comp off approval" : "Overtime approval",
                    e.name() + " submitted " + made.size() + " day(s) for approval", "COMPOFF", "Team Request List", "MGR");
        }
        return J.o("successMsg", made.size() + " request(s) submitted for approval", "success", true);
    }

    private Object cancel(Req r) {
        type(r);
        int done = 0;
        for (String id : r.list("requestNoList")) {
            for (HrData.CompOffRequest c : d.compOffs) {
                if (String.valueOf(c.id).equals(id) && c.empNum.equals(r.session.empNum) && c.status.equals("Submitted")) {
                    c.status = "Cancelled";
                    c.comments = r.s("comments");
                    c.steps.add(new HrData.Step("Cancelled", c.empNum, "EMP", c.comments, LocalDateTime.now(), 0));
                    done++;
                }
            }
        }
        return J.o("success", done > 0, "message", done > 0 ? done + " request(s) cancelled" : "No submitted request selected");
    }

    private Object approveReject(Req r) {
        HrData.Employee m = d.manager(r.session);
        type(r);
        String action = r.s("action");
        boolean approve = action.equalsIgnoreCase("APPROVED");
        if (!approve && !action.equalsIgnoreCase("REJECT")) {
            return J.o("success", false, "message", "Unknown action " + action);
        }
        int done = 0;
        for (String id : r.list("requestNoList")) {
            for (HrData.CompOffRequest c : d.compOffs) {
                if (String.valueOf(c.id).equals(id) && d.isInTeam(m.empNum, c.empNum) && c.status.equals("Submitted")) {
                    c.status = approve ? "Approved" : "Rejected";
                    c.mgrComments = r.s("comments");
                    c.steps.add(new HrData.Step(approve ? "APPROVE" : "REJECT", m.empNum, "MGR", c.mgrComments, LocalDateTime.now(), 1));
                    d.notify(c.empNum, (c.type.equals("COFF") ? "Comp off " : "Overtime ") + c.status.toLowerCase(),
                            "Your request for " + HrData.fmt(c.date) + " was " + c.status.toLowerCase() + " by " + m.name(),
                            "COMPOFF", "My Request List", "EMP");
                    done++;
                }
            }
        }
        return J.o("success", done > 0, "message", done > 0 ? done + " request(s) " + (approve ? "approved" : "rejected")
                : "No submitted request selected");
    }

    // ------------------------------------------------------------------ workflow

    private Object workflow(Req r) {
        String id = r.s("requestId");
        String type = r.s("type");
        List<HrData.Step> steps = null;
        String owner = null;
        String status = null;
        if (type.equals("LEAVE")) {
            for (HrData.LeaveRequest l : d.leaves) {
                if (String.valueOf(l.id).equals(id)) {
                    steps = l.steps;
                    owner = l.empNum;
                    status = l.status;
                }
            }
        } else if (type.equals("ATTENDANCE")) {
            for (HrData.Regularization g : d.regularizations) {
                if (String.valueOf(g.requestNo).equals(id)) {
                    steps = g.steps;
                    owner = g.empNum;
                    status = g.status;
                }
            }
        } else if (type.equals("OT_GENERATION") || type.equals("COFF_GENERATION")) {
            for (HrData.CompOffRequest c : d.compOffs) {
                if (String.valueOf(c.id).equals(id)) {
                    steps = c.steps;
                    owner = c.empNum;
                    status = c.status;
                }
            }
        }
        if (steps == null || !(owner.equals(r.session.empNum) || d.isInTeam(r.session.empNum, owner))) {
            return J.o("success", false, "message", "Request not found", "workFlowList", new ArrayList<>());
        }
        List<Object> list = new ArrayList<>();
        for (HrData.Step s : steps) {
            String op = s.operationType.equals("Approved") ? "APPROVE" : s.operationType.equals("Rejected") ? "REJECT" : s.operationType;
            list.add(J.o("operationType", op, "access", s.level == 0 ? "Requester" : "Approver Level " + s.level,
                    "empName", d.nameOf(s.empNum), "empNum", s.empNum, "comments", s.comments == null ? "" : s.comments, "role", s.role,
                    "startTime", HrData.fmt(s.at), "workflowLevel", String.valueOf(s.level)));
        }
        if (status.equals("Submitted") || status.equals("Cancellation Request")) {
            String mgr = d.employee(owner).managerEmpNum;
            list.add(J.o("operationType", "Pending", "access", "Pending with Approver Level 1", "empName", d.nameOf(mgr),
                    "empNum", mgr, "comments", "", "role", "MGR", "startTime", "", "workflowLevel", "1"));
        }
        return J.o("success", true, "workFlowList", list);
    }

    // ------------------------------------------------------------------ roster

    /** The shift of each day of the range, with weekly offs, holidays and leave. */
    private Object roster(Req r) {
        HrData.Employee e = d.target(r.session, r.p("targetEmpNum"));
        LocalDate from = HrData.date(r.need("startDate"));
        LocalDate to = HrData.date(r.need("endDate"));
        if (to.isBefore(from) || from.plusDays(62).isBefore(to)) {
            return J.o("success", false, "message", "Choose a range of up to two months", "rosterList", new ArrayList<>());
        }
        HrData.Shift shift = d.shiftOf(e);
        List<Object> list = new ArrayList<>();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            String holiday = d.holiday(day);
            HrData.LeaveRequest leave = LeaveApi.leaveOn(d, e.empNum, day, false);
            String dayType = leave != null && leave.status.equals("Approved") ? "Leave"
                    : holiday != null ? "Holiday" : d.isWeekend(day) ? "Weekly Off" : "Working";
            boolean working = dayType.equals("Working");
            list.add(J.o("date", HrData.fmt(day), "day", day.getDayOfWeek().toString().substring(0, 1)
                            + day.getDayOfWeek().toString().substring(1, 3).toLowerCase(),
                    "dayType", dayType, "shiftId", working && shift != null ? shift.shiftId : "",
                    "shiftName", working && shift != null ? shift.shiftName : holiday != null ? holiday : dayType,
                    "startTime", working && shift != null ? shift.startTime : "", "endTime", working && shift != null ? shift.endTime : ""));
        }
        return J.o("success", true, "message", "", "rosterList", list);
    }
}
