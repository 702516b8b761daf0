package vlcplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.videolan.libvlc.MediaPlayer;

/** The view that shows a player's video: it draws on the texture that the host made for it. */
public final class PlayerTextureView extends TextureView {
    public MediaPlayer mediaPlayer;

    public PlayerTextureView(Context context) {
        super(context);
    }

    /** Draws on the texture; a player that is created again keeps the texture it has. */
    public void setTextureEntry(SurfaceTexture textureEntry) {
        if (getSurfaceTexture() != textureEntry) {
            setSurfaceTexture(textureEntry);
        }
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }
}
