package app.vlc.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.LongSparseArray;
import android.view.View;

import vlcplayer.AssetLookup;
import vlcplayer.PlayerTextureView;
import vlcplayer.VlcPlayer;

/**
 * The plug-in's start. The host attaches it with its Context, its message bus and its asset
 * loader, asks it for a view for each player, and detaches it.
 */
public final class VlcPlayerPlugin {
    private Context context;
    private VlcPlayerHost players;

    public void onAttached(Context context, messaging.Messenger messenger, assets.AssetLoader loader) {
        this.context = context;
        players = new VlcPlayerHost(0);
        // App assets and package assets are both found through the host's loader.
        players.listeners = new AssetLookup(loader);
        players.activity = new AssetLookup(loader);
        VlcPlayerHost.setUp(messenger, players);
    }

    public void onDetached(messaging.Messenger messenger) {
        VlcPlayerHost.setUp(messenger, null);
    }

    /** Makes the view of player playerId, which draws on the texture that the host made for it. */
    public View createView(long playerId, SurfaceTexture textureEntry) {
        PlayerTextureView view = new PlayerTextureView(context);
        ((LongSparseArray) players.state).put(playerId, new VlcPlayer(context, view, textureEntry));
        return view;
    }
}
