package aessiv;

import bytedata.ByteSequence;

/** An AES-SIV key: its parameters and the prefix of its output. */
public final class SivSecret {
    public final SivParameters parameters;
    public final ByteSequence outputPrefix;

    public SivSecret(SivParameters parameters, ByteSequence outputPrefix) {
        this.parameters = parameters;
        this.outputPrefix = outputPrefix;
    }
}
