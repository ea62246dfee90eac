/*
 * CometException subtype whose four constructors pass an optional message and cause to the parent
 * constructors unchanged.
 */
package com.jd.joscomet.sdk.exception;

public class CometSysErrorException extends CometException {
    /**
     * A fixed serialization id keeps serialized forms readable while the class shape stays the
     * same.
     */
    private static final long serialVersionUID = 2890964819607554013L;

    public CometSysErrorException() {
        super();
    }

    public CometSysErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public CometSysErrorException(String message) {
        super(message);
    }

    public CometSysErrorException(Throwable cause) {
        super(cause);
    }
    
}
