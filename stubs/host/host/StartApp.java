/*
 * Start runner: plays the host's part. Robolectric boots utils.Controller from the manifest, the
 * HR server stand-in runs on this machine and the app's own environment setting points at it,
 * then the launcher starts. Prints the visible texts of the screen the app lands on and writes a
 * PNG of it to target/start-screen.png. Run it with the README's start command.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tcs.platform.tcschroma.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import constants.Constant;
import devicestubs.AndroidKeyStoreStandIn;
import devicestubs.GeocoderStandIn;
import devicestubs.AndroidUrlEncoding;
import hrserver.HrServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static HrServer server;

    /** Starts the stand-in server once and points the login screen's first environment at it. */
    public static void startHost() throws Exception {
        AndroidKeyStoreStandIn.install();
        AndroidUrlEncoding.install();
        // a device has an ANDROID_ID; Robolectric's settings start without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a3c09e1d27b4f68");
        if (server == null) {
            server = new HrServer();
            Constant.urls.set(0, server.start());
        }
        // the device's geocoder knows the places the server knows
        for (Object[] place : server.places()) {
            GeocoderStandIn.addPlace((String) place[0], (Double) place[1], (Double) place[2]);
        }
    }

    /** The running HR server stand-in (after startHost). */
    public static HrServer server() {
        return server;
    }

    /** Launches the launcher and follows it to the screen it opens. */
    public static Activity launch() {
        // screens started before this launch are not the launcher's
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void start() throws Exception {
        startHost();
        Activity screen = launch();
        System.out.println("App: " + RuntimeEnvironment.getApplication().getClass().getName()
                + ", screen: " + screen.getClass().getSimpleName() + ", server: " + Constant.urls.get(0));
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // The screen is laid out and drawn at a fixed 1080 by 1920 pixels, whatever size the
        // emulated display has, unlike a device, which sizes the decor view to its own window.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
