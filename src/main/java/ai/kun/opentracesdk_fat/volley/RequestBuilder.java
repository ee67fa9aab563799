/*
 * Builds a Volley POST that reports contacted device ids and a range to the contact-tracing
 * endpoint under BASE_URL. Tenant id, tenant code, decoded employee number and access token come
 * from the login response and join the two arguments in a form-parameter map. The returned
 * GsonRequest subclass hands that map to Volley through getParams. The caller adds the request to
 * a queue, and Gson parses the reply into responseCls.
 */
package ai.kun.opentracesdk_fat.volley;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import volley.GsonRequest;

public class RequestBuilder {
    public static final String BASE_URL = "https://apps.example/HCMUAT4/";

    /**
     * Same text as the key from which LAPrefences.getLoginPref reads the stored login JSON.
     */
    public static String CHECOUT_URL = "login_pref";

    public static GsonRequest<ResponsePOJO> sendContactTracing(LoginPOJO loginPOJO, Class<ResponsePOJO> responseCls, Map<String, String> headers,
                                                               Response.Listener<ResponsePOJO> listener, Response.ErrorListener errorListener,
                                                               String contactedDeviceIds, String range) {

        String tenantId = "", tenantCode = "", accessToken = "", empId = "";
        // A null loginPOJO sends empty strings for all four values; a non-null one must have
        // loginList, tenantObj and oauthDtlsMap set, as each is dereferenced.
        if (loginPOJO != null) {
            tenantId = loginPOJO.loginList.tenantObj.tenantID;
            tenantCode = loginPOJO.loginList.tenantObj.tenantCode;
            empId = loginPOJO.loginList.getSelfEmpNum();
            accessToken = loginPOJO.loginList.oauthDtlsMap.accessToken;
        }

        // The parameters travel in the POST's form body, which encodes each value, so an id
        // holding & or = stays one value and the access token stays out of the URL.
        String url = BASE_URL + "api/v1/cst/mobileContactTracing";
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("tenantCode", tenantCode);
        params.put("tenantId", tenantId);
        params.put("SelfEmpId", empId);
        params.put("contactedDeviceIds", contactedDeviceIds);
        params.put("range", range);
        Log.d("  contact tracing url ", url);

        return new GsonRequest<ResponsePOJO>(url, Request.Method.POST, responseCls, headers, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
    }

}
