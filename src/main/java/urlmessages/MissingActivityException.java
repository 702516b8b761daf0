package urlmessages;

/** A url was to be opened while no Activity is attached. */
public final class MissingActivityException extends RuntimeException {
    public MissingActivityException() {
        super("Launching a URL requires a foreground activity.");
    }
}
