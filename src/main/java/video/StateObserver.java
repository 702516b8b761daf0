package video;

/** Told each new value of what it observes. */
public interface StateObserver {
    void onNewData(Object value);
}
