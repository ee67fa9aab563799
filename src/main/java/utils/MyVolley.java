package utils;

import com.tcs.platform.tcschroma.R;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Holds one process-wide Volley queue whose HTTPS connections trust only the certificate in
 * R.raw.hcmdev.
 */
public class MyVolley {
    private static final String TAG = null;

    private MyVolley() {
    } // to prevent instance

    private static RequestQueue mRequestQueue;

    private static SSLSocketFactory mSslSocketFactory;

    /**
     * Call this before getRequestQueue. If any certificate or TLS step fails, the error is only
     * printed, the queue stays null, and getRequestQueue later throws IllegalStateException.
     */
    public static void init(Context context) {

        try {

            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = new BufferedInputStream(context.getResources().openRawResource(R.raw.hcmdev));
            Certificate ca = cf.generateCertificate(caInput);
            caInput.close();

// Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null creates an empty keystore, so the bundled certificate becomes the
            // only trusted entry.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

// Create an SSLContext that uses our TrustManager
            SSLContext context2 = SSLContext.getInstance("TLSv1.2");
            // A null key manager means no client certificate is sent, and a null SecureRandom
            // selects the default source.
            context2.init(null, tmf.getTrustManagers(), null);
            SSLSocketFactory sf = context2.getSocketFactory();
            mSslSocketFactory = sf;


            // getApplicationContext() is key, it keeps you from leaking the
            // Activity or BroadcastReceiver if someone passes one in.
            if (mRequestQueue == null)
                mRequestQueue = Volley.newRequestQueue
                        (context.getApplicationContext(), new HurlStack(null, sf));
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }


        // This memory class and the cacheSize derived from it are computed but never used. For
        // example, a 64 MB class gives 1024*1024*64/8 = 8388608 bytes.
        int memClass = ((ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();

// 1/8th of the memory class, in bytes.
        int cacheSize = 1024 * 1024 * memClass / 8;
    }

    /**
     * The socket factory built by init, trusting only the certificate in R.raw.hcmdev, for HTTPS
     * connections made outside Volley (volley.MultipartUtility). Null before init or if it failed.
     */
    public static SSLSocketFactory getSslSocketFactory() {
        return mSslSocketFactory;
    }

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue != null) {
            return mRequestQueue;
        } else {
            throw new IllegalStateException("RequestQueue not initialized");
        }
    }
}
