package org.videolan.libvlc;

import android.graphics.SurfaceTexture;
import android.net.Uri;

import java.util.function.IntConsumer;

/**
 * Stand-in for the native engine's media player. It decodes and renders nothing: it keeps what it
 * is told (media, state, time, volume, rate, selected tracks, delays, scale, aspect ratio,
 * renderer, recording directory) and answers from it, and tells its listener each state change.
 */
public class MediaPlayer {
    public static final int PLAYING = 0x104;
    public static final int PAUSED = 0x105;
    public static final int STOPPED = 0x106;

    /** One track of a media; type 0 is a subtitle (spu), 1 audio, 2 video. */
    public static class TrackDescription {
        public final int type;
        public final int id;
        public final String name;

        public TrackDescription(int type, int id, String name) {
            this.type = type;
            this.id = id;
            this.name = name;
        }
    }

    /** The video output: the window size and the surface it draws on. */
    public static class VideoOutput {
        public int width;
        public int height;
        public SurfaceTexture surface;

        public void setWindowSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void setVideoSurface(SurfaceTexture surface) {
            this.surface = surface;
        }
    }

    private final VideoOutput videoOutput = new VideoOutput();
    public Media media;
    public IntConsumer listener;
    public boolean continuePlayback;
    public boolean playing;
    public boolean looping;
    public boolean released;
    public long time;
    public int volume = 100;
    public float rate = 1;
    public float scale;
    public String aspectRatio;
    /** The selected track id of each track type, -1 for none. */
    public final int[] selectedTracks = {-1, -1, -1};
    public long spuDelay;
    public long audioDelay;
    public RendererItem renderer;
    public String recordDirectory;

    public MediaPlayer(LibVLC libVlc) {
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setEventListener(IntConsumer listener) {
        this.listener = listener;
    }

    public void I(boolean continuePlayback) {
        this.continuePlayback = continuePlayback;
    }

    /** Plays the media, if there is one. */
    public void play() {
        if (media != null) {
            setPlaying(true, PLAYING);
        }
    }

    public void pause() {
        setPlaying(false, PAUSED);
    }

    public void stop() {
        setPlaying(false, STOPPED);
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSeekable() {
        return media != null;
    }

    public long getLength() {
        return media == null ? -1 : media.length;
    }

    public VideoOutput getVLCVout() {
        return videoOutput;
    }

    public void setRenderer(RendererItem item) {
        renderer = item;
    }

    /** Returns to the player's own video output. */
    public void D() {
        renderer = null;
    }

    public TrackDescription[] getSpuTracks() {
        return tracks(0);
    }

    public TrackDescription[] getAudioTracks() {
        return tracks(1);
    }

    public TrackDescription[] getVideoTracks() {
        return tracks(2);
    }

    /** Adds a subtitle (type 0) or audio (type 1) file to the media, named after its last segment. */
    public boolean addSlave(int type, Uri uri, boolean select) {
        if (media == null) {
            return false;
        }
        TrackDescription track = new TrackDescription(type, media.tracks.size(), uri.getLastPathSegment());
        media.tracks.add(track);
        if (select) {
            selectedTracks[type] = track.id;
        }
        return true;
    }

    /** Starts recording into a directory, or stops with null; false without a media. */
    public boolean record(String directory) {
        if (media == null) {
            return false;
        }
        recordDirectory = directory;
        return true;
    }

    public void release() {
        released = true;
    }

    private void setPlaying(boolean playing, int event) {
        this.playing = playing;
        if (listener != null) {
            listener.accept(event);
        }
    }

    private TrackDescription[] tracks(int type) {
        return media == null ? null
                : media.tracks.stream().filter(track -> track.type == type).toArray(TrackDescription[]::new);
    }
}
