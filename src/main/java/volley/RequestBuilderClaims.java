/*
 * Each public method builds a GsonRequest but does not send it. The endpoint name becomes a
 * Uri.Builder through claimsUrl, query parameters are appended in a fixed order, and withToken
 * adds the access token last, logs a masked copy and returns the final string. Requests without a
 * body pass on the caller's header map, as GET for reads and POST for discard and cancel.
 * Validation and uploads go through jsonPost, which attaches the JSON body and no header map. The
 * menu request is built by string concatenation under api/v1/common. Beyond the two constants, no
 * state is shared.
 */
package volley;

import Model.LoginPOJO;
import Model.MealRembModel.EMPSuggestionDAO;
import Model.MealRembModel.MealReimburseDAO;
import Model.MenuDTO;
import Model.SucessPOJO;
import Model.businessexpModel.BusinessExpDAO;
import Model.claimmodel.ClaimDraftDTO;
import Model.claimmodel.ClaimRequestListDTO;
import Model.claimmodel.DraftDTO;
import Model.claimmodel.LocalConveyanceDAO;
import Model.claimmodel.MobileRembHeaderDAO;
import Model.claimmodel.RequestListDAO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.claimmodel.ValidateClaimResPOJO;
import Model.domesticTravelModel.AccmdstayEligibililtyPOJO;
import Model.domesticTravelModel.DomesticTravelFormDetailDTO;
import Model.domesticTravelModel.DomesticTravelHeaderDTO;
import Model.domesticTravelModel.DomesticTrvlCityListDAO;
import Model.mobileReimburseModel.MobileRembPrevMonthDAO;
import Model.staffwelfareModel.StaffHeaderDAO;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import constants.Constant;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Requests of the claims module. All claims calls go to BASE_URL + "api/v1/claims/..." with the
 * access token as a query parameter; uploads and validation send the claim JSON the caller built
 * as the POST body. The listeners are taken as raw Response.Listener because most callers hand
 * over the Response.Listener&lt;?&gt; their onSuccessListener(int) returns.
 */
public class RequestBuilderClaims {

    /**
     * Appended to BASE_URL as is, with no slash inserted between them, and ends in a slash so the
     * endpoint name follows directly.
     */
    private static final String CLAIMS_PATH = "api/v1/claims/";
    /**
     * Sent as the Content-Type of every jsonPost request, replacing Volley's default form
     * encoding.
     */
    private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";

    public static GsonRequest<MenuDTO> getMeserMenuClaim(
            LoginPOJO login,
            String page,
            Class<MenuDTO> clazz,
            Map<String,String> header,
            Response.Listener<MenuDTO> listener,
            Response.ErrorListener errorListener){

        // page and the token are concatenated without encoding, so page must already be valid in a
        // query string.
        String url = Constant.BASE_URL + "api/v1/common/mergedmenu?pageKey=" + page + "&access_token=" + login.loginList.oauthDtlsMap.accessToken;
        // The logged text rebuilds the URL with *** typed in place of the token, rather than
        // masking the real string.
        Constant.logger("get menulist  url " + Constant.BASE_URL + "api/v1/common/mergedmenu?pageKey=" + page + "&access_token=***");
        return new GsonRequest<MenuDTO>(url, Request.Method.GET, clazz, header, listener, errorListener);
    }

    /** Header of the local conveyance claim: eligibility, purposes, modes of travel, states, months. */
    public static GsonRequest<LocalConveyanceDAO> getLocalConveyanData(
            LoginPOJO login,
            Class<LocalConveyanceDAO> clazz,
            Map<String,String> header,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        // With no parameters of its own, the URL is just the endpoint followed by the access_token
        // parameter that withToken adds.
        String url = withToken(claimsUrl("getLocalConveyanceData"), login);
        return new GsonRequest<LocalConveyanceDAO>(url, Request.Method.GET, clazz, header, listener, errorListener);
    }

