/* Stand-in for Fast Android Networking's ANError (not served): why a request failed. */
package com.androidnetworking.error;

/**
 * Keeps only a message or a cause, unlike the library's ANError, which also carries an error code
 * and a body.
 */
public class ANError extends Exception {
    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
