package vlcplayer;

import android.util.Log;

/** A required field of a message is null: the caller reports it and returns. */
public final class RequiredFields {
    private RequiredFields() {}

    public static void reportNull(String message) {
        Log.e("VlcPlayer", message);
    }
}
