/*
 * Turns a Volley network reply into a typed object. parseNetworkResponse runs on Volley's worker
 * thread: it decodes the body with the charset named in the reply headers and maps it with Gson.
 * deliverResponse then hands the result to the listener. A bad charset or malformed JSON becomes a
 * ParseError, which Volley passes to the error listener.
 */
package volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Volley request whose JSON answer Gson turns into an object of the given class. The map passed
 * in is sent as the request's headers; subclasses override getParams() to send a form body.
 */
public class GsonRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;

    public GsonRequest(String url, int method, Class<T> clazz, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null map falls back to Volley's own getHeaders(), so callers may pass null when no
        // headers are needed.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        // A null listener is allowed; the parsed object is then dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Example: a reply with Content-Type "application/json; charset=ISO-8859-1" is decoded
            // as ISO-8859-1; with no charset parameter, UTF-8 is used.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, StandardCharsets.UTF_8.name()));
            // The reply's cache headers travel with the result so Volley can store and reuse it.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
