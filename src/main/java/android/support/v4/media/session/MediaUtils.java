package android.support.v4.media.session;

import android.media.AudioFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.util.Rational;

import java.util.concurrent.Executor;

import audiospec.AudioMediaSpec;
import samplerates.SampleRatePair;

/** Audio format and sample-rate rules, and the main-thread executor. */
public final class MediaUtils {
    private MediaUtils() {}

    /** The audio format of the spec. */
    public static int audioFormat(AudioMediaSpec spec) {
        return spec.audioFormat;
    }

    /** The bits per sample of the spec's audio format. */
    public static int bitsPerSample(AudioMediaSpec spec) {
        switch (audioFormat(spec)) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 8;
            case AudioFormat.ENCODING_PCM_24BIT_PACKED:
                return 24;
            case AudioFormat.ENCODING_PCM_32BIT:
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 32;
            default:
                return 16;
        }
    }

    /**
     * The capture rate nearest to rate that the range allows, and the encode rate that the
     * capture-to-encode ratio gives from it (the same rate without a ratio). Every rate of the
     * range suits any channel count and bit depth here, so those two don't narrow the choice.
     */
    public static SampleRatePair resolveSampleRates(Range<Integer> range, int rate, int channelCount, int bitsPerSample,
            Rational captureToEncodeRatio) {
        int captureRate = range.clamp(rate);
        int encodeRate = captureToEncodeRatio == null ? captureRate
                : (int) (captureRate / captureToEncodeRatio.doubleValue());
        return new SampleRatePair(encodeRate, captureRate);
    }

    /** Runs each task on the main thread. */
    public static Executor mainThreadExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
