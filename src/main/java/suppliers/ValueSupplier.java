package suppliers;

/** Supplies a value that it works out on each call. */
public interface ValueSupplier {
    Object get();
}
