/*
 * Part of the HR server stand-in (stubs/host/hrserver), replacing the app's HR server for the start
 * runner and the tests. This file: the home screen, menus, notifications and served files.
 */
package hrserver;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Tiles, quick links and menus come from the data file, filtered by the signed-in employee's
 * roles; trending widgets and alerts carry counts computed from the current state and are listed
 * only while their count is above zero; notifications are the events recorded for the employee.
 */
final class HomeApi {
    private final HrData d;

    private HomeApi(HrData d) {
        this.d = d;
    }

    static void register(HrServer s, HrData d) {
        HomeApi h = new HomeApi(d);
        s.route("POST", "api/v1/common/home", true, h::tiles);
        s.route("GET", "api/v1/common/trendingWidget", true, h::trending);
        s.route("GET", "api/v1/common/getAlerts", true, h::alerts);
        s.route("GET", "api/v1/common/quickLinks", true, h::quickLinks);
        s.route("GET", "api/v1/common/userNotifications", true, h::notifications);
        s.route("GET", "api/v1/common/getAnnouncement", true, h::announcement);
        s.route("GET", "api/v1/common/mergedmenu", true, h::menu);
        s.route("POST", "api/v1/common/menuAudit", true, h::menuAudit);
        s.route("GET", "api/v1/common/gen", false, h::page);
        s.prefix("GET", "api/v1/resources", false, h::image);
        s.prefix("GET", "logos/", false, h::image);
        s.prefix("GET", "hcmresources/", false, h::resource);
    }

    private boolean allowed(Req r, String role) {
        return role == null || role.isEmpty() || d.employee(r.session.empNum).roles.contains(role);
    }

    private Object tiles(Req r) {
        List<Object> list = new ArrayList<>();
        for (HrData.Tile t : d.home.tiles) {
            if (allowed(r, t.role)) {
                String icon = t.imgPath == null ? "" : t.imgPath.substring(t.imgPath.lastIndexOf('/') + 1);
                list.add(J.o("fieldCode", t.fieldCode, "targetURI", t.targetURI, "label", t.label, "imgPath", t.imgPath,
                        "dropName", t.label, "dropValue", t.fieldCode, "hideDevice", t.hideDevice, "viewId", t.fieldCode,
                        "iconImg", icon, "native", t.isNative, "pageKey", t.pageKey, "accessCd", String.join(",", d.employee(r.session.empNum).roles)));
            }
        }
        return J.o("tileInfo", list);
    }

    private Object trending(Req r) {
        List<Object> list = new ArrayList<>();
        for (HrData.Widget w : d.home.trending) {
            int count = count(r.session.empNum, w.metric);
            if (allowed(r, w.role) && count > 0) {
                list.add(J.o("trendingName", w.name, "count", count, "pageKey", w.pageKey, "isNativeMenu", w.isNativeMenu,
                        "targetMenu", w.name, "actionURI", "", "targetTab", w.targetTab, "role", w.role == null ? "EMP" : w.role,
                        "hideDevice", w.hideDevice, "nativeName", w.nativeName));
            }
        }
        return J.o("trendingWidgets", list);
    }

    private Object alerts(Req r) {
        List<Object> list = new ArrayList<>();
        for (HrData.Widget w : d.home.alerts) {
            int count = count(r.session.empNum, w.metric);
            if (allowed(r, w.role) && count > 0) {
                list.add(J.o("widgetObjCd", w.metric, "moduleName", w.name, "moduleKey", w.pageKey, "alertValue", count,
                        "isNativeMenu", w.isNativeMenu));
            }
        }
        return J.o("alerts", list);
    }

    private Object quickLinks(Req r) {
        List<Object> list = new ArrayList<>();
        int i = 0;
        for (HrData.Link l : d.home.quickLinks) {
            if (allowed(r, l.role)) {
                list.add(J.o("quickLinkName", l.quickLinkName, "pageKey", l.pageKey, "isNativeMenu", l.isNativeMenu,
                        "actionURI", l.actionURI, "targetMenu", l.targetMenu, "targetTab", l.targetTab,
                        "role", l.role == null ? "EMP" : l.role, "roleLabel", l.role == null || l.role.equals("EMP") ? "Employee" : "Manager",
                        "imgPath", l.imgPath, "hideDevice", l.hideDevice, "nativeName", l.nativeName,
                        "widgetObjCd", "QL" + (++i), "uniqueKey", l.pageKey + "_" + i, "trendingName", l.quickLinkName));
            }
        }
        return J.o("quickLinks", list);
    }

