package mac;

import bytedata.ByteSequence;

/** An HMAC key: its parameters and the prefix of its tags. */
public final class HmacSecret {
    public final HmacSettings parameters;
    public final ByteSequence outputPrefix;

    public HmacSecret(HmacSettings parameters, ByteSequence outputPrefix) {
        this.parameters = parameters;
        this.outputPrefix = outputPrefix;
    }
}
