package errors;

import android.util.Log;

/** Reports why a key or its parameters could not be built; the builder then returns null. */
public final class SecurityErrors {
    private SecurityErrors() {}

    public static void raise(String message) {
        Log.e("SecurityErrors", message);
    }
}
