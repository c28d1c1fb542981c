/*
 * Checked SDK error, built from a message or wrapping a cause.
 */
package galnofen.android.core.exception;

public class GalnofenException extends Exception {

    public GalnofenException(String message) {
        super(message);
    }

    public GalnofenException(Throwable cause) {
        super(cause);
    }
}
