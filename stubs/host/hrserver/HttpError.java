/*
 * Part of the HR server stand-in (stubs/host/hrserver), replacing the app's HR server for the start
 * runner and the tests. This file: an error answer with its HTTP status.
 */
package hrserver;

/** Thrown by a handler to answer with a status other than 200; the body is JSON. */
final class HttpError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    final int status;

    HttpError(int status, String message) {
        super(message);
        this.status = status;
    }

    static HttpError badRequest(String message) {
        return new HttpError(400, message);
    }

    static HttpError unauthorized() {
        return new HttpError(401, "Invalid or expired access token");
    }
}
