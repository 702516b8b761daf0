/*
 * Holds one player's state. The context, view and texture are fixed at construction; the engine,
 * media player, options and renderer lists are public and are set or filled later by other code.
 */
package vlcplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;

import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.RendererDiscoverer;
import org.videolan.libvlc.RendererItem;

/** One player view: its view and texture, and the engine that create() makes for it. */
public final class VlcPlayer {
    public final Context context;
    public final PlayerTextureView textureView;
    public final SurfaceTexture textureEntry;
    public LibVLC libVlc;
    public MediaPlayer mediaPlayer;
    public ArrayList options;
    public final ArrayList<RendererDiscoverer> rendererDiscoverers = new ArrayList<>();
    public final ArrayList<RendererItem> rendererItems = new ArrayList<>();
    /**
     * Once set, later calls leave the player as it is; PlayerChannelsTest shows a cast after
     * dispose has no effect.
     */
    public boolean disposed;

    public VlcPlayer(Context context, PlayerTextureView textureView, SurfaceTexture textureEntry) {
        this.context = context;
        this.textureView = textureView;
        this.textureEntry = textureEntry;
    }
}