    /** The count behind a trending widget or alert, from the current state. */
    int count(String empNum, String metric) {
        int n = 0;
        switch (metric) {
            case "teamLeavePending":
                for (HrData.LeaveRequest l : d.leaves) {
                    if (d.isInTeam(empNum, l.empNum) && (l.status.equals("Submitted") || l.status.equals("Cancellation Request"))) {
                        n++;
                    }
                }
                return n;
            case "teamAttendancePending":
                for (HrData.Regularization g : d.regularizations) {
                    if (d.isInTeam(empNum, g.empNum) && g.status.equals("Submitted")) {
                        n++;
                    }
                }
                for (HrData.Punch p : d.punches) {
                    if (d.isInTeam(empNum, p.empNum) && p.status.equals("Submitted")) {
                        n++;
                    }
                }
                return n;
            case "teamCompOffPending":
                for (HrData.CompOffRequest c : d.compOffs) {
                    if (d.isInTeam(empNum, c.empNum) && c.status.equals("Submitted")) {
                        n++;
                    }
                }
                return n;
            case "teamPending":
                return count(empNum, "teamLeavePending") + count(empNum, "teamAttendancePending") + count(empNum, "teamCompOffPending");
            case "myPendingRequests":
                for (HrData.LeaveRequest l : d.leaves) {
                    if (l.empNum.equals(empNum) && (l.status.equals("Submitted") || l.status.equals("Cancellation Request"))) {
                        n++;
                    }
                }
                for (HrData.Regularization g : d.regularizations) {
                    if (g.empNum.equals(empNum) && g.status.equals("Submitted")) {
                        n++;
                    }
                }
                for (HrData.CompOffRequest c : d.compOffs) {
                    if (c.empNum.equals(empNum) && c.status.equals("Submitted")) {
                        n++;
                    }
                }
                return n;
            case "leaveBalance":
                double days = 0;
                for (HrData.LeaveType t : d.leaveTypes) {
                    days += LeaveApi.balance(d, empNum, t.leaveId);
                }
                return (int) Math.floor(days);
            case "missingPunches":
                return AttendanceApi.incompleteDays(d, empNum, 30);
            case "upcomingLeaves":
                LocalDate today = d.today();
                for (HrData.LeaveRequest l : d.leaves) {
                    if (l.empNum.equals(empNum) && !l.end.isBefore(today) && !l.start.isAfter(today.plusDays(30))
                            && (l.status.equals("Approved") || l.status.equals("Submitted"))) {
                        n++;
                    }
                }
                return n;
            case "holidaysNext30Days":
                for (int i = 0; i <= 30; i++) {
                    if (d.holiday(d.today().plusDays(i)) != null) {
                        n++;
                    }
                }
                return n;
            default:
                throw new IllegalStateException("Unknown metric " + metric);
        }
    }

    private Object notifications(Req r) {
        List<Object> list = new ArrayList<>();
        for (int i = d.notices.size() - 1; i >= 0; i--) {
            HrData.Notice n = d.notices.get(i);
            if (n.empNum.equals(r.session.empNum)) {
                list.add(J.o("notId", String.valueOf(n.notId), "notText", n.notText, "notName", n.notName, "notType", n.notType,
                        "notStartDate", HrData.fmt(n.at), "pageKey", n.pageKey, "actionURI", "", "targetMenu", n.targetMenu,
                        "targetTab", n.targetTab, "role", n.role, "paramValues", ""));
            }
        }
        return J.o("userNotification", list);
    }

    /** The marquee names the next holiday within 30 days. */
    private Object announcement(Req r) {
        for (int i = 0; i <= 30; i++) {
            LocalDate day = d.today().plusDays(i);
            String name = d.holiday(day);
            if (name != null) {
                return J.o("marqueeEnable", "Y", "marqueeText", "Upcoming holiday: " + name + " on " + HrData.fmt(day), "redirectionURL", "");
            }
        }
        return J.o("marqueeEnable", "N", "marqueeText", "", "redirectionURL", "");
    }

    private Object menu(Req r) {
        List<HrData.Menu> menus = d.menus.get(r.s("pageKey"));
        List<Object> list = new ArrayList<>();
        if (menus != null) {
            for (HrData.Menu m : menus) {
                if (allowed(r, m.role)) {
                    list.add(J.o("menuLbl", m.menuLbl, "tabList", m.tabList == null ? "" : m.tabList, "menuObjId", m.menuObjId,
                            "isNativeQuickAct", m.isNativeQuickAct, "isNativeMenu", m.isNativeMenu, "imgNative", m.imgNative == null ? "" : m.imgNative));
                }
            }
        }
        return J.o("success", menus != null, "message", menus != null ? "" : "No menu for page " + r.s("pageKey"), "menuList", list);
    }