    /** Header of the mobile reimbursement claim: eligibility, telephone number, states, months. */
    public static GsonRequest<MobileRembHeaderDAO> getMobileRembData(
            LoginPOJO login,
            Class<MobileRembHeaderDAO> clazz,
            Map<String,String> header,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        String url = withToken(claimsUrl("getMobileReimbursementData"), login);
        // Like the other header reads, it sends only the token and passes the caller's header map
        // on to the GET request.
        return new GsonRequest<MobileRembHeaderDAO>(url, Request.Method.GET, clazz, header, listener, errorListener);
    }

    /** Mobile bills claimed in the given month (year as yyyy, month by name), to copy from. */
    public static GsonRequest<MobileRembPrevMonthDAO> getMobileRembPrevMonthData(
            LoginPOJO login,
            String year,
            String month,
            Class<MobileRembPrevMonthDAO> clazz,
            Map<String,String> header,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        // Parameters appear in the order they are appended, year before month, each
        // percent-encoded by Uri.Builder; the token still comes last.
        Uri.Builder builder = claimsUrl("getMobileReimbursementPrevMonthData");
        builder.appendQueryParameter("year", year);
        builder.appendQueryParameter("month", month);
        String url = withToken(builder, login);
        // clazz decides the Gson target type, but the listener is raw, so the compiler cannot
        // catch a listener typed for a different class.
        return new GsonRequest<MobileRembPrevMonthDAO>(url, Request.Method.GET, clazz, header, listener, errorListener);
    }

    /** Header of the meal reimbursement claim. */
    public static GsonRequest<MealReimburseDAO> getMealReimbursementData(
            LoginPOJO login,
            Class<MealReimburseDAO> clazz,
            Map<String,String> header,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        String url = withToken(claimsUrl("getMealReimbursementData"), login);
        return new GsonRequest<MealReimburseDAO>(url, Request.Method.GET, clazz, header, listener, errorListener);
    }

    /** Header of the staff welfare and team engagement claim: purposes, cities, states. */
    public static GsonRequest<StaffHeaderDAO> getStaffHeaderData(
            LoginPOJO login,
            Class<StaffHeaderDAO> clazz,
            Map<String,String> header,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        String url = withToken(claimsUrl("getStaffWelfareData"), login);
        return new GsonRequest<StaffHeaderDAO>(url, Request.Method.GET, clazz, header, listener, errorListener);
    }

    /** Amount a staff welfare bill may claim for the city and purpose. */
    public static GsonRequest<AccmdstayEligibililtyPOJO> getStaffAccmdElibility(
            LoginPOJO login,
            String city,
            String purposeCode,
            Class<AccmdstayEligibililtyPOJO> clazz,
            Map<String,String> header,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        // city and purposeCode are encoded by Uri.Builder, so a city name containing spaces is
        // sent as %20 instead of breaking the URL.
        Uri.Builder builder = claimsUrl("getStaffEligibility");
        builder.appendQueryParameter("city", city);
        builder.appendQueryParameter("purposeCode", purposeCode);
        String url = withToken(builder, login);
        return new GsonRequest<AccmdstayEligibililtyPOJO>(url, Request.Method.GET, clazz, header, listener, errorListener);
    }

    /** Header of the business expense claim: categories with their documents, states. */
    public static GsonRequest<BusinessExpDAO> getBusinessExpData(
            LoginPOJO login,
            Class<BusinessExpDAO> clazz,
            Map<String,String> header,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        String url = withToken(claimsUrl("getBusinessExpenseData"), login);
        return new GsonRequest<BusinessExpDAO>(url, Request.Method.GET, clazz, header, listener, errorListener);
    }

    /** Header of the domestic travel claim: purposes, states, food and laundry eligibility. */
    public static GsonRequest<DomesticTravelHeaderDTO> getDomesticTravelHeaderData(
            LoginPOJO login,
            Class<DomesticTravelHeaderDTO> clazz,
            Map<String,String> header,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        String url = withToken(claimsUrl("getDomesticTravelHeaderData"), login);
        return new GsonRequest<DomesticTravelHeaderDTO>(url, Request.Method.GET, clazz, header, listener, errorListener);
    }

