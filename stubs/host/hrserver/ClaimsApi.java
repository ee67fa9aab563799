/*
 * Part of the HR server stand-in (stubs/host/hrserver), replacing the app's HR server for the start
 * runner and the tests. This file: expense claims (the paths of /work/tools/claims-endpoints.md, as
 * volley/RequestBuilderClaims builds them) and the claim attachment upload.
 */
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Claims are kept as the JSON the app uploads, with the server's request id, header id, status and
 * totals written into it. Header answers carry the lists of the data file's "claims" section plus
 * amounts computed from the employee's claims (claimed, pending, approved, eligibility left this
 * month). validateClaim checks bills (amount, date, duplicate bill numbers, monthly eligibility,
 * trip allowances, meal eligibility per person and meal, staff welfare eligibility a head in the
 * city, a business bill's documents, a trip's dates and its stays' eligibility) and names the bill
 * at fault by its claimUniqueIdentifier.
 */
final class ClaimsApi {
    /** One claim request. */
    static final class Claim {
        int requestId;
        int headerId;
        String empNum;
        String kind;
        String status;
        JsonObject body;
        LocalDateTime created;
        double approvedAmount;
        List<JsonObject> flow = new ArrayList<>();
    }

    private static final String[] DOM_LISTS = {"travelDetList", "localConvList", "foodDetList", "laundryDetList", "overseasTravelBillList"};

    private final HrData d;

    private ClaimsApi(HrData d) {
        this.d = d;
    }

    static void register(HrServer s, HrData d) {
        ClaimsApi a = new ClaimsApi(d);
        String c = "api/v1/claims/";
        s.route("GET", c + "getLocalConveyanceData", true, a::localConveyance);
        s.route("GET", c + "getMobileReimbursementData", true, a::mobile);
        s.route("GET", c + "getMobileReimbursementPrevMonthData", true, a::mobilePrevMonth);
        s.route("GET", c + "getMealReimbursementData", true, a::meal);
        s.route("GET", c + "getStaffWelfareData", true, a::staff);
        s.route("GET", c + "getStaffEligibility", true, a::staffEligibility);
        s.route("GET", c + "getBusinessExpenseData", true, a::business);
        s.route("GET", c + "getDomesticTravelHeaderData", true, a::domesticHeader);
        s.route("GET", c + "getCitySuggestions", true, a::cities);
        s.route("GET", c + "getDomesticTravelFormData", true, a::domesticForm);
        s.route("GET", c + "getAccommodationEligibility", true, a::accommodation);
        s.route("GET", c + "getEmpSuggestions", true, a::employees);
        s.route("POST", c + "validateClaim", true, a::validate);
        s.route("POST", c + "uploadLocalConveyanceClaim", true, r -> a.upload(r, "LC"));
        s.route("POST", c + "uploadMobileClaim", true, r -> a.upload(r, "MOBILE"));
        s.route("POST", c + "uploadMealClaim", true, r -> a.upload(r, "MEAL"));
        s.route("POST", c + "uploadStaffClaim", true, r -> a.upload(r, "STAFF"));
        s.route("POST", c + "uploadBusinessExpenseClaim", true, r -> a.upload(r, "BUSINESS"));
        s.route("POST", c + "uploadDomesticClaim", true, r -> a.upload(r, "DOMESTIC"));
        s.route("GET", c + "getDraftClaimTypes", true, a::draftTypes);
        s.route("GET", c + "getDraftClaims", true, a::drafts);
        s.route("POST", c + "discardDraftClaim", true, a::discard);
        s.route("GET", c + "getClaimRequestList", true, a::requestList);
        s.route("POST", c + "cancelClaimRequest", true, a::cancel);
        s.route("GET", c + "getClaimRequestDetail", true, a::detail);
        s.route("POST", c + "getattachmentid", true, a::attachment);
    }

    // ------------------------------------------------------------------ configuration and amounts

    private JsonArray cfg(String key) {
        return d.claims.has(key) ? d.claims.getAsJsonArray(key) : new JsonArray();
    }

    private JsonObject type(String kind) {
        for (JsonElement t : cfg("types")) {
            if (t.getAsJsonObject().get("kind").getAsString().equals(kind)) {
                return t.getAsJsonObject();
            }
        }
        throw new IllegalStateException("No claim type " + kind + " in hr-data.json");
    }

    /** The business category of the code; null when there is none. */
    private JsonObject businessCategory(String code) {
        for (JsonElement c : cfg("businessCategories")) {
            if (str(c.getAsJsonObject(), "categoryCode").equals(code)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private String kindOfClaimId(String claimId) {
        for (JsonElement t : cfg("types")) {
            if (t.getAsJsonObject().get("claimId").getAsString().equals(claimId)) {
                return t.getAsJsonObject().get("kind").getAsString();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String amount(double v) {
        return HrData.num(Math.round(v * 100) / 100.0);
    }

    /** All bills of a claim body (the domestic claim has five lists). */
    static List<JsonObject> bills(String kind, JsonObject body) {
        List<JsonObject> out = new ArrayList<>();
        for (String key : kind.equals("DOMESTIC") ? DOM_LISTS : new String[]{"billList"}) {
            if (body.has(key) && body.get(key).isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray(key)) {
                    if (e.isJsonObject()) {
                        out.add(e.getAsJsonObject());
                    }
                }
            }
        }
        return out;
    }

    private static double total(String kind, JsonObject body) {
        double t = 0;
        for (JsonObject b : bills(kind, body)) {
            t += num(b, "claimAmount");
        }
        return t;
    }

    /** The bill's date (billDate, ticketDate or startDate), or null when it cannot be read. */
    private static LocalDate billDate(JsonObject b) {
        for (String key : new String[]{"billDate", "ticketDate", "startDate", "billStartDate"}) {
            String v = str(b, key).trim();
            if (!v.isEmpty()) {
                try {
                    return HrData.date(v.split(" ")[0]);
                } catch (HttpError e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static boolean counts(Claim c) {
        return c.status.equals("Submitted") || c.status.equals("Verified");
    }

    private List<Claim> claimsOf(String empNum, String kind) {
        List<Claim> out = new ArrayList<>();
        for (Claim c : d.claimRequests) {
            if (c.empNum.equals(empNum) && (kind == null || c.kind.equals(kind))) {
                out.add(c);
            }
        }
        return out;
    }

    /** Claimed amount of the employee's counted claims of a kind in one month (bills by date). */
    private double claimedInMonth(String empNum, String kind, LocalDate month, Claim skip) {
        double t = 0;
        for (Claim c : claimsOf(empNum, kind)) {
            if (c != skip && counts(c)) {
                for (JsonObject b : bills(kind, c.body)) {
                    LocalDate date = billDate(b);
                    if (date != null && date.getYear() == month.getYear() && date.getMonth() == month.getMonth()) {
                        t += num(b, "claimAmount");
                    }
                }
            }
        }
        return t;
    }

    /** The amounts every header carries, from the employee's claims of the kind this year. */
    private Map<String, String> totals(String empNum, String kind) {
        double claimed = 0;
        double pending = 0;
        double approved = 0;
        int year = d.today().getYear();
        for (Claim c : claimsOf(empNum, kind)) {
            if (counts(c) && c.created.getYear() == year) {
                claimed += total(kind, c.body);
                pending += c.status.equals("Submitted") ? total(kind, c.body) : 0;
                approved += c.status.equals("Verified") ? c.approvedAmount : 0;
            }
        }
        double left = type(kind).get("monthlyEligibility").getAsDouble() - claimedInMonth(empNum, kind, d.today(), null);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("totalclaimamounttilldate", amount(claimed));
        m.put("pendingamt", amount(pending));
        m.put("totalapprovedamttilldate", amount(approved));
        m.put("eligible", amount(Math.max(0, left)));
        return m;
    }

    private JsonObject common(String kind, JsonObject o, Map<String, String> totals) {
        o.addProperty("claimId", type(kind).get("claimId").getAsString());
        o.addProperty("totalclaimamounttilldate", totals.get("totalclaimamounttilldate"));
        o.addProperty("pendingamt", totals.get("pendingamt"));
        o.addProperty("totalapprovedamttilldate", totals.get("totalapprovedamttilldate"));
        o.addProperty("isSDTeam", "N");
        o.addProperty("msgContentId", "");
        o.addProperty("monthValRule", "Y");
        o.addProperty("gstConfigRule", "true");
        return o;
    }

    /** The current month and the two before it, newest first. */
    private JsonArray months() {
        JsonArray a = new JsonArray();
        for (int i = 0; i < 3; i++) {
            LocalDate m = d.today().minusMonths(i);
            a.add(J.o("month", m.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH), "monthCode", String.valueOf(m.getMonthValue())));
        }
        return a;
    }

    private JsonArray states(String codeKey) {
        JsonArray a = new JsonArray();
        for (JsonElement e : cfg("states")) {
            a.add(J.o("state", str(e.getAsJsonObject(), "state"), codeKey, str(e.getAsJsonObject(), "stateGSTCode")));
        }
        return a;
    }

    private JsonArray cityList() {
        JsonArray a = new JsonArray();
        for (JsonElement e : cfg("cities")) {
            a.add(J.o("cityName", str(e.getAsJsonObject(), "cityName"), "userCityCode", str(e.getAsJsonObject(), "userCityCode")));
        }
        return a;
    }

    private JsonObject city(String nameOrCode) {
        for (JsonElement e : cfg("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "cityName").equalsIgnoreCase(nameOrCode) || str(c, "userCityCode").equalsIgnoreCase(nameOrCode)) {
                return c;
            }
        }
        return null;
    }

    private double cityFactor(JsonObject city) {
        JsonObject f = d.claims.getAsJsonObject("cityClassFactor");
        return city == null || f == null || !f.has(str(city, "cityClass")) ? 1 : f.get(str(city, "cityClass")).getAsDouble();
    }

    private static JsonObject ok(String key, JsonObject payload) {
        return J.o("success", true, "status", "SUCCESS", "statuscode", "200", "message", "", key, payload);
    }

    // ------------------------------------------------------------------ headers

    private Object localConveyance(Req r) {
        Map<String, String> t = totals(r.session.empNum, "LC");
        JsonObject o = common("LC", new JsonObject(), t);
        o.addProperty("clmAmtEligible", t.get("eligible"));
        o.add("localMassOfTravelList", cfg("lcModes"));
        o.add("sortedMonthMapList", months());
        o.add("stateList", states("stateGSTCode"));
        o.add("purposeList", cfg("lcPurposes"));
        o.addProperty("isMonthDropdownRequired", "true");
        o.addProperty("gstDefaultValue", "false");
        return ok("localConveyance", o);
    }

    private Object mobile(Req r) {
        HrData.Employee e = d.employee(r.session.empNum);
        Map<String, String> t = totals(e.empNum, "MOBILE");
        JsonObject o = common("MOBILE", new JsonObject(), t);
        o.remove("gstConfigRule");
        o.addProperty("gstApplicable", "true");
        o.addProperty("clmAmtEligible", t.get("eligible"));
        o.addProperty("contactNumber", e.phone2);
        o.addProperty("telephoneNo", e.phone2);
        o.add("stateList", states("stateGSTCode"));
        o.add("sortedMonthMapList", months());
        return J.o("success", true, "message", "", "mobileReimbursement", o);
    }

    /**
     * The bills of the employee's last mobile claim (not draft or cancelled) for that month and year.
     * No claimId: the app reads a missing one as "0", a new local claim for the copied bills.
     */
    private Object mobilePrevMonth(Req r) {
        String month = r.s("month");
        String year = r.s("year");
        JsonArray found = new JsonArray();
        List<Claim> mine = claimsOf(r.session.empNum, "MOBILE");
        for (int i = mine.size() - 1; i >= 0 && found.size() == 0; i--) {
            Claim c = mine.get(i);
            if (c.status.equals("Draft") || c.status.equals("Cancelled")) {
                continue;
            }
            for (JsonObject b : bills("MOBILE", c.body)) {
                boolean sameMonth = str(b, "month").equalsIgnoreCase(month) || monthName(str(b, "month")).equalsIgnoreCase(month);
                if (sameMonth && str(b, "year").equals(year)) {
                    JsonObject copy = b.deepCopy();
                    copy.addProperty("year", Integer.parseInt(year));
                    found.add(copy);
                }
            }
        }
        String message = found.size() > 0 ? "SUCCESS" : "No mobile bills found for " + month + " " + year;
        return J.o("success", String.valueOf(found.size() > 0), "status", found.size() > 0 ? "SUCCESS" : "FAILURE", "message", message,
                "mobileReimData", J.o("billList", found));
    }

    private static String monthName(String numberOrName) {
        try {
            return Month.of(Integer.parseInt(numberOrName.trim())).getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        } catch (RuntimeException e) {
            return numberOrName;
        }
    }

    private Object meal(Req r) {
        HrData.Employee e = d.employee(r.session.empNum);
        Map<String, String> t = totals(e.empNum, "MEAL");
        JsonObject type = type("MEAL");
        JsonObject o = common("MEAL", new JsonObject(), t);
        o.addProperty("claimName", type.get("claimName").getAsString());
        o.addProperty("claimType", "MEAL");
        // eligibility per person and meal; the claimant is the first member of every meal bill
        o.addProperty("clmAmtEligible", type.get("perMeal").getAsDouble());
        o.addProperty("eligibleAmount", type.get("perMeal").getAsDouble());
        o.addProperty("amtEligible", type.get("perMeal").getAsString());
        o.addProperty("gstApplicable", "true");
        o.addProperty("telephoneNo", e.phone2);
        o.add("stateList", states("stateGSTCode"));
        JsonArray self = new JsonArray();
        self.add(mealMember(e, d.today()));
        o.add("empMealData", self);
        return J.o("success", true, "status", "SUCCESS", "statuscode", "200", "message", "", "mealReimbursement", o);
    }

    private Object staff(Req r) {
        HrData.Employee e = d.employee(r.session.empNum);
        Map<String, String> t = totals(e.empNum, "STAFF");
        JsonObject o = common("STAFF", new JsonObject(), t);
        o.addProperty("eligibleAmount", Double.parseDouble(t.get("eligible")));
        o.add("purposeList", cfg("staffPurposes"));
        JsonArray self = new JsonArray();
        self.add(staffMember(e));
        o.add("staffEmpData", self);
        o.add("stateList", states("stateGSTCode"));
        o.add("cityList", cityList());
        HrData.Office office = d.officeOf(e);
        JsonObject home = office == null ? null : city(office.addressName.substring(office.addressName.lastIndexOf(',') + 1).trim());
        o.addProperty("userCity", home == null ? "" : str(home, "cityName"));
        o.addProperty("userCityCode", home == null ? "" : str(home, "userCityCode"));
        return J.o("success", true, "status", "SUCCESS", "statuscode", "200", "message", "", "staffWelfare", o);
    }

    /** Per-head eligibility of a staff welfare purpose, scaled by the city's class. */
    private Object staffEligibility(Req r) {
        JsonObject purpose = null;
        for (JsonElement p : cfg("staffPurposes")) {
            if (str(p.getAsJsonObject(), "purposeCode").equals(r.s("purposeCode"))) {
                purpose = p.getAsJsonObject();
            }
        }
        if (purpose == null) {
            return J.o("success", false, "message", "Unknown purpose " + r.s("purposeCode"));
        }
        JsonObject city = city(r.s("city"));
        if (city == null) {
            return J.o("success", false, "message", "Unknown city " + r.s("city"));
        }
        return J.o("success", true, "message", "", "stayEligibility", amount(num(purpose, "eligibleAmt") * cityFactor(city)));
    }

    private Object business(Req r) {
        HrData.Employee e = d.employee(r.session.empNum);
        Map<String, String> t = totals(e.empNum, "BUSINESS");
        JsonObject o = common("BUSINESS", new JsonObject(), t);
        o.addProperty("claimName", type("BUSINESS").get("claimName").getAsString());
        o.addProperty("claimEligiblity", t.get("eligible"));
        o.addProperty("eligibleAmount", t.get("eligible"));
        o.addProperty("telephoneNo", e.phone2);
        o.add("stateList", states("stateGSTCode"));
        o.add("category", cfg("businessCategories"));
        return J.o("success", true, "status", "SUCCESS", "statuscode", "200", "message", "", "businessExpense", o);
    }

    private Object domesticHeader(Req r) {
        Map<String, String> t = totals(r.session.empNum, "DOMESTIC");
        JsonObject type = type("DOMESTIC");
        JsonObject o = common("DOMESTIC", new JsonObject(), t);
        o.add("purposeList", cfg("domesticPurposes"));
        JsonArray booked = new JsonArray();
        for (JsonElement b : cfg("bookedThrough")) {
            booked.add(J.o("modeOfTravel", str(b.getAsJsonObject(), "modeOfTravel"), "travelCode", str(b.getAsJsonObject(), "travelCode")));
        }
        o.add("modeOfTrvlBookedList", booked);
        JsonArray titles = new JsonArray();
        for (JsonElement title : cfg("domesticBillTitles")) {
            titles.add(J.o("title", title.getAsString()));
        }
        o.add("claimList", titles);
        o.add("stateList", states("stateCode"));
        o.addProperty("foodBevrageAmount", type.get("foodPerDay").getAsString());
        o.addProperty("laundaryEligAmount", type.get("laundryPerDay").getAsString());
        return J.o("success", true, "message", "", "claimGenData", o);
    }

    private Object cities(Req r) {
        String q = r.s("query").toLowerCase();
        JsonArray a = new JsonArray();
        for (JsonElement e : cityList()) {
            if (q.isEmpty() || str(e.getAsJsonObject(), "cityName").toLowerCase().contains(q)) {
                a.add(e);
            }
        }
        return J.o("success", true, "message", a.size() == 0 ? "No city matches " + r.s("query") : "", "claimGenData", J.o("cityList", a));
    }

    private Object domesticForm(Req r) {
        JsonArray acc = new JsonArray();
        for (JsonElement e : cfg("accommodationTypes")) {
            JsonObject a = e.getAsJsonObject();
            acc.add(J.o("accomodationName", str(a, "accomodationName"), "accomodationCode", str(a, "accomodationCode"),
                    "disableFields", str(a, "disableFields"), "gstApplicable", str(a, "gstApplicable")));
        }
        JsonObject gst = J.o("disableFields", "", "gstApplicable", "true");
        JsonObject form = J.o(
                "travelDetails", J.o("tabName", "Travel Details", "outMassOfTravelListData", cfg("travelModes"),
                        "outMassOfTravelOthersList", cfg("travelOtherModes"), "bookedThroughData", cfg("bookedThrough")),
                "localConveyanceDetails", J.o("tabName", "Local Conveyance", "localMassOfTravelListData", cfg("lcModes")),
                "foodDetails", J.o("tabName", "Food Details", "foodDetailsData", J.a(java.util.Collections.singletonList(gst))),
                "laundryDetails", J.o("tabName", "Laundry Details", "laundryDetailsData", J.a(java.util.Collections.singletonList(gst))),
                "accomodationDetails", J.o("tabName", "Accommodation Details", "accmTypeListData", acc),
                "stateList", states("stateCode"));
        return J.o("success", true, "message", "", "claimGenData", form);
    }

    /** Nights times the type's rate scaled by the city class, or AT_ACTUAL for types paid at actual. */
    private Object accommodation(Req r) {
        JsonObject city = city(r.s("cityCode"));
        JsonObject type = null;
        for (JsonElement e : cfg("accommodationTypes")) {
            if (str(e.getAsJsonObject(), "accomodationCode").equals(r.s("accomodationCode"))) {
                type = e.getAsJsonObject();
            }
        }
        if (city == null || type == null) {
            return J.o("success", false, "message", city == null ? "Unknown city " + r.s("cityCode") : "Unknown accommodation " + r.s("accomodationCode"));
        }
        LocalDate start = HrData.date(r.need("startDate"));
        LocalDate end = HrData.date(r.need("endDate"));
        if (end.isBefore(start)) {
            return J.o("success", false, "message", "Check-out is before check-in");
        }
        return J.o("success", true, "message", "", "stayEligibility", stayEligibility(city, type, start, end));
    }

    private String stayEligibility(JsonObject city, JsonObject type, LocalDate start, LocalDate end) {
        long nights = Math.max(1, java.time.temporal.ChronoUnit.DAYS.between(start, end));
        return type.has("atActual") && type.get("atActual").getAsBoolean() ? "AT_ACTUAL"
                : amount(nights * num(type, "perNight") * cityFactor(city));
    }

    /** The first accommodation bill of a trip claiming more than its stay's eligibility, as {message, bill}. */
    private String[] overStay(JsonObject body) {
        for (JsonElement e : body.has("overseasTravelBillList") ? body.getAsJsonArray("overseasTravelBillList") : new JsonArray()) {
            JsonObject b = e.getAsJsonObject();
            JsonObject city = city(str(b, "accmStay"));
            JsonObject type = null;
            for (JsonElement t : cfg("accommodationTypes")) {
                if (str(t.getAsJsonObject(), "accomodationCode").equals(str(b, "accmType"))) {
                    type = t.getAsJsonObject();
                }
            }
            String elig;
            try {
                elig = city == null || type == null ? null : stayEligibility(city, type, HrData.date(str(b, "startDate")), HrData.date(str(b, "endDate")));
            } catch (HttpError x) {
                elig = null;
            }
            if (elig == null) {
                return new String[]{"Accommodation bill " + str(b, "billNo") + " has no known city, type or stay dates", str(b, "claimUniqueIdentifier")};
            }
            if (!elig.equals("AT_ACTUAL") && num(b, "claimAmount") > Double.parseDouble(elig)) {
                return new String[]{"Accommodation bill " + str(b, "billNo") + " claims " + amount(num(b, "claimAmount")) + ", above the eligibility of "
                        + elig + " for " + str(b, "accmStay"), str(b, "claimUniqueIdentifier")};
            }
        }
        return null;
    }

    /** Colleagues matching the text, with the meals already claimed for them on that date. */
    private Object employees(Req r) {
        String text = r.s("searchText").toLowerCase();
        if (text.length() < 2) {
            return J.o("success", false, "message", "Type at least 2 characters");
        }
        LocalDate date = r.p("date") == null || r.s("date").isEmpty() ? d.today() : HrData.date(r.s("date"));
        JsonArray meal = new JsonArray();
        JsonArray staff = new JsonArray();
        for (HrData.Employee e : d.employees) {
            if (!(e.name().toLowerCase().contains(text) || e.empNum.contains(text))) {
                continue;
            }
            meal.add(mealMember(e, date));
            staff.add(staffMember(e));
        }
        return J.o("success", true, "status", "SUCCESS", "statuscode", "200", "message", meal.size() == 0 ? "No employee found" : "",
                "claimGenData", J.o("empMealData", meal, "staffEmpData", staff));
    }

    /** An employee as a meal bill's member: meals claimed for them on that date, of the meals a day allows. */
    private JsonObject mealMember(HrData.Employee e, LocalDate date) {
        return J.o("empNum", e.empNum, "empName", e.name(), "empEmail", e.email, "mealCount", mealsOn(e.empNum, date, null),
                "totalMealElig", type("MEAL").get("mealsPerDay").getAsInt(), "persId", Integer.parseInt(e.empNum));
    }

    /** An employee as a staff welfare bill's member. */
    private JsonObject staffMember(HrData.Employee e) {
        HrData.Office o = d.officeOf(e);
        return J.o("empApprId", e.managerEmpNum == null ? "" : e.managerEmpNum, "empBranch", o == null ? "" : o.building,
                "empCount", "1", "empEmail", e.email, "empName", e.name(), "empNum", e.empNum, "persId", e.empNum);
    }

    /** Meals claimed for the employee on that date in the counted meal claims (one per bill of that date). */
    private int mealsOn(String empNum, LocalDate date, Claim skip) {
        int meals = 0;
        for (Claim c : d.claimRequests) {
            if (c != skip && c.kind.equals("MEAL") && counts(c) && c.body.has("empsIncluded")) {
                int bills = 0;
                for (JsonObject b : bills("MEAL", c.body)) {
                    bills += date.equals(billDate(b)) ? 1 : 0;
                }
                for (JsonElement m : c.body.getAsJsonArray("empsIncluded")) {
                    if (str(m.getAsJsonObject(), "empNum").equals(empNum)) {
                        meals += bills;
                    }
                }
            }
        }
        return meals;
    }

    // ------------------------------------------------------------------ validate and upload

    /** The first problem of a claim body, as {message, bill identifier}; null when it is valid. */
    private String[] problem(String kind, JsonObject body, Claim self) {
        List<JsonObject> bills = bills(kind, body);
        if (bills.isEmpty()) {
            return new String[]{"Add at least one bill", ""};
        }
        Map<String, Double> perMonth = new LinkedHashMap<>();
        Map<String, String> firstOfMonth = new LinkedHashMap<>();
        List<String> numbers = new ArrayList<>();
        // a lost business bill carries its category's loss-of-bill number, no real bill number
        String lossBillNo = kind.equals("BUSINESS") ? str(businessCategory(str(body, "category")), "billNoLossBill") : "";
        for (JsonObject b : bills) {
            String id = str(b, "claimUniqueIdentifier");
            if (num(b, "claimAmount") <= 0) {
                return new String[]{"Claim amount must be more than zero", id};
            }
            LocalDate date = billDate(b);
            if (date == null) {
                return new String[]{"Bill date is missing", id};
            }
            if (date.isAfter(d.today())) {
                return new String[]{"Bill date " + HrData.fmt(date) + " is in the future", id};
            }
            String no = str(b, "billNo").trim();
            if (!no.isEmpty() && !no.equalsIgnoreCase(lossBillNo)) {
                if (numbers.contains(no.toLowerCase())) {
                    return new String[]{"Bill number " + no + " is used twice", id};
                }
                numbers.add(no.toLowerCase());
                for (Claim c : claimsOf(self.empNum, kind)) {
                    if (c != self && counts(c)) {
                        for (JsonObject other : bills(kind, c.body)) {
                            if (str(other, "billNo").trim().equalsIgnoreCase(no)) {
                                return new String[]{"Bill number " + no + " was already claimed in request " + c.requestId, id};
                            }
                        }
                    }
                }
            }
            String key = date.getYear() + "-" + date.getMonthValue();
            perMonth.merge(key, num(b, "claimAmount"), Double::sum);
            firstOfMonth.putIfAbsent(key, id);
        }
        if (kind.equals("MEAL") || kind.equals("STAFF")) {
            String[] p = kind.equals("MEAL") ? mealProblem(body, bills, self) : staffProblem(bills);
            if (p != null) {
                return p;
            }
        }
        double limit = type(kind).get("monthlyEligibility").getAsDouble();
        for (Map.Entry<String, Double> m : perMonth.entrySet()) {
            String[] ym = m.getKey().split("-");
            LocalDate month = LocalDate.of(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]), 1);
            double already = claimedInMonth(self.empNum, kind, month, self);
            if (already + m.getValue() > limit) {
                return new String[]{"Claims of " + month.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + month.getYear()
                        + " come to " + amount(already + m.getValue()) + ", above the monthly eligibility of " + amount(limit), firstOfMonth.get(m.getKey())};
            }
        }
        if (kind.equals("BUSINESS")) {
            String missing = missingDocument(body);
            if (missing != null) {
                return new String[]{missing, str(bills.get(0), "claimUniqueIdentifier")};
            }
        }
        if (kind.equals("DOMESTIC")) {
            try {
                if (HrData.date(str(body, "edDate")).isBefore(HrData.date(str(body, "stDate")))) {
                    return new String[]{"The trip ends on " + str(body, "edDate") + ", before it starts on " + str(body, "stDate"), ""};
                }
            } catch (HttpError e) {
                return new String[]{"The trip's start and end dates are missing", ""};
            }
            String[] stay = overStay(body);
            if (stay != null) {
                return stay;
            }
            double days = Math.max(1, num(body, "tripDays"));
            JsonObject type = type(kind);
            for (String[] rule : new String[][]{{"foodDetList", "foodPerDay", "Food"}, {"laundryDetList", "laundryPerDay", "Laundry"}}) {
                double sum = 0;
                String first = "";
                for (JsonElement e : body.has(rule[0]) ? body.getAsJsonArray(rule[0]) : new JsonArray()) {
                    sum += num(e.getAsJsonObject(), "claimAmount");
                    first = first.isEmpty() ? str(e.getAsJsonObject(), "claimUniqueIdentifier") : first;
                }
                if (sum > days * type.get(rule[1]).getAsDouble()) {
                    return new String[]{rule[2] + " bills come to " + amount(sum) + ", above " + amount(days * type.get(rule[1]).getAsDouble())
                            + " for " + HrData.num(days) + " day(s)", first};
                }
            }
        }
        return null;
    }

    /** A meal bill above the eligibility of its persons, or a member past the meals a day allows. */
    private String[] mealProblem(JsonObject body, List<JsonObject> bills, Claim self) {
        JsonArray members = body.has("empsIncluded") && body.get("empsIncluded").isJsonArray() ? body.getAsJsonArray("empsIncluded") : new JsonArray();
        JsonObject type = type("MEAL");
        double perMeal = type.get("perMeal").getAsDouble();
        int perDay = type.get("mealsPerDay").getAsInt();
        int persons = Math.max(1, members.size());
        for (JsonObject b : bills) {
            String id = str(b, "claimUniqueIdentifier");
            if (num(b, "claimAmount") > perMeal * persons) {
                return new String[]{"Bill " + str(b, "billNo") + " comes to " + amount(num(b, "claimAmount")) + ", above the eligibility of "
                        + amount(perMeal * persons) + " for " + persons + " person(s) at " + amount(perMeal) + " a meal", id};
            }
            LocalDate date = billDate(b);
            int sameDay = 0;
            for (JsonObject other : bills) {
                sameDay += date.equals(billDate(other)) ? 1 : 0;
            }
            for (JsonElement m : members) {
                String empNum = str(m.getAsJsonObject(), "empNum");
                int meals = mealsOn(empNum, date, self);
                if (meals + sameDay > perDay) {
                    return new String[]{d.nameOf(empNum) + " already has " + meals + " meal(s) claimed on " + HrData.fmt(date)
                            + ", of " + perDay + " a day", id};
                }
            }
        }
        return null;
    }

    /** A staff welfare bill above its purpose's amount a head in its city, times its persons. */
    private String[] staffProblem(List<JsonObject> bills) {
        for (JsonObject b : bills) {
            JsonObject purpose = null;
            for (JsonElement p : cfg("staffPurposes")) {
                purpose = str(p.getAsJsonObject(), "purposeCode").equals(str(b, "purpose")) ? p.getAsJsonObject() : purpose;
            }
            String id = str(b, "claimUniqueIdentifier");
            if (purpose == null) {
                return new String[]{"Unknown purpose " + str(b, "purpose"), id};
            }
            JsonObject city = city(str(b, "toPlace"));
            int persons = Math.max(1, (int) num(b, "noOfPersons"));
            double head = num(purpose, "eligibleAmt") * cityFactor(city);
            if (num(b, "claimAmount") > head * persons) {
                return new String[]{"Bill " + str(b, "billNo") + " comes to " + amount(num(b, "claimAmount")) + ", above the eligibility of "
                        + amount(head * persons) + " for " + persons + " person(s) at " + amount(head) + " a head"
                        + (city == null ? "" : " in " + str(city, "cityName")), id};
            }
        }
        return null;
    }

    /**
     * The first document a business bill lacks: the bill itself (unless lost) and those its category
     * names (documentUpload, or documentUploadLossBill for a lost bill).
     */
    private String missingDocument(JsonObject body) {
        JsonObject category = businessCategory(str(body, "category"));
        if (category == null) {
            return "Unknown category " + str(body, "category");
        }
        for (JsonObject b : bills("BUSINESS", body)) {
            boolean lost = str(b, "billNo").equalsIgnoreCase(str(category, "billNoLossBill"));
            JsonObject docs = b.has("busExpDoc") && b.get("busExpDoc").isJsonArray() && b.getAsJsonArray("busExpDoc").size() > 0
                    && b.getAsJsonArray("busExpDoc").get(0).isJsonObject() ? b.getAsJsonArray("busExpDoc").get(0).getAsJsonObject() : null;
            List<String> needed = new ArrayList<>();
            if (!lost) {
                needed.add("Bill Upload");
            }
            for (String doc : str(category, lost ? "documentUploadLossBill" : "documentUpload").split(",")) {
                needed.add(doc.trim());
            }
            for (String doc : needed) {
                if (!doc.isEmpty() && (str(docs, doc).isEmpty() || !d.files.containsKey(str(docs, doc)))) {
                    return doc.replace(" Upload", "") + " document is missing for " + str(category, "categoryName");
                }
            }
        }
        return null;
    }

    private Claim find(String requestId, String empNum) {
        for (Claim c : d.claimRequests) {
            if (String.valueOf(c.requestId).equals(requestId) && c.empNum.equals(empNum)) {
                return c;
            }
        }
        return null;
    }

    private Object validate(Req r) {
        JsonObject body = r.json();
        String kind = kindOfClaimId(str(body, "claimId"));
        if (kind == null) {
            return J.o("success", false, "message", "Unknown claim " + str(body, "claimId"), "billNo", "");
        }
        Claim self = find(str(body, "requestId"), r.session.empNum);
        if (self == null) {
            self = new Claim();
            self.empNum = r.session.empNum;
        }
        String[] p = problem(kind, body, self);
        return p == null ? J.o("success", true, "message", "Claim is valid", "billNo", "")
                : J.o("success", false, "message", p[0], "billNo", p[1]);
    }

    /** Status from the query: Draft keeps a draft, Submitted sends it, Save keeps a returned claim's edit. */
    private Object upload(Req r, String kind) {
        HrData.Employee e = d.employee(r.session.empNum);
        JsonObject body = r.json();
        String status = r.s("status").isEmpty() ? str(body, "status") : r.s("status");
        if (!status.equals("Draft") && !status.equals("Submitted") && !status.equals("Save")) {
            return uploadAnswer(null, false, "Unknown status " + status);
        }
        String requestId = str(body, "requestId");
        Claim c = requestId.isEmpty() || requestId.equalsIgnoreCase("newReq") ? null : find(requestId, e.empNum);
        if (c != null && !(c.status.equals("Draft") || c.status.equals("Returned"))) {
            return uploadAnswer(c, false, "Request " + c.requestId + " is " + c.status + " and cannot be changed");
        }
        if (c == null && !(requestId.isEmpty() || requestId.equalsIgnoreCase("newReq"))) {
            return uploadAnswer(null, false, "Request " + requestId + " not found");
        }
        boolean created = c == null;
        if (created) {
            c = new Claim();
            c.requestId = d.newId();
            c.headerId = d.newId();
            c.empNum = e.empNum;
            c.kind = kind;
            c.created = LocalDateTime.now();
        }
        int n = 0;
        for (JsonObject b : bills(kind, body)) {
            n++;
            if (str(b, "claimUniqueIdentifier").isEmpty()) {
                b.addProperty("claimUniqueIdentifier", c.requestId + "-" + n);
            }
        }
        if (status.equals("Submitted")) {
            String[] p = problem(kind, body, c);
            if (p != null) {
                return uploadAnswer(created ? null : c, false, p[0]);
            }
        }
        String newStatus = status.equals("Submitted") ? "Submitted" : status.equals("Save") && !created ? c.status : "Draft";
        body.addProperty("requestId", String.valueOf(c.requestId));
        body.addProperty("status", newStatus);
        body.addProperty("claimId", type(kind).get("claimId").getAsString());
        body.addProperty("claimName", type(kind).get("claimName").getAsString());
        c.body = body;
        c.status = newStatus;
        if (created) {
            d.claimRequests.add(c);
        }
        String mgr = d.nameOf(e.managerEmpNum);
        c.flow.add(flow(newStatus.equals("Submitted") ? "Submitted" : newStatus.equals("Draft") ? "Saved as Draft" : "Saved",
                e, "Employee", "Total " + amount(total(kind, body))));
        if (newStatus.equals("Submitted") && e.managerEmpNum != null) {
            d.notify(e.managerEmpNum, "Claim approval", e.name() + " submitted " + type(kind).get("claimName").getAsString()
                    + " request " + c.requestId + " for " + amount(total(kind, body)), "CLAIM", "My Request List", "MGR");
        }
        return uploadAnswer(c, true, newStatus.equals("Submitted") ? "Claim request " + c.requestId + " submitted"
                + (mgr.isEmpty() ? "" : " and is pending with " + mgr) : "Claim request " + c.requestId + " saved");
    }

    /** The manager's decision on a submitted request: Returned with the comment, or Verified. */
    static void decide(HrData d, String requestId, String status, String comment) {
        ClaimsApi a = new ClaimsApi(d);
        for (Claim c : d.claimRequests) {
            if (String.valueOf(c.requestId).equals(requestId)) {
                if (!c.status.equals("Submitted") || !(status.equals("Returned") || status.equals("Verified"))) {
                    throw new IllegalStateException("Request " + requestId + " is " + c.status + ", not to be " + status);
                }
                HrData.Employee e = d.employee(c.empNum);
                c.status = status;
                c.body.addProperty("status", status);
                c.approvedAmount = status.equals("Verified") ? total(c.kind, c.body) : 0;
                c.flow.add(a.flow(status, d.employee(e.managerEmpNum), "Manager", comment));
                return;
            }
        }
        throw new IllegalArgumentException("No claim request " + requestId);
    }

    private JsonObject uploadAnswer(Claim c, boolean ok, String message) {
        HrData.Employee e = c == null ? null : d.employee(c.empNum);
        return J.o("success", ok, "status", ok ? c.status : "FAILURE", "statuscode", ok ? "200" : "400", "message", message,
                "requestId", ok ? String.valueOf(c.requestId) : "", "claimId", c == null ? "" : type(c.kind).get("claimId").getAsString(),
                "claimHeaderId", c == null ? 0 : c.headerId, "totalClaimAmt", c == null ? 0 : Math.round(total(c.kind, c.body)),
                "userId", e == null ? 0 : Integer.parseInt(e.userId), "telephoneNo", e == null ? "" : e.phone2, "isSDTeam", "N");
    }

    private JsonObject flow(String action, HrData.Employee by, String roleName, String comments) {
        LocalDateTime now = LocalDateTime.now();
        return J.o("action", action, "actId", String.valueOf(d.newId()), "parActId", "", "role", roleName.equals("Employee") ? "EMP" : "MGR",
                "roleName", roleName, "parentProcess", "CLAIM", "comments", comments, "actionDate", HrData.fmt(now.toLocalDate()),
                "actionTime", now.format(HrData.HM), "subProcessList", "", "mgrNum", by.empNum, "mgrName", by.name());
    }

    // ------------------------------------------------------------------ answers built from stored claims

    private static final String[][] NUMBERS = {
            // kind, top-level doubles, top-level ints, bill doubles, bill ints
            {"LC", "totalClaimAmt,totalApprovedAmt", "claimHeaderId,userId",
                    "amtBforeGST,claimAmount,taxableInvoiceValue,cgstAmount,sgstAmount,igstAmount,utgstAmount,otherTaxesAmount,reductionAmount", ""},
            {"MOBILE", "", "claimHeaderId", "", "year"},
            {"MEAL", "totalClaimAmt", "", "amtBforeGST,claimAmount,taxableInvoiceValue,cgstAmount,sgstAmount,igstAmount,utgstAmount,otherTaxesAmount", ""},
            {"STAFF", "totalClaimAmt", "", "eligibleAmt", ""},
            {"BUSINESS", "", "claimHeaderId", "taxableInvoiceValue,cgstAmount,sgstAmount,igstAmount,utgstAmount,otherTaxesAmount", ""},
            {"DOMESTIC", "", "", "", ""}};

    /** The stored body as the app's model for that kind reads it (numbers where it expects numbers). */
    private JsonObject echo(Claim c) {
        JsonObject o = c.body.deepCopy();
        HrData.Employee e = d.employee(c.empNum);
        o.addProperty("claimHeaderId", c.headerId);
        o.addProperty("userId", Integer.parseInt(e.userId));
        o.addProperty("totalClaimAmt", total(c.kind, c.body));
        o.addProperty("status", c.status);
        if (c.kind.equals("LC")) {
            o.addProperty("totalApprovedAmt", c.approvedAmount);
            o.addProperty("name", e.name());
            o.addProperty("empNo", e.empNum);
        }
        for (String[] row : NUMBERS) {
            if (row[0].equals(c.kind)) {
                coerce(o, row[1], false);
                coerce(o, row[2], true);
                for (JsonObject b : bills(c.kind, o)) {
                    coerce(b, row[3], false);
                    coerce(b, row[4], true);
                }
            }
        }
        if (!c.kind.equals("LC") && !c.kind.equals("MEAL") && !c.kind.equals("STAFF")) {
            o.addProperty("totalClaimAmt", amount(total(c.kind, c.body)));
        }
        if (c.kind.equals("MOBILE") || c.kind.equals("DOMESTIC") || c.kind.equals("MEAL") || c.kind.equals("STAFF")) {
            o.addProperty("userId", e.userId);
            if (!c.kind.equals("MOBILE")) {
                o.addProperty("claimHeaderId", String.valueOf(c.headerId));
            }
        }
        if (c.kind.equals("BUSINESS")) {
            o.addProperty("userId", e.userId);
            // the category's name, which the forms look the category up by
            JsonObject category = businessCategory(str(o, "category"));
            if (category != null) {
                o.addProperty("categoryName", str(category, "categoryName"));
            }
        }
        return o;
    }

    private static void coerce(JsonObject o, String keys, boolean integer) {
        for (String k : keys.split(",")) {
            if (k.isEmpty() || !o.has(k)) {
                continue;
            }
            double v = num(o, k);
            o.add(k, integer ? new JsonPrimitive((long) v) : new JsonPrimitive(v));
        }
    }

    private static String draftKey(String kind) {
        switch (kind) {
            case "LC":
                return "localConveyanceData";
            case "MOBILE":
                return "mobileReimburData";
            case "MEAL":
                return "mealReimbursementData";
            case "STAFF":
                return "staffWelfareData";
            case "BUSINESS":
                return "businessExpenseData";
            default:
                return "domesticTrvlData";
        }
    }

    private static String detailKey(String kind) {
        switch (kind) {
            case "LC":
                return "localConveyData";
            case "MOBILE":
                return "mobileReimData";
            case "MEAL":
                return "mealReimburseData";
            case "STAFF":
                return "staffWelfareData";
            case "BUSINESS":
                return "businessExpdata";
            default:
                return "domTrvlData";
        }
    }

    private Object draftTypes(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement t : cfg("types")) {
            String kind = str(t.getAsJsonObject(), "kind");
            int count = 0;
            for (Claim c : claimsOf(r.session.empNum, kind)) {
                count += c.status.equals("Draft") ? 1 : 0;
            }
            list.add(J.o("claimId", str(t.getAsJsonObject(), "claimId"), "claimName", str(t.getAsJsonObject(), "claimName"), "count", count));
        }
        return J.o("success", true, "status", "SUCCESS", "statuscode", "200", "message", "", "claimsReqData", list);
    }

    private Object drafts(Req r) {
        String kind = kindOfClaimId(r.s("claimId"));
        if (kind == null) {
            return J.o("success", false, "message", "Unknown claim " + r.s("claimId"));
        }
        JsonArray list = new JsonArray();
        for (Claim c : claimsOf(r.session.empNum, kind)) {
            if (c.status.equals("Draft")) {
                list.add(echo(c));
            }
        }
        return J.o("success", true, "status", "SUCCESS", "statuscode", "200", "message", list.size() == 0 ? "No drafts" : "", draftKey(kind), list);
    }

    private Object discard(Req r) {
        Claim c = find(r.s("requestId"), r.session.empNum);
        if (c == null || !c.status.equals("Draft")) {
            return J.result(false, c == null ? "Draft not found" : "Request " + c.requestId + " is not a draft");
        }
        d.claimRequests.remove(c);
        return J.result(true, "Draft " + c.requestId + " discarded");
    }

    private Object requestList(Req r) {
        List<String> statuses = r.list("status");
        JsonArray list = new JsonArray();
        List<Claim> mine = claimsOf(r.session.empNum, null);
        for (int i = mine.size() - 1; i >= 0; i--) {
            Claim c = mine.get(i);
            if (!statuses.isEmpty() && !statuses.contains(c.status)) {
                continue;
            }
            LocalDate first = null;
            LocalDate last = null;
            for (JsonObject b : bills(c.kind, c.body)) {
                LocalDate date = billDate(b);
                if (date != null) {
                    first = first == null || date.isBefore(first) ? date : first;
                    last = last == null || date.isAfter(last) ? date : last;
                }
            }
            HrData.Employee e = d.employee(c.empNum);
            JsonObject type = type(c.kind);
            list.add(J.o("requestId", String.valueOf(c.requestId), "claimName", str(type, "claimName"),
                    "approvedAmount", amount(c.approvedAmount), "claimedAmount", amount(total(c.kind, c.body)), "status", c.status,
                    "claimCode", str(type, "claimCode"),
                    "startDate", (first == null ? HrData.fmt(c.created.toLocalDate()) : HrData.fmt(first)) + " 00:00",
                    "endDate", (last == null ? HrData.fmt(c.created.toLocalDate()) : HrData.fmt(last)) + " 00:00",
                    "empNum", e.empNum, "empName", e.name(),
                    "pendingWithName", c.status.equals("Submitted") ? d.nameOf(e.managerEmpNum) : c.status.equals("Returned") || c.status.equals("Draft") ? e.name() : "",
                    "imageUrl", str(type, "imageUrl")));
        }
        return J.o("success", true, "message", "", "claimsReqData", list);
    }

    private Object cancel(Req r) {
        Claim c = find(r.s("requestId"), r.session.empNum);
        if (c == null) {
            return J.result(false, "Request " + r.s("requestId") + " not found");
        }
        if (!(c.status.equals("Submitted") || c.status.equals("Draft") || c.status.equals("Returned"))) {
            return J.result(false, "A " + c.status + " request cannot be cancelled");
        }
        c.status = "Cancelled";
        c.body.addProperty("status", c.status);
        c.flow.add(flow("Cancelled", d.employee(c.empNum), "Employee", "Cancelled by the employee"));
        return J.result(true, "Claim request " + c.requestId + " cancelled");
    }

    private Object detail(Req r) {
        Claim c = find(r.s("requestId"), r.session.empNum);
        if (c == null) {
            return J.o("success", "false", "status", "FAILURE", "message", "Request " + r.s("requestId") + " not found");
        }
        HrData.Employee e = d.employee(c.empNum);
        Map<String, String> t = totals(e.empNum, c.kind);
        JsonArray flow = new JsonArray();
        for (int i = c.flow.size() - 1; i >= 0; i--) {
            flow.add(c.flow.get(i));
        }
        if (c.status.equals("Submitted") && e.managerEmpNum != null) {
            HrData.Employee m = d.employee(e.managerEmpNum);
            JsonObject pending = flow("Pending", m, "Manager", "Pending with " + m.name());
            pending.addProperty("actionDate", HrData.fmt(d.today()));
            JsonArray withPending = new JsonArray();
            withPending.add(pending);
            withPending.addAll(flow);
            flow = withPending;
        }
        JsonObject wf = J.o("requestId", String.valueOf(c.requestId), "wrkflwStatus", flow, "clmHdrIdLC", String.valueOf(c.headerId),
                "eliigibleAmt", t.get("eligible"), "totalclaimamounttilldate", t.get("totalclaimamounttilldate"),
                "pendingamt", t.get("pendingamt"), "totalapprovedamttilldate", t.get("totalapprovedamttilldate"),
                "claimEligiblity", t.get("eligible"), "claimId", str(type(c.kind), "claimId"), "isSDTeam", "N", "msgContentId", "",
                "monthValRule", "Y", "gstConfigRule", "true");
        JsonObject out = J.o("success", "true", "status", c.status, "message", "", "claimsApiReqData", wf);
        JsonObject body = echo(c);
        if (c.kind.equals("STAFF")) {
            JsonArray one = new JsonArray();
            one.add(body);
            out.add(detailKey(c.kind), one);
        } else {
            out.add(detailKey(c.kind), body);
        }
        return out;
    }

    /** Claims attachment upload: one JSON line with fileAttachId, fileName and filePath. */
    private Object attachment(Req r) {
        Req.Part file = r.part("fileUpload");
        if (file == null || file.data.length == 0) {
            return J.o("message", "No file received", "fileAttachId", "");
        }
        if (file.data.length > 5 * 1024 * 1024 + 1024) {
            return J.o("message", "File is larger than 5 MB", "fileAttachId", "");
        }
        String id = String.valueOf(d.newId());
        String name = file.fileName == null ? "attachment-" + id : file.fileName;
        d.files.put(id, new HrData.Blob(name, file.contentType == null ? "application/octet-stream" : file.contentType, file.data, r.session.empNum));
        return J.o("message", "File success", "fileAttachId", id, "fileName", name, "filePath", "/claims/" + r.session.empNum + "/" + name);
    }
}
