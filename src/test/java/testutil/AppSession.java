package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tcs.platform.tcschroma.R;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import host.StartApp;
import utils.MyVolley;

/** Drives the app from its start, as a user would, against the HR server stand-in. */
public final class AppSession {
    private AppSession() {
    }

    /** Runs the main looper until the condition holds (Volley answers arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the activity to start another screen and launches it. */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return launch(started[0]);
    }

    /**
     * Waits for the screen to start an activity of the class and launches it (screens started
     * meanwhile for other reasons, such as permission requests, are passed over).
     */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                started[0] = i;
            }
            return started[0] != null;
        });
        return cls.cast(launch(started[0]));
    }

    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Collects the URL of each request the app sends from now on, once it is answered. */
    public static List<String> sentUrls() {
        List<String> urls = new CopyOnWriteArrayList<>();
        MyVolley.getRequestQueue().addRequestFinishedListener(request -> urls.add(request.getUrl()));
        return urls;
    }

    /** Opens the login screen from the launcher and types the credentials; returns the login screen after the tap. */
    public static Activity typeLogin(String user, String password) throws Exception {
        StartApp.startHost();
        return type(StartApp.launch(), user, password);
    }

    /** Types the credentials into the login screen given and taps sign-in. */
    public static Activity type(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.etUserName)).setText(user);
        ((EditText) login.findViewById(R.id.etPass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /**
     * Signs in through the login screen, answers "skip" where it offers to enable fingerprint
     * sign-in, and returns the screen it opens.
     */
    public static Activity signIn(String user, String password) throws Exception {
        return signedIn(typeLogin(user, password));
    }

    /** Signs in through the login screen given (e.g. one a notification opened), as signIn does. */
    public static Activity signIn(Activity login, String user, String password) {
        return signedIn(type(login, user, password));
    }

    private static Activity signedIn(Activity login) {
        FragmentManager fragments = ((FragmentActivity) login).getSupportFragmentManager();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null
                || fragments.findFragmentByTag("enable_fingerprint_fragment") != null);
        if (started[0] == null) {
            Fragment offer = fragments.findFragmentByTag("enable_fingerprint_fragment");
            waitFor(() -> offer.getView() != null);
            offer.getView().findViewById(R.id.skip_btn).performClick();
            return next(login);
        }
        return launch(started[0]);
    }
}
