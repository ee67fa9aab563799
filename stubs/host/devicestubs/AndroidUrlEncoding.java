/*
 * Device stand-in: Android's HttpURLConnection (OkHttp inside the platform) percent-encodes what a
 * URL may not carry raw (spaces, quotes, angle brackets, control and non-ASCII characters) before
 * it writes the request line. The JDK's sends them as they are, and the server then reads a space
 * in a query value as the end of the URL. Installed by the host, this makes http and https URLs
 * go out encoded as they do on a device.
 */
package devicestubs;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

public final class AndroidUrlEncoding {
    private AndroidUrlEncoding() {
    }

    /** Once per JVM (a second call, e.g. from another Robolectric sandbox, finds it installed). */
    public static synchronized void install() throws MalformedURLException {
        // URLs made before the factory keep the JDK's own handlers; new URLs on them reuse those
        URL http = new URL("http://localhost/");
        URL https = new URL("https://localhost/");
        try {
            URL.setURLStreamHandlerFactory(protocol -> protocol.equals("http") ? handler(http)
                    : protocol.equals("https") ? handler(https) : null);
        } catch (Error alreadyInstalled) {
            // the factory can be set once per JVM
        }
    }

    private static URLStreamHandler handler(URL jdk) {
        return new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return new URL(jdk, encode(u.toExternalForm())).openConnection();
            }

            @Override
            protected URLConnection openConnection(URL u, Proxy p) throws IOException {
                return new URL(jdk, encode(u.toExternalForm())).openConnection(p);
            }

            @Override
            protected int getDefaultPort() {
                return jdk.getDefaultPort();
            }
        };
    }

    static String encode(String url) {
        StringBuilder out = new StringBuilder();
        // Every byte outside printable ASCII is escaped, the host included, whereas OkHttp turns a
        // non-ASCII host into its ASCII (punycode) form.
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || c == '"' || c == '<' || c == '>') {
                out.append(String.format("%%%02X", c));
            } else {
                out.append((char) c);
            }
        }
        return out.toString();
    }
}
