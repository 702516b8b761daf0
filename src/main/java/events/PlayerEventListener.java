package events;

import android.util.Log;

import java.util.function.IntConsumer;

/** The media player's event listener. It holds no player, so it can only log each event. */
public final class PlayerEventListener implements IntConsumer {
    @Override
    public void accept(int event) {
        Log.d("VlcPlayer", "Media player event 0x" + Integer.toHexString(event));
    }
}
