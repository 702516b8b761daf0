package formats;

import android.media.AudioFormat;

import java.util.List;

/** The PCM encodings that audio can be recorded in. */
public final class AudioFormats {
    private AudioFormats() {}

    public static final List<Integer> SUPPORTED = List.of(AudioFormat.ENCODING_PCM_8BIT,
            AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_24BIT_PACKED,
            AudioFormat.ENCODING_PCM_32BIT, AudioFormat.ENCODING_PCM_FLOAT);
}
