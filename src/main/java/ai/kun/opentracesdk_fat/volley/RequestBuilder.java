package ai.kun.opentracesdk_fat.volley;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import volley.GsonRequest;

public class RequestBuilder {
    public static final String BASE_URL = "https://apps.example/HCMUAT4/";

    public static String CHECOUT_URL = "login_pref";

    /**
     * If loginPOJO is null, every identity parameter is sent as "". If loginList, tenantObj or
     * oauthDtlsMap is null, this throws a NullPointerException.
     */
    public static GsonRequest<ResponsePOJO> sendContactTracing(LoginPOJO loginPOJO, Class<ResponsePOJO> responseCls, Map<String, String> headers,
                                                               Response.Listener<ResponsePOJO> listener, Response.ErrorListener errorListener,
                                                               String contactedDeviceIds, String range) {

        String tenantId = "", tenantCode = "", accessToken = "", empId = "";
        if (loginPOJO != null) {
            tenantId = loginPOJO.loginList.tenantObj.tenantID;
            tenantCode = loginPOJO.loginList.tenantObj.tenantCode;
            empId = loginPOJO.loginList.getSelfEmpNum();
            accessToken = loginPOJO.loginList.oauthDtlsMap.accessToken;
        }

        // Values are concatenated without URL encoding, so a token or id containing & or = would
        // change the query string.
        String url = BASE_URL + "api/v1/cst/mobileContactTracing?access_token=" + accessToken +
                "&tenantCode=" + tenantCode + "&tenantId=" + tenantId + "&SelfEmpId=" + empId +
                "&contactedDeviceIds=" + contactedDeviceIds + "&range=" + range;
        // The access token is masked so it never reaches the log.
        Log.d("  contact tracing url ", url.replace("access_token=" + accessToken, "access_token=***"));

        // The request is POST, yet every parameter travels in the URL rather than the body.
        return new GsonRequest<>(url, Request.Method.POST, responseCls, headers, listener, errorListener);
    }

}
