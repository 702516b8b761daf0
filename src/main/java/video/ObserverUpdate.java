package video;

import androidx.lifecycle.MutableLiveData;

import app.vlc.player.VlcPlayerHost;

/** Tells one observer the value that the host's holder already has, if it has one. */
public final class ObserverUpdate implements Runnable {
    private final VlcPlayerHost host;
    private final StateObserver observer;

    /** The task number is the one the host gives this task; it is the only one. */
    public ObserverUpdate(int task, VlcPlayerHost host, StateObserver observer) {
        this.host = host;
        this.observer = observer;
    }

    @Override
    public void run() {
        Object value = ((MutableLiveData) host.state).getValue();
        if (value != null) {
            observer.onNewData(value);
        }
    }
}
