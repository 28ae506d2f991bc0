/*
 * A NullPointerException subtype, made with or without a message; any handler for
 * NullPointerException also catches it.
 */
package app.util;

/**
 * Thrown where a value that must have been set is still null (the managers' throwInvalidState).
 */
public class NullValueException extends NullPointerException {
    public NullValueException() {
        super();
    }

    public NullValueException(String message) {
        super(message);
    }
}
