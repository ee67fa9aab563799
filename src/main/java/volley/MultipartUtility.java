/*
 * Builds and sends a multipart/form-data POST body by hand. The constructor prepares the
 * connection and addHeaderField sets headers. addFormField and addFilePart write each part's
 * delimiter, part headers and content into the stream that getWriter opens on first use. finish
 * writes the closing delimiter, reads the reply and disconnects. Text goes through a PrintWriter
 * and file bytes go straight to the stream beneath it, so each is flushed before the other writes;
 * calls must follow this order, and one object serves one request only.
 */
package volley;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import utils.MyVolley;

/**
 * Sends one multipart/form-data POST over HttpURLConnection: header fields, then form fields and
 * file parts in the order they are added, then finish() reads the reply. HTTPS connections use
 * the socket factory of MyVolley, which trusts only the app's pinned certificate. Blocking: use it
 * off the main thread.
 */
public class MultipartUtility {
    private static final String LINE_FEED = "\r\n";

    /**
     * Used both in the Content-Type header and in every delimiter line, so it must stay the same
     * for the whole request.
     */
    private final String boundary;
    private final HttpURLConnection httpConn;
    private final String charset;
    /**
     * The raw body stream beneath writer, set by getWriter; file bytes are written to it directly.
     */
    private OutputStream outputStream;
    private PrintWriter writer;

    /**
     * Opens the connection (not yet connected) for a POST to the URL.
     *
     * @param requestURL full URL, access token included
     * @param charset    charset of the form fields and of the reply, e.g. "UTF-8"
     */
    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        // A boundary that cannot occur in the parts' text.
        boundary = "===" + System.currentTimeMillis() + "===";

        URL url = new URL(requestURL);
        httpConn = (HttpURLConnection) url.openConnection();
        // Only HTTPS connections get the custom socket factory; plain http URLs use the platform
        // default.
        if (httpConn instanceof HttpsURLConnection) {
            SSLSocketFactory socketFactory = MyVolley.getSslSocketFactory();
            if (socketFactory == null) {
                // MyVolley must be set up before any upload over HTTPS, or the constructor fails
                // here before anything is sent.
                throw new IllegalStateException("MyVolley not initialized");
            }
            ((HttpsURLConnection) httpConn).setSSLSocketFactory(socketFactory);
        }
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    /**
     * Adds a request header. Headers must come before the first form field or file part, which
     * opens the request body.
     */
    public void addHeaderField(String name, String value) {
        httpConn.setRequestProperty(name, value);
    }

    /**
     * Adds a text part.
     */
    public void addFormField(String name, String value) throws IOException {
        PrintWriter writer = getWriter();
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED);
        writer.append(LINE_FEED);
        // Each part ends with CRLF, so the next delimiter line starts on a line of its own.
        writer.append(value).append(LINE_FEED);
        // The writer's autoflush covers only println and format, not append, so this flush is what
        // moves the part into the connection's stream.
        writer.flush();
    }

    /**
     * Adds a file part: its name is the file's name, its type guessed from that name.
     *
     * @param fieldName  name of the part, e.g. "fileUpload"
     * @param uploadFile file to send
     */
    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        PrintWriter writer = getWriter();
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(fileName).append("\"").append(LINE_FEED);
        writer.append("Content-Type: ").append(contentType).append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // Flushed before raw bytes go to outputStream; otherwise part headers still buffered in
        // the writer would land after the file content.
        writer.flush();

        // Copied in 4 KB chunks so the file is never held whole in memory.
        try (InputStream inputStream = new FileInputStream(uploadFile)) {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        }

        // Ends the file content with CRLF before the next delimiter or the closing one.
        writer.append(LINE_FEED);
        writer.flush();
    }

    /**
     * Closes the body, sends the request and returns the reply's lines.
     *
     * @return the lines of the reply body
     * @throws IOException when the request fails or the server answers other than 200 OK
     */
    public List<String> finish() throws IOException {
        List<String> response = new ArrayList<>();
        // Opens the body here too if no part was added, so the request still carries the closing
        // delimiter.
        PrintWriter writer = getWriter();
        // The closing delimiter has two trailing dashes; closing the writer also closes the body
        // stream beneath it.
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        writer.close();

        try {
            // Sends the request and blocks until the status line arrives.
            int status = httpConn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // Any other status, 201 or 204 included, counts as failure, and the reply body is
                // then not read.
                throw new IOException("Server returned non-OK status: " + status);
            }
            // The reply is decoded with the charset given for the form fields; readLine drops line
            // breaks, giving one list entry per line.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), charset))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    response.add(line);
                }
            }
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            httpConn.disconnect();
        }
        return response;
    }

    /**
     * Opens the request body on first use.
     */
    private PrintWriter getWriter() throws IOException {
        // After the body is opened the connection is in use, and addHeaderField can no longer
        // change the request headers.
        if (writer == null) {
            outputStream = httpConn.getOutputStream();
            writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
        }
        return writer;
    }
}
