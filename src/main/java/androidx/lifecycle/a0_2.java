package androidx.lifecycle;

import java.util.ArrayList;

import video.StateObserver;

/**
 * An observed value holder. Its caller sets values from any thread; it keeps the latest and tells
 * its subscribers on the main thread.
 */
public final class a0_2 {
    /** The latest value, null until one is set. */
    public volatile Object value;
    private final ArrayList<StateObserver> subscribers = new ArrayList<>();

    public void setValue(Object newValue) {
        android.support.v4.media.session.a_2.L().execute(() -> {
            value = newValue;
            for (StateObserver subscriber : new ArrayList<>(subscribers)) {
                subscriber.onNewData(newValue);
            }
        });
    }

    /** On the main thread: subscribes, and tells the value already held. */
    public void observe(StateObserver subscriber) {
        subscribers.add(subscriber);
        if (value != null) {
            subscriber.onNewData(value);
        }
    }

    /** On the main thread. */
    public void removeObserver(StateObserver subscriber) {
        subscribers.remove(subscriber);
    }
}
