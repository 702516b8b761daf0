/*
 * Thin wrapper that sends a debug message to Android's Log under the given tag.
 */
package support;

import android.util.Log;

/** Writes debug log lines. */
public final class Logger {
    private Logger() {}

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