    /** Cities whose name matches the text typed so far. */
    public static GsonRequest<DomesticTrvlCityListDAO> getDomesticTrvlCitySugg(
            LoginPOJO login,
            String query,
            Class<DomesticTrvlCityListDAO> clazz,
            Map<String,String> header,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        // The typed text is sent on every call, and no minimum length is checked here; Uri.Builder
        // encodes it, so New Delhi becomes query=New%20Delhi.
        Uri.Builder builder = claimsUrl("getCitySuggestions");
        builder.appendQueryParameter("query", query);
        String url = withToken(builder, login);
        return new GsonRequest<DomesticTrvlCityListDAO>(url, Request.Method.GET, clazz, header, listener, errorListener);
    }

    /** Lists of the domestic travel bill forms: modes of travel, booking channels, stay types. */
    public static GsonRequest<DomesticTravelFormDetailDTO> getDomesticTrvlFormData(
            LoginPOJO login,
            Class<DomesticTravelFormDetailDTO> clazz,
            Map<String,String> header,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        String url = withToken(claimsUrl("getDomesticTravelFormData"), login);
        return new GsonRequest<DomesticTravelFormDetailDTO>(url, Request.Method.GET, clazz, header, listener, errorListener);
    }

    /** Stay eligibility for a city, dates (d-M-yyyy) and accommodation type. */
    public static GsonRequest<AccmdstayEligibililtyPOJO> getAccmdElibility(
            LoginPOJO login,
            String cityCode,
            String startDate,
            String endDate,
            String accomodationCode,
            Class<AccmdstayEligibililtyPOJO> clazz,
            Map<String,String> header,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        // The two dates are passed through as the caller formatted them; nothing here parses them,
        // validates them or checks that the start precedes the end.
        Uri.Builder builder = claimsUrl("getAccommodationEligibility");
        builder.appendQueryParameter("cityCode", cityCode);
        builder.appendQueryParameter("startDate", startDate);
        builder.appendQueryParameter("endDate", endDate);
        builder.appendQueryParameter("accomodationCode", accomodationCode);
        String url = withToken(builder, login);
        // Shares its result type AccmdstayEligibililtyPOJO with getStaffAccmdElibility, so both
        // responses are read into the same class.
        return new GsonRequest<AccmdstayEligibililtyPOJO>(url, Request.Method.GET, clazz, header, listener, errorListener);
    }

    /** Employees matching the search text, for a meal or staff welfare claim on the given date. */
    public static GsonRequest<EMPSuggestionDAO> getEmpSuggestionData(
            LoginPOJO login,
            String date,
            String claimId,
            String searchText,
            Class<EMPSuggestionDAO> clazz,
            Map<String,String> header,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        // All three values go into the query string even when empty, because appendQueryParameter
        // adds the key regardless, giving searchText= for an empty search.
        Uri.Builder builder = claimsUrl("getEmpSuggestions");
        builder.appendQueryParameter("date", date);
        builder.appendQueryParameter("claimId", claimId);
        builder.appendQueryParameter("searchText", searchText);
        String url = withToken(builder, login);
        return new GsonRequest<EMPSuggestionDAO>(url, Request.Method.GET, clazz, header, listener, errorListener);
    }

    /** Checks a claim (the same JSON as its upload) before it is submitted. */
    public static GsonRequest<ValidateClaimResPOJO> validateClaim(
            LoginPOJO login,
            Class<ValidateClaimResPOJO> clazz,
            String body,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        // Only the token goes in the query string; unlike the uploads, no status parameter is
        // added and no header map is accepted.
        String url = withToken(claimsUrl("validateClaim"), login);
        // The JSON text is sent unchanged as the POST body; nothing here checks that it parses.
        return jsonPost(url, clazz, body, listener, errorListener);
    }

    /** Saves (status Draft or Save) or submits (Submitted) a local conveyance claim. */
    public static GsonRequest<UploadClaimResPOJO> uploadClaim(
            LoginPOJO login,
            String status,
            Class<UploadClaimResPOJO> clazz,
            String body,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        // The six upload methods differ only in the endpoint name they hand to uploadRequest, so a
        // new claim kind needs just another endpoint name.
        return uploadRequest("uploadLocalConveyanceClaim", login, status, clazz, body, listener, errorListener);
    }

