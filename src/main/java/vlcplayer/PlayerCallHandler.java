/*
 * Maps the operation number to a player action: apply passes the argument list to run and wraps
 * the outcome as [result], or as a three-element error list for any RuntimeException. Operations
 * 0, 2 and 26 need no existing player. Every other number first looks up the player by the Long id
 * in args[0], then reads or writes a field of its MediaPlayer or calls the host. Setters take
 * their value from args[1] and reply null.
 */
package vlcplayer;

import android.net.Uri;

import app.vlc.player.VlcPlayerHost;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.RendererDiscoverer;

/**
 * The handler of one player channel: the pair of its class and operation number is the operation
 * that setUp binds to the channel's name. A message is the list of the arguments, the player id
 * first. The reply is [result], or [error, error class, details] when the operation throws.
 */
public class PlayerCallHandler implements Function<Object, Object> {
    final VlcPlayerHost api;
    final int operation;

    public PlayerCallHandler(VlcPlayerHost api, int operation) {
        this.api = api;
        this.operation = operation;
    }

    @Override
    public final Object apply(Object message) {
        // A wrongly typed argument (ClassCastException), a short list, or an unknown operation
        // becomes the error reply instead of propagating; the details slot is always null.
        try {
            return Collections.singletonList(run((List) message));
        } catch (RuntimeException e) {
            return Arrays.asList(e.toString(), e.getClass().getSimpleName(), null);
        }
    }

    /**
     * Any Number is accepted at index 1, because the codec decodes whole numbers as Long and
     * fractional ones as Double.
     */
    static Number number(List args) {
        return (Number) args.get(1);
    }

    Object run(List args) {
        switch (operation) {
            case 0 -> {
                // initialize: the plug-in's start has already set everything up.
                return null;
            }
            case 2 -> {
                api.create((CreateMessage) args.get(0));
                return null;
            }
            case 26 -> {
                api.setStreamUrl((DataSourceMessage) args.get(0));
                return null;
            }
        }
        // From here args[0] must be a Long player id; an empty list or a value of another type
        // throws and is sent back as an error reply.
        Long id = (Long) args.get(0);
        VlcPlayer player = api.getPlayer(id);
        MediaPlayer mediaPlayer = player.mediaPlayer;
        switch (operation) {
            case 1 -> {
                return api.getSpuTracks(id);
            }
            // The three selectedTracks slots are written and read in pairs: index 0 by operations
            // 3 and 4, index 1 by 10 and 12, index 2 by 19 and 20.
            case 3 -> mediaPlayer.selectedTracks[0] = number(args).intValue();
            case 4 -> {
                return (long) mediaPlayer.selectedTracks[0];
            }
            case 5 -> mediaPlayer.spuDelay = number(args).longValue();
            case 6 -> {
                return mediaPlayer.spuDelay;
            }
            case 7 -> {
                return mediaPlayer.addSlave(0, Uri.parse((String) args.get(1)), (Boolean) args.get(2));
            }
            case 8 -> {
                return (long) api.getAudioTracks(id).size();
            }
            case 9 -> {
                return api.getAudioTracks(id);
            }
            case 10 -> mediaPlayer.selectedTracks[1] = number(args).intValue();
            case 11 -> mediaPlayer.time = number(args).longValue();
            case 12 -> {
                return (long) mediaPlayer.selectedTracks[1];
            }
            case 13 -> mediaPlayer.audioDelay = number(args).longValue();
            case 14 -> {
                // Teardown goes in this order: stop playback, release the media player, then
                // release the player's LibVLC instance, and finally mark the player disposed.
                mediaPlayer.stop();
                mediaPlayer.release();
                player.libVlc.release();
                player.disposed = true;
            }
            case 15 -> {
                return mediaPlayer.audioDelay;
            }
            case 16 -> {
                return mediaPlayer.addSlave(1, Uri.parse((String) args.get(1)), (Boolean) args.get(2));
            }
            case 17 -> {
                return (long) api.getVideoTracks(id).size();
            }
            case 18 -> {
                return api.getVideoTracks(id);
            }
            case 19 -> mediaPlayer.selectedTracks[2] = number(args).intValue();
            case 20 -> {
                return (long) mediaPlayer.selectedTracks[2];
            }
            case 21 -> mediaPlayer.scale = number(args).floatValue();
            case 22 -> {
                return mediaPlayer.time;
            }
            case 23 -> {
                // Widened to double because the codec can write a Double, while a Float would hit
                // its unsupported-value error when the reply is encoded.
                return (double) mediaPlayer.scale;
            }
            case 24 -> mediaPlayer.aspectRatio = (String) args.get(1);
            case 25 -> {
                return mediaPlayer.aspectRatio;
            }
            case 27 -> {
                return RendererDiscoverer.list(player.libVlc);
            }
            case 28 -> {
                // Each new discoverer is kept on the player, and every renderer it reports is
                // appended to player.rendererItems.
                RendererDiscoverer discoverer = new RendererDiscoverer(player.libVlc, (String) args.get(1));
                player.rendererDiscoverers.add(discoverer);
                discoverer.start(player.rendererItems::add);
            }
            case 29 -> api.stopRendererScanning(id);
            // Only numbers that no case handles get here, and only after the player lookup
            // succeeded; the exception becomes an error reply.
            default -> throw new IllegalStateException("No player operation " + operation);
        }
        // Setters and operations 14, 28 and 29 fall through to here, so their reply is [null].
        return null;
    }
}
