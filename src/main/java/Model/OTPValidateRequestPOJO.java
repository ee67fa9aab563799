/*
 * Builds the request body for validating a two-factor code: the constructor fixes auth2faLogin to
 * true and callerName to mobileApp2, and toJson copies the five fields into an org.json
 * JSONObject.
 */
package Model;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPValidateRequestPOJO {
	String username;
	String auth2faType;
	/**
	 * Set to true by the constructor; only setAuth2faLogin changes it.
	 */
	boolean auth2faLogin;
	String authCode;
	String callerName;

	public OTPValidateRequestPOJO(String username, String auth2faType, String authCode) {
		this.username = username;
		this.auth2faType = auth2faType;
		this.auth2faLogin = true;
		this.authCode = authCode;
		this.callerName = "mobileApp2";
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAuth2faType() {
		return auth2faType;
	}

	public void setAuth2faType(String auth2faType) {
		this.auth2faType = auth2faType;
	}

	public boolean getAuth2faLogin() {
		return auth2faLogin;
	}

	public void setAuth2faLogin(boolean auth2faLogin) {
		this.auth2faLogin = auth2faLogin;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getCallerName() {
		return callerName;
	}

	public void setCallerName(String callerName) {
		this.callerName = callerName;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		// The key is userName with a capital N, unlike the field username; if a string field is
		// null, JSONObject.put drops that key rather than writing a null value.
		jsonObject.put("userName", username);
		jsonObject.put("auth2faType", auth2faType);
		jsonObject.put("auth2faLogin", auth2faLogin);
		jsonObject.put("authCode", authCode);
		jsonObject.put("callerName", callerName);
		return jsonObject;
	}

}