    private Object menuAudit(Req r) {
        String div = r.s("divId");
        boolean known = false;
        for (List<HrData.Menu> menus : d.menus.values()) {
            for (HrData.Menu m : menus) {
                known |= div.equals(m.menuObjId);
            }
        }
        if (!known) {
            return J.result(false, "Unknown menu " + div);
        }
        d.menuAudit.add(r.session.empNum + "|" + div + "|" + r.s("viewrole"));
        return J.result(true, "Menu access recorded");
    }

    /**
     * The user guide page shown in the app's web views; any other page key of a home item
     * (tile, quick link, trending widget, alert, notification) is a plain page for the signed-in
     * employee, naming the menu, tab, action and view role the web view asked for.
     */
    private Object page(Req r) {
        if (!"userGuidePage".equals(r.s("pageKey"))) {
            return itemPage(r);
        }
        HrData.Session s = d.sessions.get(r.token());
        HrData.Employee e = s == null ? null : d.employee(s.empNum);
        String html = "<html><head><title>User Guide</title></head><body><h1>" + d.tenant.tenantName + " User Guide</h1>"
                + (e == null ? "" : "<p>Welcome, " + e.name() + ".</p>") + "<p>" + d.tenant.userGuide + "</p></body></html>";
        return new HrData.Blob("user-guide.html", "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8), null);
    }

    private Object itemPage(Req r) {
        String key = r.s("pageKey");
        String title = pageTitle(key);
        if (title == null) {
            throw new HttpError(404, "No page " + key);
        }
        HrData.Session s = d.sessions.get(r.token());
        if (s == null || s.mfaPending) {
            throw HttpError.unauthorized();
        }
        HrData.Employee e = d.employee(s.empNum);
        String role = r.s("viewrole").isEmpty() ? "EMP" : r.s("viewrole");
        StringBuilder html = new StringBuilder("<html><head><title>").append(title).append("</title></head><body><h1>")
                .append(title).append("</h1><p>").append(e.name()).append(" (").append(e.empNum).append("), ").append(role).append(" view</p>");
        for (String param : new String[]{"targetMenu", "targetTab", "actionURI"}) {
            if (!r.s(param).isEmpty()) {
                html.append("<p>").append(param).append(": ").append(r.s(param)).append("</p>");
            }
        }
        html.append("</body></html>");
        return new HrData.Blob(key + ".html", "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    /** The name of the first home item (tile, quick link, widget, alert) or notification with the page key. */
    private String pageTitle(String key) {
        for (HrData.Tile t : d.home.tiles) {
            if (key.equals(t.pageKey)) {
                return t.label;
            }
        }
        for (HrData.Link l : d.home.quickLinks) {
            if (key.equals(l.pageKey)) {
                return l.quickLinkName;
            }
        }
        List<HrData.Widget> widgets = new ArrayList<>(d.home.trending);
        widgets.addAll(d.home.alerts);
        for (HrData.Widget w : widgets) {
            if (key.equals(w.pageKey)) {
                return w.name;
            }
        }
        for (HrData.Notice n : d.notices) {
            if (key.equals(n.pageKey)) {
                return n.notName;
            }
        }
        return null;
    }

    private Object image(Req r) {
        if (!r.path.toLowerCase().matches(".*\\.(png|jpg|jpeg|gif|svg)$")) {
            throw new HttpError(404, "No image " + r.path);
        }
        // Any image path ending in png, jpg, jpeg, gif or svg gets a generated 32x32 single-colour
        // PNG with its colour taken from the path's hash, always labelled image/png, whereas the
        // real server returns the stored image file behind the path.
        return new HrData.Blob(r.path.substring(r.path.lastIndexOf('/') + 1), "image/png", Docs.png(r.path), null);
    }

    /** The privacy notice and consent PDFs, under the part of their file paths after HCM_Resources/. */
    private Object resource(Req r) {
        HrData.PrivacyNotice n = d.tenant.privacyNotice;
        String wanted = r.path.substring("hcmresources/".length());
        if (n != null && n.filepath != null && n.filepath.endsWith("HCM_Resources/" + wanted)) {
            // The PDF is built on each request from the notice's modal name and text, and the
            // consent PDFs below are built from each consent's name and text, rather than being
            // the stored files that the file paths name.
            return new HrData.Blob(wanted.substring(wanted.lastIndexOf('/') + 1), "application/pdf",
                    Docs.pdf(n.privacyModalName, n.text), null);
        }
        for (HrData.Consent c : d.tenant.privacyConsent == null ? new ArrayList<HrData.Consent>() : d.tenant.privacyConsent.consents) {
            if (c.filepath.endsWith("HCM_Resources/" + wanted)) {
                return new HrData.Blob(wanted.substring(wanted.lastIndexOf('/') + 1), "application/pdf",
                        Docs.pdf(c.consentName, c.text), null);
            }
        }
        throw new HttpError(404, "No resource " + wanted);
    }
}
