/*
 * Gathers audio settings in public mutable fields; build copies their current values into a new
 * AudioSettings, and any field left unset is 0.
 */
package audioconfig;

/** Collects the fields of {@link AudioSettings}. */
public final class AudioSettingsBuilder {
    public int audioFormat;
    public int captureSampleRate;
    public int encodeSampleRate;
    public int channelCount;
    public int bitsPerSample;

    public AudioSettings build() {
        return new AudioSettings(this);
    }
}
