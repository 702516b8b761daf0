package video;

import java.util.concurrent.Executor;

/** A source of values that observers follow. */
public interface ObservableSource {
    /** Completes with the current value. */
    futures.PendingResult fetchData();

    /** The observer is told each new value on its executor. */
    void addObserver(Executor executor, StateObserver observer);

    void removeObserver(StateObserver observer);
}
