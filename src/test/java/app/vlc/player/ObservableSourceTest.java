/*
 * Checks that the observable source forwards each value it holds to every observer while that
 * observer stays registered. A newly added observer first receives the current value. Values are
 * delivered through the main looper, so each change is followed by idling it before any assertion.
 */
package app.vlc.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import concurrency.SerialExecutor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import video.StateObserver;

@RunWith(RobolectricTestRunner.class)
public class ObservableSourceTest {
    private final VlcPlayerHost source = new VlcPlayerHost(9);
    private final MutableLiveData holder = (MutableLiveData) source.state;
    private final Executor direct = Runnable::run;

    /**
     * Sets the held value and runs the posted deliveries so observers have seen it on return.
     */
    private void set(Object value) {
        holder.setValue(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void observersFollowTheHeldValueWhileTheyStay() throws Exception {
        List<Object> first = new ArrayList<>();
        List<Object> second = new ArrayList<>();
        StateObserver firstObserver = first::add;
        StateObserver secondObserver = second::add;
        set("a");
        // Added after "a" was set, the observer still receives "a" once the looper runs.
        source.addObserver(direct, firstObserver);
        shadowOf(Looper.getMainLooper()).idle();
        // Wrapping the direct executor in SerialExecutor still delivers the same sequence.
        source.addObserver(new SerialExecutor(direct), secondObserver);
        set("b");
        assertEquals(List.of("a", "b"), first);
        assertEquals(List.of("a", "b"), second);
        // One leaving stops nothing for the other; the last leaving stops the forwarding.
        source.removeObserver(firstObserver);
        set("c");
        source.removeObserver(secondObserver);
        shadowOf(Looper.getMainLooper()).idle();
        set("d");
        assertEquals(List.of("a", "b"), first);
        assertEquals(List.of("a", "b", "c"), second);
        // The pending result completes with the held value.
        Future result = source.fetchData();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("d", result.get());
    }
}
