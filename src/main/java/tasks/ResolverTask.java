package tasks;

import androidx.lifecycle.MutableLiveData;

import app.vlc.player.VlcPlayerHost;

import java.util.function.Consumer;

import futures.PendingResult;

/** Completes a pending result with the value of the host's holder, read on the main thread. */
public final class ResolverTask implements Consumer<PendingResult> {
    private final VlcPlayerHost host;

    /** The task number is the one the host gives this task; it is the only one. */
    public ResolverTask(int task, VlcPlayerHost host) {
        this.host = host;
    }

    @Override
    public void accept(PendingResult result) {
        android.support.v4.media.session.MediaUtils.mainThreadExecutor().execute(() -> result.complete(((MutableLiveData) host.state).getValue()));
    }
}
