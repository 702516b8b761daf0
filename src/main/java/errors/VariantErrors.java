package errors;

/** Reports an unknown variant; the caller then returns null. */
public final class VariantErrors {
    private VariantErrors() {}

    public static void raiseUnknown(Object value, String message) {
        SecurityErrors.raise(message + value);
    }
}
