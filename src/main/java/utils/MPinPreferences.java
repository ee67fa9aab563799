/*
 * Stores and reads the server domain an MPIN was set against. getInstance must run before
 * setDomain or getDomain, because both go through the static preferences field it assigns.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the "MPinPref" private SharedPreferences, which hold what MPIN sign-in needs across
 * logouts: LAPrefences.clearAll empties "MyPref" on logout, this file is kept.
 */
public class MPinPreferences {
    private static final String KEY_DOMAIN = "mpin_domain";

    /**
     * Shared by all callers and replaced on every getInstance call, so the last context passed is
     * the one in use.
     */
    private static SharedPreferences preferences;
    private static MPinPreferences mPinPreferences;

    /**
     * Like LAPrefences.getInstance: rebinds the preferences to the context passed, the wrapper is
     * created once.
     */
    public static MPinPreferences getInstance(Context context) {
        preferences = context.getSharedPreferences("MPinPref", Context.MODE_PRIVATE);
        if (mPinPreferences == null) {
            mPinPreferences = new MPinPreferences();
        }
        return mPinPreferences;
    }

    /**
     * @param domain server URL (Constant.ACTION_URL) the MPIN was set against
     */
    public void setDomain(String domain) {
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString(KEY_DOMAIN, domain);
        // commit writes synchronously and blocks the calling thread until the value is stored, so
        // a read right after sees it.
        prefsEditor.commit();
    }

    /**
     * @return the server URL the MPIN was set against, or null when none is set
     */
    public String getDomain() {
        return preferences.getString(KEY_DOMAIN, null);
    }
}
