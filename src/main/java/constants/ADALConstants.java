/*
 * Holds fixed settings for signing in through the Microsoft identity platform's common authority
 * and calling Microsoft Graph: authority URL, redirect URIs, client id, resource id, the signed-in
 * user's profile endpoint, a key name and two distinct prompt codes, all compile-time constants.
 */
package constants;

public class ADALConstants {

    public static final String AUTHORITY = "https://login.microsoftonline.com/common";
    public static final String REDIRECT_URI = "http://localhost";
    public static final String RESOURCE_ID = "https://graph.microsoft.com/";
    public static final String CLIENT_ID = "<CLIENT_ID>";


    public static final String REDIRECT_URI_BAMC = "msauth://com.tcs.platform.tcschroma/XFkdhKm8ER3mjMLIXWVTrPI%2Fuzk%3D";
    public static final String REDIRECT_URI_CIL = "msauth://com.tcs.platform.tcschroma/H6a%2FhndNcfogs2UHUPZri7hOTgE%3D";

    public static final int MSG_INTERACTIVE_SIGN_IN_PROMPT_AUTO = 1;
    public static final int MSG_INTERACTIVE_SIGN_IN_PROMPT_ALWAYS = 2;

    public static final String MSGRAPH_URL = "https://graph.microsoft.com/v1.0/me";
    public static final String USER_ID = "user_id";


}
