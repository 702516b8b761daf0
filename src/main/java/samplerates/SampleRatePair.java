package samplerates;

/** The sample rate that audio is captured at, and the one it is encoded at. */
public final class SampleRatePair {
    public final int encodeRate;
    public final int captureRate;

    public SampleRatePair(int encodeRate, int captureRate) {
        this.encodeRate = encodeRate;
        this.captureRate = captureRate;
    }
}
