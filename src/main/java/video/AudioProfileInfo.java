package video;

/** The device's audio encoder profile: its channel count and sample rate. */
public final class AudioProfileInfo {
    public final int channelCount;
    public final int sampleRate;

    public AudioProfileInfo(int channelCount, int sampleRate) {
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }
}
