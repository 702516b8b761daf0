/*
 * Holds one set of audio recording settings as final fields, copied once from a builder, so later
 * changes to the builder never reach a built instance.
 */
package audioconfig;

/** The settings that audio is recorded with. */
public final class AudioSettings {
    public final int audioFormat;
    public final int captureSampleRate;
    public final int encodeSampleRate;
    public final int channelCount;
    public final int bitsPerSample;

    /**
     * Package-private, so instances come only from AudioSettingsBuilder.build.
     */
    AudioSettings(AudioSettingsBuilder builder) {
        audioFormat = builder.audioFormat;
        captureSampleRate = builder.captureSampleRate;
        encodeSampleRate = builder.encodeSampleRate;
        channelCount = builder.channelCount;
        bitsPerSample = builder.bitsPerSample;
    }
}
