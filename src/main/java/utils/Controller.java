/*
 * Application subclass that sets up app-wide networking when the process starts. It records itself
 * as a static instance, installs a default CookieManager so HttpURLConnection keeps cookies across
 * requests, initializes MyVolley and creates two notification channels. It also offers a lazily
 * built Volley RequestQueue whose HTTPS connections use a trust store built from the certificate
 * in R.raw.server, and an ImageLoader built on that queue.
 */
package utils;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.tcs.platform.tcschroma.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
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

public class Controller extends Application {

    public static final String TAG = "Controller";

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;



    private static Controller mInstance;



    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init() and the channel setup, so anything they reach through getInstance()
        // already sees this instance.
        mInstance = this;
        init();

        NotificationUtility.createNotificationChannel();

        DownloadNotificationUtility.createNotificationChannel();

        getCodeCacheDir().setReadOnly();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void init() {
        CookieHandler.setDefault(new CookieManager());
        MyVolley.init(this);
    }


    /**
     * Returns null until onCreate has run.
     */
    public static synchronized Controller getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Each call reloads the certificate and builds a fresh SSLContext, but only the first call
        // that gets through every step creates the queue; later calls return that queue. If a
        // caught exception is thrown, its stack trace is printed and the current queue, null if
        // none was built yet, is returned.
        try {
            // Load the CA from the raw resource
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = new BufferedInputStream(getResources().openRawResource(R.raw.server));
            Certificate ca = cf.generateCertificate(caInput);

            caInput.close();

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null stream creates an empty keystore; without this,
            // setCertificateEntry throws KeyStoreException.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            context.init(null, tmf.getTrustManagers(), null);
            SSLSocketFactory sslSocketFactory = context.getSocketFactory();
            if (mRequestQueue == null) {
                // HurlStack with a null URL rewriter uses this socket factory for every HTTPS
                // connection the queue opens.
                mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(null, sslSocketFactory));
            }
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        // Called for its side effect of building mRequestQueue before the loader wraps it; the
        // loader is created once and then reused.
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this.mRequestQueue,
                    new LruBitmapCache());
        }
        return this.mImageLoader;
    }




}
