/*
 * Both forms log at debug level; a Throwable logs its message, or "null" when it has none,
 * together with its stack trace.
 */
package galnofen.android.util;

import android.util.Log;

/**
 * Debug log tagged with the class name.
 */
public class Logger {

    private final String tag;

    public Logger(Class<?> type) {
        tag = type.getSimpleName();
    }

    public void d(Object message) {
        if (message instanceof Throwable) {
            Log.d(tag, String.valueOf(((Throwable) message).getMessage()), (Throwable) message);
        } else {
            Log.d(tag, String.valueOf(message));
        }
    }
}
