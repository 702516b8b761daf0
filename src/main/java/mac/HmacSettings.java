package mac;

/** The parameters of an HMAC key: its size in bytes and its output-prefix variant. */
public final class HmacSettings {
    public final int keySize;
    public final MacVariant variant;

    public HmacSettings(int keySize, MacVariant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
