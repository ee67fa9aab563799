/*
 * Handles Firebase Cloud Messaging events. On a new token it saves the token and the device's
 * Android ID to private preferences, then broadcasts the token inside the app. On a data message
 * it turns the payload map into JSON, copies ten fields into a NotificationData and hands it to
 * NotificationUtility for display. Messages with no data payload are logged as received and
 * otherwise ignored. The two private show helpers each build a new NotificationUtils for the
 * context they are given.
 */
package services;

import Model.NotificationData;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import constants.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import utils.NotificationUtility;
import utils.NotificationUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Assigned only by the two show helpers, each of which replaces it with a fresh instance.
     */
    private NotificationUtils notificationUtils;

    private void sendRegistrationToServer(String token) {
        Log.e(TAG, "sendRegistrationToServer");
    }

    /**
     * Writes two values to the "ah_firebase" preferences file: regId holds the device's
     * ANDROID_ID, not the token, and fId holds the token. commit writes synchronously, so both
     * values are saved before onNewToken sends its broadcast.
     */
    private void storeRegIdInPref(String token) {
        SharedPreferences preferences = getApplicationContext()
                .getSharedPreferences("ah_firebase", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("regId", Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
        editor.putString("fId", token);
        editor.commit();
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Constant.logger("id"+s);

        // Saving runs before the broadcast below, so a receiver that reads the preferences on that
        // broadcast finds the new token.
        storeRegIdInPref(s);
        sendRegistrationToServer(s);

        // Notify UI that registration has completed
        Intent registrationComplete = new Intent("registrationComplete");
        // Receivers registered with LocalBroadcastManager for the action "registrationComplete"
        // get the token in the "token" extra; the broadcast stays inside this app's process.
        registrationComplete.putExtra("token", s);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Constant.logger("MESSAGE RECEIVED..");
        if (message == null) {
            return;
        }

        // A message with an empty data map skips parsing entirely.
        if (message.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + message.getData().toString());
            try {
                // The JSONObject(Map) constructor copies each entry of the data map. Any exception
                // thrown while building or handling it is logged and the message is dropped.
                handleDataMessage(new JSONObject(message.getData()));
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    private void handleDataMessage(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());

        try {

            // getString throws JSONException when a key is absent. So a payload missing any one of
            // these ten keys, for example one without "targetTab", shows no notification and only
            // logs the error.
            String title = json.getString("title");
            String body = json.getString("body");
            String imageUrl = json.getString("imageUrl");
            String iconUrl = json.getString("iconUrl");
            String code = json.getString("code");
            String pageKey = json.getString("pageKey");
            String role = json.getString("role");

            String type = json.getString("type");
            String targetMenu = json.getString("targetMenu");
            String targetTab = json.getString("targetTab");


            NotificationData notificationData = new NotificationData();

            notificationData.setTitle(title);
            notificationData.setBody(body);
            notificationData.setImageUrl(imageUrl);
            notificationData.setIconUrl(iconUrl);
            notificationData.setCode(code);
            notificationData.setPageKey(pageKey);
            notificationData.setRole(role);
            notificationData.setType(type);
            notificationData.setTargetMenu(targetMenu);
            notificationData.setTargetTab(targetTab);

            NotificationUtility.showNotification(notificationData);


        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }


    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        notificationUtils = new NotificationUtils(context);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
        // FLAG_ACTIVITY_CLEAR_TASK clears that activity's existing task first, so opening the
        // notification starts a fresh stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }

    /**
     * Showing notification with text and image
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Same flags as the text-only helper; imageUrl is handed to the NotificationUtils overload
        // that takes an image.
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }
}
