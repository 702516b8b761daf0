/*
 * Walks through the plugin and the host's other roles in one Robolectric run, printing results
 * instead of asserting them. The player part attaches the plugin to an in-memory Messenger and,
 * through send, posts codec-encoded argument lists on named channels and prints the decoded
 * replies. The order matters: a view must exist before create, and detaching removes the handlers.
 * The rest builds VlcPlayerHost in its other forms, for opening a URL, building keys, audio
 * settings, encoder profiles and an observable value, and prints what each gives back.
 */
package app.vlc.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.AudioFormat;
import android.os.Looper;
import android.util.Range;

import aessiv.SivParameters;
import aessiv.SivVariant;
import androidx.camera.video.internal.compat.quirk.StretchedVideoResolutionQuirk;
import androidx.lifecycle.MutableLiveData;
import audioconfig.AudioSettings;
import audiospec.AudioMediaSpec;
import bytedata.ByteSequence;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import mac.CmacParameters;
import mac.HmacSettings;
import mac.MacVariant;
import messaging.Messenger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import quirks.QuirkSet;
import secrets.KeyMaterial;
import urlmessages.BrowserSettings;
import urlmessages.WebViewSettings;
import video.AudioProfileInfo;
import video.ProfileSet;
import video.ProfileSets;
import video.ProfileSource;
import video.VideoProfileInfo;
import vlcplayer.CreateMessage;
import vlcplayer.PlayerCodec;

/**
 * The README's example, not a test: it plays the host's part and each role's caller, and prints
 * what comes back. Run it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private final Messenger messenger = new Messenger();

    /**
     * Encodes the arguments as one list, posts it on the channel prefix plus the operation, and
     * prints the decoded reply; a null reply means nothing is registered on that channel.
     */
    private void send(String operation, Object... args) {
        byte[] reply = messenger.send("dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi."
                + operation, PlayerCodec.INSTANCE.encode(Arrays.asList(args)));
        // A create message is shown by its uri; every other call prints its argument list.
        Object shown = args.length > 0 && args[0] instanceof CreateMessage ? ((CreateMessage) args[0]).uri
                : Arrays.toString(args);
        System.out.println(operation + " " + shown + " -> "
                + (reply == null ? "no handler" : PlayerCodec.INSTANCE.decode(reply)));
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VlcPlayerPlugin plugin = new VlcPlayerPlugin();
        plugin.onAttached(activity.getApplicationContext(), messenger, path -> path);
        send("initialize");
        for (long id = 1; id <= 2; id++) {
            // The view for an id has to exist before the create for that id, which attaches its
            // player to it.
            plugin.createView(id, new SurfaceTexture((int) id));
            CreateMessage create = new CreateMessage();
            create.playerId = id;
            // Type 1 takes the uri as a path or URI, where type 0 opens an asset, as
            // PlayerChannelsTest shows.
            create.type = 1L;
            create.uri = "/sdcard/Movies/clip" + id + ".mp4";
            create.autoPlay = false;
            create.options = List.of("--no-audio");
            send("create", create);
            send("play", id);
            send("isPlaying", id);
            send("addSubtitleTrack", id, "file:///sdcard/Movies/clip.en.srt", true);
            send("getSpuTracks", id);
        }
        // Id 9 was never created, so this reply is an error, not a result.
        send("isPlaying", 9L);
        plugin.onDetached(messenger);
        // After detaching, no handler answers, so this prints "no handler".
        send("isPlaying", 1L);

        WebViewSettings webView = new WebViewSettings();
        webView.headers = Map.of("Accept", "text/html");
        BrowserSettings browser = new BrowserSettings();
        // Prints the returned value and the intent the activity was asked to start, or null if
        // none was started.
        System.out.println("openUrlInApp -> " + new VlcPlayerHost(activity, null, activity)
                .openUrlInApp("https://example.com", true, webView, browser) + " "
                + shadowOf(activity).getNextStartedActivity());
        System.out.println("supportsCustomTabs -> " + new VlcPlayerHost(activity, null, null).supportsCustomTabs());

        KeyMaterial key = new KeyMaterial(ByteSequence.copyOf(new byte[32]));
        HexFormat hex = HexFormat.of();
        // The prefix printed in hex follows from the SIV variant and the id 42.
        System.out.println("buildAesSivKey prefix -> " + hex.formatHex(new VlcPlayerHost(
                new SivParameters(32, SivVariant.PREFIX_ZERO), key, 42).buildAesSivKey().outputPrefix.array));
        VlcPlayerHost cmac = new VlcPlayerHost(null, 16, MacVariant.CMAC_PREFIX_ONE);
        // The key size is set on its own and must be 16 or 32 bytes; KeysTest shows 24 is
        // rejected.
        cmac.setKeySize(32);
        CmacParameters parameters = cmac.buildAesCmacParameters();
        System.out.println("buildAesCmacKey prefix -> "
                + hex.formatHex(new VlcPlayerHost(parameters, key, 7).buildAesCmacKey().outputPrefix.array));
        // A variant with no prefix and a null id give an empty prefix, so nothing follows the
        // arrow.
        System.out.println("buildHmacKey prefix -> " + hex.formatHex(new VlcPlayerHost(
                new HmacSettings(32, MacVariant.HMAC_NO_PREFIX), key, null).buildHmacKey().outputPrefix.array));

        // A channel count of -1 defers to the profile's 2. The range holds 44100, and with no
        // ratio both rates stay 44100, as RecordingSettingsTest checks.
        AudioSettings audio = (AudioSettings) new VlcPlayerHost(new AudioMediaSpec(AudioFormat.ENCODING_PCM_16BIT, -1,
                new Range<>(8000, 48000)), new AudioProfileInfo(2, 44100), null).get();
        System.out.println("audio settings -> " + audio.channelCount + " channels, " + audio.bitsPerSample
                + " bits, capture " + audio.captureSampleRate + " Hz, encode " + audio.encodeSampleRate + " Hz");

        // A device that claims every quality and answers each with one 1920x1080 video profile.
        ProfileSource device = new ProfileSource() {
            @Override
            public boolean hasProfile(int quality) {
                return true;
            }

            @Override
            public ProfileSet getProfiles(int quality) {
                return ProfileSets.create(60, 2, List.of(),
                        List.of(new VideoProfileInfo(5, "video/avc", 8000000, 30, 1920, 1080, 8, 8, 1, 0)));
            }
        };
        VideoProfileInfo video = new VlcPlayerHost(device, new QuirkSet(List.of(new StretchedVideoResolutionQuirk())),
                new HashMap<>()).getProfiles(6).videoProfiles().get(0);
        // Prints the size the stretch quirk leaves for quality 6; RecordingSettingsTest checks the
        // quirk only at qualities 4 and 7.
        System.out.println("getProfiles(6) with the stretch quirk -> " + video.width + "x" + video.height);

        VlcPlayerHost source = new VlcPlayerHost(9);
        // The direct executor runs the printing observer on the thread that delivers the value.
        source.addObserver(Runnable::run, value -> System.out.println("observer told -> " + value));
        ((MutableLiveData) source.state).setValue("recording");
        // Idling the main looper runs the posted delivery, so the observer prints before fetchData
        // is called.
        shadowOf(Looper.getMainLooper()).idle();
        Future data = source.fetchData();
        shadowOf(Looper.getMainLooper()).idle();
        // The future completes with the held value, "recording", once the looper has run.
        System.out.println("fetchData -> " + data.get());
    }
}
