/*
 * Drives the player operations the way the Dart side does. Each call encodes its arguments with
 * PlayerCodec, sends them on a channel named by the VlcPlayerApi prefix plus the operation, and
 * decodes the reply list. Before each test the plugin is attached to a fresh Messenger and view 1
 * is created, so every create for player 1 gives that view its MediaPlayer, which the tests then
 * inspect directly. A one-element reply is a success carrying the result. An error reply is
 * longer: its first element holds the message and its second the exception's class name. A null
 * reply means no handler.
 */
package app.vlc.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.Base64;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import messaging.Messenger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.RendererDiscoverer;
import org.videolan.libvlc.RendererItem;
import vlcplayer.CreateMessage;
import vlcplayer.PlayerCodec;
import vlcplayer.PlayerTextureView;

/** The player operations, through the channels as the host reaches them. */
@RunWith(RobolectricTestRunner.class)
public class PlayerChannelsTest {
    private static final String CHANNEL = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.";

    private final Messenger messenger = new Messenger();
    private final VlcPlayerPlugin plugin = new VlcPlayerPlugin();
    private PlayerTextureView view;

    @Before
    public void attach() {
        plugin.onAttached(RuntimeEnvironment.getApplication(), messenger, path -> path);
        // The texture view for player 1 must exist before any create for id 1.
        view = (PlayerTextureView) plugin.createView(1, new SurfaceTexture(0));
    }

    /**
     * A null reply means no handler is registered, as after onDetached.
     */
    private List send(String operation, Object... args) {
        byte[] reply = messenger.send(CHANNEL + operation, PlayerCodec.INSTANCE.encode(Arrays.asList(args)));
        return reply == null ? null : (List) PlayerCodec.INSTANCE.decode(reply);
    }

    /** The result of an operation that succeeded. */
    private Object call(String operation, Object... args) {
        List reply = send(operation, args);
        // Anything other than one element is an error reply, and its text becomes the failure
        // message.
        assertEquals(reply.toString(), 1, reply.size());
        return reply.get(0);
    }

    /**
     * Creates player 1 with autoplay on, then returns the media that create set on the view's new
     * player.
     */
    private Media create(long type, String uri, String packageName, long decodingMode, String... options) {
        CreateMessage message = message(type, uri, decodingMode);
        message.packageName = packageName;
        message.autoPlay = true;
        message.options = Arrays.asList(options);
        call("create", message);
        return view.mediaPlayer.media;
    }

    private MediaPlayer player() {
        return view.mediaPlayer;
    }

    @Test
    public void startBindsTheChannelsToTheViewsPlayersUntilDetached() {
        // Initialize succeeds with a null result, so the reply is a one-element list.
        assertEquals(Arrays.asList((Object) null), send("initialize"));
        create(1, "https://example.com/a.mp4", null, 0);
        assertTrue(player().isPlaying());
        plugin.onDetached(messenger);
        // Once detached, the channel has no handler and the reply is null.
        assertNull(send("isPlaying", 1L));
    }

    @Test
    public void createOpensEachSourceKind() throws Exception {
        // With a package name, create opens a different asset, told apart by its length of 13
        // bytes instead of 9.
        assertEquals(9, ((AssetFileDescriptor) create(0, "clip.mp4", null, 0).source).getLength());
        assertEquals(13, ((AssetFileDescriptor) create(0, "intro.mp4", "demo", 0).source).getLength());
        // For type 1, a plain path becomes the media source through Uri.parse.
        assertEquals(Uri.parse("/sdcard/a.mp4"), create(1, "/sdcard/a.mp4", null, 0).source);
        // content:// goes to the content resolver, which has no such provider, and a missing asset
        // can't be opened either: the call fails and no media is set.
        assertEquals("PlayerException", send("create", message(1, "content://nowhere/a.mp4", 0)).get(1));
        assertNull(player().media);
        assertEquals("PlayerException", send("create", message(0, "missing.mp4", 0)).get(1));
        assertNull(player().media);
    }

    @Test
    public void decodingModesAndCreateOptionsReachTheMedia() {
        // Mode 0 leaves hardware decoding unset, and mode 1 turns it off.
        assertNull(create(1, "a.mp4", null, 0).hardwareDecoding);
        assertFalse(create(1, "a.mp4", null, 1).hardwareDecoding);
        Media media = create(1, "a.mp4", null, 2, "--verbose");
        assertTrue(media.hardwareDecoding && media.forceHardwareDecoding);
        // Mode 2 forces hardware decoding and puts its two options ahead of the caller's own.
        assertEquals(Arrays.asList(":no-mediacodec-dr", ":no-omxil-dr", "--verbose"), media.options);
        media = create(1, "a.mp4", null, 3);
        assertTrue(media.hardwareDecoding);
        // Mode 3 enables hardware decoding without adding options, and the create here passed
        // none.
        assertEquals(Arrays.asList(), media.options);
        // Mode 4 is past the last mode, and the reply names the resulting exception.
        assertEquals("ArrayIndexOutOfBoundsException", send("create", message(1, "a.mp4", 4)).get(1));
    }

    /**
     * A message for player 1 with autoplay off and no options; tests change single fields from
     * here.
     */
    private CreateMessage message(long type, String uri, long decodingMode) {
        CreateMessage message = new CreateMessage();
        message.playerId = 1L;
        message.type = type;
        message.uri = uri;
        message.autoPlay = false;
        message.decodingMode = decodingMode;
        message.options = Arrays.asList();
        return message;
    }

    @Test
    public void aNullRequiredFieldLeavesThePlayerWithoutSource() {
        CreateMessage message = message(1, "a.mp4", 0);
        message.uri = null;
        // Create still succeeds when uri is null, but the required-field check stops it before any
        // media is set.
        call("create", message);
        assertNull(player().media);
    }

