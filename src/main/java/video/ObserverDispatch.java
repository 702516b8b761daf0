package video;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.vlc.player.VlcPlayerHost;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Forwards the values of an observable host's holder to each of its observers, on the observer's
 * executor. Task 0 starts the forwarding and task 1 stops it; both run on the main thread.
 */
public final class ObserverDispatch implements Runnable, Observer<Object> {
    private final VlcPlayerHost host;
    private final int task;

    public ObserverDispatch(VlcPlayerHost host, int task) {
        this.host = host;
        this.task = task;
    }

    @Override
    public void run() {
        if (task == 0) {
            ((MutableLiveData) host.state).observeForever(this);
        } else {
            ((MutableLiveData) host.state).removeObserver(this);
        }
    }

    @Override
    public void onChanged(Object value) {
        synchronized (host.listeners) {
            for (Map.Entry<StateObserver, Executor> entry
                    : ((HashMap<StateObserver, Executor>) host.listeners).entrySet()) {
                StateObserver observer = entry.getKey();
                entry.getValue().execute(() -> observer.onNewData(value));
            }
        }
    }

    /** The forwarding of one host is one subscription, whichever task stands for it. */
    @Override
    public boolean equals(Object other) {
        return other instanceof ObserverDispatch && ((ObserverDispatch) other).host == host;
    }

    @Override
    public int hashCode() {
        return host.hashCode();
    }
}
