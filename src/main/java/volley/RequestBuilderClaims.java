package volley;

import Model.LoginPOJO;
import Model.MenuDTO;

import com.android.volley.Request;
import com.android.volley.Response;

import constants.Constant;

import java.util.Map;

public class RequestBuilderClaims {

    public static GsonRequest<MenuDTO> getMeserMenuClaim(
            LoginPOJO login,
            String page,
            Class<MenuDTO> clazz,
            Map<String,String> header,
            Response.Listener<MenuDTO> listener,
            Response.ErrorListener errorListener){

        // No slash is inserted after BASE_URL, unlike the Digibox paths, so BASE_URL must end with
        // one here.
        String url = Constant.BASE_URL + "api/v1/common/mergedmenu?pageKey=" + page + "&access_token=" + login.loginList.oauthDtlsMap.accessToken;
        // The token is replaced with *** in the logged copy only.
        Constant.logger("get menulist  url " + Constant.BASE_URL + "api/v1/common/mergedmenu?pageKey=" + page + "&access_token=***");
        return new GsonRequest<MenuDTO>(url, Request.Method.GET, clazz, header, listener, errorListener);
    }
}
