package audiospec;

import android.util.Range;

/** What the media asks of recorded audio: an AudioFormat encoding, channels and sample rates. */
public final class AudioMediaSpec {
    public final int audioFormat;
    /** -1 leaves the channel count to the audio profile. */
    public final int channelCount;
    public final Range<Integer> sampleRateRange;

    public AudioMediaSpec(int audioFormat, int channelCount, Range<Integer> sampleRateRange) {
        this.audioFormat = audioFormat;
        this.channelCount = channelCount;
        this.sampleRateRange = sampleRateRange;
    }
}