    /** Saves or submits a mobile reimbursement claim. */
    public static GsonRequest<UploadClaimResPOJO> uploadMobileClaim(
            LoginPOJO login,
            String status,
            Class<UploadClaimResPOJO> clazz,
            String body,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        // Identical to uploadClaim except for the endpoint; the status parameter and the JSON body
        // are handled by uploadRequest.
        return uploadRequest("uploadMobileClaim", login, status, clazz, body, listener, errorListener);
    }

    /** Saves or submits a meal reimbursement claim. */
    public static GsonRequest<UploadClaimResPOJO> uploadMealClaim(
            LoginPOJO login,
            String status,
            Class<UploadClaimResPOJO> clazz,
            String body,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        return uploadRequest("uploadMealClaim", login, status, clazz, body, listener, errorListener);
    }

    /** Saves or submits a staff welfare and team engagement claim. */
    public static GsonRequest<UploadClaimResPOJO> uploadStaffClaim(
            LoginPOJO login,
            String status,
            Class<UploadClaimResPOJO> clazz,
            String body,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        return uploadRequest("uploadStaffClaim", login, status, clazz, body, listener, errorListener);
    }

    /** Saves or submits a business expense claim. */
    public static GsonRequest<UploadClaimResPOJO> uploadBuessnessClaim(
            LoginPOJO login,
            String status,
            Class<UploadClaimResPOJO> clazz,
            String body,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        return uploadRequest("uploadBusinessExpenseClaim", login, status, clazz, body, listener, errorListener);
    }

    /** Saves or submits a domestic travel claim. */
    public static GsonRequest<UploadClaimResPOJO> uploadDomesticClaim(
            LoginPOJO login,
            String status,
            Class<UploadClaimResPOJO> clazz,
            String body,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        return uploadRequest("uploadDomesticClaim", login, status, clazz, body, listener, errorListener);
    }

    /** Claim kinds with the number of saved drafts of each. */
    public static GsonRequest<DraftDTO> getClaimDrafTypeData(
            LoginPOJO login,
            Class<DraftDTO> clazz,
            Map<String,String> header,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        // Takes no parameters besides the token, so every call builds the same URL.
        String url = withToken(claimsUrl("getDraftClaimTypes"), login);
        return new GsonRequest<DraftDTO>(url, Request.Method.GET, clazz, header, listener, errorListener);
    }

    /** Saved drafts of one claim kind (its claimId, e.g. CLM_EXP17). */
    public static GsonRequest<ClaimDraftDTO> getClaimDraftData(
            LoginPOJO login,
            String claimId,
            Class<ClaimDraftDTO> clazz,
            Map<String,String> header,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        // For claimId CLM_EXP17 the URL becomes BASE_URL +
        // api/v1/claims/getDraftClaims?claimId=CLM_EXP17&access_token=…, with the token last.
        Uri.Builder builder = claimsUrl("getDraftClaims");
        builder.appendQueryParameter("claimId", claimId);
        String url = withToken(builder, login);
        return new GsonRequest<ClaimDraftDTO>(url, Request.Method.GET, clazz, header, listener, errorListener);
    }

    /** Deletes a saved draft on the server. */
    public static GsonRequest<SucessPOJO> discardDraftClaim(
            LoginPOJO login,
            String requestId,
            Class<SucessPOJO> clazz,
            Map<String,String> header,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        // requestId travels in the query string, and the request is built directly rather than
        // through jsonPost, so no JSON body or JSON content type is set here.
        Uri.Builder builder = claimsUrl("discardDraftClaim");
        builder.appendQueryParameter("requestId", requestId);
        String url = withToken(builder, login);
        // Uses POST rather than GET while still passing the caller's header map.
        return new GsonRequest<SucessPOJO>(url, Request.Method.POST, clazz, header, listener, errorListener);
    }

    /** The user's claim requests with the given status (comma separated; empty for all). */
    public static GsonRequest<ClaimRequestListDTO> getClaimListdata(
            LoginPOJO login,
            String status,
            Class<ClaimRequestListDTO> clazz,
            Map<String,String> header,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        // An empty status still yields status= in the URL; Uri.Builder encodes a comma-separated
        // list, turning each comma into %2C.
        Uri.Builder builder = claimsUrl("getClaimRequestList");
        builder.appendQueryParameter("status", status);
        String url = withToken(builder, login);
        return new GsonRequest<ClaimRequestListDTO>(url, Request.Method.GET, clazz, header, listener, errorListener);
    }