    @Test
    public void anUnknownPlayerGetsAnErrorReply() {
        List reply = send("play", 7L);
        assertEquals(3, reply.size());
        // The error reply has three elements, with the missing id stated in the first.
        assertTrue(reply.get(0).toString().contains("Player with id 7 not found"));
    }

    @Test
    public void playbackChannelsDriveTheMediaPlayer() {
        // Lays the view out 4 by 3 so the snapshot has a known width.
        view.layout(0, 0, 4, 3);
        // The test sets the media length so duration has a value to report: 5000.
        create(1, "a.mp4", null, 0).length = 5000;
        // Autoplay started the player, so pause is what makes isPlaying false.
        call("pause", 1L);
        assertEquals(false, call("isPlaying", 1L));
        call("play", 1L);
        assertEquals(true, call("isPlaying", 1L));
        call("stop", 1L);
        assertEquals(false, call("isPlaying", 1L));
        assertEquals(true, call("isSeekable", 1L));
        call("setLooping", 1L, true);
        assertTrue(player().looping);
        call("seekTo", 1L, 1200L);
        // Position reads back the 1200 ms given to seekTo.
        assertEquals(1200L, call("position", 1L));
        assertEquals(5000L, call("duration", 1L));
        call("setVolume", 1L, 40L);
        assertEquals(40L, call("getVolume", 1L));
        call("setPlaybackSpeed", 1L, 1.5);
        assertEquals(1.5, call("getPlaybackSpeed", 1L));
        byte[] png = Base64.decode((String) call("takeSnapshot", 1L), Base64.DEFAULT);
        // The decoded PNG is as wide as the laid-out view: 4.
        assertEquals(4, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        // The player is kept so its released flag can be checked after dispose.
        MediaPlayer mediaPlayer = player();
        call("dispose", 1L);
        assertTrue(mediaPlayer.released);
    }

    @Test
    public void tracksAndPictureChannels() {
        Media media = create(1, "a.mp4", null, 0);
        // Adds a video track, so getVideoTracks reports one entry, 0 to "Video".
        media.tracks.add(new MediaPlayer.TrackDescription(2, 0, "Video"));
        call("addSubtitleTrack", 1L, "file:///sdcard/en.srt", true);
        call("addAudioTrack", 1L, "https://example.com/fr.aac", false);
        // Added tracks are named by the last segment of their URI; the subtitle gets id 1 and the
        // audio track id 2.
        assertEquals(Map.of(1L, "en.srt"), call("getSpuTracks", 1L));
        assertEquals(1L, call("getSpuTracksCount", 1L));
        assertEquals(1L, call("getSpuTrack", 1L));
        assertEquals(Map.of(2L, "fr.aac"), call("getAudioTracks", 1L));
        call("setAudioTrack", 1L, 2L);
        assertEquals(2L, call("getAudioTrack", 1L));
        assertEquals(Map.of(0L, "Video"), call("getVideoTracks", 1L));
        assertEquals(1L, call("getVideoTracksCount", 1L));
        call("setVideoTrack", 1L, 0L);
        assertEquals(0L, call("getVideoTrack", 1L));
        call("setSpuDelay", 1L, 300L);
        assertEquals(300L, call("getSpuDelay", 1L));
        call("setAudioDelay", 1L, -200L);
        // Negative delays round-trip unchanged.
        assertEquals(-200L, call("getAudioDelay", 1L));
        call("setVideoScale", 1L, 0.5);
        assertEquals(0.5, call("getVideoScale", 1L));
        call("setVideoAspectRatio", 1L, "16:9");
        assertEquals("16:9", call("getVideoAspectRatio", 1L));
    }

    @Test
    public void renderersAreDiscoveredCastToAndLetGo() {
        // A static table of renderers per discovery service; it is cleared at the end so later
        // tests don't see it.
        RendererDiscoverer.ANNOUNCED.put("microdns", Arrays.asList(new RendererItem("tv", "Living room")));
        create(1, "a.mp4", null, 0);
        assertEquals(Arrays.asList("microdns"), call("getAvailableRendererServices", 1L));
        // Without a discovered renderer the player plays on its own output.
        call("castToRenderer", 1L);
        assertNull(player().renderer);
        assertTrue(player().isPlaying());
        call("startRendererScanning", 1L, "microdns");
        // Scanning fills the device map, name to display name.
        assertEquals(Map.of("tv", "Living room"), call("getRendererDevices", 1L));
        call("castToRenderer", 1L);
        assertEquals("tv", player().renderer.name);
        assertTrue(player().isPlaying());
        call("stopRendererScanning", 1L);
        // Stopping the scan drops the renderer and empties the device list.
        assertNull(player().renderer);
        assertEquals(Map.of(), call("getRendererDevices", 1L));
        // A disposed player is left as it is.
        call("startRendererScanning", 1L, "microdns");
        call("dispose", 1L);
        call("castToRenderer", 1L);
        assertNull(player().renderer);
        RendererDiscoverer.ANNOUNCED.clear();
    }

    @Test
    public void recordingStartsAndStops() {
        send("create", message(0, "missing.mp4", 0));
        // The failed create left no media, so recording reports false.
        assertEquals(false, call("startRecording", 1L, "/sdcard/rec"));
        create(1, "a.mp4", null, 0);
        assertEquals(true, call("startRecording", 1L, "/sdcard/rec"));
        // The directory given to startRecording reaches the player, and stopping clears it.
        assertEquals("/sdcard/rec", player().recordDirectory);
        assertEquals(true, call("stopRecording", 1L));
        assertNull(player().recordDirectory);
    }
}
