package mac;

import bytedata.ByteSequence;
import secrets.KeyMaterial;

/** An AES-CMAC key: its parameters, its material, the prefix of its tags and its id or null. */
public final class CmacSecret {
    public final CmacParameters parameters;
    public final KeyMaterial keyMaterial;
    public final ByteSequence outputPrefix;
    public final Integer idRequirement;

    public CmacSecret(CmacParameters parameters, KeyMaterial keyMaterial, ByteSequence outputPrefix,
            Integer idRequirement) {
        this.parameters = parameters;
        this.keyMaterial = keyMaterial;
        this.outputPrefix = outputPrefix;
        this.idRequirement = idRequirement;
    }
}
