package androidx.lifecycle;

import android.util.Log;

/** Error reports: the caller returns after each. */
public final class a_2 {
    private a_2() {}

    /** The same report as {@link errors.SecurityErrors#raise}. */
    public static void n(String message) {
        errors.SecurityErrors.raise(message);
    }

    /** A required field is null. */
    public static void q(String message) {
        Log.e("VlcPlayer", message);
    }
}
