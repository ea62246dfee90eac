/*
 * A checked exception with four constructors, each passing its message, its cause or both straight
 * on to Exception.
 */
package com.jd.joscomet.sdk.exception;

public class CometException extends Exception {
    public CometException() {
    }

    public CometException(String message, Throwable cause) {
        super(message, cause);
    }

    public CometException(String message) {
        super(message);
    }

    public CometException(Throwable cause) {
        super(cause);
    }
}
