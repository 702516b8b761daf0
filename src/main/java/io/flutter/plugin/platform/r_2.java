package io.flutter.plugin.platform;

/** Reports an unknown variant; the caller then returns null. */
public final class r_2 {
    private r_2() {}

    public static void h(Object value, String message) {
        errors.SecurityErrors.raise(message + value);
    }
}
