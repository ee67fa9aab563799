/*
 * Builds two Volley GET requests for the digibox screens, each parsed by GsonRequest into the
 * given class with no extra headers. Each URL carries the login's access token and employee code
 * as query parameters, and the logged copy shows *** in place of the token.
 */
package volley;

import Model.LoginPOJO;
import Model.digiboxModel.DigiboxCategoriesDTO;
import Model.digiboxModel.DigiboxDocumentsDTO;

import com.android.volley.Request;
import com.android.volley.Response;

import constants.Constant;

public class DigiboxRequestBuilder {

    public static GsonRequest<DigiboxCategoriesDTO> getDigiboxCategories(
            LoginPOJO login,
            Class<DigiboxCategoriesDTO> clazz,
            Response.Listener<DigiboxCategoriesDTO> listener,
            Response.ErrorListener errorListener) {

        // Values are joined by plain concatenation with no encoding, so they are sent exactly as
        // given.
        String url = Constant.BASE_URL + "/api/v1/digiboxComponentData?access_token=" +
                getAccessToken(login) + "&empCode=" + getEmpNum(login);
        Constant.logger(Constant.BASE_URL + "/api/v1/digiboxComponentData?access_token=***&empCode=" + getEmpNum(login));
        return new GsonRequest<DigiboxCategoriesDTO>(url,Request.Method.GET, clazz, null, listener, errorListener);
    }

    public static GsonRequest<DigiboxDocumentsDTO> getDocumentsForCategory(
            LoginPOJO login,
            String objectCode,
            Class<DigiboxDocumentsDTO> clazz,
            Response.Listener<DigiboxDocumentsDTO> listener,
            Response.ErrorListener errorListener) {

        // objectCode is appended last and unencoded, so it must already be valid inside a query
        // string.
        String url = Constant.BASE_URL + "/api/v1/digiboxDocumentsData?access_token=" +
                getAccessToken(login) + "&empCode=" + getEmpNum(login) + "&objCd=" + objectCode;
        Constant.logger(Constant.BASE_URL + "/api/v1/digiboxDocumentsData?access_token=***&empCode="
                + getEmpNum(login) + "&objCd=" + objectCode);
        return new GsonRequest<DigiboxDocumentsDTO>(url,Request.Method.GET, clazz, null, listener, errorListener);
    }

    /**
     * Follows loginList and then oauthDtlsMap; a null anywhere along that chain throws
     * NullPointerException.
     */
    private static String getAccessToken(LoginPOJO login) {
        return login.loginList.oauthDtlsMap.accessToken;
    }

    private static String getEmpNum(LoginPOJO login) {
        return login.loginList.getSelfEmpNum();
    }

}
