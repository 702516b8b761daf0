package mac;

/** The parameters of an AES-CMAC key: key and tag sizes in bytes, and the output-prefix variant. */
public final class CmacParameters {
    public final int keySize;
    public final int tagSize;
    public final MacVariant variant;

    public CmacParameters(int keySize, int tagSize, MacVariant variant) {
        this.keySize = keySize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
