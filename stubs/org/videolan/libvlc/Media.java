package org.videolan.libvlc;

import java.util.ArrayList;

/**
 * Stand-in for one media of the native engine. It decodes nothing: it keeps its source (an asset
 * descriptor, a file descriptor or a Uri), its options, the decoding choice, its length and its
 * tracks, which its caller announces and to which the media player adds slaves.
 */
public class Media {
    public final Object source;
    public final ArrayList<String> options = new ArrayList<>();
    public final ArrayList<MediaPlayer.TrackDescription> tracks = new ArrayList<>();
    public Boolean hardwareDecoding;
    public boolean forceHardwareDecoding;
    public long length = -1;

    public Media(LibVLC libVlc, Object source) {
        this.source = source;
    }

    public void addOption(String option) {
        options.add(option);
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hardwareDecoding = enabled;
        forceHardwareDecoding = force;
    }

    /** Releases the caller's reference; the media player keeps its own and nothing native is held. */
    public void release() {
    }
}
