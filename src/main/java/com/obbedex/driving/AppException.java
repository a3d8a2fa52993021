package com.obbedex.driving;

/**
 * A failure while reading a server answer.
 */
public class AppException extends Exception {
    private AppException(Exception cause) {
        super(cause);
    }

    /** The answer was not the JSON the bean expects. */
    public static AppException json(Exception e) {
        return new AppException(e);
    }
}
