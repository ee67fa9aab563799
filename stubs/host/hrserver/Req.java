/*
 * Part of the HR server stand-in (stubs/host/hrserver), replacing the app's HR server for the start
 * runner and the tests. This file: one parsed request (path, query, form, multipart, headers).
 */
package hrserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request as the handlers see it. The path is relative to the context (no leading slash,
 * repeated slashes collapsed); query and form parameters are decoded; a value is looked up in the
 * query first, then in the form body.
 */
final class Req {
    final String method;
    final String path;
    final Headers headers;
    final byte[] body;
    final Map<String, List<String>> query = new LinkedHashMap<>();
    final Map<String, List<String>> form = new LinkedHashMap<>();
    final List<Part> parts = new ArrayList<>();
    /** Set by the server for routes that need a signed-in session. */
    HrData.Session session;

    /** One part of a multipart/form-data body. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    Req(String method, String path, Headers headers, String rawQuery, byte[] body) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
        parseParams(rawQuery, query);
        String type = headers.getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(type);
        } else if (body.length > 0 && (type == null || type.toLowerCase().contains("x-www-form-urlencoded"))) {
            parseParams(new String(body, StandardCharsets.UTF_8), form);
        }
    }

    static Req of(HttpExchange ex, String context) throws IOException {
        String raw = ex.getRequestURI().getRawPath();
        String path = decode(raw).replaceAll("/{2,}", "/");
        if (path.startsWith(context + "/") || path.equals(context)) {
            path = path.substring(context.length());
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return new Req(ex.getRequestMethod().toUpperCase(), path, ex.getRequestHeaders(),
                ex.getRequestURI().getRawQuery(), readAll(ex.getRequestBody()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseParams(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private void parseMultipart(String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the boundary
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            String partType = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            parts.add(new Part(name, fileName, partType, data));
            if (fileName == null && name != null) {
                form.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8).trim());
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        String marker = " " + key + "=\"";
        int i = head.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = head.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int s = i + marker.length();
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The first value of a query or form parameter, trimmed; null when absent. */
    String p(String name) {
        List<String> v = query.get(name);
        if (v == null || v.isEmpty()) {
            v = form.get(name);
        }
        return v == null || v.isEmpty() ? null : v.get(0).trim();
    }

    /** Like p, but "" for an absent parameter. */
    String s(String name) {
        String v = p(name);
        return v == null ? "" : v;
    }

    /** Like p, but answers 400 when the parameter is absent or empty. */
    String need(String name) {
        String v = p(name);
        if (v == null || v.isEmpty()) {
            throw HttpError.badRequest("Missing parameter " + name);
        }
        return v;
    }

    /** A comma separated parameter as a list (empty items kept, so lists stay aligned). */
    List<String> list(String name) {
        List<String> out = new ArrayList<>();
        String v = p(name);
        if (v == null || v.isEmpty()) {
            return out;
        }
        for (String item : v.split(",", -1)) {
            out.add(item.trim());
        }
        return out;
    }

    Part part(String name) {
        for (Part part : parts) {
            if (name.equals(part.name)) {
                return part;
            }
        }
        return null;
    }

    /** This server's base URL as the client reached it, e.g. https://127.0.0.1:PORT/hcm. */
    String base() {
        String host = headers.getFirst("Host");
        return "https://" + (host == null ? "127.0.0.1" : host) + HrServer.CONTEXT;
    }

    /** The body as JSON (claims uploads send application/json). */
    com.google.gson.JsonObject json() {
        try {
            com.google.gson.JsonElement e = J.GSON.fromJson(new String(body, StandardCharsets.UTF_8), com.google.gson.JsonElement.class);
            if (e != null && e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw HttpError.badRequest("The body must be a JSON object");
    }

    /** The access token: query or form parameter access_token, else the access_token header. */
    String token() {
        String t = p("access_token");
        if (t == null || t.isEmpty()) {
            t = headers.getFirst("access_token");
        }
        return t;
    }
}
