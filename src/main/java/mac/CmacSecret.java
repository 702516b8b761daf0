package mac;

import bytedata.ByteSequence;

/** An AES-CMAC key: its parameters and the prefix of its tags. */
public final class CmacSecret {
    public final CmacParameters parameters;
    public final ByteSequence outputPrefix;

    public CmacSecret(CmacParameters parameters, ByteSequence outputPrefix) {
        this.parameters = parameters;
        this.outputPrefix = outputPrefix;
    }
}
