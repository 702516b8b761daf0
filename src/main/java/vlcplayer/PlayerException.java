package vlcplayer;

/** A failed player operation, such as an unknown player id. */
public final class PlayerException extends RuntimeException {
    public PlayerException(String message) {
        super(message);
    }
}
