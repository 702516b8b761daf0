package mac;

import bytedata.ByteSequence;
import secrets.KeyMaterial;

/** An HMAC key: its parameters, its material, the prefix of its tags and its id or null. */
public final class HmacSecret {
    public final HmacSettings parameters;
    public final KeyMaterial keyMaterial;
    public final ByteSequence outputPrefix;
    public final Integer idRequirement;

    public HmacSecret(HmacSettings parameters, KeyMaterial keyMaterial, ByteSequence outputPrefix,
            Integer idRequirement) {
        this.parameters = parameters;
        this.keyMaterial = keyMaterial;
        this.outputPrefix = outputPrefix;
        this.idRequirement = idRequirement;
    }
}
