package aessiv;

import bytedata.ByteSequence;
import secrets.KeyMaterial;

/** An AES-SIV key: its parameters, its material, the prefix of its output and its id or null. */
public final class SivSecret {
    public final SivParameters parameters;
    public final KeyMaterial keyMaterial;
    public final ByteSequence outputPrefix;
    public final Integer idRequirement;

    public SivSecret(SivParameters parameters, KeyMaterial keyMaterial, ByteSequence outputPrefix,
            Integer idRequirement) {
        this.parameters = parameters;
        this.keyMaterial = keyMaterial;
        this.outputPrefix = outputPrefix;
        this.idRequirement = idRequirement;
    }
}