    /** Cancels a claim request. */
    public static GsonRequest<SucessPOJO> cancelClaimRequest(
            LoginPOJO login,
            String requestId,
            Class<SucessPOJO> clazz,
            Map<String,String> header,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        // Same construction as discardDraftClaim; only the endpoint name differs.
        Uri.Builder builder = claimsUrl("cancelClaimRequest");
        builder.appendQueryParameter("requestId", requestId);
        String url = withToken(builder, login);
        return new GsonRequest<SucessPOJO>(url, Request.Method.POST, clazz, header, listener, errorListener);
    }

    /** A claim request with its workflow trail and bills. */
    public static GsonRequest<RequestListDAO> getClaimRequestDetailData(
            LoginPOJO login,
            String status,
            String requestId,
            Class<RequestListDAO> clazz,
            Map<String,String> header,
            Response.Listener listener,
            Response.ErrorListener errorListener){

        // status precedes requestId in the URL, and both are sent as given, with no check here
        // that they belong together.
        Uri.Builder builder = claimsUrl("getClaimRequestDetail");
        builder.appendQueryParameter("status", status);
        builder.appendQueryParameter("requestId", requestId);
        String url = withToken(builder, login);
        return new GsonRequest<RequestListDAO>(url, Request.Method.GET, clazz, header, listener, errorListener);
    }

    /**
     * Shared by the six upload methods: status is appended before the token, and jsonPost then
     * builds the request, so uploads never carry a header map.
     */
    private static GsonRequest<UploadClaimResPOJO> uploadRequest(String endpoint, LoginPOJO login, String status,
                                                                 Class<UploadClaimResPOJO> clazz, String body,
                                                                 Response.Listener listener,
                                                                 Response.ErrorListener errorListener) {
        Uri.Builder builder = claimsUrl(endpoint);
        builder.appendQueryParameter("status", status);
        // The token follows status, so the status value appears before access_token both in the
        // URL and in the log.
        String url = withToken(builder, login);
        return jsonPost(url, clazz, body, listener, errorListener);
    }

    /** POST whose body is the given JSON text. */
    private static <T> GsonRequest<T> jsonPost(String url, Class<T> clazz, final String body,
                                               Response.Listener listener,
                                               Response.ErrorListener errorListener) {
        // An anonymous subclass overrides the body and content type and passes a null header map.
        // body is captured from the enclosing call, so it must not be null, or getBody throws
        // NullPointerException when Volley asks for the bytes.
        return new GsonRequest<T>(url, Request.Method.POST, clazz, null, listener, errorListener) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Encodes as UTF-8 on every call, matching the charset named in JSON_CONTENT_TYPE,
                // so non-ASCII text survives whatever the platform's default charset is.
                return body.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                // Without this override, a JSON body would be labelled with Volley's default form
                // content type.
                return JSON_CONTENT_TYPE;
            }
        };
    }

    private static Uri.Builder claimsUrl(String endpoint) {
        // Returns a fresh builder on each call, so parameters from one request never carry over to
        // another; the endpoint is joined to the path without encoding.
        return Uri.parse(Constant.BASE_URL + CLAIMS_PATH + endpoint).buildUpon();
    }

    /** Adds the access token and logs the URL with the token replaced by ***. */
    private static String withToken(Uri.Builder builder, LoginPOJO login) {
        // Must be called once, after every other parameter, because it also turns the builder into
        // the final string; anything appended later would not reach the URL.
        builder.appendQueryParameter("access_token", login.loginList.oauthDtlsMap.accessToken);
        String url = builder.toString();
        // Uri.Builder encodes any & inside the token as %26, so the pattern stops at the real
        // separator or at the end; …&access_token=value is logged as …&access_token=***.
        Constant.logger("claims url " + url.replaceAll("access_token=[^&]*", "access_token=***"));
        // The unmasked URL is the one returned for the request itself.
        return url;
    }
}
