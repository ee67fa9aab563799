/*
 * Sends a session logout request after the app's task is removed from recents. On removal,
 * onTaskRemoved uses AlarmManager to schedule this same service to start again one second later
 * with a task_removed extra, then stops itself. onStartCommand reads the saved login. Only for
 * such a restart with a login present does it build a logout request with a 30 second timeout and
 * queue it on the shared Volley queue. Each start returns START_NOT_STICKY, so the system does not
 * recreate the service after killing it.
 */
package services;

import Model.LoginPOJO;
import Model.SucessPOJO;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import constants.Constant;

import java.io.UnsupportedEncodingException;

import utils.LAPrefences;
import utils.MyVolley;

import volley.GsonRequest;
import volley.RequestBuilder;

public class OnClearFromRecentService extends Service {

    private LoginPOJO loginPOJO;
    private static final String EXTRA_TASK_REMOVED = "task_removed";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read on every start, so a login saved since the previous start is used; null when no
        // login is stored.
        loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        Constant.logger("ClearFromRecentService  Service Started");
        // Does nothing when no login is saved or the start did not come from task removal.
        if (loginPOJO != null && intent != null && intent.getBooleanExtra(EXTRA_TASK_REMOVED, false)) {

            GsonRequest<SucessPOJO> gsonRequest_sessionLogout = null;
            try {
                // 20 selects the logout success listener in onSuccessListener; any other value
                // would give a null listener.
                gsonRequest_sessionLogout = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class,
                        null, (Response.Listener<SucessPOJO>) onSuccessListener(20),
                        onErrorListener(20));
                // First attempt times out after 30000 ms, and one retry is allowed. The 1.0
                // backoff multiplier raises the retry's timeout to 30000 + 30000 × 1.0 = 60000 ms.
                gsonRequest_sessionLogout.setRetryPolicy(new DefaultRetryPolicy(
                        30000, 1, 1.0f));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            MyVolley.getRequestQueue().add(gsonRequest_sessionLogout);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Constant.logger("ClearFromRecentService  Service Destroyed");
    }

    //Called when the task is removed
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Constant.logger("ClearFromRecentService END");
        if (loginPOJO == null) {
            loginPOJO = LAPrefences.getInstance(this).getLoginPref();
        }
        Intent restartServiceIntent = new Intent(getApplicationContext(),
                this.getClass());
        // Limits the restart intent to this app's own package.
        restartServiceIntent.setPackage(getPackageName());
        restartServiceIntent.putExtra(EXTRA_TASK_REMOVED, true);
        // Request code 1 and an identical intent on every removal yield the same PendingIntent, so
        // a later alarm replaces a pending one instead of adding a second. FLAG_IMMUTABLE is
        // required for PendingIntents on recent Android versions.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts time since boot but does not wake the device. The restart fires
        // one second later, or at the next wake if the device sleeps first.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
        // Ends this instance now; the logout is sent by the instance the alarm starts.
        stopSelf();
    }


    /**
     * Returns a typed listener for id 20 and null for any other id. The caller casts the wildcard
     * result to Response.Listener<SucessPOJO>.
     */
    private Response.Listener<?> onSuccessListener(final int which_webservice) {
        if (which_webservice == 20) {
            return new Response.Listener<SucessPOJO>() {
                @Override
                public void onResponse(SucessPOJO sucessPOJO) {
                    sucessPOJO.isSucess();
                }

            };
        }
        return null;
    }

    /**
     * The returned listener does nothing on error, so a logout that still fails after the retry
     * policy is dropped silently.
     */
    private Response.ErrorListener onErrorListener(final int which_webservice) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        };
    }

}
