/*
 * A checked exception that only carries the message it is given.
 */
package exceptions;

public class NoInternetConnectivityException extends Exception {
    public NoInternetConnectivityException(String message) {
        super(message);
    }
}
