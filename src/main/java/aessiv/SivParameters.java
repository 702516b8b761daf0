package aessiv;

/** The parameters of an AES-SIV key: its size in bytes and its output-prefix variant. */
public final class SivParameters {
    public final int keySize;
    public final SivVariant variant;

    public SivParameters(int keySize, SivVariant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
