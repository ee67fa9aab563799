package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import Model.AccessPOJO;
import Model.LoginPOJO;
import constants.Constant;

/**
 * Wraps the "MyPref" private SharedPreferences. Every getInstance call with a context rebinds the
 * shared static preferences to it, while the wrapper object is created only once.
 */
public class LAPrefences {
    private static SharedPreferences preferences;
    private static LAPrefences laPreferences;

    /**
     * @param context Application Context
     * @return instance of class LAPreferences
     */
    public static LAPrefences getInstance(Context context) {
        // Screens also ask before they are attached (a fragment's field initializer passes a null
        // context); they then get the preferences that the last call bound.
        if (context != null) {
            preferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        }
        if (laPreferences == null) {
            laPreferences = new LAPrefences();
        }
        return laPreferences;
    }

    /**
     * @param key   key For Prefence value    eg: Hello
     * @param value value of prefencs
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString(key, value);
        // commit writes synchronously and blocks the calling thread until the value is on disk.
        prefsEditor.commit();
    }

    /**
     * Static, so it uses whichever preferences the last getInstance call bound; calling it before
     * any getInstance throws a NullPointerException.
     */
    public static void clearAll() {
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.clear();
        prefsEditor.commit();
    }

    /**
     * @param key key For Prefence   eg: Hello
     * @return String value
     */
    public String getString(String key) {
        // A missing key yields an empty string, never null.
        return preferences.getString(key, "");
    }

    /**
     * @param key   key For Prefence value    eg: Hello
     * @param value value of prefencs   eg: Boolean TRUE/FALSE
     */
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean(key, value);
        prefsEditor.commit();
    }

    /**
     * @param key key For Prefence   eg: Hello
     * @return boolean value    eg: TRUE
     */
    public Boolean getBoolean(String key) {
        // A missing key reads as false, so "stored false" and "never stored" look the same.
        return preferences.getBoolean(key, false);
    }

    /**
     * @param key   key For Prefence value    eg: Hello
     * @param value value of prefencs   eg: int
     */
    public void putInteger(String key, int value) {
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putInt(key, value);
        prefsEditor.commit();
    }

    /**
     * @param key key For Prefence   eg: Hello
     * @return int value
     */
    public int getInteger(String key) {
        // A missing key reads as 0, so a stored 0 cannot be told apart from an absent value.
        return preferences.getInt(key, 0);
    }

    /**
     * @param key   Key For Prefence Value eg  : Hello
     * @param value Value Of Prefence    eg :  Float
     */
    public void putFloat(String key, float value) {
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putFloat(key, value);
        prefsEditor.commit();
    }

    /**
     * @param key key For Prefence   eg: Hello
     * @return float value
     */
    public float getFloat(String key) {
        return preferences.getFloat(key, 0f);
    }

    /**
     * @return LoginPOJO
     */
    public LoginPOJO getLoginPref() {
        Gson gson = new Gson();
        // With nothing stored the JSON is "", which Gson turns into null, so callers must handle a
        // null login.
        String json = preferences.getString("login_pref", "");
        LoginPOJO loginPOJO = gson.fromJson(json, LoginPOJO.class);
        return loginPOJO;
    }

    /**
     * @return AccessPOJO stored under Constant.ACCESS_PREF, or null when none is stored
     */
    public AccessPOJO getAccessPref() {
        return new Gson().fromJson(preferences.getString(Constant.ACCESS_PREF, ""), AccessPOJO.class);
    }


}
