/*
 * Runs one player operation, chosen by the number fixed at construction, against the player whose
 * id is the first argument. The host resolves that id to a VlcPlayer, and the switch then reads or
 * changes that player's MediaPlayer, renderer list or view. Operations that only act return null,
 * those that read return a value, and an unknown number throws.
 */
package vlcplayer;

import android.graphics.Bitmap;
import android.util.Base64;

import app.vlc.player.VlcPlayerHost;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.RendererItem;

/** The handlers of the other player channels; see {@link PlayerCallHandler}. */
public final class PlayerQueryHandler extends PlayerCallHandler {
    public PlayerQueryHandler(VlcPlayerHost api, int operation) {
        super(api, operation);
    }

    @Override
    Object run(List args) {
        Long id = (Long) args.get(0);
        // The lookup comes before the switch, so every operation needs a known id, even one that
        // only calls the host.
        VlcPlayer player = api.getPlayer(id);
        MediaPlayer mediaPlayer = player.mediaPlayer;
        switch (operation) {
            case 0 -> {
                // Maps each renderer's name to its display name; a repeated name keeps the last
                // display name.
                HashMap devices = new HashMap<>();
                for (RendererItem item : player.rendererItems) {
                    devices.put(item.name, item.displayName);
                }
                return devices;
            }
            case 1 -> api.castToRenderer(id);
            case 2 -> {
                return mediaPlayer.record((String) args.get(1));
            }
            case 3 -> {
                return mediaPlayer.getLength();
            }
            case 4 -> {
                // A null directory stops recording; PlayerChannelsTest sees true back and the
                // record directory cleared.
                return mediaPlayer.record(null);
            }
            case 5 -> mediaPlayer.play();
            case 6 -> mediaPlayer.pause();
            case 7 -> mediaPlayer.stop();
            case 8 -> {
                return mediaPlayer.isPlaying();
            }
            case 9 -> {
                return mediaPlayer.isSeekable();
            }
            case 10 -> mediaPlayer.looping = (Boolean) args.get(1);
            case 11 -> mediaPlayer.volume = number(args).intValue();
            case 12 -> {
                // Widened to long so a volume set as 40L reads back as 40L.
                return (long) mediaPlayer.volume;
            }
            case 13 -> mediaPlayer.rate = number(args).floatValue();
            case 14 -> {
                // The float is widened to double: 1.5 round-trips exactly, but a value such as 0.1
                // comes back as the nearest float.
                return (double) mediaPlayer.rate;
            }
            case 15 -> {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                // PNG is lossless, so the quality of 100 changes nothing; the bitmap has the
                // view's laid-out size.
                player.textureView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, png);
                // NO_WRAP keeps the encoded snapshot on a single line.
                return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
            }
            case 16 -> {
                return (long) api.getSpuTracks(id).size();
            }
            default -> throw new IllegalStateException("No player operation " + operation);
        }
        // Operations that only act fall through to here and reply null.
        return null;
    }
}
