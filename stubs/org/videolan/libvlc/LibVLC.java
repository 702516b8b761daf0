package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native media engine's library handle, which can't be had here. It decodes
 * nothing: it keeps the options it was made with and whether it was released.
 */
public class LibVLC {
    public final ArrayList<String> options;
    public boolean released;

    public LibVLC(Context context, List<String> options) {
        this.options = new ArrayList<>(options);
    }

    public void release() {
        released = true;
    }
}
