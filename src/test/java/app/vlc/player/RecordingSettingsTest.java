/*
 * Checks how the host derives audio capture settings from a spec and a profile, and how it
 * resolves encoder profiles under the stretched-resolution quirk. The audio cases use a fixed
 * profile of 2 channels at 44100 Hz and vary the spec and the capture-to-encode ratio. The profile
 * cases use a Device that counts its lookups, to show that each quality is resolved once.
 */
package app.vlc.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.util.Range;
import android.util.Rational;

import androidx.camera.video.internal.compat.quirk.StretchedVideoResolutionQuirk;
import audioconfig.AudioSettings;
import audiospec.AudioMediaSpec;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import quirks.QuirkSet;
import video.AudioProfileInfo;
import video.ProfileSet;
import video.ProfileSets;
import video.ProfileSource;
import video.VideoProfileInfo;

/** Audio settings and encoder profiles with the stretched-resolution quirk. */
@RunWith(RobolectricTestRunner.class)
public class RecordingSettingsTest {
    /**
     * Builds the host from the spec, a 2-channel 44100 Hz profile and the ratio, then reads the
     * settings.
     */
    private static AudioSettings resolve(AudioMediaSpec spec, Rational captureToEncode) {
        return (AudioSettings) new VlcPlayerHost(spec, new AudioProfileInfo(2, 44100), captureToEncode).get();
    }

    @Test
    public void audioSettingsComeFromTheSpecAndTheProfile() {
        // A channel count of -1 defers to the profile's 2. The range 8000 to 48000 holds 44100,
        // and with no ratio the encode rate equals the capture rate.
        AudioSettings settings = resolve(new AudioMediaSpec(AudioFormat.ENCODING_PCM_16BIT, -1,
                new Range<>(8000, 48000)), null);
        assertEquals(AudioFormat.ENCODING_PCM_16BIT, settings.audioFormat);
        // 16-bit PCM gives 16 bits per sample; the float encoding in the next test gives 32.
        assertEquals(16, settings.bitsPerSample);
        assertEquals(2, settings.channelCount);
        assertEquals(44100, settings.captureSampleRate);
        assertEquals(44100, settings.encodeSampleRate);
    }

    @Test
    public void theSpecsChannelsRangeAndTheRatioOverrideTheProfile() {
        AudioSettings settings = resolve(new AudioMediaSpec(AudioFormat.ENCODING_PCM_FLOAT, 1,
                new Range<>(8000, 16000)), new Rational(2, 1));
        assertEquals(32, settings.bitsPerSample);
        assertEquals(1, settings.channelCount);
        assertEquals(16000, settings.captureSampleRate);
        assertEquals(8000, settings.encodeSampleRate);
    }

    /** A device that supports qualities 4 and 7, and counts how often it is asked for profiles. */
    private static final class Device implements ProfileSource {
        final List<AudioProfileInfo> audio = List.of(new AudioProfileInfo(2, 48000));
        /**
         * Counts calls to getProfiles, to show how often the resolver goes to the device.
         */
        int asked;

        @Override
        public boolean hasProfile(int quality) {
            return quality == 4 || quality == 7;
        }

        @Override
        public ProfileSet getProfiles(int quality) {
            asked++;
            return ProfileSets.create(60, 2, audio,
                    List.of(new VideoProfileInfo(5, "video/avc", 8000000, 30, 720, 480, 8, 8, 1, 0)));
        }
    }

    private static VlcPlayerHost profiles(Device device, Object... quirks) {
        return new VlcPlayerHost(device, new QuirkSet(List.of(quirks)), new HashMap<>());
    }

    @Test
    public void theStretchQuirkResizesQualitiesFourToSix() {
        Device device = new Device();
        // The unrelated quirk object is ignored; only the stretch quirk changes sizes.
        VlcPlayerHost resolver = profiles(device, "another quirk", new StretchedVideoResolutionQuirk());
        assertTrue(resolver.hasProfile(4));
        ProfileSet set = resolver.getProfiles(4);
        VideoProfileInfo video = set.videoProfiles().get(0);
        // The width goes from the device's 720 to 640, while the height of 480 stays.
        assertEquals(640, video.width);
        assertEquals(480, video.height);
        assertEquals("video/avc", video.mediaType);
        assertEquals(8000000, video.bitrate);
        assertEquals(60, set.defaultDurationSeconds());
        // Fields other than the size pass through, and the audio list is the device's own
        // instance.
        assertSame(device.audio, set.audioProfiles());
        // Quality 7 keeps the device's size, and each quality is resolved once.
        assertEquals(720, resolver.getProfiles(7).videoProfiles().get(0).width);
        resolver.getProfiles(7);
        // Two lookups, one for quality 4 and one for 7; the repeated request for 7 is answered
        // without asking the device.
        assertEquals(2, device.asked);
    }

    @Test
    public void withoutTheQuirkTheDevicesProfilesStand() {
        Device device = new Device();
        VlcPlayerHost resolver = profiles(device);
        assertEquals(720, resolver.getProfiles(4).videoProfiles().get(0).width);
        assertFalse(resolver.hasProfile(5));
        // An unsupported quality gets no profiles: hasProfile is false and getProfiles returns
        // null.
        assertNull(resolver.getProfiles(5));
    }
}
